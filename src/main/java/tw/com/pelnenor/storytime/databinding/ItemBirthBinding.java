/*
 * Binds the item_birth layout, whose ConstraintLayout root is exposed both by getRoot and as
 * viewItem, with one looked-up child, textItem. bind throws a NullPointerException naming
 * text_item if that child is absent.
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

public final class ItemBirthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textItem;

  @NonNull
  public final ConstraintLayout viewItem;

  private ItemBirthBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textItem,
      @NonNull ConstraintLayout viewItem) {
    this.rootView = rootView;
    this.textItem = textItem;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBirthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to it below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_birth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBirthBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.text_item;
      TextView textItem = ViewBindings.findChildViewById(rootView, id);
      if (textItem == null) {
        break missingId;
      }

      // viewItem is rootView itself, cast rather than looked up, so it can never be the missing
      // view in the error below.
      ConstraintLayout viewItem = (ConstraintLayout) rootView;

      return new ItemBirthBinding((ConstraintLayout) rootView, textItem, viewItem);
    }
    // Only text_item can reach here, since it is the sole ID this method looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
