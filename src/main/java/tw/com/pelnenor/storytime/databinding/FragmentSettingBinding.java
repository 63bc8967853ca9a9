/*
 * Inflates or wraps the settings screen layout, whose root is a LinearLayout. It exposes an arrow
 * image, two text views, a ConstraintLayout container and the included toolbar's binding as typed
 * final fields. The inflate overloads hand the new view to bind, which checks each id in turn and
 * throws NullPointerException naming the first one missing. Otherwise bind builds the object
 * through the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final TextView textBeta;

  @NonNull
  public final TextView textBetaHint;

  @NonNull
  public final ConstraintLayout viewBeta;

  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgArrow,
      @NonNull TextView textBeta, @NonNull TextView textBetaHint,
      @NonNull ConstraintLayout viewBeta, @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.textBeta = textBeta;
    this.textBetaHint = textBetaHint;
    this.viewBeta = viewBeta;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout, the class bind casts the root to.
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflated root itself is returned. parent.addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in alphabetical id order, img_arrow through view_toolbar, which decides the id
      // named when several are missing.
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.text_beta;
      TextView textBeta = ViewBindings.findChildViewById(rootView, id);
      if (textBeta == null) {
        break missingId;
      }

      id = R.id.text_beta_hint;
      TextView textBetaHint = ViewBindings.findChildViewById(rootView, id);
      if (textBetaHint == null) {
        break missingId;
      }

      id = R.id.view_beta;
      ConstraintLayout viewBeta = ViewBindings.findChildViewById(rootView, id);
      if (viewBeta == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // viewToolbar stores this wrapped binding, not the raw included view.
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // The cast of the root to LinearLayout happens only after every lookup, so a root of another
      // class throws ClassCastException here.
      return new FragmentSettingBinding((LinearLayout) rootView, imgArrow, textBeta, textBetaHint,
          viewBeta, binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
