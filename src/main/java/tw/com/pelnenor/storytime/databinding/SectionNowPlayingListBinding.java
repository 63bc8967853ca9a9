/*
 * Binds the now-playing list section: a LinearLayout root holding a close image and a
 * RecyclerView. inflate passes the new root to bind. bind finds both children by id, in that
 * order, and throws a NullPointerException naming the first one missing.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class SectionNowPlayingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPlayingListClose;

  @NonNull
  public final RecyclerView recyclerView;

  private SectionNowPlayingListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPlayingListClose, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imgPlayingListClose = imgPlayingListClose;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionNowPlayingListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionNowPlayingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by hand, so a true flag with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.section_now_playing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionNowPlayingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_playing_list_close;
      ImageView imgPlayingListClose = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayingListClose == null) {
        break missingId;
      }

      // The lookup is limited to the descendants of this root, so a view with the same
      // recycler_view id in another layout is not matched.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new SectionNowPlayingListBinding((LinearLayout) rootView, imgPlayingListClose,
          recyclerView);
    }
    // Converts the id left over from the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
