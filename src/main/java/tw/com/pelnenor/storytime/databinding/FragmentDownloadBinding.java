/*
 * Inflates the fragment_download layout and holds typed references to its views. These are two
 * ImageViews, a RecyclerView, a TextView, two ConstraintLayouts, an inner LinearLayout and a
 * nested toolbar binding. The inflate overloads create the view tree and hand its root to bind.
 * bind checks each id in a fixed order and either constructs the binding or throws with the name
 * of the first missing view. All fields are final, so the binding stays tied to the root it was
 * built from.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class FragmentDownloadBinding implements ViewBinding {
  /**
   * The layout's outermost element, which bind requires to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDownloadAlbum;

  @NonNull
  public final ImageView imgDownloadStories;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textPlaylistTitle;

  @NonNull
  public final ConstraintLayout viewDownloadAlbum;

  @NonNull
  public final ConstraintLayout viewDownloadStories;

  @NonNull
  public final LinearLayout viewMain;

  /**
   * A binding wrapper around the view found under R.id.view_toolbar, giving access to the
   * toolbar's children.
   */
  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  /**
   * Private: only bind creates instances, after ensuring that every argument is non-null.
   */
  private FragmentDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDownloadAlbum, @NonNull ImageView imgDownloadStories,
      @NonNull RecyclerView recyclerView, @NonNull TextView textPlaylistTitle,
      @NonNull ConstraintLayout viewDownloadAlbum,
      @NonNull ConstraintLayout viewDownloadStories, @NonNull LinearLayout viewMain,
      @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.imgDownloadAlbum = imgDownloadAlbum;
    this.imgDownloadStories = imgDownloadStories;
    this.recyclerView = recyclerView;
    this.textPlaylistTitle = textPlaylistTitle;
    this.viewDownloadAlbum = viewDownloadAlbum;
    this.viewDownloadStories = viewDownloadStories;
    this.viewMain = viewMain;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns the new root for bind. The parent
    // is used only for layout params.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    // When true, parent must be non-null, because addView is called on it directly. This runs
    // before bind, so a later bind failure leaves the root attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this labeled block early means a lookup failed. Control then goes to the throw at
    // the end with id still set to that lookup.
    missingId: {
      id = R.id.img_download_album;
      ImageView imgDownloadAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadAlbum == null) {
        break missingId;
      }

      id = R.id.img_download_stories;
      ImageView imgDownloadStories = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadStories == null) {
        break missingId;
      }

      // The search is by id only, so any view of this id below the root is taken and used as a
      // RecyclerView.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_playlist_title;
      TextView textPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPlaylistTitle == null) {
        break missingId;
      }

      id = R.id.view_download_album;
      ConstraintLayout viewDownloadAlbum = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadAlbum == null) {
        break missingId;
      }

      id = R.id.view_download_stories;
      ConstraintLayout viewDownloadStories = ViewBindings.findChildViewById(rootView, id);
      if (viewDownloadStories == null) {
        break missingId;
      }

      id = R.id.view_main;
      LinearLayout viewMain = ViewBindings.findChildViewById(rootView, id);
      if (viewMain == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Looked up as a plain View because it is wrapped by ComponentToolbarBinding on the next
      // line.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Exceptions from the toolbar's own binding propagate from this call, separately from this
      // method's missing-id throw.
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // Only reached when all eight lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentDownloadBinding((LinearLayout) rootView, imgDownloadAlbum,
          imgDownloadStories, recyclerView, textPlaylistTitle, viewDownloadAlbum,
          viewDownloadStories, viewMain, binding_viewToolbar);
    }
    // Resolves the failing id to its resource name, so the message can name the view. For example,
    // if view_main is absent, it names view_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
