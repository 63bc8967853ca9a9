/*
 * Binds an inflated view_speed layout whose LinearLayout root holds five options. view_fast,
 * view_faster, view_normal and view_slow are looked up as LinearLayouts, and view_slower as a
 * TextView. inflate inflates without attaching, optionally adds the root to the parent, then calls
 * bind. bind resolves the five ids in order and throws a NullPointerException naming the first one
 * absent. The root has no field of its own apart from the one getRoot returns.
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

public final class ViewSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout viewFast;

  @NonNull
  public final LinearLayout viewFaster;

  @NonNull
  public final LinearLayout viewNormal;

  @NonNull
  public final LinearLayout viewSlow;

  /**
   * Typed as TextView, unlike the other four options. The generic result of findChildViewById is
   * cast on assignment, so any other widget class under view_slower throws ClassCastException in
   * bind.
   */
  @NonNull
  public final TextView viewSlower;

  private ViewSpeedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout viewFast,
      @NonNull LinearLayout viewFaster, @NonNull LinearLayout viewNormal,
      @NonNull LinearLayout viewSlow, @NonNull TextView viewSlower) {
    this.rootView = rootView;
    this.viewFast = viewFast;
    this.viewFaster = viewFaster;
    this.viewNormal = viewNormal;
    this.viewSlow = viewSlow;
    this.viewSlower = viewSlower;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches and never touches a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attachment happens through the explicit
    // addView below. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in the order fast, faster, normal, slow, slower. When several views are missing,
    // only the first one in this order is reported.
    missingId: {
      id = R.id.view_fast;
      LinearLayout viewFast = ViewBindings.findChildViewById(rootView, id);
      if (viewFast == null) {
        break missingId;
      }

      id = R.id.view_faster;
      LinearLayout viewFaster = ViewBindings.findChildViewById(rootView, id);
      if (viewFaster == null) {
        break missingId;
      }

      id = R.id.view_normal;
      LinearLayout viewNormal = ViewBindings.findChildViewById(rootView, id);
      if (viewNormal == null) {
        break missingId;
      }

      id = R.id.view_slow;
      LinearLayout viewSlow = ViewBindings.findChildViewById(rootView, id);
      if (viewSlow == null) {
        break missingId;
      }

      id = R.id.view_slower;
      TextView viewSlower = ViewBindings.findChildViewById(rootView, id);
      if (viewSlower == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a non-LinearLayout root fails
      // here with ClassCastException.
      return new ViewSpeedBinding((LinearLayout) rootView, viewFast, viewFaster, viewNormal,
          viewSlow, viewSlower);
    }
    // Example: if view_normal is missing, id holds R.id.view_normal and its full resource name is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
