/*
 * Inflates or wraps the registration screen layout and exposes thirty-nine of its views, plus the
 * root ConstraintLayout, as typed final fields. These include a nested binding for the third-party
 * login include. Both inflate overloads funnel into bind, which looks up every id in a fixed
 * order, stops at the first one it cannot find and throws NullPointerException naming it. The
 * private constructor is called only when all lookups succeed, so instances come only from bind
 * and every field points into one inflated hierarchy.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tw.com.pelnenor.storytime.R;

public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * The root is kept private and reached through getRoot. Unlike the child fields, it is not
   * looked up by id but cast from the view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These five TextInputLayout fields and the five TextInputEditText fields from
   * editTextConfirmPassword on share name suffixes (confirm password, email, mobile, name,
   * password). bind still finds each one by its own id, so the layout needs both ids for every
   * entry, and neither field is derived from the other.
   */
  @NonNull
  public final TextInputLayout editLayoutRegisterConfirmPassword;

  @NonNull
  public final TextInputLayout editLayoutRegisterEmail;

  @NonNull
  public final TextInputLayout editLayoutRegisterMobile;

  @NonNull
  public final TextInputLayout editLayoutRegisterName;

  @NonNull
  public final TextInputLayout editLayoutRegisterPassword;

  @NonNull
  public final TextInputEditText editTextConfirmPassword;

  @NonNull
  public final TextInputEditText editTextEmail;

  @NonNull
  public final TextInputEditText editTextMobile;

  @NonNull
  public final TextInputEditText editTextName;

  @NonNull
  public final TextInputEditText editTextPassword;

  /**
   * The image and text fields that follow are plain lookups by id. bind only checks that each one
   * exists and has the declared type, nothing about its content or visibility.
   */
  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgTermCheck;

  @NonNull
  public final ImageView imgTermPrivacyCheck;

  @NonNull
  public final TextView textLogin;

  @NonNull
  public final TextView textPasswordFormat;

  @NonNull
  public final TextView textRegister;

  @NonNull
  public final TextView textRegisterFreeTrial;

  @NonNull
  public final TextView textRegisterTitle;

  @NonNull
  public final TextView textTerm;

  @NonNull
  public final TextView textTermPrivacy;

  @NonNull
  public final TextView textThirdPartyHint;

  /**
   * The containers are declared as LinearLayout, so replacing one in the layout with another
   * ViewGroup class would fail in bind with ClassCastException rather than the missing-view
   * NullPointerException.
   */
  @NonNull
  public final LinearLayout viewConfirmPasswordInputLayout;

  @NonNull
  public final LinearLayout viewEmailInputLayout;

  /**
   * viewEndLine and viewFrontLine are typed as plain View, so any view class carrying these ids is
   * accepted.
   */
  @NonNull
  public final View viewEndLine;

  @NonNull
  public final View viewFrontLine;

  @NonNull
  public final LinearLayout viewInputLayout;

  @NonNull
  public final LinearLayout viewLogin;

  @NonNull
  public final LinearLayout viewMobileInputLayout;

  @NonNull
  public final LinearLayout viewNameInputLayout;

  @NonNull
  public final LinearLayout viewPasswordInputLayout;

  /**
   * These five error containers use LinearLayoutCompat, a different class from the LinearLayout
   * fields above. The layout must declare them as that class or a subclass for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final LinearLayoutCompat viewRegisterConfirmPasswordError;

  @NonNull
  public final LinearLayoutCompat viewRegisterEmailError;

  @NonNull
  public final LinearLayoutCompat viewRegisterMobileError;

  @NonNull
  public final LinearLayoutCompat viewRegisterNameError;

  @NonNull
  public final LinearLayoutCompat viewRegisterPasswordError;

  @NonNull
  public final LinearLayout viewTerms;

  @NonNull
  public final LinearLayout viewTermsPrivacy;

  @NonNull
  public final ConstraintLayout viewThirdPartyHintLayout;

  /**
   * Holds the bound include for view_third_party_login_layout, not the included view itself. Its
   * inner views are reached through this nested binding.
   */
  @NonNull
  public final ComponentThirdPartyRegisterBinding viewThirdPartyLoginLayout;

  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout editLayoutRegisterConfirmPassword,
      @NonNull TextInputLayout editLayoutRegisterEmail,
      @NonNull TextInputLayout editLayoutRegisterMobile,
      @NonNull TextInputLayout editLayoutRegisterName,
      @NonNull TextInputLayout editLayoutRegisterPassword,
      @NonNull TextInputEditText editTextConfirmPassword,
      @NonNull TextInputEditText editTextEmail, @NonNull TextInputEditText editTextMobile,
      @NonNull TextInputEditText editTextName, @NonNull TextInputEditText editTextPassword,
      @NonNull ImageView imgClose, @NonNull ImageView imgTermCheck,
      @NonNull ImageView imgTermPrivacyCheck, @NonNull TextView textLogin,
      @NonNull TextView textPasswordFormat, @NonNull TextView textRegister,
      @NonNull TextView textRegisterFreeTrial, @NonNull TextView textRegisterTitle,
      @NonNull TextView textTerm, @NonNull TextView textTermPrivacy,
      @NonNull TextView textThirdPartyHint,
      @NonNull LinearLayout viewConfirmPasswordInputLayout,
      @NonNull LinearLayout viewEmailInputLayout, @NonNull View viewEndLine,
      @NonNull View viewFrontLine, @NonNull LinearLayout viewInputLayout,
      @NonNull LinearLayout viewLogin, @NonNull LinearLayout viewMobileInputLayout,
      @NonNull LinearLayout viewNameInputLayout, @NonNull LinearLayout viewPasswordInputLayout,
      @NonNull LinearLayoutCompat viewRegisterConfirmPasswordError,
      @NonNull LinearLayoutCompat viewRegisterEmailError,
      @NonNull LinearLayoutCompat viewRegisterMobileError,
      @NonNull LinearLayoutCompat viewRegisterNameError,
      @NonNull LinearLayoutCompat viewRegisterPasswordError, @NonNull LinearLayout viewTerms,
      @NonNull LinearLayout viewTermsPrivacy,
      @NonNull ConstraintLayout viewThirdPartyHintLayout,
      @NonNull ComponentThirdPartyRegisterBinding viewThirdPartyLoginLayout) {
    // Only bind calls this private constructor, after every lookup has returned non-null. The
    // arguments arrive in the same order as the lookups, and each is stored as given.
    this.rootView = rootView;
    this.editLayoutRegisterConfirmPassword = editLayoutRegisterConfirmPassword;
    this.editLayoutRegisterEmail = editLayoutRegisterEmail;
    this.editLayoutRegisterMobile = editLayoutRegisterMobile;
    this.editLayoutRegisterName = editLayoutRegisterName;
    this.editLayoutRegisterPassword = editLayoutRegisterPassword;
    this.editTextConfirmPassword = editTextConfirmPassword;
    this.editTextEmail = editTextEmail;
    this.editTextMobile = editTextMobile;
    this.editTextName = editTextName;
    this.editTextPassword = editTextPassword;
    this.imgClose = imgClose;
    this.imgTermCheck = imgTermCheck;
    this.imgTermPrivacyCheck = imgTermPrivacyCheck;
    this.textLogin = textLogin;
    this.textPasswordFormat = textPasswordFormat;
    this.textRegister = textRegister;
    this.textRegisterFreeTrial = textRegisterFreeTrial;
    this.textRegisterTitle = textRegisterTitle;
    this.textTerm = textTerm;
    this.textTermPrivacy = textTermPrivacy;
    this.textThirdPartyHint = textThirdPartyHint;
    this.viewConfirmPasswordInputLayout = viewConfirmPasswordInputLayout;
    this.viewEmailInputLayout = viewEmailInputLayout;
    this.viewEndLine = viewEndLine;
    this.viewFrontLine = viewFrontLine;
    this.viewInputLayout = viewInputLayout;
    this.viewLogin = viewLogin;
    this.viewMobileInputLayout = viewMobileInputLayout;
    this.viewNameInputLayout = viewNameInputLayout;
    this.viewPasswordInputLayout = viewPasswordInputLayout;
    this.viewRegisterConfirmPasswordError = viewRegisterConfirmPasswordError;
    this.viewRegisterEmailError = viewRegisterEmailError;
    this.viewRegisterMobileError = viewRegisterMobileError;
    this.viewRegisterNameError = viewRegisterNameError;
    this.viewRegisterPasswordError = viewRegisterPasswordError;
    this.viewTerms = viewTerms;
    this.viewTermsPrivacy = viewTermsPrivacy;
    this.viewThirdPartyHintLayout = viewThirdPartyHintLayout;
    this.viewThirdPartyLoginLayout = viewThirdPartyLoginLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, so the root and all the fields belong
    // to one hierarchy.
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. No LayoutParams are generated from a parent, and
    // the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this inflater call so it returns the inflated root rather than the
    // parent. The parent is still passed so the root's layout_ attributes become LayoutParams of
    // that parent's type.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which therefore needs a non-null parent; with
      // false, the parent only shapes LayoutParams.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names, from
      // edit_layout_register_confirm_password to view_third_party_login_layout. When several are
      // missing, the exception names the first in that order; with both edit_text_email and
      // img_close absent, for example, it reports edit_text_email.
      id = R.id.edit_layout_register_confirm_password;
      // findChildViewById is generic, so the declared type of the local sets the cast. A view with
      // this id but another class raises ClassCastException here, while an absent id yields null
      // and leaves the block.
      TextInputLayout editLayoutRegisterConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutRegisterConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edit_layout_register_email;
      TextInputLayout editLayoutRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutRegisterEmail == null) {
        break missingId;
      }

      id = R.id.edit_layout_register_mobile;
      TextInputLayout editLayoutRegisterMobile = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutRegisterMobile == null) {
        break missingId;
      }

      id = R.id.edit_layout_register_name;
      TextInputLayout editLayoutRegisterName = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutRegisterName == null) {
        break missingId;
      }

      id = R.id.edit_layout_register_password;
      TextInputLayout editLayoutRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutRegisterPassword == null) {
        break missingId;
      }

      id = R.id.edit_text_confirm_password;
      TextInputEditText editTextConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmPassword == null) {
        break missingId;
      }

      id = R.id.edit_text_email;
      TextInputEditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.edit_text_mobile;
      TextInputEditText editTextMobile = ViewBindings.findChildViewById(rootView, id);
      if (editTextMobile == null) {
        break missingId;
      }

      id = R.id.edit_text_name;
      TextInputEditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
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

      id = R.id.img_term_check;
      ImageView imgTermCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgTermCheck == null) {
        break missingId;
      }

      id = R.id.img_term_privacy_check;
      ImageView imgTermPrivacyCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgTermPrivacyCheck == null) {
        break missingId;
      }

      id = R.id.text_login;
      TextView textLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLogin == null) {
        break missingId;
      }

      id = R.id.text_password_format;
      TextView textPasswordFormat = ViewBindings.findChildViewById(rootView, id);
      if (textPasswordFormat == null) {
        break missingId;
      }

      id = R.id.text_register;
      TextView textRegister = ViewBindings.findChildViewById(rootView, id);
      if (textRegister == null) {
        break missingId;
      }

      id = R.id.text_register_free_trial;
      TextView textRegisterFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (textRegisterFreeTrial == null) {
        break missingId;
      }

      id = R.id.text_register_title;
      TextView textRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textRegisterTitle == null) {
        break missingId;
      }

      id = R.id.text_term;
      TextView textTerm = ViewBindings.findChildViewById(rootView, id);
      if (textTerm == null) {
        break missingId;
      }

      id = R.id.text_term_privacy;
      TextView textTermPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (textTermPrivacy == null) {
        break missingId;
      }

      id = R.id.text_third_party_hint;
      TextView textThirdPartyHint = ViewBindings.findChildViewById(rootView, id);
      if (textThirdPartyHint == null) {
        break missingId;
      }

      id = R.id.view_confirm_password_input_layout;
      LinearLayout viewConfirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewConfirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.view_email_input_layout;
      LinearLayout viewEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailInputLayout == null) {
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

      id = R.id.view_login;
      LinearLayout viewLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewLogin == null) {
        break missingId;
      }

      id = R.id.view_mobile_input_layout;
      LinearLayout viewMobileInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewMobileInputLayout == null) {
        break missingId;
      }

      id = R.id.view_name_input_layout;
      LinearLayout viewNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewNameInputLayout == null) {
        break missingId;
      }

      id = R.id.view_password_input_layout;
      LinearLayout viewPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.view_register_confirm_password_error;
      LinearLayoutCompat viewRegisterConfirmPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (viewRegisterConfirmPasswordError == null) {
        break missingId;
      }

      id = R.id.view_register_email_error;
      LinearLayoutCompat viewRegisterEmailError = ViewBindings.findChildViewById(rootView, id);
      if (viewRegisterEmailError == null) {
        break missingId;
      }

      id = R.id.view_register_mobile_error;
      LinearLayoutCompat viewRegisterMobileError = ViewBindings.findChildViewById(rootView, id);
      if (viewRegisterMobileError == null) {
        break missingId;
      }

      id = R.id.view_register_name_error;
      LinearLayoutCompat viewRegisterNameError = ViewBindings.findChildViewById(rootView, id);
      if (viewRegisterNameError == null) {
        break missingId;
      }

      id = R.id.view_register_password_error;
      LinearLayoutCompat viewRegisterPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (viewRegisterPasswordError == null) {
        break missingId;
      }

      id = R.id.view_terms;
      LinearLayout viewTerms = ViewBindings.findChildViewById(rootView, id);
      if (viewTerms == null) {
        break missingId;
      }

      id = R.id.view_terms_privacy;
      LinearLayout viewTermsPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (viewTermsPrivacy == null) {
        break missingId;
      }

      // This ConstraintLayout is found like any other child by id and is a separate object from
      // the root ConstraintLayout cast below.
      id = R.id.view_third_party_hint_layout;
      ConstraintLayout viewThirdPartyHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewThirdPartyHintLayout == null) {
        break missingId;
      }

      id = R.id.view_third_party_login_layout;
      // Typed as plain View because the field stores the wrapped binding built on the next line
      // rather than this view.
      View viewThirdPartyLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewThirdPartyLoginLayout == null) {
        break missingId;
      }
      // The nested binding is built last, after every lookup in this method has succeeded.
      ComponentThirdPartyRegisterBinding binding_viewThirdPartyLoginLayout = ComponentThirdPartyRegisterBinding.bind(viewThirdPartyLoginLayout);

      // The root is cast to ConstraintLayout only here, after all lookups. A root of another class
      // can pass every lookup and then throw ClassCastException at this cast.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, editLayoutRegisterConfirmPassword,
          editLayoutRegisterEmail, editLayoutRegisterMobile, editLayoutRegisterName,
          editLayoutRegisterPassword, editTextConfirmPassword, editTextEmail, editTextMobile,
          editTextName, editTextPassword, imgClose, imgTermCheck, imgTermPrivacyCheck, textLogin,
          textPasswordFormat, textRegister, textRegisterFreeTrial, textRegisterTitle, textTerm,
          textTermPrivacy, textThirdPartyHint, viewConfirmPasswordInputLayout, viewEmailInputLayout,
          viewEndLine, viewFrontLine, viewInputLayout, viewLogin, viewMobileInputLayout,
          viewNameInputLayout, viewPasswordInputLayout, viewRegisterConfirmPasswordError,
          viewRegisterEmailError, viewRegisterMobileError, viewRegisterNameError,
          viewRegisterPasswordError, viewTerms, viewTermsPrivacy, viewThirdPartyHintLayout,
          binding_viewThirdPartyLoginLayout);
    }
    // Reached only through break, while id still holds the id whose lookup returned null.
    // getResourceName resolves it to package:id/name form, and throws Resources.NotFoundException
    // instead if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of these ids therefore fails at bind time with this message, not later
    // on field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
