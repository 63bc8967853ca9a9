/*
 * Binds the delete-account screen, which has a title, a hint text, two LinearLayout containers for
 * cancel and next, and an included toolbar. inflate builds the layout resource into a tree and
 * delegates to bind. bind checks five children in order, binds the toolbar through
 * ComponentToolbarBinding, and builds an instance only when none is missing.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class FragmentDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDeleteAccountHint;

  @NonNull
  public final TextView textTitle;

  /**
   * Typed as LinearLayout; if the view with this id is of another type, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout viewDeleteAccountCancel;

  @NonNull
  public final LinearLayout viewDeleteAccountNext;

  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  private FragmentDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textDeleteAccountHint, @NonNull TextView textTitle,
      @NonNull LinearLayout viewDeleteAccountCancel, @NonNull LinearLayout viewDeleteAccountNext,
      @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.textDeleteAccountHint = textDeleteAccountHint;
    this.textTitle = textTitle;
    this.viewDeleteAccountCancel = viewDeleteAccountCancel;
    this.viewDeleteAccountNext = viewDeleteAccountNext;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the explicit addView, which runs only when attachToParent
    // is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup ends the block. For example, if text_title is present but
    // view_delete_account_next is not, id is left at R.id.view_delete_account_next and that name
    // appears in the message.
    missingId: {
      id = R.id.text_delete_account_hint;
      TextView textDeleteAccountHint = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteAccountHint == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_delete_account_cancel;
      LinearLayout viewDeleteAccountCancel = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteAccountCancel == null) {
        break missingId;
      }

      id = R.id.view_delete_account_next;
      LinearLayout viewDeleteAccountNext = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteAccountNext == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Binding the toolbar may throw on its own, naming an id from inside the toolbar layout
      // rather than from this one.
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // All five lookups have passed here; the root cast throws ClassCastException if bind got a
      // view other than a LinearLayout.
      return new FragmentDeleteAccountBinding((LinearLayout) rootView, textDeleteAccountHint,
          textTitle, viewDeleteAccountCancel, viewDeleteAccountNext, binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
