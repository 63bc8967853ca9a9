/*
 * Holds the four image slots of the grid card layout in public final fields. The inflate methods
 * build R.layout.item_grid_image_view and delegate to bind. bind requires img_grid1 through
 * img_grid4 as children of the root and ties them to the CardView root. The order of those lookups
 * decides which id an error names.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ItemGridImageViewBinding implements ViewBinding {
  /**
   * The CardView that bind received, handed back unchanged by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgGrid1;

  @NonNull
  public final ImageView imgGrid2;

  @NonNull
  public final ImageView imgGrid3;

  @NonNull
  public final ImageView imgGrid4;

  private ItemGridImageViewBinding(@NonNull CardView rootView, @NonNull ImageView imgGrid1,
      @NonNull ImageView imgGrid2, @NonNull ImageView imgGrid3, @NonNull ImageView imgGrid4) {
    this.rootView = rootView;
    this.imgGrid1 = imgGrid1;
    this.imgGrid2 = imgGrid2;
    this.imgGrid3 = imgGrid3;
    this.imgGrid4 = imgGrid4;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: null parent and no attach, so the caller decides where the card goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here. When attachToParent is true, addView below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_grid_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridImageViewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    // The first absent child ends the search. If img_grid3 and img_grid4 are both missing, only
    // img_grid3 appears in the message.
    missingId: {
      id = R.id.img_grid1;
      ImageView imgGrid1 = ViewBindings.findChildViewById(rootView, id);
      if (imgGrid1 == null) {
        break missingId;
      }

      id = R.id.img_grid2;
      ImageView imgGrid2 = ViewBindings.findChildViewById(rootView, id);
      if (imgGrid2 == null) {
        break missingId;
      }

      id = R.id.img_grid3;
      ImageView imgGrid3 = ViewBindings.findChildViewById(rootView, id);
      if (imgGrid3 == null) {
        break missingId;
      }

      id = R.id.img_grid4;
      ImageView imgGrid4 = ViewBindings.findChildViewById(rootView, id);
      if (imgGrid4 == null) {
        break missingId;
      }

      // The root is never checked by id; a root that is not a CardView fails here with
      // ClassCastException.
      return new ItemGridImageViewBinding((CardView) rootView, imgGrid1, imgGrid2, imgGrid3,
          imgGrid4);
    }
    // The message carries the resource name of the first missing view, such as
    // package:id/img_grid1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
