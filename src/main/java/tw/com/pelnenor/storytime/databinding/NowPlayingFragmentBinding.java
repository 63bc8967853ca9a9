/*
 * Ties the now_playing_fragment layout to typed references: a CoordinatorLayout root, an app bar,
 * a collapsing toolbar, a ConstraintLayout, and three included sections that each get their own
 * binding object. inflate builds the tree and passes the root to bind, which finds each child by
 * id in a fixed order. bind wraps the three section views with SectionNowPlayingLargeBinding,
 * SectionNowPlayingListBinding and SectionNowPlayingSmallBinding. It stops at the first id not
 * found with a NullPointerException naming it. The root is stored twice, as rootView and as
 * bottomSheetNowPlaying.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import tw.com.pelnenor.storytime.R;

public final class NowPlayingFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Same object as rootView, because bind fills it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetNowPlaying;

  @NonNull
  public final ConstraintLayout bottomSheetNowPlayingFragmentLayout;

  /**
   * Holds a nested binding over an included section, not a bare view, so that section's children
   * are reached through the nested object's fields.
   */
  @NonNull
  public final SectionNowPlayingLargeBinding layoutNowPlayingLarge;

  @NonNull
  public final SectionNowPlayingListBinding layoutNowPlayingList;

  @NonNull
  public final SectionNowPlayingSmallBinding layoutNowPlayingSmall;

  @NonNull
  public final CollapsingToolbarLayout viewCollapsing;

  private NowPlayingFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout bottomSheetNowPlaying,
      @NonNull ConstraintLayout bottomSheetNowPlayingFragmentLayout,
      @NonNull SectionNowPlayingLargeBinding layoutNowPlayingLarge,
      @NonNull SectionNowPlayingListBinding layoutNowPlayingList,
      @NonNull SectionNowPlayingSmallBinding layoutNowPlayingSmall,
      @NonNull CollapsingToolbarLayout viewCollapsing) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomSheetNowPlaying = bottomSheetNowPlaying;
    this.bottomSheetNowPlayingFragmentLayout = bottomSheetNowPlayingFragmentLayout;
    this.layoutNowPlayingLarge = layoutNowPlayingLarge;
    this.layoutNowPlayingList = layoutNowPlayingList;
    this.layoutNowPlayingSmall = layoutNowPlayingSmall;
    this.viewCollapsing = viewCollapsing;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NowPlayingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NowPlayingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters for the root here. Attaching happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.now_playing_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NowPlayingFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root stands in for this field, so no lookup is made and it cannot be reported missing.
      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout bottomSheetNowPlaying = (CoordinatorLayout) rootView;

      id = R.id.bottomSheetNowPlayingFragmentLayout;
      ConstraintLayout bottomSheetNowPlayingFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetNowPlayingFragmentLayout == null) {
        break missingId;
      }

      id = R.id.layout_now_playing_large;
      // Each included section is first found as a plain View and then bound, so a missing section
      // is reported by its include id before the nested bind ever runs.
      View layoutNowPlayingLarge = ViewBindings.findChildViewById(rootView, id);
      if (layoutNowPlayingLarge == null) {
        break missingId;
      }
      // Whatever the nested bind throws propagates straight out of this method, past the missingId
      // handler below.
      SectionNowPlayingLargeBinding binding_layoutNowPlayingLarge = SectionNowPlayingLargeBinding.bind(layoutNowPlayingLarge);

      id = R.id.layout_now_playing_list;
      View layoutNowPlayingList = ViewBindings.findChildViewById(rootView, id);
      if (layoutNowPlayingList == null) {
        break missingId;
      }
      SectionNowPlayingListBinding binding_layoutNowPlayingList = SectionNowPlayingListBinding.bind(layoutNowPlayingList);

      id = R.id.layout_now_playing_small;
      View layoutNowPlayingSmall = ViewBindings.findChildViewById(rootView, id);
      if (layoutNowPlayingSmall == null) {
        break missingId;
      }
      SectionNowPlayingSmallBinding binding_layoutNowPlayingSmall = SectionNowPlayingSmallBinding.bind(layoutNowPlayingSmall);

      id = R.id.view_collapsing;
      CollapsingToolbarLayout viewCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (viewCollapsing == null) {
        break missingId;
      }

      // Passes the three section bindings and the root twice, in the constructor's parameter
      // order.
      return new NowPlayingFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          bottomSheetNowPlaying, bottomSheetNowPlayingFragmentLayout, binding_layoutNowPlayingLarge,
          binding_layoutNowPlayingList, binding_layoutNowPlayingSmall, viewCollapsing);
    }
    // Example: if view_collapsing is absent, all earlier lookups and the three nested binds have
    // already run, and id holds R.id.view_collapsing when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
