/*
 * Binds the album list screen, which has a RecyclerView, a divider view, a toolbar and two
 * empty-state layouts, one of the playlist kind and one full-screen error view. bind looks up five
 * children in order and turns the three included layouts into nested bindings. Their inner views
 * are then reached through viewDownloadEmpty, viewEmpty and viewToolbar instead of by id.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class FragmentAlbumListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * An EmptyViewPlaylistBinding, so the included layout's views are reached as
   * viewDownloadEmpty.textEmptyHint and viewDownloadEmpty.textEmptySearch.
   */
  @NonNull
  public final EmptyViewPlaylistBinding viewDownloadEmpty;

  @NonNull
  public final EmptyViewFullScreenErrorBinding viewEmpty;

  /**
   * Kept as a plain View; bind checks only that it exists and does not cast it to a subclass.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  private FragmentAlbumListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull EmptyViewPlaylistBinding viewDownloadEmpty,
      @NonNull EmptyViewFullScreenErrorBinding viewEmpty, @NonNull View viewLine,
      @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.viewDownloadEmpty = viewDownloadEmpty;
    this.viewEmpty = viewEmpty;
    this.viewLine = viewLine;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below attaches only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_download_empty;
      View viewDownloadEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadEmpty == null) {
        break missingId;
      }
      // The nested bind repeats the same checks inside the included layout and throws for its own
      // missing children, such as text_empty_hint, before view_empty is even looked up.
      EmptyViewPlaylistBinding binding_viewDownloadEmpty = EmptyViewPlaylistBinding.bind(viewDownloadEmpty);

      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      EmptyViewFullScreenErrorBinding binding_viewEmpty = EmptyViewFullScreenErrorBinding.bind(viewEmpty);

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // Reached only after all five lookups and all three nested binds succeed; the root cast
      // throws ClassCastException for a view that is not a LinearLayout.
      return new FragmentAlbumListBinding((LinearLayout) rootView, recyclerView,
          binding_viewDownloadEmpty, binding_viewEmpty, viewLine, binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
