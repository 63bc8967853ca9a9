/*
 * Binds the account verification screen. It holds a code input with its layout wrapper, the
 * confirm, resend, register, help, hint, title and error texts, the rows and containers around
 * them, and an included toolbar. inflate builds the tree from the layout resource and passes it to
 * bind. bind performs fourteen lookups in a fixed order and wraps the toolbar in its own binding.
 * It builds an instance only when all fourteen succeed, and otherwise throws naming the first
 * missing id.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tw.com.pelnenor.storytime.R;

public final class FragmentAccountVerifyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind produces it by casting the view it is given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up separately from editTextVerifyCode, so both the TextInputLayout and the
   * TextInputEditText can be reached directly.
   */
  @NonNull
  public final TextInputLayout editLayoutVerifyCode;

  @NonNull
  public final TextInputEditText editTextVerifyCode;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textRegister;

  @NonNull
  public final TextView textResend;

  @NonNull
  public final TextView textVerifyHelp;

  @NonNull
  public final TextView textVerifyHint;

  @NonNull
  public final TextView textVerifyTitle;

  @NonNull
  public final LinearLayout viewInputLayout;

  @NonNull
  public final LinearLayoutCompat viewRegister;

  /**
   * A nested binding, not a view: its own bind has already checked the toolbar's children, and
   * they are reached through this object.
   */
  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  @NonNull
  public final ConstraintLayout viewVerifyCode;

  @NonNull
  public final LinearLayoutCompat viewVerifyError;

  private FragmentAccountVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout editLayoutVerifyCode,
      @NonNull TextInputEditText editTextVerifyCode, @NonNull TextView textConfirm,
      @NonNull TextView textError, @NonNull TextView textRegister, @NonNull TextView textResend,
      @NonNull TextView textVerifyHelp, @NonNull TextView textVerifyHint,
      @NonNull TextView textVerifyTitle, @NonNull LinearLayout viewInputLayout,
      @NonNull LinearLayoutCompat viewRegister, @NonNull ComponentToolbarBinding viewToolbar,
      @NonNull ConstraintLayout viewVerifyCode, @NonNull LinearLayoutCompat viewVerifyError) {
    this.rootView = rootView;
    this.editLayoutVerifyCode = editLayoutVerifyCode;
    this.editTextVerifyCode = editTextVerifyCode;
    this.textConfirm = textConfirm;
    this.textError = textError;
    this.textRegister = textRegister;
    this.textResend = textResend;
    this.textVerifyHelp = textVerifyHelp;
    this.textVerifyHint = textVerifyHint;
    this.textVerifyTitle = textVerifyTitle;
    this.viewInputLayout = viewInputLayout;
    this.viewRegister = viewRegister;
    this.viewToolbar = viewToolbar;
    this.viewVerifyCode = viewVerifyCode;
    this.viewVerifyError = viewVerifyError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be resolved; attaching is left to the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountVerifyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups follow the order of the fields, and the first null ends the block; with both
    // text_error and text_resend absent, id stops at R.id.text_error because that check comes
    // first.
    missingId: {
      id = R.id.edit_layout_verify_code;
      TextInputLayout editLayoutVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutVerifyCode == null) {
        break missingId;
      }

      id = R.id.edit_text_verify_code;
      TextInputEditText editTextVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextVerifyCode == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      TextView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_error;
      TextView textError = ViewBindings.findChildViewById(rootView, id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.text_register;
      TextView textRegister = ViewBindings.findChildViewById(rootView, id);
      if (textRegister == null) {
        break missingId;
      }

      id = R.id.text_resend;
      TextView textResend = ViewBindings.findChildViewById(rootView, id);
      if (textResend == null) {
        break missingId;
      }

      id = R.id.text_verify_help;
      TextView textVerifyHelp = ViewBindings.findChildViewById(rootView, id);
      if (textVerifyHelp == null) {
        break missingId;
      }

      id = R.id.text_verify_hint;
      TextView textVerifyHint = ViewBindings.findChildViewById(rootView, id);
      if (textVerifyHint == null) {
        break missingId;
      }

      id = R.id.text_verify_title;
      TextView textVerifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textVerifyTitle == null) {
        break missingId;
      }

      id = R.id.view_input_layout;
      LinearLayout viewInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewInputLayout == null) {
        break missingId;
      }

      id = R.id.view_register;
      LinearLayoutCompat viewRegister = ViewBindings.findChildViewById(rootView, id);
      if (viewRegister == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Typed as a plain View because only its existence is checked here; the typed children come
      // from the nested bind below.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only after view_toolbar is found. If a view inside the toolbar is missing, that bind
      // throws its own exception naming an id from the toolbar layout, and the lookups after this
      // one are never reached.
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      id = R.id.view_verify_code;
      ConstraintLayout viewVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (viewVerifyCode == null) {
        break missingId;
      }

      id = R.id.view_verify_error;
      LinearLayoutCompat viewVerifyError = ViewBindings.findChildViewById(rootView, id);
      if (viewVerifyError == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded; the cast throws ClassCastException
      // if the view given to bind is not a LinearLayout.
      return new FragmentAccountVerifyBinding((LinearLayout) rootView, editLayoutVerifyCode,
          editTextVerifyCode, textConfirm, textError, textRegister, textResend, textVerifyHelp,
          textVerifyHint, textVerifyTitle, viewInputLayout, viewRegister, binding_viewToolbar,
          viewVerifyCode, viewVerifyError);
    }
    // getResourceName maps the numeric id to its resource name for the message; the exception then
    // propagates out of bind and, through it, out of inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
