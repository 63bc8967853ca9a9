/*
 * Gives typed, non-null references to the views of the fragment_gallery_album layout, which is
 * rooted in a ConstraintLayout. The inflate overloads create the layout and pass its root to bind.
 * bind looks up nine required descendants in a fixed order and hands them to the private
 * constructor. None of them are included sub-layouts, so every public field is a plain widget. The
 * first absent ID stops bind with a NullPointerException that names it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class FragmentGalleryAlbumBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; typed ConstraintLayout to match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final ImageView imgPicBackground;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textIntro;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final FrameLayout viewBg;

  /**
   * Typed as a plain View, so only base View methods are reachable through it.
   */
  @NonNull
  public final View viewGradient;

  @NonNull
  public final LinearLayout viewPicLayout;

  private FragmentGalleryAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgPic, @NonNull ImageView imgPicBackground,
      @NonNull RecyclerView recyclerView, @NonNull TextView textIntro,
      @NonNull TextView textTitle, @NonNull FrameLayout viewBg, @NonNull View viewGradient,
      @NonNull LinearLayout viewPicLayout) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgPic = imgPic;
    this.imgPicBackground = imgPicBackground;
    this.recyclerView = recyclerView;
    this.textIntro = textIntro;
    this.textTitle = textTitle;
    this.viewBg = viewBg;
    this.viewGradient = viewGradient;
    this.viewPicLayout = viewPicLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root, which bind expects; the
    // parent only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_gallery_album, parent, false);
    // Attaching requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryAlbumBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was absent.
    int id;
    missingId: {
      id = R.id.img_back;
      // findChildViewById searches descendants of the root and returns null on no match; a match
      // of a different view type raises ClassCastException here.
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.img_pic_background;
      ImageView imgPicBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgPicBackground == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_intro;
      TextView textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      FrameLayout viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      id = R.id.view_pic_layout;
      LinearLayout viewPicLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPicLayout == null) {
        break missingId;
      }

      // Reached only once all nine lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentGalleryAlbumBinding((ConstraintLayout) rootView, imgBack, imgPic,
          imgPicBackground, recyclerView, textIntro, textTitle, viewBg, viewGradient, viewPicLayout);
    }
    // Example: with img_back and img_pic present but img_pic_background absent, the third check
    // breaks out while id equals R.id.img_pic_background, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
