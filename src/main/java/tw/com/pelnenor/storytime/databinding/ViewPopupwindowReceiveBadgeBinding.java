/*
 * Wraps the view_popupwindow_receive_badge layout, exposing a close ImageView and a completion
 * ImageView, and publishing the root ConstraintLayout a second time as viewBadgeComplete. Either
 * inflate overload produces the tree and passes it to bind. bind requires both image children and
 * throws, naming the missing ID, if either is absent.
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

public final class ViewPopupwindowReceiveBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgComplete;

  /**
   * Not a separate view: bind assigns the root itself here, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout viewBadgeComplete;

  private ViewPopupwindowReceiveBadgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull ImageView imgComplete,
      @NonNull ConstraintLayout viewBadgeComplete) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgComplete = imgComplete;
    this.viewBadgeComplete = viewBadgeComplete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupwindowReceiveBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupwindowReceiveBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added to parent only on request; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.view_popupwindow_receive_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupwindowReceiveBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress, so a break names img_close or img_complete, whichever is
      // checked first and missing.
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, R.id.img_close);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_complete;
      ImageView imgComplete = ViewBindings.findChildViewById(rootView, R.id.img_complete);
      if (imgComplete == null) {
        break missingId;
      }

      // No lookup and no id update is needed, since this is the root. The cast runs only after
      // both image lookups succeed, so a missing child is reported before any ClassCastException
      // from a wrong root type.
      ConstraintLayout viewBadgeComplete = (ConstraintLayout) rootView;

      return new ViewPopupwindowReceiveBadgeBinding((ConstraintLayout) rootView, imgClose,
          imgComplete, viewBadgeComplete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
