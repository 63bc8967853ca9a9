/*
 * Binds the layer_delete_account layout, whose root is a LinearLayout, to typed references for its
 * text and its inner LinearLayout. The inflate overloads build the view tree and hand the root to
 * bind. bind resolves both children by id and throws with the resource name of the first one it
 * cannot find.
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

public final class LayerDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDeleteAccount;

  @NonNull
  public final LinearLayout viewDeleteAccount;

  private LayerDeleteAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textDeleteAccount, @NonNull LinearLayout viewDeleteAccount) {
    this.rootView = rootView;
    this.textDeleteAccount = textDeleteAccount;
    this.viewDeleteAccount = viewDeleteAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is a separate step, so bind gets the
    // layout's root and not parent, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layer_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerDeleteAccountBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.text_delete_account;
      TextView textDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteAccount == null) {
        break missingId;
      }

      id = R.id.view_delete_account;
      LinearLayout viewDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteAccount == null) {
        break missingId;
      }

      // Reached only when both lookups return a view.
      return new LayerDeleteAccountBinding((LinearLayout) rootView, textDeleteAccount,
          viewDeleteAccount);
    }
    // If view_delete_account is missing, text_delete_account was already found, id was then set to
    // view_delete_account, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
