/*
 * Builds the topic screen's view holder from the fragment_topic layout: it inflates the layout or
 * takes a root that already exists, then finds each required child by id and keeps the results in
 * final public fields. inflate() hands the inflated root to bind(), and only bind() calls the
 * private constructor, after all lookups succeed. The first id that cannot be found ends binding
 * with a NullPointerException that names it. The four include fields hold nested binding objects,
 * which bind() gets from each class's own bind() run on the found view.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import tw.com.pelnenor.storytime.R;

public final class FragmentTopicBinding implements ViewBinding {
  /**
   * Handed out through getRoot(), which narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout bottomDrawerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * From here down the fields hold binding objects for included layouts, not views; reach their
   * root views through each one's getRoot().
   */
  @NonNull
  public final EmptyViewFullScreenErrorBinding viewNetworkError;

  @NonNull
  public final ComponentSearchBarBinding viewSearchBar;

  @NonNull
  public final ViewSearchResultBinding viewSearchResult;

  @NonNull
  public final ViewSearchTermsBinding viewSearchTerms;

  /**
   * Private, so an instance exists only once bind() has found every required view.
   */
  private FragmentTopicBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout bottomDrawerContainer, @NonNull RecyclerView recyclerView,
      @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull EmptyViewFullScreenErrorBinding viewNetworkError,
      @NonNull ComponentSearchBarBinding viewSearchBar,
      @NonNull ViewSearchResultBinding viewSearchResult,
      @NonNull ViewSearchTermsBinding viewSearchTerms) {
    this.rootView = rootView;
    this.bottomDrawerContainer = bottomDrawerContainer;
    this.recyclerView = recyclerView;
    this.shimmerViewContainer = shimmerViewContainer;
    this.viewNetworkError = viewNetworkError;
    this.viewSearchBar = viewSearchBar;
    this.viewSearchResult = viewSearchResult;
    this.viewSearchTerms = viewSearchTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so the inflated layout root is what gets bound
    // and returned; addView below does the attach. If attachToParent is true, parent must be
    // non-null, or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id keeps the one that was not found.
    int id;
    // For example, if recycler_view is absent, bottom_drawer_container is found, id becomes
    // R.id.recycler_view and the break skips everything after it, so shimmer_view_container and
    // the rest are not checked until that one is restored.
    missingId: {
      id = R.id.bottom_drawer_container;
      FrameLayout bottomDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDrawerContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.view_network_error;
      View viewNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (viewNetworkError == null) {
        break missingId;
      }
      // An included layout's own bind() checks that layout's required children the same way and
      // may fail before the next lookup here.
      EmptyViewFullScreenErrorBinding binding_viewNetworkError = EmptyViewFullScreenErrorBinding.bind(viewNetworkError);

      id = R.id.view_search_bar;
      View viewSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchBar == null) {
        break missingId;
      }
      ComponentSearchBarBinding binding_viewSearchBar = ComponentSearchBarBinding.bind(viewSearchBar);

      id = R.id.view_search_result;
      View viewSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchResult == null) {
        break missingId;
      }
      ViewSearchResultBinding binding_viewSearchResult = ViewSearchResultBinding.bind(viewSearchResult);

      id = R.id.view_search_terms;
      View viewSearchTerms = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchTerms == null) {
        break missingId;
      }
      ViewSearchTermsBinding binding_viewSearchTerms = ViewSearchTermsBinding.bind(viewSearchTerms);

      // The cast runs only after every lookup succeeds; a root that is not a LinearLayout fails
      // here with ClassCastException, not with the missing-view error.
      return new FragmentTopicBinding((LinearLayout) rootView, bottomDrawerContainer, recyclerView,
          shimmerViewContainer, binding_viewNetworkError, binding_viewSearchBar,
          binding_viewSearchResult, binding_viewSearchTerms);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
