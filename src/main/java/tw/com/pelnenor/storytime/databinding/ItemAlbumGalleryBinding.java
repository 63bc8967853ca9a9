/*
 * Gives code typed, direct access to the views of the album-gallery item layout, grouped around a
 * top and a bottom album entry plus banner and title views. inflate builds the layout and passes
 * its root to bind. bind resolves each view by id in sequence and either throws for the first
 * absent id or passes every reference to the private constructor. viewAlbumGalleryItem is not
 * searched for; it is the root itself, so it and getRoot() refer to one object. All references are
 * final and set once.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

/**
 * Built only through bind, because the constructor is private; the root must be a
 * ConstraintLayout, so binding a root of another class fails with ClassCastException.
 */
public final class ItemAlbumGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final ImageView imgBottomAlbumPic;

  @NonNull
  public final ImageView imgTopAlbumPic;

  /**
   * Typed as plain View, so whatever class the layout uses under this id is accepted without a
   * cast failure.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView textBottomAlbumInfo;

  @NonNull
  public final TextView textBottomAlbumName;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTopAlbumInfo;

  @NonNull
  public final TextView textTopAlbumName;

  @NonNull
  public final ConstraintLayout viewAlbumGalleryItem;

  @NonNull
  public final FrameLayout viewBanner;

  /**
   * Typed as the appcompat LinearLayoutCompat, unlike the intro fields, which use the framework
   * LinearLayout; the declared type must match what the layout puts under this id, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat viewBottom;

  @NonNull
  public final ConstraintLayout viewBottomAlbum;

  @NonNull
  public final CardView viewBottomAlbumImage;

  @NonNull
  public final LinearLayout viewBottomAlbumIntro;

  @NonNull
  public final ConstraintLayout viewTopAlbum;

  @NonNull
  public final CardView viewTopAlbumImage;

  @NonNull
  public final LinearLayout viewTopAlbumIntro;

  /**
   * Takes viewAlbumGalleryItem separately even though bind passes the root for it, so the root is
   * exposed both as a public field and through getRoot().
   */
  private ItemAlbumGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgBanner, @NonNull ImageView imgBottomAlbumPic,
      @NonNull ImageView imgTopAlbumPic, @NonNull View line,
      @NonNull TextView textBottomAlbumInfo, @NonNull TextView textBottomAlbumName,
      @NonNull TextView textTitle, @NonNull TextView textTopAlbumInfo,
      @NonNull TextView textTopAlbumName, @NonNull ConstraintLayout viewAlbumGalleryItem,
      @NonNull FrameLayout viewBanner, @NonNull LinearLayoutCompat viewBottom,
      @NonNull ConstraintLayout viewBottomAlbum, @NonNull CardView viewBottomAlbumImage,
      @NonNull LinearLayout viewBottomAlbumIntro, @NonNull ConstraintLayout viewTopAlbum,
      @NonNull CardView viewTopAlbumImage, @NonNull LinearLayout viewTopAlbumIntro) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgBanner = imgBanner;
    this.imgBottomAlbumPic = imgBottomAlbumPic;
    this.imgTopAlbumPic = imgTopAlbumPic;
    this.line = line;
    this.textBottomAlbumInfo = textBottomAlbumInfo;
    this.textBottomAlbumName = textBottomAlbumName;
    this.textTitle = textTitle;
    this.textTopAlbumInfo = textTopAlbumInfo;
    this.textTopAlbumName = textTopAlbumName;
    this.viewAlbumGalleryItem = viewAlbumGalleryItem;
    this.viewBanner = viewBanner;
    this.viewBottom = viewBottom;
    this.viewBottomAlbum = viewBottomAlbum;
    this.viewBottomAlbumImage = viewBottomAlbumImage;
    this.viewBottomAlbumIntro = viewBottomAlbumIntro;
    this.viewTopAlbum = viewTopAlbum;
    this.viewTopAlbumImage = viewTopAlbumImage;
    this.viewTopAlbumIntro = viewTopAlbumIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only to get matching layout params; attaching is left to the check
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_album_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup leaves the block with id still set to that lookup's id, which the code
    // after the block turns into the error message; lookups after the first missing one are never
    // attempted.
    missingId: {
      id = R.id.card_view;
      // The generic return is cast to CardView at this assignment, so a view of another type under
      // card_view throws ClassCastException instead of being reported as missing.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.img_bottom_album_pic;
      ImageView imgBottomAlbumPic = ViewBindings.findChildViewById(rootView, id);
      if (imgBottomAlbumPic == null) {
        break missingId;
      }

      id = R.id.img_top_album_pic;
      ImageView imgTopAlbumPic = ViewBindings.findChildViewById(rootView, id);
      if (imgTopAlbumPic == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.text_bottom_album_info;
      TextView textBottomAlbumInfo = ViewBindings.findChildViewById(rootView, id);
      if (textBottomAlbumInfo == null) {
        break missingId;
      }

      id = R.id.text_bottom_album_name;
      TextView textBottomAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (textBottomAlbumName == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_top_album_info;
      TextView textTopAlbumInfo = ViewBindings.findChildViewById(rootView, id);
      if (textTopAlbumInfo == null) {
        break missingId;
      }

      id = R.id.text_top_album_name;
      TextView textTopAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (textTopAlbumName == null) {
        break missingId;
      }

      // The root is taken for this view by a cast instead of a search; because the cast comes
      // before the view_banner lookup, a root that is not a ConstraintLayout throws here even if
      // later ids are also missing.
      ConstraintLayout viewAlbumGalleryItem = (ConstraintLayout) rootView;

      id = R.id.view_banner;
      FrameLayout viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      LinearLayoutCompat viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_bottom_album;
      ConstraintLayout viewBottomAlbum = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomAlbum == null) {
        break missingId;
      }

      id = R.id.view_bottom_album_image;
      CardView viewBottomAlbumImage = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomAlbumImage == null) {
        break missingId;
      }

      id = R.id.view_bottom_album_intro;
      LinearLayout viewBottomAlbumIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomAlbumIntro == null) {
        break missingId;
      }

      id = R.id.view_top_album;
      ConstraintLayout viewTopAlbum = ViewBindings.findChildViewById(rootView, id);
      if (viewTopAlbum == null) {
        break missingId;
      }

      id = R.id.view_top_album_image;
      CardView viewTopAlbumImage = ViewBindings.findChildViewById(rootView, id);
      if (viewTopAlbumImage == null) {
        break missingId;
      }

      id = R.id.view_top_album_intro;
      LinearLayout viewTopAlbumIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewTopAlbumIntro == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view; rootView is cast again here and is the
      // same object as viewAlbumGalleryItem.
      return new ItemAlbumGalleryBinding((ConstraintLayout) rootView, cardView, imgBanner,
          imgBottomAlbumPic, imgTopAlbumPic, line, textBottomAlbumInfo, textBottomAlbumName,
          textTitle, textTopAlbumInfo, textTopAlbumName, viewAlbumGalleryItem, viewBanner,
          viewBottom, viewBottomAlbum, viewBottomAlbumImage, viewBottomAlbumIntro, viewTopAlbum,
          viewTopAlbumImage, viewTopAlbumIntro);
    }
    // Resolves the saved id to its full resource name; for example, a missing text_title gives a
    // message ending in "id/text_title" after the package part.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
