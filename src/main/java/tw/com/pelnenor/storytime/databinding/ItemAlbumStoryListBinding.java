/*
 * Binds the item_album_story_list layout: a ConstraintLayout root holding thirteen required child
 * views, among them images, texts, linear layouts, a card, a nested ConstraintLayout and a Lottie
 * animation view. The two inflate overloads build the view tree and pass it to bind, which is also
 * the entry point for a tree inflated elsewhere. bind resolves each child by ID in a fixed order
 * and builds the binding only when all thirteen are found. The first miss ends the search with a
 * NullPointerException naming that ID, so a returned binding never has a null field.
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

import com.airbnb.lottie.LottieAnimationView;

import tw.com.pelnenor.storytime.R;

public final class ItemAlbumStoryListBinding implements ViewBinding {
  /**
   * The same object bind received as its argument, cast to ConstraintLayout and returned by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAudio;

  @NonNull
  public final ImageView imgDownloadInQueue;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final ImageView imgPlaylistMore;

  @NonNull
  public final LinearLayout layoutDownloadTag;

  @NonNull
  public final TextView textDownload;

  @NonNull
  public final TextView textPlaylistTitle;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final LottieAnimationView viewDownloadLottieProgressBar;

  @NonNull
  public final CardView viewPicLayout;

  /**
   * A ConstraintLayout nested inside the root and distinct from rootView; it is found by ID like
   * the other children.
   */
  @NonNull
  public final ConstraintLayout viewStoryInfo;

  @NonNull
  public final LinearLayout viewTime;

  @NonNull
  public final TextView viewUnpublished;

  /**
   * Private; bind is the only caller and passes views it has already checked for null, in the same
   * order as the fields.
   */
  private ItemAlbumStoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAudio, @NonNull ImageView imgDownloadInQueue,
      @NonNull ImageView imgPic, @NonNull ImageView imgPlaylistMore,
      @NonNull LinearLayout layoutDownloadTag, @NonNull TextView textDownload,
      @NonNull TextView textPlaylistTitle, @NonNull TextView textTime,
      @NonNull LottieAnimationView viewDownloadLottieProgressBar, @NonNull CardView viewPicLayout,
      @NonNull ConstraintLayout viewStoryInfo, @NonNull LinearLayout viewTime,
      @NonNull TextView viewUnpublished) {
    this.rootView = rootView;
    this.imgAudio = imgAudio;
    this.imgDownloadInQueue = imgDownloadInQueue;
    this.imgPic = imgPic;
    this.imgPlaylistMore = imgPlaylistMore;
    this.layoutDownloadTag = layoutDownloadTag;
    this.textDownload = textDownload;
    this.textPlaylistTitle = textPlaylistTitle;
    this.textTime = textTime;
    this.viewDownloadLottieProgressBar = viewDownloadLottieProgressBar;
    this.viewPicLayout = viewPicLayout;
    this.viewStoryInfo = viewStoryInfo;
    this.viewTime = viewTime;
    this.viewUnpublished = viewUnpublished;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, and the result is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is instead added by hand below,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_album_story_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumStoryListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // IDs are checked in alphabetical order of their names, from img_audio to view_unpublished;
      // when several views are absent, only the first in that order is reported.
      id = R.id.img_audio;
      ImageView imgAudio = ViewBindings.findChildViewById(rootView, id);
      if (imgAudio == null) {
        break missingId;
      }

      id = R.id.img_download_in_queue;
      ImageView imgDownloadInQueue = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadInQueue == null) {
        break missingId;
      }

      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.img_playlist_more;
      ImageView imgPlaylistMore = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaylistMore == null) {
        break missingId;
      }

      id = R.id.layout_download_tag;
      LinearLayout layoutDownloadTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadTag == null) {
        break missingId;
      }

      id = R.id.text_download;
      TextView textDownload = ViewBindings.findChildViewById(rootView, id);
      if (textDownload == null) {
        break missingId;
      }

      id = R.id.text_playlist_title;
      TextView textPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPlaylistTitle == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.view_download_lottie_progress_bar;
      // The lookup's result is cast to the declared type on assignment, so a view with this ID
      // that is not a LottieAnimationView throws ClassCastException here rather than being
      // reported as missing.
      LottieAnimationView viewDownloadLottieProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadLottieProgressBar == null) {
        break missingId;
      }

      id = R.id.view_pic_layout;
      CardView viewPicLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPicLayout == null) {
        break missingId;
      }

      id = R.id.view_story_info;
      ConstraintLayout viewStoryInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewStoryInfo == null) {
        break missingId;
      }

      id = R.id.view_time;
      LinearLayout viewTime = ViewBindings.findChildViewById(rootView, id);
      if (viewTime == null) {
        break missingId;
      }

      id = R.id.view_unpublished;
      TextView viewUnpublished = ViewBindings.findChildViewById(rootView, id);
      if (viewUnpublished == null) {
        break missingId;
      }

      return new ItemAlbumStoryListBinding((ConstraintLayout) rootView, imgAudio, imgDownloadInQueue,
          imgPic, imgPlaylistMore, layoutDownloadTag, textDownload, textPlaylistTitle, textTime,
          viewDownloadLottieProgressBar, viewPicLayout, viewStoryInfo, viewTime, viewUnpublished);
    }
    // id holds whichever lookup broke out, for example R.id.view_time when the first eleven were
    // found. getResourceName turns it into the full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
