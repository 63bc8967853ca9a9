/*
 * Gives typed access to every control of the large now-playing section: ten image buttons, a seek
 * bar, four text views and a speed container, all under a LinearLayout root. inflate creates the
 * layout and passes its root to bind. bind looks up each child by id in a fixed order and stops at
 * the first one missing, throwing a NullPointerException that names it. When all are found, it
 * passes them to the private constructor, which stores them in final fields. The root is exposed
 * twice, as getRoot and as sectionNowPlayingLarge.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class SectionNowPlayingLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgNowPlayingLargeBack;

  @NonNull
  public final ImageView imgNowPlayingLargeMore;

  @NonNull
  public final ImageView imgNowPlayingLargePic;

  @NonNull
  public final ImageView imgNowPlayingLargePlayNext;

  @NonNull
  public final ImageView imgNowPlayingLargePlayOrPause;

  @NonNull
  public final ImageView imgNowPlayingLargePlayPrevious;

  @NonNull
  public final ImageView imgNowPlayingLargePlayinglist;

  @NonNull
  public final ImageView imgNowPlayingLargeRepeat;

  @NonNull
  public final ImageView imgNowPlayingLargeSpeed;

  @NonNull
  public final ImageView imgNowPlayingLargeTimer;

  @NonNull
  public final SeekBar nowPlayingLargeSeekBar;

  /**
   * This is the same object as rootView. bind assigns the cast root to it and does not look it up
   * by id.
   */
  @NonNull
  public final LinearLayout sectionNowPlayingLarge;

  @NonNull
  public final TextView textCurrentDuration;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView textNowPlayingLargeAlbumInfo;

  @NonNull
  public final TextView textNowPlayingLargeStoryName;

  /**
   * This LinearLayout container is separate from imgNowPlayingLargeSpeed, which is an ImageView,
   * so the two are looked up under different ids.
   */
  @NonNull
  public final LinearLayout viewNowPlayingLargeSpeed;

  /**
   * Many parameters share the ImageView or TextView type, so the argument order in bind must match
   * this list exactly. Swapping two same-typed arguments still compiles but stores each view in
   * the wrong field.
   */
  private SectionNowPlayingLargeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgNowPlayingLargeBack, @NonNull ImageView imgNowPlayingLargeMore,
      @NonNull ImageView imgNowPlayingLargePic, @NonNull ImageView imgNowPlayingLargePlayNext,
      @NonNull ImageView imgNowPlayingLargePlayOrPause,
      @NonNull ImageView imgNowPlayingLargePlayPrevious,
      @NonNull ImageView imgNowPlayingLargePlayinglist, @NonNull ImageView imgNowPlayingLargeRepeat,
      @NonNull ImageView imgNowPlayingLargeSpeed, @NonNull ImageView imgNowPlayingLargeTimer,
      @NonNull SeekBar nowPlayingLargeSeekBar, @NonNull LinearLayout sectionNowPlayingLarge,
      @NonNull TextView textCurrentDuration, @NonNull TextView textDuration,
      @NonNull TextView textNowPlayingLargeAlbumInfo,
      @NonNull TextView textNowPlayingLargeStoryName,
      @NonNull LinearLayout viewNowPlayingLargeSpeed) {
    this.rootView = rootView;
    this.imgNowPlayingLargeBack = imgNowPlayingLargeBack;
    this.imgNowPlayingLargeMore = imgNowPlayingLargeMore;
    this.imgNowPlayingLargePic = imgNowPlayingLargePic;
    this.imgNowPlayingLargePlayNext = imgNowPlayingLargePlayNext;
    this.imgNowPlayingLargePlayOrPause = imgNowPlayingLargePlayOrPause;
    this.imgNowPlayingLargePlayPrevious = imgNowPlayingLargePlayPrevious;
    this.imgNowPlayingLargePlayinglist = imgNowPlayingLargePlayinglist;
    this.imgNowPlayingLargeRepeat = imgNowPlayingLargeRepeat;
    this.imgNowPlayingLargeSpeed = imgNowPlayingLargeSpeed;
    this.imgNowPlayingLargeTimer = imgNowPlayingLargeTimer;
    this.nowPlayingLargeSeekBar = nowPlayingLargeSeekBar;
    this.sectionNowPlayingLarge = sectionNowPlayingLarge;
    this.textCurrentDuration = textCurrentDuration;
    this.textDuration = textDuration;
    this.textNowPlayingLargeAlbumInfo = textNowPlayingLargeAlbumInfo;
    this.textNowPlayingLargeStoryName = textNowPlayingLargeStoryName;
    this.viewNowPlayingLargeSpeed = viewNowPlayingLargeSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionNowPlayingLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionNowPlayingLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is done by hand, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.section_now_playing_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionNowPlayingLargeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out with id set to the missing view's id. Because the order is
    // fixed, when both the back and timer images are absent, only the back image is named.
    missingId: {
      id = R.id.img_now_playing_large_back;
      ImageView imgNowPlayingLargeBack = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingLargeBack == null) {
        break missingId;
      }

      id = R.id.img_now_playing_large_more;
      ImageView imgNowPlayingLargeMore = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingLargeMore == null) {
        break missingId;
      }

      id = R.id.img_now_playing_large_pic;
      ImageView imgNowPlayingLargePic = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingLargePic == null) {
        break missingId;
      }

      id = R.id.img_now_playing_large_play_next;
      ImageView imgNowPlayingLargePlayNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingLargePlayNext == null) {
        break missingId;
      }

      id = R.id.img_now_playing_large_play_or_pause;
      ImageView imgNowPlayingLargePlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingLargePlayOrPause == null) {
        break missingId;
      }

      id = R.id.img_now_playing_large_play_previous;
      ImageView imgNowPlayingLargePlayPrevious = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingLargePlayPrevious == null) {
        break missingId;
      }

      id = R.id.img_now_playing_large_playinglist;
      ImageView imgNowPlayingLargePlayinglist = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingLargePlayinglist == null) {
        break missingId;
      }

      id = R.id.img_now_playing_large_repeat;
      ImageView imgNowPlayingLargeRepeat = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingLargeRepeat == null) {
        break missingId;
      }

      id = R.id.img_now_playing_large_speed;
      ImageView imgNowPlayingLargeSpeed = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingLargeSpeed == null) {
        break missingId;
      }

      id = R.id.img_now_playing_large_timer;
      ImageView imgNowPlayingLargeTimer = ViewBindings.findChildViewById(rootView, id);
      if (imgNowPlayingLargeTimer == null) {
        break missingId;
      }

      id = R.id.now_playing_large_seek_bar;
      SeekBar nowPlayingLargeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (nowPlayingLargeSeekBar == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children and their descendants, so
      // the root's own id would not be found. The root is therefore cast directly, with no null
      // check.
      LinearLayout sectionNowPlayingLarge = (LinearLayout) rootView;

      id = R.id.text_current_duration;
      TextView textCurrentDuration = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentDuration == null) {
        break missingId;
      }

      id = R.id.text_duration;
      TextView textDuration = ViewBindings.findChildViewById(rootView, id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.text_now_playing_large_album_info;
      TextView textNowPlayingLargeAlbumInfo = ViewBindings.findChildViewById(rootView, id);
      if (textNowPlayingLargeAlbumInfo == null) {
        break missingId;
      }

      id = R.id.text_now_playing_large_story_name;
      TextView textNowPlayingLargeStoryName = ViewBindings.findChildViewById(rootView, id);
      if (textNowPlayingLargeStoryName == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the constructor means all sixteen child lookups
      // succeeded.
      id = R.id.view_now_playing_large_speed;
      LinearLayout viewNowPlayingLargeSpeed = ViewBindings.findChildViewById(rootView, id);
      if (viewNowPlayingLargeSpeed == null) {
        break missingId;
      }

      // rootView and sectionNowPlayingLarge are passed as the same object. Together with the
      // sixteen looked-up children, this fills all eighteen constructor parameters.
      return new SectionNowPlayingLargeBinding((LinearLayout) rootView, imgNowPlayingLargeBack,
          imgNowPlayingLargeMore, imgNowPlayingLargePic, imgNowPlayingLargePlayNext,
          imgNowPlayingLargePlayOrPause, imgNowPlayingLargePlayPrevious,
          imgNowPlayingLargePlayinglist, imgNowPlayingLargeRepeat, imgNowPlayingLargeSpeed,
          imgNowPlayingLargeTimer, nowPlayingLargeSeekBar, sectionNowPlayingLarge,
          textCurrentDuration, textDuration, textNowPlayingLargeAlbumInfo,
          textNowPlayingLargeStoryName, viewNowPlayingLargeSpeed);
    }
    // Converts the id left over from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
