/*
 * Binds the full-screen error layout: a ConstraintLayout root plus three TextViews for the error
 * message, the title and the try-again text. inflate creates the tree from
 * R.layout.empty_view_full_screen_error, attaches it only when asked, and passes the root to bind.
 * bind takes layoutNoNetworkError from the root itself, then looks up the three TextView ids in
 * order. It returns a binding only if all of them are found, and otherwise throws a
 * NullPointerException naming the first missing one.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class EmptyViewFullScreenErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind fills it with the root rather than with a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout layoutNoNetworkError;

  @NonNull
  public final TextView textErrorMsg;

  @NonNull
  public final TextView textErrorTitle;

  @NonNull
  public final TextView textTryAgain;

  private EmptyViewFullScreenErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutNoNetworkError, @NonNull TextView textErrorMsg,
      @NonNull TextView textErrorTitle, @NonNull TextView textTryAgain) {
    this.rootView = rootView;
    this.layoutNoNetworkError = layoutNoNetworkError;
    this.textErrorMsg = textErrorMsg;
    this.textErrorTitle = textErrorTitle;
    this.textTryAgain = textTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewFullScreenErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, without LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewFullScreenErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and then added, so attachToParent being true needs a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.empty_view_full_screen_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewFullScreenErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before the missing ids are checked.
      ConstraintLayout layoutNoNetworkError = (ConstraintLayout) rootView;

      id = R.id.text_error_msg;
      TextView textErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (textErrorMsg == null) {
        break missingId;
      }

      id = R.id.text_error_title;
      TextView textErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (textErrorTitle == null) {
        break missingId;
      }

      id = R.id.text_try_again;
      TextView textTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (textTryAgain == null) {
        break missingId;
      }

      return new EmptyViewFullScreenErrorBinding((ConstraintLayout) rootView, layoutNoNetworkError,
          textErrorMsg, textErrorTitle, textTryAgain);
    }
    // Only the three TextView lookups can reach this line. For example, with text_error_msg
    // present but text_error_title absent, the message names text_error_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
