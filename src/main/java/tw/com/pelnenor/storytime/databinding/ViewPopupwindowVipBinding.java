/*
 * Wraps the view_popupwindow_vip layout, exposing a close ImageView and an upgrade ImageView under
 * a ConstraintLayout root. Both inflate overloads create the tree and hand it to bind. bind
 * returns a binding only when both images are found and otherwise throws naming the missing ID.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ViewPopupwindowVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgUpgradeVip;

  private ViewPopupwindowVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull ImageView imgUpgradeVip) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgUpgradeVip = imgUpgradeVip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupwindowVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving placement of getRoot to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupwindowVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. This method calls addView itself, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_popupwindow_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupwindowVipBinding bind(@NonNull View rootView) {
    int id;
    // img_close is checked before img_upgrade_vip. id is set first at each step, so with both
    // absent the error names img_close.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, R.id.img_close);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_upgrade_vip;
      ImageView imgUpgradeVip = ViewBindings.findChildViewById(rootView, R.id.img_upgrade_vip);
      if (imgUpgradeVip == null) {
        break missingId;
      }

      // The root is cast last; a non-ConstraintLayout root throws ClassCastException even when
      // both images exist.
      return new ViewPopupwindowVipBinding((ConstraintLayout) rootView, imgClose, imgUpgradeVip);
    }
    // Reached only through a break, so id always holds an ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
