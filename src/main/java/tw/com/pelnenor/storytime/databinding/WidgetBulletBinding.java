/*
 * Binds an inflated widget_bullet layout: a ConstraintLayout root, also exposed as csRoot, holding
 * an ImageView ivBullet and a TextView tvContent. inflate inflates without attaching, adds the
 * root to the parent when asked, and calls bind. bind casts the root, looks up the image and then
 * the text, and throws a NullPointerException naming the first missing id.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class WidgetBulletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the root view in bind, so it is the same instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout csRoot;

  @NonNull
  public final ImageView ivBullet;

  @NonNull
  public final TextView tvContent;

  private WidgetBulletBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csRoot, @NonNull ImageView ivBullet,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.csRoot = csRoot;
    this.ivBullet = ivBullet;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBulletBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBulletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflated root, not the parent, reaches bind. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.widget_bullet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBulletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException.
      ConstraintLayout csRoot = (ConstraintLayout) rootView;

      // These ids are camelCase and match the field names exactly, unlike the snake_case ids in
      // the other layouts here.
      id = R.id.ivBullet;
      ImageView ivBullet = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when both ivBullet and tvContent were found.
      return new WidgetBulletBinding((ConstraintLayout) rootView, csRoot, ivBullet, tvContent);
    }
    // Example: a missing tvContent produces the message with R.id.tvContent's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
