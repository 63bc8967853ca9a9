/*
 * Gives typed, non-null access to every view the login layout needs, so callers read public fields
 * instead of repeating id lookups. Each inflate overload inflates R.layout.fragment_login_view,
 * optionally adds it to a parent, and passes the inflated root to bind. bind looks up each
 * required child by id in a fixed order and throws at the first one that is absent. Only when all
 * are found does it cast the root to NestedScrollView and call the private constructor. The
 * third-party login area is wrapped in its own ComponentThirdPartyLoginBinding rather than held as
 * a plain view.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tw.com.pelnenor.storytime.R;

/**
 * The constructor is private, so bind is the only way to get an instance, either directly or
 * through inflate; every field is final and is set once there.
 */
public final class FragmentLoginViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout bottomDrawerContent;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextInputLayout editLayoutAccount;

  @NonNull
  public final TextInputLayout editLayoutPassword;

  @NonNull
  public final TextInputEditText editTextAccount;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView textForgetPassword;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView textLoginContext;

  @NonNull
  public final TextView textLoginError;

  @NonNull
  public final TextView textSchoolLogin;

  @NonNull
  public final TextView textSignIn;

  @NonNull
  public final TextView textThirdPartyHint;

  @NonNull
  public final View viewEndLine;

  @NonNull
  public final View viewFrontLine;

  @NonNull
  public final LinearLayout viewInputLayout;

  @NonNull
  public final LinearLayout viewLayoutAccount;

  @NonNull
  public final LinearLayout viewLayoutPassword;

  @NonNull
  public final LinearLayout viewLogin;

  @NonNull
  public final LinearLayoutCompat viewLoginError;

  @NonNull
  public final LinearLayout viewLoginLayout;

  @NonNull
  public final LinearLayout viewRegister;

  @NonNull
  public final ConstraintLayout viewThirdPartyHintLayout;

  /**
   * A nested binding rather than a View: its own fields give the views inside the area found under
   * R.id.view_third_party_login_layout, and that area view is not stored here separately.
   */
  @NonNull
  public final ComponentThirdPartyLoginBinding viewThirdPartyLoginLayout;

  /**
   * Performs no checks of its own and relies on bind having confirmed that every argument is
   * non-null. Parameters are positional, so adding a view means changing this list, the field list
   * and the call in bind, all in the same order.
   */
  private FragmentLoginViewBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout bottomDrawerContent, @NonNull ConstraintLayout constraintLayout,
      @NonNull TextInputLayout editLayoutAccount, @NonNull TextInputLayout editLayoutPassword,
      @NonNull TextInputEditText editTextAccount, @NonNull TextInputEditText editTextPassword,
      @NonNull ImageView imgClose, @NonNull TextView textForgetPassword,
      @NonNull TextView textLogin, @NonNull TextView textLoginContext,
      @NonNull TextView textLoginError, @NonNull TextView textSchoolLogin,
      @NonNull TextView textSignIn, @NonNull TextView textThirdPartyHint,
      @NonNull View viewEndLine, @NonNull View viewFrontLine,
      @NonNull LinearLayout viewInputLayout, @NonNull LinearLayout viewLayoutAccount,
      @NonNull LinearLayout viewLayoutPassword, @NonNull LinearLayout viewLogin,
      @NonNull LinearLayoutCompat viewLoginError, @NonNull LinearLayout viewLoginLayout,
      @NonNull LinearLayout viewRegister, @NonNull ConstraintLayout viewThirdPartyHintLayout,
      @NonNull ComponentThirdPartyLoginBinding viewThirdPartyLoginLayout) {
    this.rootView = rootView;
    this.bottomDrawerContent = bottomDrawerContent;
    this.constraintLayout = constraintLayout;
    this.editLayoutAccount = editLayoutAccount;
    this.editLayoutPassword = editLayoutPassword;
    this.editTextAccount = editTextAccount;
    this.editTextPassword = editTextPassword;
    this.imgClose = imgClose;
    this.textForgetPassword = textForgetPassword;
    this.textLogin = textLogin;
    this.textLoginContext = textLoginContext;
    this.textLoginError = textLoginError;
    this.textSchoolLogin = textSchoolLogin;
    this.textSignIn = textSignIn;
    this.textThirdPartyHint = textThirdPartyHint;
    this.viewEndLine = viewEndLine;
    this.viewFrontLine = viewFrontLine;
    this.viewInputLayout = viewInputLayout;
    this.viewLayoutAccount = viewLayoutAccount;
    this.viewLayoutPassword = viewLayoutPassword;
    this.viewLogin = viewLogin;
    this.viewLoginError = viewLoginError;
    this.viewLoginLayout = viewLoginLayout;
    this.viewRegister = viewRegister;
    this.viewThirdPartyHintLayout = viewThirdPartyHintLayout;
    this.viewThirdPartyLoginLayout = viewThirdPartyLoginLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the view given to bind, which after inflate is the inflated layout root, not the
    // parent.
    return rootView;
  }

  @NonNull
  public static FragmentLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout parameters have no parent to be resolved against,
    // and the view is not attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters from
    // parent while still returning the layout's own root. With true it would return parent, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_login_view, parent, false);
    // A true flag requires a non-null parent, since addView is then called on it directly and a
    // null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these ids, not only one made by inflate; every lookup
   * searches below rootView.
   */
  @NonNull
  public static FragmentLoginViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup breaks out with id still holding the id that failed. The success path
    // returns from inside the block, so the code after it runs only on failure. The check order
    // decides which id is reported when several are absent: if both img_close and text_login are
    // missing, img_close is named because it is checked first.
    missingId: {
      id = R.id.bottom_drawer_content;
      ConstraintLayout bottomDrawerContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomDrawerContent == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.edit_layout_account;
      TextInputLayout editLayoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutAccount == null) {
        break missingId;
      }

      id = R.id.edit_layout_password;
      TextInputLayout editLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutPassword == null) {
        break missingId;
      }

      id = R.id.edit_text_account;
      TextInputEditText editTextAccount = ViewBindings.findChildViewById(rootView, id);
      if (editTextAccount == null) {
        break missingId;
      }

      id = R.id.edit_text_password;
      TextInputEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.text_forget_password;
      TextView textForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (textForgetPassword == null) {
        break missingId;
      }

      id = R.id.text_login;
      TextView textLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.text_login_context;
      TextView textLoginContext = ViewBindings.findChildViewById(rootView, id);
      if (textLoginContext == null) {
        break missingId;
      }

      id = R.id.text_login_error;
      TextView textLoginError = ViewBindings.findChildViewById(rootView, id);
      if (textLoginError == null) {
        break missingId;
      }

      id = R.id.text_school_login;
      TextView textSchoolLogin = ViewBindings.findChildViewById(rootView, id);
      if (textSchoolLogin == null) {
        break missingId;
      }

      id = R.id.text_sign_in;
      TextView textSignIn = ViewBindings.findChildViewById(rootView, id);
      if (textSignIn == null) {
        break missingId;
      }

      id = R.id.text_third_party_hint;
      TextView textThirdPartyHint = ViewBindings.findChildViewById(rootView, id);
      if (textThirdPartyHint == null) {
        break missingId;
      }

      id = R.id.view_end_line;
      View viewEndLine = ViewBindings.findChildViewById(rootView, id);
      if (viewEndLine == null) {
        break missingId;
      }

      id = R.id.view_front_line;
      View viewFrontLine = ViewBindings.findChildViewById(rootView, id);
      if (viewFrontLine == null) {
        break missingId;
      }

      id = R.id.view_input_layout;
      LinearLayout viewInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewInputLayout == null) {
        break missingId;
      }

      id = R.id.view_layout_account;
      LinearLayout viewLayoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutAccount == null) {
        break missingId;
      }

      id = R.id.view_layout_password;
      LinearLayout viewLayoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutPassword == null) {
        break missingId;
      }

      id = R.id.view_login;
      LinearLayout viewLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewLogin == null) {
        break missingId;
      }

      id = R.id.view_login_error;
      LinearLayoutCompat viewLoginError = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginError == null) {
        break missingId;
      }

      id = R.id.view_login_layout;
      LinearLayout viewLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginLayout == null) {
        break missingId;
      }

      id = R.id.view_register;
      LinearLayout viewRegister = ViewBindings.findChildViewById(rootView, id);
      if (viewRegister == null) {
        break missingId;
      }

      id = R.id.view_third_party_hint_layout;
      ConstraintLayout viewThirdPartyHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewThirdPartyHintLayout == null) {
        break missingId;
      }

      id = R.id.view_third_party_login_layout;
      // Looked up as a plain View and then handed to ComponentThirdPartyLoginBinding.bind; nothing
      // here catches what that call throws, so its failure passes straight out of this method.
      View viewThirdPartyLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewThirdPartyLoginLayout == null) {
        break missingId;
      }
      ComponentThirdPartyLoginBinding binding_viewThirdPartyLoginLayout = ComponentThirdPartyLoginBinding.bind(viewThirdPartyLoginLayout);

      // The cast runs only after every lookup succeeds, so a missing child is reported as
      // NullPointerException first. A root that is not a NestedScrollView, with all children
      // present, fails here with ClassCastException.
      return new FragmentLoginViewBinding((NestedScrollView) rootView, bottomDrawerContent,
          constraintLayout, editLayoutAccount, editLayoutPassword, editTextAccount,
          editTextPassword, imgClose, textForgetPassword, textLogin, textLoginContext,
          textLoginError, textSchoolLogin, textSignIn, textThirdPartyHint, viewEndLine,
          viewFrontLine, viewInputLayout, viewLayoutAccount, viewLayoutPassword, viewLogin,
          viewLoginError, viewLoginLayout, viewRegister, viewThirdPartyHintLayout,
          binding_viewThirdPartyLoginLayout);
    }
    // getResourceName returns the full package:type/entry form, so a missing img_close gives a
    // message ending in id/img_close after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so inflate and bind declare nothing, and a layout that lacks a
    // required view fails at runtime when it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
