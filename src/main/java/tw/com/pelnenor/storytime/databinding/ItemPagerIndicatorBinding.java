/*
 * Wraps the item_pager_indicator layout, whose single view is an ImageView used both as the root
 * and as indicatorPoint; both inflate overloads funnel into bind.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tw.com.pelnenor.storytime.R;

public final class ItemPagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView indicatorPoint;

  private ItemPagerIndicatorBinding(@NonNull ImageView rootView,
      @NonNull ImageView indicatorPoint) {
    this.rootView = rootView;
    this.indicatorPoint = indicatorPoint;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pager_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPagerIndicatorBinding bind(@NonNull View rootView) {
    // This explicit guard makes a null root fail with a NullPointerException named rootView rather
    // than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made here; the cast throws ClassCastException if the root is not an
    // ImageView.
    ImageView indicatorPoint = (ImageView) rootView;

    return new ItemPagerIndicatorBinding((ImageView) rootView, indicatorPoint);
  }
}
