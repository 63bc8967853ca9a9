/*
 * Holds typed references to the views of the item_album_ranking layout (an album image, name and
 * rank texts, and a card container) under a ConstraintLayout root. Instances come from inflate,
 * which builds the view tree and passes it to bind, or from bind on a tree built elsewhere. bind
 * looks up each child by ID and either returns a binding with every field set or throws, so no
 * field is ever null afterwards.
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

public final class ItemAlbumRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAlbum;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textRank;

  @NonNull
  public final CardView viewProductLayout;

  /**
   * Private, so the only way in is bind, which has already null-checked every argument.
   */
  private ItemAlbumRankingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgAlbum,
      @NonNull TextView textName, @NonNull TextView textRank,
      @NonNull CardView viewProductLayout) {
    this.rootView = rootView;
    this.imgAlbum = imgAlbum;
    this.textName = textName;
    this.textRank = textRank;
    this.viewProductLayout = viewProductLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater creates no layout params for the root and the result
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false keeps it from
    // attaching; attaching happens just below, and only when asked.
    View root = inflater.inflate(R.layout.item_album_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumRankingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_album;
      ImageView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_rank;
      TextView textRank = ViewBindings.findChildViewById(rootView, id);
      if (textRank == null) {
        break missingId;
      }

      id = R.id.view_product_layout;
      CardView viewProductLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewProductLayout == null) {
        break missingId;
      }

      return new ItemAlbumRankingBinding((ConstraintLayout) rootView, imgAlbum, textName, textRank,
          viewProductLayout);
    }
    // id still holds the lookup that failed, so if img_album and text_name were found but
    // text_rank was not, the message names text_rank.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
