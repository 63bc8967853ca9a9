/*
 * Binds an inflated widget_event_button layout. It exposes a ShapeButton found by the id button, a
 * TextView found by tvDescription, and the ConstraintLayout root, which getRoot returns and which
 * is also stored as csRoot. inflate inflates without attaching, adds the root to the parent when
 * asked, and calls bind. bind looks up button, casts the root, then looks up tvDescription, and
 * throws on the first id not found.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.view.ShapeButton;

import tw.com.pelnenor.storytime.R;

public final class WidgetEventButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton button;

  /**
   * The cast root view, identical to the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout csRoot;

  @NonNull
  public final TextView tvDescription;

  private WidgetEventButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton button, @NonNull ConstraintLayout csRoot,
      @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.button = button;
    this.csRoot = csRoot;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetEventButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the attach branch is never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetEventButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.widget_event_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetEventButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Checked before the root cast, so a missing button is reported even when the root has the
      // wrong type.
      id = R.id.button;
      ShapeButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // If button was found but the root is not a ConstraintLayout, ClassCastException is thrown
      // here and tvDescription is never searched for.
      ConstraintLayout csRoot = (ConstraintLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the root is cast again for rootView.
      return new WidgetEventButtonBinding((ConstraintLayout) rootView, button, csRoot,
          tvDescription);
    }
    // Example: if tvDescription is missing, id holds R.id.tvDescription, and its full resource
    // name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
