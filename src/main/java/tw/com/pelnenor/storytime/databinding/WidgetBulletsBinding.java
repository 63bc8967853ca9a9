/*
 * Binds an inflated widget_bullets layout whose root is itself a RecyclerView. bind therefore
 * searches for no children and casts the root for both rootView and rvBullet, so the two fields
 * always refer to one object. inflate inflates without attaching, adds the root to the parent when
 * asked, and then calls bind.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tw.com.pelnenor.storytime.R;

public final class WidgetBulletsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * The same object as rootView; no separate view is looked up.
   */
  @NonNull
  public final RecyclerView rvBullet;

  private WidgetBulletsBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvBullet) {
    this.rootView = rootView;
    this.rvBullet = rvBullet;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBulletsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBulletsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false gives back the RecyclerView root itself. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.widget_bullets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBulletsBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is rejected here with a
    // message that is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView throws ClassCastException here.
    RecyclerView rvBullet = (RecyclerView) rootView;

    return new WidgetBulletsBinding((RecyclerView) rootView, rvBullet);
  }
}
