/*
 * Wraps the album-notification item layout in an object with typed references to its picture, four
 * album text views and the three containers around them. inflate creates the layout and hands the
 * root to bind. bind looks up each id in order and throws for the first one absent; otherwise it
 * passes the views to the private constructor, keeping the root as a ConstraintLayout for
 * getRoot().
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

public final class ItemAlbumNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final TextView textAlbumAge;

  @NonNull
  public final TextView textAlbumAuthor;

  @NonNull
  public final TextView textAlbumCreateDate;

  @NonNull
  public final TextView textAlbumTitle;

  @NonNull
  public final ConstraintLayout viewAlbum;

  @NonNull
  public final CardView viewImg;

  @NonNull
  public final LinearLayout viewIntro;

  private ItemAlbumNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPic, @NonNull TextView textAlbumAge, @NonNull TextView textAlbumAuthor,
      @NonNull TextView textAlbumCreateDate, @NonNull TextView textAlbumTitle,
      @NonNull ConstraintLayout viewAlbum, @NonNull CardView viewImg,
      @NonNull LinearLayout viewIntro) {
    this.rootView = rootView;
    this.imgPic = imgPic;
    this.textAlbumAge = textAlbumAge;
    this.textAlbumAuthor = textAlbumAuthor;
    this.textAlbumCreateDate = textAlbumCreateDate;
    this.textAlbumTitle = textAlbumTitle;
    this.viewAlbum = viewAlbum;
    this.viewImg = viewImg;
    this.viewIntro = viewIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params; with attachToParent true, parent must be non-null for
    // the addView below, and the view is attached before bind checks it.
    View root = inflater.inflate(R.layout.item_album_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup jumps past the return with id naming that lookup, so the exception
    // after the block reports only the first missing view.
    missingId: {
      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.text_album_age;
      TextView textAlbumAge = ViewBindings.findChildViewById(rootView, id);
      if (textAlbumAge == null) {
        break missingId;
      }

      id = R.id.text_album_author;
      TextView textAlbumAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAlbumAuthor == null) {
        break missingId;
      }

      id = R.id.text_album_create_date;
      TextView textAlbumCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (textAlbumCreateDate == null) {
        break missingId;
      }

      id = R.id.text_album_title;
      TextView textAlbumTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAlbumTitle == null) {
        break missingId;
      }

      id = R.id.view_album;
      // findChildViewById searches only below the root, so this is a separate view from the root
      // even though both are ConstraintLayouts.
      ConstraintLayout viewAlbum = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbum == null) {
        break missingId;
      }

      id = R.id.view_img;
      CardView viewImg = ViewBindings.findChildViewById(rootView, id);
      if (viewImg == null) {
        break missingId;
      }

      id = R.id.view_intro;
      LinearLayout viewIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewIntro == null) {
        break missingId;
      }

      // Every child cast has already happened by this point; only the root cast remains, and it
      // throws ClassCastException if bind was given a view that is not a ConstraintLayout.
      return new ItemAlbumNotificationBinding((ConstraintLayout) rootView, imgPic, textAlbumAge,
          textAlbumAuthor, textAlbumCreateDate, textAlbumTitle, viewAlbum, viewImg, viewIntro);
    }
    // getResourceName gives the full package:id/entry form; for example, a missing img_pic yields
    // a message ending in "id/img_pic".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
