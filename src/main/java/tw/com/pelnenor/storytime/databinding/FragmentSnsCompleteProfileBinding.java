/*
 * Holds typed references to the views of the fragment_sns_complete_profile layout, whose root is a
 * LinearLayout with name, mobile and email inputs, their wrappers and error containers, several
 * text views and an included toolbar. Callers either go through inflate, which builds the view
 * tree and hands its root to bind, or call bind directly on a root inflated elsewhere. bind
 * resolves each required child by id, wraps the included toolbar in its own
 * ComponentToolbarBinding, and passes everything to the private constructor. If any child is
 * absent it throws instead of returning a partial binding, and every field is final once built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tw.com.pelnenor.storytime.R;

/**
 * 管理fragment_sns_complete_profile版面的view binding
 */
public final class FragmentSnsCompleteProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout editLayoutAccountFillUpEmail;

  @NonNull
  public final TextInputLayout editLayoutAccountFillUpMobile;

  @NonNull
  public final TextInputLayout editLayoutAccountFillUpName;

  @NonNull
  public final TextInputEditText editTextEmail;

  @NonNull
  public final TextInputEditText editTextMobile;

  @NonNull
  public final TextInputEditText editTextName;

  @NonNull
  public final TextView textAccountFillUpTitle;

  @NonNull
  public final TextView textFreeTrial;

  @NonNull
  public final TextView textPrivacyPolicy;

  @NonNull
  public final TextView textRegister;

  @NonNull
  public final TextView textTermsOfService;

  /**
   * Error containers for the email, mobile and name inputs; this class only stores them and never
   * changes their visibility.
   */
  @NonNull
  public final LinearLayoutCompat viewAccountFillUpEmailError;

  @NonNull
  public final LinearLayoutCompat viewAccountFillUpMobileError;

  @NonNull
  public final LinearLayoutCompat viewAccountFillUpNameError;

  @NonNull
  public final LinearLayout viewEmailInputLayout;

  @NonNull
  public final LinearLayout viewMobileInputLayout;

  @NonNull
  public final LinearLayout viewNameInputLayout;

  /**
   * Not a View but the binding of the included toolbar layout, built in bind from the view found
   * at view_toolbar; its root is reached through its own getRoot.
   */
  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  /**
   * Private so that bind, which checks every view first, is the single way to build an instance;
   * the constructor itself only stores its arguments.
   */
  private FragmentSnsCompleteProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout editLayoutAccountFillUpEmail,
      @NonNull TextInputLayout editLayoutAccountFillUpMobile,
      @NonNull TextInputLayout editLayoutAccountFillUpName,
      @NonNull TextInputEditText editTextEmail, @NonNull TextInputEditText editTextMobile,
      @NonNull TextInputEditText editTextName, @NonNull TextView textAccountFillUpTitle,
      @NonNull TextView textFreeTrial, @NonNull TextView textPrivacyPolicy,
      @NonNull TextView textRegister, @NonNull TextView textTermsOfService,
      @NonNull LinearLayoutCompat viewAccountFillUpEmailError,
      @NonNull LinearLayoutCompat viewAccountFillUpMobileError,
      @NonNull LinearLayoutCompat viewAccountFillUpNameError,
      @NonNull LinearLayout viewEmailInputLayout, @NonNull LinearLayout viewMobileInputLayout,
      @NonNull LinearLayout viewNameInputLayout, @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.editLayoutAccountFillUpEmail = editLayoutAccountFillUpEmail;
    this.editLayoutAccountFillUpMobile = editLayoutAccountFillUpMobile;
    this.editLayoutAccountFillUpName = editLayoutAccountFillUpName;
    this.editTextEmail = editTextEmail;
    this.editTextMobile = editTextMobile;
    this.editTextName = editTextName;
    this.textAccountFillUpTitle = textAccountFillUpTitle;
    this.textFreeTrial = textFreeTrial;
    this.textPrivacyPolicy = textPrivacyPolicy;
    this.textRegister = textRegister;
    this.textTermsOfService = textTermsOfService;
    this.viewAccountFillUpEmailError = viewAccountFillUpEmailError;
    this.viewAccountFillUpMobileError = viewAccountFillUpMobileError;
    this.viewAccountFillUpNameError = viewAccountFillUpNameError;
    this.viewEmailInputLayout = viewEmailInputLayout;
    this.viewMobileInputLayout = viewMobileInputLayout;
    this.viewNameInputLayout = viewNameInputLayout;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentSnsCompleteProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static FragmentSnsCompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching: with true, LayoutInflater returns the
    // parent instead of the layout root and bind would search the wrong view; parent is still
    // passed so the root receives layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_sns_complete_profile, parent, false);
    // Adding the root by hand gives the same tree as inflating into the parent while root keeps
    // pointing at the layout itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires the root of a fragment_sns_complete_profile layout: every looked-up child must exist
   * beneath it, and the root must be a LinearLayout or the cast in the return throws
   * ClassCastException.
   */
  @NonNull
  public static FragmentSnsCompleteProfileBinding bind(@NonNull View rootView) {
    // 依序尋找必要的子view，缺少時跳出區塊並拋出例外
    int id;
    missingId: {
      // id is set before each lookup so that, when a lookup fails and the break leaves the block,
      // id still holds the view that was missing.
      id = R.id.edit_layout_account_fill_up_email;
      TextInputLayout editLayoutAccountFillUpEmail = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutAccountFillUpEmail == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss, so if both
      // edit_layout_account_fill_up_mobile and edit_text_name are absent, only the mobile layout
      // is reported.
      id = R.id.edit_layout_account_fill_up_mobile;
      TextInputLayout editLayoutAccountFillUpMobile = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutAccountFillUpMobile == null) {
        break missingId;
      }

      id = R.id.edit_layout_account_fill_up_name;
      TextInputLayout editLayoutAccountFillUpName = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutAccountFillUpName == null) {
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

      id = R.id.text_account_fill_up_title;
      TextView textAccountFillUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAccountFillUpTitle == null) {
        break missingId;
      }

      id = R.id.text_free_trial;
      TextView textFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (textFreeTrial == null) {
        break missingId;
      }

      id = R.id.text_privacy_policy;
      TextView textPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.text_register;
      TextView textRegister = ViewBindings.findChildViewById(rootView, id);
      if (textRegister == null) {
        break missingId;
      }

      id = R.id.text_terms_of_service;
      TextView textTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (textTermsOfService == null) {
        break missingId;
      }

      id = R.id.view_account_fill_up_email_error;
      LinearLayoutCompat viewAccountFillUpEmailError = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountFillUpEmailError == null) {
        break missingId;
      }

      id = R.id.view_account_fill_up_mobile_error;
      LinearLayoutCompat viewAccountFillUpMobileError = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountFillUpMobileError == null) {
        break missingId;
      }

      id = R.id.view_account_fill_up_name_error;
      LinearLayoutCompat viewAccountFillUpNameError = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountFillUpNameError == null) {
        break missingId;
      }

      id = R.id.view_email_input_layout;
      LinearLayout viewEmailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewEmailInputLayout == null) {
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

      id = R.id.view_toolbar;
      // The toolbar is fetched as a plain View because it is an included layout; its children are
      // resolved by the nested binding, not here.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Built only after the null check, so ComponentToolbarBinding.bind never receives null; any
      // exception it throws propagates out of this bind.
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // Reached only when all eighteen lookups succeeded; the arguments follow the constructor's
      // parameter order.
      return new FragmentSnsCompleteProfileBinding((LinearLayout) rootView,
          editLayoutAccountFillUpEmail, editLayoutAccountFillUpMobile, editLayoutAccountFillUpName,
          editTextEmail, editTextMobile, editTextName, textAccountFillUpTitle, textFreeTrial,
          textPrivacyPolicy, textRegister, textTermsOfService, viewAccountFillUpEmailError,
          viewAccountFillUpMobileError, viewAccountFillUpNameError, viewEmailInputLayout,
          viewMobileInputLayout, viewNameInputLayout, binding_viewToolbar);
    }
    // Reached only through a break; for example, a missing edit_text_email leaves id at
    // R.id.edit_text_email, and getResourceName turns it into a package-qualified name ending in
    // id/edit_text_email for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view fails here at bind time with that view's name, rather than
    // later at first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
