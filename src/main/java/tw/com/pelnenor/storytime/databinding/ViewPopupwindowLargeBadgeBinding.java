/*
 * Wraps the view_popupwindow_large_badge layout, exposing a close ImageView, the badge ImageView
 * and a LinearLayout container under a ConstraintLayout root. Both inflate overloads feed the new
 * tree into bind. bind either returns a binding whose three child fields are all non-null or
 * throws naming the first missing ID.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ViewPopupwindowLargeBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgLargeBadge;

  /**
   * Found by ID as a descendant, so it is a separate view from rootView.
   */
  @NonNull
  public final LinearLayout viewLargeBadge;

  private ViewPopupwindowLargeBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull ImageView imgLargeBadge,
      @NonNull LinearLayout viewLargeBadge) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgLargeBadge = imgLargeBadge;
    this.viewLargeBadge = viewLargeBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupwindowLargeBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupwindowLargeBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Creates the tree detached. With attachToParent true, parent must be non-null because addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.view_popupwindow_large_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupwindowLargeBadgeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, with id updated first. If img_close and img_large_badge both
    // exist but view_large_badge does not, id still holds view_large_badge when the break fires.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, R.id.img_close);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_large_badge;
      ImageView imgLargeBadge = ViewBindings.findChildViewById(rootView, R.id.img_large_badge);
      if (imgLargeBadge == null) {
        break missingId;
      }

      id = R.id.view_large_badge;
      LinearLayout viewLargeBadge = ViewBindings.findChildViewById(rootView, R.id.view_large_badge);
      if (viewLargeBadge == null) {
        break missingId;
      }

      return new ViewPopupwindowLargeBadgeBinding((ConstraintLayout) rootView, imgClose,
          imgLargeBadge, viewLargeBadge);
    }
    // Converts the stored numeric ID to its resource name so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
