/*
 * Inflates the fragment_delete_account_form layout and holds a typed, non-null reference to a
 * fixed set of its views, found by id. It also holds a nested ComponentToolbarBinding for the
 * toolbar. Callers start with one of the inflate overloads or, for a view tree they already have,
 * with bind. Every path ends in bind, which looks up each required view and throws if any is
 * absent. Once built, the object never changes: every field is final and set only in the private
 * constructor, so all references stay tied to the one root that getRoot returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tw.com.pelnenor.storytime.R;

public final class FragmentDeleteAccountFormBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to LinearLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout editLayoutAccount;

  @NonNull
  public final TextInputLayout editLayoutDeleteAccountEmail;

  @NonNull
  public final TextInputLayout editLayoutDeleteAccountMobile;

  @NonNull
  public final TextInputLayout editLayoutDeleteAccountName;

  @NonNull
  public final TextInputEditText editTextAccount;

  @NonNull
  public final TextInputEditText editTextEmail;

  @NonNull
  public final TextInputEditText editTextMobile;

  @NonNull
  public final TextInputEditText editTextName;

  @NonNull
  public final ImageView imgCheckbox;

  @NonNull
  public final TextView textDeleteAccountWarning;

  @NonNull
  public final LinearLayoutCompat viewAccountDeleteAccountMobileError;

  @NonNull
  public final LinearLayout viewAccountInputLayout;

  @NonNull
  public final LinearLayoutCompat viewDeleteAccountEmailError;

  @NonNull
  public final LinearLayout viewDeleteAccountFormCancel;

  @NonNull
  public final LinearLayout viewDeleteAccountFormNext;

  @NonNull
  public final LinearLayoutCompat viewDeleteAccountNameError;

  @NonNull
  public final LinearLayout viewEmailInputLayout;

  @NonNull
  public final LinearLayout viewMobileInputLayout;

  @NonNull
  public final LinearLayout viewNameInputLayout;

  @NonNull
  public final LinearLayout viewTermCheck;

  /**
   * Holds a binding object rather than a view. bind finds the toolbar's root by id and wraps it
   * with ComponentToolbarBinding.bind, so the toolbar's children are reached through this field.
   */
  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null. The constructor stores the arguments as given and checks nothing further.
   */
  private FragmentDeleteAccountFormBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout editLayoutAccount,
      @NonNull TextInputLayout editLayoutDeleteAccountEmail,
      @NonNull TextInputLayout editLayoutDeleteAccountMobile,
      @NonNull TextInputLayout editLayoutDeleteAccountName,
      @NonNull TextInputEditText editTextAccount, @NonNull TextInputEditText editTextEmail,
      @NonNull TextInputEditText editTextMobile, @NonNull TextInputEditText editTextName,
      @NonNull ImageView imgCheckbox, @NonNull TextView textDeleteAccountWarning,
      @NonNull LinearLayoutCompat viewAccountDeleteAccountMobileError,
      @NonNull LinearLayout viewAccountInputLayout,
      @NonNull LinearLayoutCompat viewDeleteAccountEmailError,
      @NonNull LinearLayout viewDeleteAccountFormCancel,
      @NonNull LinearLayout viewDeleteAccountFormNext,
      @NonNull LinearLayoutCompat viewDeleteAccountNameError,
      @NonNull LinearLayout viewEmailInputLayout, @NonNull LinearLayout viewMobileInputLayout,
      @NonNull LinearLayout viewNameInputLayout, @NonNull LinearLayout viewTermCheck,
      @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.editLayoutAccount = editLayoutAccount;
    this.editLayoutDeleteAccountEmail = editLayoutDeleteAccountEmail;
    this.editLayoutDeleteAccountMobile = editLayoutDeleteAccountMobile;
    this.editLayoutDeleteAccountName = editLayoutDeleteAccountName;
    this.editTextAccount = editTextAccount;
    this.editTextEmail = editTextEmail;
    this.editTextMobile = editTextMobile;
    this.editTextName = editTextName;
    this.imgCheckbox = imgCheckbox;
    this.textDeleteAccountWarning = textDeleteAccountWarning;
    this.viewAccountDeleteAccountMobileError = viewAccountDeleteAccountMobileError;
    this.viewAccountInputLayout = viewAccountInputLayout;
    this.viewDeleteAccountEmailError = viewDeleteAccountEmailError;
    this.viewDeleteAccountFormCancel = viewDeleteAccountFormCancel;
    this.viewDeleteAccountFormNext = viewDeleteAccountFormNext;
    this.viewDeleteAccountNameError = viewDeleteAccountNameError;
    this.viewEmailInputLayout = viewEmailInputLayout;
    this.viewMobileInputLayout = viewMobileInputLayout;
    this.viewNameInputLayout = viewNameInputLayout;
    this.viewTermCheck = viewTermCheck;
    this.viewToolbar = viewToolbar;
  }

  /**
   * Returns the same LinearLayout instance that bind received, so repeated calls give one object.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument overload with no parent and no attaching. With a null parent,
   * the inflater builds no layout params from a container for the root.
   */
  @NonNull
  public static FragmentDeleteAccountFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. When attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static FragmentDeleteAccountFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here even when the caller asked to attach. Inflating with attach
    // true would return parent instead of the new root, and bind needs the root itself. Passing
    // parent still lets the inflater build layout params that suit the parent's type.
    View root = inflater.inflate(R.layout.fragment_delete_account_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root has already been added to parent before this call. If a required view is missing,
    // bind throws and leaves the view attached.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and builds the binding only if all
   * of them are found. rootView must be a LinearLayout.
   */
  @NonNull
  public static FragmentDeleteAccountFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block. That skips the return and falls through
    // to the throw below, with id still holding the lookup that failed.
    missingId: {
      // id is assigned before each lookup, not after, so on a break it names the first missing
      // view. For example, if only the email layout is absent, the first lookup succeeds, id
      // becomes R.id.edit_layout_delete_account_email, the check breaks, and no later lookup runs.
      id = R.id.edit_layout_account;
      // findChildViewById searches the views below rootView for this id and returns null when none
      // matches. That is why each result is checked straight away.
      TextInputLayout editLayoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutAccount == null) {
        break missingId;
      }

      id = R.id.edit_layout_delete_account_email;
      TextInputLayout editLayoutDeleteAccountEmail = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutDeleteAccountEmail == null) {
        break missingId;
      }

      id = R.id.edit_layout_delete_account_mobile;
      TextInputLayout editLayoutDeleteAccountMobile = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutDeleteAccountMobile == null) {
        break missingId;
      }

      id = R.id.edit_layout_delete_account_name;
      TextInputLayout editLayoutDeleteAccountName = ViewBindings.findChildViewById(rootView, id);
      if (editLayoutDeleteAccountName == null) {
        break missingId;
      }

      id = R.id.edit_text_account;
      TextInputEditText editTextAccount = ViewBindings.findChildViewById(rootView, id);
      if (editTextAccount == null) {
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

      id = R.id.img_checkbox;
      ImageView imgCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imgCheckbox == null) {
        break missingId;
      }

      id = R.id.text_delete_account_warning;
      TextView textDeleteAccountWarning = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteAccountWarning == null) {
        break missingId;
      }

      id = R.id.view_account_delete_account_mobile_error;
      LinearLayoutCompat viewAccountDeleteAccountMobileError = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountDeleteAccountMobileError == null) {
        break missingId;
      }

      id = R.id.view_account_input_layout;
      LinearLayout viewAccountInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewAccountInputLayout == null) {
        break missingId;
      }

      id = R.id.view_delete_account_email_error;
      LinearLayoutCompat viewDeleteAccountEmailError = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteAccountEmailError == null) {
        break missingId;
      }

      id = R.id.view_delete_account_form_cancel;
      LinearLayout viewDeleteAccountFormCancel = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteAccountFormCancel == null) {
        break missingId;
      }

      id = R.id.view_delete_account_form_next;
      LinearLayout viewDeleteAccountFormNext = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteAccountFormNext == null) {
        break missingId;
      }

      id = R.id.view_delete_account_name_error;
      LinearLayoutCompat viewDeleteAccountNameError = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteAccountNameError == null) {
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

      id = R.id.view_term_check;
      LinearLayout viewTermCheck = ViewBindings.findChildViewById(rootView, id);
      if (viewTermCheck == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Found as a plain View, because the toolbar is exposed through its own binding class rather
      // than as a widget type.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar's own lookups happen inside ComponentToolbarBinding.bind. Any exception it
      // throws propagates from this call rather than through the missingId path.
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // Reached only when every lookup above has succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentDeleteAccountFormBinding((LinearLayout) rootView, editLayoutAccount,
          editLayoutDeleteAccountEmail, editLayoutDeleteAccountMobile, editLayoutDeleteAccountName,
          editTextAccount, editTextEmail, editTextMobile, editTextName, imgCheckbox,
          textDeleteAccountWarning, viewAccountDeleteAccountMobileError, viewAccountInputLayout,
          viewDeleteAccountEmailError, viewDeleteAccountFormCancel, viewDeleteAccountFormNext,
          viewDeleteAccountNameError, viewEmailInputLayout, viewMobileInputLayout,
          viewNameInputLayout, viewTermCheck, binding_viewToolbar);
    }
    // Converts the numeric id into its full resource name, so the error message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure signal. As a result, a caller can never receive a
    // binding whose fields are null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
