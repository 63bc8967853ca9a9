/*
 * Wraps the root of the placeholder_layer_marketing_gallery layout, a LinearLayout with no child
 * referenced by id. inflate passes the inflated root to bind, which only rejects null and casts.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tw.com.pelnenor.storytime.R;

public final class PlaceholderLayerMarketingGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PlaceholderLayerMarketingGalleryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderLayerMarketingGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout parameters and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderLayerMarketingGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, as addView is called on it.
    View root = inflater.inflate(R.layout.placeholder_layer_marketing_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderLayerMarketingGalleryBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is the only thing stopping a binding with
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new PlaceholderLayerMarketingGalleryBinding((LinearLayout) rootView);
  }
}
