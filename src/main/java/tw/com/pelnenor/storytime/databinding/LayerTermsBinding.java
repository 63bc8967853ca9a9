/*
 * Binds the layer_terms layout, which exposes no child views, only its LinearLayout root.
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

public final class LayerTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayerTermsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, and a true flag then attaches by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layer_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerTermsBinding bind(@NonNull View rootView) {
    // With no child lookups, the only check is on the root itself. A null root raises
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new LayerTermsBinding((LinearLayout) rootView);
  }
}
