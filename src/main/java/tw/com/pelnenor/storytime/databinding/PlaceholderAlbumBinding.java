/*
 * Ties the placeholder_album layout to typed references: a LinearLayout root, two ImageViews, a
 * plain View, a LinearLayout and a ConstraintLayout. inflate builds the tree and passes its root
 * to bind. bind finds the five children by id in the order add, img_back, linee, play_layout,
 * play_main_layout, and throws a NullPointerException naming the first one not found.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class PlaceholderAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView imgBack;

  /**
   * Typed only as View, so a widget of any class carrying the id linee satisfies the lookup.
   */
  @NonNull
  public final View linee;

  @NonNull
  public final LinearLayout playLayout;

  @NonNull
  public final ConstraintLayout playMainLayout;

  private PlaceholderAlbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView add,
      @NonNull ImageView imgBack, @NonNull View linee, @NonNull LinearLayout playLayout,
      @NonNull ConstraintLayout playMainLayout) {
    this.rootView = rootView;
    this.add = add;
    this.imgBack = imgBack;
    this.linee = linee;
    this.playLayout = playLayout;
    this.playMainLayout = playMainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout parameters from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.placeholder_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderAlbumBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.linee;
      View linee = ViewBindings.findChildViewById(rootView, id);
      if (linee == null) {
        break missingId;
      }

      id = R.id.play_layout;
      LinearLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      // Checked last, so a missing play_main_layout is reported only after the other four lookups
      // have succeeded.
      id = R.id.play_main_layout;
      ConstraintLayout playMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (playMainLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PlaceholderAlbumBinding((LinearLayout) rootView, add, imgBack, linee, playLayout,
          playMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
