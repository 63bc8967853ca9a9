/*
 * Gives typed access to the compact now-playing section: cancel, picture and play-or-pause images
 * plus album and story text, under a LinearLayout root. inflate passes the new root to bind. bind
 * looks up the five children in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. The root is also exposed as sectionNowPlayingSmall.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class SectionNowPlayingSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNowPlayingCancel;

  @NonNull
  public final ImageView imgNowPlayingPic;

  @NonNull
  public final ImageView imgNowPlayingPlayOrPause;

  /**
   * This is the same object as rootView. bind casts the root into it instead of looking it up.
   */
  @NonNull
  public final LinearLayout sectionNowPlayingSmall;

  @NonNull
  public final TextView textNowPlayingAlbumName;

  @NonNull
  public final TextView textNowPlayingStoryName;

  /**
   * Three ImageView and two TextView parameters share types, so bind must pass them in exactly
   * this order, or views land in the wrong fields without any compile error.
   */
  private SectionNowPlayingSmallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgNowPlayingCancel, @NonNull ImageView imgNowPlayingPic,
      @NonNull ImageView imgNowPlayingPlayOrPause, @NonNull LinearLayout sectionNowPlayingSmall,
      @NonNull TextView textNowPlayingAlbumName, @NonNull TextView textNowPlayingStoryName) {
    this.rootView = rootView;
    this.imgNowPlayingCancel = imgNowPlayingCancel;
    this.imgNowPlayingPic = imgNowPlayingPic;
    this.imgNowPlayingPlayOrPause = imgNowPlayingPlayOrPause;
    this.sectionNowPlayingSmall = sectionNowPlayingSmall;
    this.textNowPlayingAlbumName = textNowPlayingAlbumName;
    this.textNowPlayingStoryName = textNowPlayingStoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionNowPlayingSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionNowPlayingSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then attached by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.section_now_playing_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionNowPlayingSmallBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order sets which id is reported. With both the pic image and the album text
    // missing, the message names the pic image.
    missingId: {
      id = R.id.img_now_playing_cancel;
      ImageView imgNowPlayingCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingCancel == null) {
        break missingId;
      }

      id = R.id.img_now_playing_pic;
      ImageView imgNowPlayingPic = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingPic == null) {
        break missingId;
      }

      id = R.id.img_now_playing_play_or_pause;
      ImageView imgNowPlayingPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingPlayOrPause == null) {
        break missingId;
      }

      // The child lookup searches only below the root, so the root's own id could not be found
      // that way. It is cast instead, and this step cannot trigger the missing-view exit.
      LinearLayout sectionNowPlayingSmall = (LinearLayout) rootView;

      id = R.id.text_now_playing_album_name;
      TextView textNowPlayingAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (textNowPlayingAlbumName == null) {
        break missingId;
      }

      id = R.id.text_now_playing_story_name;
      TextView textNowPlayingStoryName = ViewBindings.findChildViewById(rootView, id);
      if (textNowPlayingStoryName == null) {
        break missingId;
      }

      return new SectionNowPlayingSmallBinding((LinearLayout) rootView, imgNowPlayingCancel,
          imgNowPlayingPic, imgNowPlayingPlayOrPause, sectionNowPlayingSmall,
          textNowPlayingAlbumName, textNowPlayingStoryName);
    }
    // Converts the id left over from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
