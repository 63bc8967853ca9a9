/*
 * Binds the view_play_list layout, whose root is a CoordinatorLayout that is also exposed as
 * bottomSheetSelectPlayList. Callers inflate the layout or hand an existing view to bind. bind
 * casts the root first, then finds nine descendants by id in declaration order, including a
 * Guideline and a plain View, and throws naming the first id it could not find. The resulting
 * object keeps only final references to those views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ViewPlayListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same object as the root, because bind assigns the cast root here too.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetSelectPlayList;

  /**
   * Guideline is a View subclass, so it is found by id like any other child even though it draws
   * nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imgCloseChooseView;

  @NonNull
  public final ImageView imgCreatePlaylist;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ConstraintLayout viewChoosePlaylistPanel;

  @NonNull
  public final ConstraintLayout viewCreatePlaylist;

  @NonNull
  public final LinearLayout viewGroupNewPlaylist;

  /**
   * Typed as plain View, so bind accepts any view class under view_line, and callers get no
   * widget-specific methods without a cast.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final ConstraintLayout viewTopLayer;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned a
   * view.
   */
  private ViewPlayListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomSheetSelectPlayList, @NonNull Guideline guideline,
      @NonNull ImageView imgCloseChooseView, @NonNull ImageView imgCreatePlaylist,
      @NonNull TextView textTitle, @NonNull ConstraintLayout viewChoosePlaylistPanel,
      @NonNull ConstraintLayout viewCreatePlaylist, @NonNull LinearLayout viewGroupNewPlaylist,
      @NonNull View viewLine, @NonNull ConstraintLayout viewTopLayer) {
    this.rootView = rootView;
    this.bottomSheetSelectPlayList = bottomSheetSelectPlayList;
    this.guideline = guideline;
    this.imgCloseChooseView = imgCloseChooseView;
    this.imgCreatePlaylist = imgCreatePlaylist;
    this.textTitle = textTitle;
    this.viewChoosePlaylistPanel = viewChoosePlaylistPanel;
    this.viewCreatePlaylist = viewCreatePlaylist;
    this.viewGroupNewPlaylist = viewGroupNewPlaylist;
    this.viewLine = viewLine;
    this.viewTopLayer = viewTopLayer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies parent for layout params only; the inflater never attaches, and addView does so
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Casting before the lookups makes a non-CoordinatorLayout root fail immediately with
      // ClassCastException, before any id is checked.
      CoordinatorLayout bottomSheetSelectPlayList = (CoordinatorLayout) rootView;

      // guideline is searched first, so if it and any later view are both missing, the error names
      // guideline.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.img_close_choose_view;
      ImageView imgCloseChooseView = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseChooseView == null) {
        break missingId;
      }

      id = R.id.img_create_playlist;
      ImageView imgCreatePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (imgCreatePlaylist == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_choose_playlist_panel;
      // The declared type drives the cast. A view with this id that is not a ConstraintLayout
      // fails with ClassCastException at this assignment instead of reaching the null check.
      ConstraintLayout viewChoosePlaylistPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewChoosePlaylistPanel == null) {
        break missingId;
      }

      id = R.id.view_create_playlist;
      ConstraintLayout viewCreatePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (viewCreatePlaylist == null) {
        break missingId;
      }

      id = R.id.view_group_new_playlist;
      LinearLayout viewGroupNewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupNewPlaylist == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_top_layer;
      ConstraintLayout viewTopLayer = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLayer == null) {
        break missingId;
      }

      // This second cast repeats one that already passed at the start of the block, so it cannot
      // fail here.
      return new ViewPlayListBinding((CoordinatorLayout) rootView, bottomSheetSelectPlayList,
          guideline, imgCloseChooseView, imgCreatePlaylist, textTitle, viewChoosePlaylistPanel,
          viewCreatePlaylist, viewGroupNewPlaylist, viewLine, viewTopLayer);
    }
    // Reached only through a break. The resource name is looked up for whichever id failed, and
    // the NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
