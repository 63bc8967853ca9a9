/*
 * Holds typed references to the views of the activity_main layout so callers skip repeated id
 * lookups. inflate creates the layout and hands it to bind. bind looks up each required child by
 * id in a fixed order and wraps the two included layouts in their own binding classes. It returns
 * a binding only when every lookup succeeds. If any view is absent, bind throws a
 * NullPointerException naming the resource of the first missing id, and no partial binding is
 * returned.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tw.com.pelnenor.storytime.R;

/**
 * Fields are set once by the private constructor, which only bind calls. The root type is
 * FrameLayout because bind casts the view it receives to that type.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomDrawerContainer;

  @NonNull
  public final CoordinatorLayout playerViewContent;

  @NonNull
  public final View viewBottomDrawerBg;

  @NonNull
  public final FrameLayout viewContent;

  @NonNull
  public final LottieAnimationView viewLottieProgressBar;

  /**
   * Holds the nested binding for the included navigation bar, so that bar's own views are reached
   * through it and not through fields here.
   */
  @NonNull
  public final ComponentNavigationBarBinding viewNaviBar;

  @NonNull
  public final ViewUpgrdeVipBarBinding viewUpgradeVip;

  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomDrawerContainer, @NonNull CoordinatorLayout playerViewContent,
      @NonNull View viewBottomDrawerBg, @NonNull FrameLayout viewContent,
      @NonNull LottieAnimationView viewLottieProgressBar,
      @NonNull ComponentNavigationBarBinding viewNaviBar,
      @NonNull ViewUpgrdeVipBarBinding viewUpgradeVip) {
    this.rootView = rootView;
    this.bottomDrawerContainer = bottomDrawerContainer;
    this.playerViewContent = playerViewContent;
    this.viewBottomDrawerBg = viewBottomDrawerBg;
    this.viewContent = viewContent;
    this.viewLottieProgressBar = viewLottieProgressBar;
    this.viewNaviBar = viewNaviBar;
    this.viewUpgradeVip = viewUpgradeVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets a given parent supply layout params, and attaching is then
    // done by hand. A true flag therefore needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the constructor call. At that point id still holds the id that
    // was not found.
    missingId: {
      id = R.id.bottom_drawer_container;
      FrameLayout bottomDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDrawerContainer == null) {
        break missingId;
      }

      id = R.id.player_view_content;
      CoordinatorLayout playerViewContent = ViewBindings.findChildViewById(rootView, id);
      if (playerViewContent == null) {
        break missingId;
      }

      id = R.id.view_bottom_drawer_bg;
      View viewBottomDrawerBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDrawerBg == null) {
        break missingId;
      }

      id = R.id.view_content;
      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_lottie_progress_bar;
      LottieAnimationView viewLottieProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (viewLottieProgressBar == null) {
        break missingId;
      }

      id = R.id.view_navi_bar;
      View viewNaviBar = ViewBindings.findChildViewById(rootView, id);
      if (viewNaviBar == null) {
        break missingId;
      }
      // The found view is passed to the nested binding's bind, and the resulting binding, not the
      // raw view, is what gets stored.
      ComponentNavigationBarBinding binding_viewNaviBar = ComponentNavigationBarBinding.bind(viewNaviBar);

      id = R.id.view_upgrade_vip;
      View viewUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (viewUpgradeVip == null) {
        break missingId;
      }
      ViewUpgrdeVipBarBinding binding_viewUpgradeVip = ViewUpgrdeVipBarBinding.bind(viewUpgradeVip);

      return new ActivityMainBinding((FrameLayout) rootView, bottomDrawerContainer,
          playerViewContent, viewBottomDrawerBg, viewContent, viewLottieProgressBar,
          binding_viewNaviBar, binding_viewUpgradeVip);
    }
    // getResourceName yields the full "package:type/entry" form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
