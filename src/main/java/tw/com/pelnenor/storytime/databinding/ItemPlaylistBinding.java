/*
 * Binds the item_playlist layout, whose view_grid child is wrapped in its own
 * ItemGridImageViewBinding. inflate produces a root and hands it to bind. bind looks up each
 * required child by id in order, binds the grid through ItemGridImageViewBinding.bind, casts the
 * root for viewMain and then calls the constructor. A view missing from this layout raises a
 * NullPointerException naming the first absent id.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ItemPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgArrow;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final TextView textPlaylistName;

  /**
   * A nested binding rather than a view; the grid's own child views are reached through it.
   */
  @NonNull
  public final ItemGridImageViewBinding viewGrid;

  @NonNull
  public final ConstraintLayout viewMain;

  @NonNull
  public final CardView viewSingleImage;

  private ItemPlaylistBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgArrow,
      @NonNull ImageView imgPic, @NonNull TextView textPlaylistName,
      @NonNull ItemGridImageViewBinding viewGrid, @NonNull ConstraintLayout viewMain,
      @NonNull CardView viewSingleImage) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgPic = imgPic;
    this.textPlaylistName = textPlaylistName;
    this.viewGrid = viewGrid;
    this.viewMain = viewMain;
    this.viewSingleImage = viewSingleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the playlist item itself; attachToParent alone
    // decides whether it is added to parent.
    View root = inflater.inflate(R.layout.item_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each search so a break leaves it naming the absent view; for example,
    // without img_pic binding stops at the second lookup.
    missingId: {
      id = R.id.img_arrow;
      ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.text_playlist_name;
      TextView textPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (textPlaylistName == null) {
        break missingId;
      }

      id = R.id.view_grid;
      // The grid is found first as a plain View so that a missing view_grid is reported through
      // this block, before any nested binding is attempted.
      View viewGrid = ViewBindings.findChildViewById(rootView, id);
      if (viewGrid == null) {
        break missingId;
      }
      // Checks on the grid's inner views happen in ItemGridImageViewBinding.bind, not in this
      // missingId block, so an exception from there propagates without the message built below.
      ItemGridImageViewBinding binding_viewGrid = ItemGridImageViewBinding.bind(viewGrid);

      // Taken by cast because findChildViewById matches only views beneath the root; a root of
      // another type throws ClassCastException.
      ConstraintLayout viewMain = (ConstraintLayout) rootView;

      id = R.id.view_single_image;
      CardView viewSingleImage = ViewBindings.findChildViewById(rootView, id);
      if (viewSingleImage == null) {
        break missingId;
      }

      return new ItemPlaylistBinding((ConstraintLayout) rootView, imgArrow, imgPic,
          textPlaylistName, binding_viewGrid, viewMain, viewSingleImage);
    }
    // Reached only through a break; the resource name lets the message name the missing layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
