/*
 * Binds an inflated widget_compose layout: a ConstraintLayout root holding a single ComposeView
 * found by the id compose_view. inflate inflates with attach false, adds the root to the parent on
 * request, and passes it to bind. bind looks up compose_view and throws a NullPointerException
 * with its resource name if it is missing. Otherwise it casts the root and builds the binding.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class WidgetComposeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child exposed; the root itself has no public field and is reached through getRoot.
   */
  @NonNull
  public final ComposeView composeView;

  private WidgetComposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so addView is never called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root, not the parent, because attach is false. addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetComposeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The only lookup, so on failure id always holds R.id.compose_view.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The root is cast only after compose_view is found, so a wrong root type surfaces here as
      // ClassCastException.
      return new WidgetComposeBinding((ConstraintLayout) rootView, composeView);
    }
    // Turns R.id.compose_view into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
