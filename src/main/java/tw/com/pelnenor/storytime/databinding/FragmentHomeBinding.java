/*
 * Gives typed, non-null references to the views of the fragment_home layout, whose LinearLayout
 * root also serves as viewMain. The inflate overloads create the layout and pass its root to bind.
 * bind finds four required descendants, wraps the network-error and toolbar includes in their own
 * bindings, and builds the holder. The first absent ID makes bind throw a NullPointerException
 * naming it.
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

import com.facebook.shimmer.ShimmerFrameLayout;

import tw.com.pelnenor.storytime.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Same object as rootView, because bind assigns the root itself here instead of searching for
   * it.
   */
  @NonNull
  public final LinearLayout viewMain;

  @NonNull
  public final EmptyViewFullScreenErrorBinding viewNetworkError;

  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull LinearLayout viewMain,
      @NonNull EmptyViewFullScreenErrorBinding viewNetworkError,
      @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.viewMain = viewMain;
    this.viewNetworkError = viewNetworkError;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root; attaching, if asked,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      // As with the other lookups, a view of another type under this ID throws ClassCastException
      // at this assignment.
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root view is cast and used
      // directly; this step never breaks out and leaves id unchanged.
      LinearLayout viewMain = (LinearLayout) rootView;

      id = R.id.view_network_error;
      View viewNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (viewNetworkError == null) {
        break missingId;
      }
      EmptyViewFullScreenErrorBinding binding_viewNetworkError = EmptyViewFullScreenErrorBinding.bind(viewNetworkError);

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // rootView is passed twice, as the root and as viewMain; both casts require a LinearLayout
      // root.
      return new FragmentHomeBinding((LinearLayout) rootView, recyclerView, shimmerViewContainer,
          viewMain, binding_viewNetworkError, binding_viewToolbar);
    }
    // If view_network_error is absent, id still holds that ID here, since the viewMain step did
    // not change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
