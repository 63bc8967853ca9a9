/*
 * Gives typed, non-null references to the views of the fragment_download_stories layout, so
 * callers never look them up by ID. Either inflate overload creates the layout and passes its root
 * to bind. bind finds eight required descendants in a fixed order and wraps the two included
 * sub-layouts, view_empty and view_toolbar, in their own binding objects. It then builds the
 * holder through the private constructor. If any of those views is absent, bind throws a
 * NullPointerException naming the first absent ID, so a broken layout fails at bind time rather
 * than at first field use.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class FragmentDownloadStoriesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; its LinearLayout type matches the
   * cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDownloadBackground;

  @NonNull
  public final ImageView imgPlayOrPause;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textPlayOrPause;

  /**
   * Holds the binding of the included empty-state layout, not the raw view found under view_empty.
   */
  @NonNull
  public final EmptyViewPlaylistBinding viewEmpty;

  @NonNull
  public final LinearLayout viewPlayLayout;

  @NonNull
  public final NestedScrollView viewPlaylist;

  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  private FragmentDownloadStoriesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDownloadBackground, @NonNull ImageView imgPlayOrPause,
      @NonNull RecyclerView recyclerView, @NonNull TextView textPlayOrPause,
      @NonNull EmptyViewPlaylistBinding viewEmpty, @NonNull LinearLayout viewPlayLayout,
      @NonNull NestedScrollView viewPlaylist, @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.imgDownloadBackground = imgDownloadBackground;
    this.imgPlayOrPause = imgPlayOrPause;
    this.recyclerView = recyclerView;
    this.textPlayOrPause = textPlayOrPause;
    this.viewEmpty = viewEmpty;
    this.viewPlayLayout = viewPlayLayout;
    this.viewPlaylist = viewPlaylist;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root instead of the parent,
    // which is what bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_download_stories, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadStoriesBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that, after a break, it still holds the ID that was not
    // found.
    int id;
    // Any absent view breaks out of this labeled block to the error path below; the normal return
    // happens only at the block's end.
    missingId: {
      id = R.id.img_download_background;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches; a match of another view type fails with ClassCastException at this
      // assignment.
      ImageView imgDownloadBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadBackground == null) {
        break missingId;
      }

      id = R.id.img_play_or_pause;
      ImageView imgPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayOrPause == null) {
        break missingId;
      }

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

      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      // The included view is wrapped as soon as it is found, before the remaining lookups run.
      EmptyViewPlaylistBinding binding_viewEmpty = EmptyViewPlaylistBinding.bind(viewEmpty);

      id = R.id.view_play_layout;
      LinearLayout viewPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayLayout == null) {
        break missingId;
      }

      id = R.id.view_playlist;
      NestedScrollView viewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaylist == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // Reached only after all eight lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentDownloadStoriesBinding((LinearLayout) rootView, imgDownloadBackground,
          imgPlayOrPause, recyclerView, textPlayOrPause, binding_viewEmpty, viewPlayLayout,
          viewPlaylist, binding_viewToolbar);
    }
    // Example: if img_download_background exists but img_play_or_pause does not, the second check
    // breaks out with id still equal to R.id.img_play_or_pause, and getResourceName turns it into
    // the package:id/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
