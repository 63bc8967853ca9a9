/*
 * Holds typed references to the children of the widget_gallery_album layout, so callers reach them
 * without repeated lookups. Both inflate overloads build that layout and pass the result to bind.
 * bind finds each of the ten required children by id in a fixed order. It either builds the
 * binding or throws a NullPointerException naming the first id it could not find. The private
 * constructor is reached only from bind, so every field is set once to a view that was found, and
 * the root must be a LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class WidgetGalleryAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumAge;

  @NonNull
  public final TextView albumAuthor;

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final ImageView albumImageIfAged;

  @NonNull
  public final TextView albumLaunchDate;

  @NonNull
  public final TextView albumSummary;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final TextView albumTitleIfAged;

  /**
   * Both cards are required, so the layout holds cvIfAged and cvIfNotAged at the same time;
   * nothing in this class picks which one is shown.
   */
  @NonNull
  public final CardView cvIfAged;

  @NonNull
  public final CardView cvIfNotAged;

  private WidgetGalleryAlbumBinding(@NonNull LinearLayout rootView, @NonNull TextView albumAge, @NonNull TextView albumAuthor, @NonNull ImageView albumImage, @NonNull ImageView albumImageIfAged, @NonNull TextView albumLaunchDate, @NonNull TextView albumSummary, @NonNull TextView albumTitle, @NonNull TextView albumTitleIfAged, @NonNull CardView cvIfAged, @NonNull CardView cvIfNotAged) {
    this.rootView = rootView;
    this.albumAge = albumAge;
    this.albumAuthor = albumAuthor;
    this.albumImage = albumImage;
    this.albumImageIfAged = albumImageIfAged;
    this.albumLaunchDate = albumLaunchDate;
    this.albumSummary = albumSummary;
    this.albumTitle = albumTitle;
    this.albumTitleIfAged = albumTitleIfAged;
    this.cvIfAged = cvIfAged;
    this.cvIfNotAged = cvIfNotAged;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetGalleryAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for, so layout_*
    // attributes on the layout's root are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetGalleryAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here because with true the inflater would return the parent
    // instead of the layout's root, and bind would then search the wrong view; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.widget_gallery_album, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetGalleryAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing only the first is
      // reported; for example, with album_author and album_title both absent, the exception names
      // album_author.
      id = R.id.album_age;
      TextView albumAge = ViewBindings.findChildViewById(rootView, id);
      if (albumAge == null) {
        break missingId;
      }

      id = R.id.album_author;
      TextView albumAuthor = ViewBindings.findChildViewById(rootView, id);
      if (albumAuthor == null) {
        break missingId;
      }

      id = R.id.album_image;
      ImageView albumImage = ViewBindings.findChildViewById(rootView, id);
      if (albumImage == null) {
        break missingId;
      }

      id = R.id.album_image_if_aged;
      ImageView albumImageIfAged = ViewBindings.findChildViewById(rootView, id);
      if (albumImageIfAged == null) {
        break missingId;
      }

      id = R.id.album_launch_date;
      TextView albumLaunchDate = ViewBindings.findChildViewById(rootView, id);
      if (albumLaunchDate == null) {
        break missingId;
      }

      id = R.id.album_summary;
      TextView albumSummary = ViewBindings.findChildViewById(rootView, id);
      if (albumSummary == null) {
        break missingId;
      }

      id = R.id.album_title;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.album_title_if_aged;
      TextView albumTitleIfAged = ViewBindings.findChildViewById(rootView, id);
      if (albumTitleIfAged == null) {
        break missingId;
      }

      id = R.id.cv_if_aged;
      CardView cvIfAged = ViewBindings.findChildViewById(rootView, id);
      if (cvIfAged == null) {
        break missingId;
      }

      id = R.id.cv_if_not_aged;
      CardView cvIfNotAged = ViewBindings.findChildViewById(rootView, id);
      if (cvIfNotAged == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new WidgetGalleryAlbumBinding((LinearLayout) rootView, albumAge, albumAuthor, albumImage, albumImageIfAged, albumLaunchDate, albumSummary, albumTitle, albumTitleIfAged, cvIfAged, cvIfNotAged);
    }
    // Turns the numeric id into its resource name in package:id/name form, so the message names
    // the view, such as id/album_age.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
