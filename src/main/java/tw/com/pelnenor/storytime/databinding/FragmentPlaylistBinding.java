/*
 * Builds the playlist screen's view references for a layout rooted at a LinearLayout. inflate
 * creates the tree from R.layout.fragment_playlist and passes its root to bind. bind finds each
 * required child by id in a fixed order and wraps four included sub-layouts (empty playlist, grid,
 * network error, toolbar) in their own binding classes. It then passes all of it to the private
 * constructor, whose final fields tie the instance to that one tree. The first id in lookup order
 * with no matching view ends bind with a NullPointerException naming it.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

/**
 * Holds non-null references into a single inflated playlist tree; four of its fields are nested
 * bindings rather than views.
 */
public final class FragmentPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomDrawerContainer;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final ImageView imgPicBackground;

  @NonNull
  public final ImageView imgPlayOrPause;

  /**
   * A nested binding made by EmptyViewPlaylistBinding.bind from the child with id
   * layout_empty_playlist; that layout's own views are reached through it.
   */
  @NonNull
  public final EmptyViewPlaylistBinding layoutEmptyPlaylist;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textPlayOrPause;

  @NonNull
  public final TextView textTotalSongSize;

  @NonNull
  public final TextView textTotalTime;

  @NonNull
  public final FrameLayout viewBg;

  @NonNull
  public final LinearLayout viewEmpty;

  @NonNull
  public final View viewGradient;

  /**
   * A nested binding from ItemGridImageViewBinding.bind on the child found under view_grid, not
   * the grid view itself.
   */
  @NonNull
  public final ItemGridImageViewBinding viewGrid;

  @NonNull
  public final EmptyViewFullScreenErrorBinding viewNetworkError;

  @NonNull
  public final LinearLayout viewPlayLayout;

  @NonNull
  public final ConstraintLayout viewPlayMainLayout;

  @NonNull
  public final NestedScrollView viewPlaylist;

  @NonNull
  public final LinearLayout viewPlaylistInfo;

  @NonNull
  public final CardView viewSingleImage;

  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  @NonNull
  public final View viewToolbarLine;

  /**
   * Private, so bind is the only caller. The 23 parameters follow field order, and same-typed
   * neighbours (four ImageViews, three TextViews, several LinearLayouts) mean a swapped pair would
   * compile yet bind fields to the wrong views.
   */
  private FragmentPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomDrawerContainer, @NonNull ImageView imgAdd,
      @NonNull ImageView imgPic, @NonNull ImageView imgPicBackground,
      @NonNull ImageView imgPlayOrPause, @NonNull EmptyViewPlaylistBinding layoutEmptyPlaylist,
      @NonNull RecyclerView recyclerView, @NonNull TextView textPlayOrPause,
      @NonNull TextView textTotalSongSize, @NonNull TextView textTotalTime,
      @NonNull FrameLayout viewBg, @NonNull LinearLayout viewEmpty, @NonNull View viewGradient,
      @NonNull ItemGridImageViewBinding viewGrid,
      @NonNull EmptyViewFullScreenErrorBinding viewNetworkError,
      @NonNull LinearLayout viewPlayLayout, @NonNull ConstraintLayout viewPlayMainLayout,
      @NonNull NestedScrollView viewPlaylist, @NonNull LinearLayout viewPlaylistInfo,
      @NonNull CardView viewSingleImage, @NonNull ComponentToolbarBinding viewToolbar,
      @NonNull View viewToolbarLine) {
    this.rootView = rootView;
    this.bottomDrawerContainer = bottomDrawerContainer;
    this.imgAdd = imgAdd;
    this.imgPic = imgPic;
    this.imgPicBackground = imgPicBackground;
    this.imgPlayOrPause = imgPlayOrPause;
    this.layoutEmptyPlaylist = layoutEmptyPlaylist;
    this.recyclerView = recyclerView;
    this.textPlayOrPause = textPlayOrPause;
    this.textTotalSongSize = textTotalSongSize;
    this.textTotalTime = textTotalTime;
    this.viewBg = viewBg;
    this.viewEmpty = viewEmpty;
    this.viewGradient = viewGradient;
    this.viewGrid = viewGrid;
    this.viewNetworkError = viewNetworkError;
    this.viewPlayLayout = viewPlayLayout;
    this.viewPlayMainLayout = viewPlayMainLayout;
    this.viewPlaylist = viewPlaylist;
    this.viewPlaylistInfo = viewPlaylistInfo;
    this.viewSingleImage = viewSingleImage;
    this.viewToolbar = viewToolbar;
    this.viewToolbarLine = viewToolbarLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout params and the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout params; attachToRoot stays false so the returned view
    // is the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_playlist, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaylistBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, reported below.
    int id;
    // id always holds the id being looked up, so a break reports the right one. For example, if
    // the five lookups from bottom_drawer_container to img_play_or_pause succeed and
    // layout_empty_playlist is absent, the message names R.id.layout_empty_playlist.
    missingId: {
      id = R.id.bottom_drawer_container;
      // The search covers only descendants of rootView and returns null when no view has the id; a
      // view of another class under that id fails the cast into the local type.
      FrameLayout bottomDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDrawerContainer == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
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

      id = R.id.img_play_or_pause;
      ImageView imgPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayOrPause == null) {
        break missingId;
      }

      id = R.id.layout_empty_playlist;
      View layoutEmptyPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyPlaylist == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, before recycler_view is looked up, so
      // any exception from it comes before later missing ids here.
      EmptyViewPlaylistBinding binding_layoutEmptyPlaylist = EmptyViewPlaylistBinding.bind(layoutEmptyPlaylist);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_play_or_pause;
      TextView textPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (textPlayOrPause == null) {
        break missingId;
      }

      id = R.id.text_total_song_size;
      TextView textTotalSongSize = ViewBindings.findChildViewById(rootView, id);
      if (textTotalSongSize == null) {
        break missingId;
      }

      id = R.id.text_total_time;
      TextView textTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (textTotalTime == null) {
        break missingId;
      }

      id = R.id.view_bg;
      FrameLayout viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      id = R.id.view_grid;
      View viewGrid = ViewBindings.findChildViewById(rootView, id);
      if (viewGrid == null) {
        break missingId;
      }
      // Same pattern: the included grid root is wrapped, and its inner views are resolved by
      // ItemGridImageViewBinding.
      ItemGridImageViewBinding binding_viewGrid = ItemGridImageViewBinding.bind(viewGrid);

      id = R.id.view_network_error;
      View viewNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (viewNetworkError == null) {
        break missingId;
      }
      EmptyViewFullScreenErrorBinding binding_viewNetworkError = EmptyViewFullScreenErrorBinding.bind(viewNetworkError);

      id = R.id.view_play_layout;
      LinearLayout viewPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayLayout == null) {
        break missingId;
      }

      id = R.id.view_play_main_layout;
      ConstraintLayout viewPlayMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayMainLayout == null) {
        break missingId;
      }

      id = R.id.view_playlist;
      NestedScrollView viewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaylist == null) {
        break missingId;
      }

      id = R.id.view_playlist_info;
      LinearLayout viewPlaylistInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaylistInfo == null) {
        break missingId;
      }

      id = R.id.view_single_image;
      CardView viewSingleImage = ViewBindings.findChildViewById(rootView, id);
      if (viewSingleImage == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar root is wrapped before view_toolbar_line, the last lookup, is checked.
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      id = R.id.view_toolbar_line;
      View viewToolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbarLine == null) {
        break missingId;
      }

      // Reached only when all 22 lookups pass. The root cast throws ClassCastException if the
      // layout's top element is not a LinearLayout.
      return new FragmentPlaylistBinding((LinearLayout) rootView, bottomDrawerContainer, imgAdd,
          imgPic, imgPicBackground, imgPlayOrPause, binding_layoutEmptyPlaylist, recyclerView,
          textPlayOrPause, textTotalSongSize, textTotalTime, viewBg, viewEmpty, viewGradient,
          binding_viewGrid, binding_viewNetworkError, viewPlayLayout, viewPlayMainLayout,
          viewPlaylist, viewPlaylistInfo, viewSingleImage, binding_viewToolbar, viewToolbarLine);
    }
    // Only a break reaches here. getResourceName converts id to its full resource name for the
    // message and throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps bind's result non-null and exposes layout drift at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
