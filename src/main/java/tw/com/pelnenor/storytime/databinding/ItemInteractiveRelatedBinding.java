/*
 * Binds the interactive related item layout, with seven fields covering the preview and the
 * single-image card. inflate builds R.layout.item_interactive_related and delegates to bind. bind
 * looks up six children by id and takes the root as viewInteractiveRelated partway through the
 * sequence. The position of each lookup in that sequence fixes which id is reported when more than
 * one view is missing.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ItemInteractiveRelatedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final ImageView imgPlayPreviewStory;

  @NonNull
  public final TextView textHintTitle;

  @NonNull
  public final TextView textStoryName;

  /**
   * Same object as rootView; it needs no lookup and so can never be the cause of a missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout viewInteractiveRelated;

  /**
   * LinearLayout child with id view_preview; bind casts it to LinearLayout during lookup.
   */
  @NonNull
  public final LinearLayout viewPreview;

  /**
   * CardView child with id view_single_image, the last one bind looks up.
   */
  @NonNull
  public final CardView viewSingleImage;

  /**
   * Private so that instances are only made by bind, after every required view is found.
   */
  private ItemInteractiveRelatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPic, @NonNull ImageView imgPlayPreviewStory,
      @NonNull TextView textHintTitle, @NonNull TextView textStoryName,
      @NonNull ConstraintLayout viewInteractiveRelated, @NonNull LinearLayout viewPreview,
      @NonNull CardView viewSingleImage) {
    this.rootView = rootView;
    this.imgPic = imgPic;
    this.imgPlayPreviewStory = imgPlayPreviewStory;
    this.textHintTitle = textHintTitle;
    this.textStoryName = textStoryName;
    this.viewInteractiveRelated = viewInteractiveRelated;
    this.viewPreview = viewPreview;
    this.viewSingleImage = viewSingleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInteractiveRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root has no parent LayoutParams until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInteractiveRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the item root. The optional addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_interactive_related, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInteractiveRelatedBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    // Six lookups run in order, and the first null jumps to the throw. If img_play_preview_story
    // and view_single_image are both absent, only img_play_preview_story is named.
    missingId: {
      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.img_play_preview_story;
      ImageView imgPlayPreviewStory = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayPreviewStory == null) {
        break missingId;
      }

      id = R.id.text_hint_title;
      TextView textHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHintTitle == null) {
        break missingId;
      }

      id = R.id.text_story_name;
      TextView textStoryName = ViewBindings.findChildViewById(rootView, id);
      if (textStoryName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before view_preview
      // and view_single_image are looked up.
      ConstraintLayout viewInteractiveRelated = (ConstraintLayout) rootView;

      id = R.id.view_preview;
      // The assignment casts to LinearLayout, so a view with this id of another type throws
      // ClassCastException.
      LinearLayout viewPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewPreview == null) {
        break missingId;
      }

      id = R.id.view_single_image;
      CardView viewSingleImage = ViewBindings.findChildViewById(rootView, id);
      if (viewSingleImage == null) {
        break missingId;
      }

      return new ItemInteractiveRelatedBinding((ConstraintLayout) rootView, imgPic,
          imgPlayPreviewStory, textHintTitle, textStoryName, viewInteractiveRelated, viewPreview,
          viewSingleImage);
    }
    // Converts the first missing id to a full resource name, for example package:id/view_preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
