/*
 * Binds the view_more_menu_notification layout, whose ConstraintLayout root doubles as the drawer
 * container and holds one required text view, text_delete. Both inflate overloads end in bind.
 * bind casts the root and looks up that single child, then either builds the object or throws with
 * the id's resource name.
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

import tw.com.pelnenor.storytime.R;

public final class ViewMoreMenuNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, since bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout bottomDrawerContent;

  @NonNull
  public final TextView textDelete;

  private ViewMoreMenuNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomDrawerContent, @NonNull TextView textDelete) {
    this.rootView = rootView;
    this.bottomDrawerContent = bottomDrawerContent;
    this.textDelete = textDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreMenuNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreMenuNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attachment is done by hand afterwards when requested.
    View root = inflater.inflate(R.layout.view_more_menu_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreMenuNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs first, so a root of another type fails with ClassCastException before the
      // lookup.
      ConstraintLayout bottomDrawerContent = (ConstraintLayout) rootView;

      id = R.id.text_delete;
      // This is the only lookup, so when the exception fires it always names text_delete.
      TextView textDelete = ViewBindings.findChildViewById(rootView, id);
      if (textDelete == null) {
        break missingId;
      }

      return new ViewMoreMenuNotificationBinding((ConstraintLayout) rootView, bottomDrawerContent,
          textDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
