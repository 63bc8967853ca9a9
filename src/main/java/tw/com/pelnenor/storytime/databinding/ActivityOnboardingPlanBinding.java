/*
 * Gives typed access to the onboarding plan screen's views: an image, a progress bar, a list, two
 * text views, a gradient view and an included loading layer. inflate builds the layout and passes
 * its root to bind. bind finds each child by id in a fixed order and wraps the included layer in
 * its own binding. Only when all seven are found does it call the private constructor. Otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ActivityOnboardingPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgOnBoardingPlan;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textTerm;

  /**
   * This is a nested binding for an included layout, while the other six fields are the child
   * views themselves.
   */
  @NonNull
  public final LayerEditLoadingBinding viewEditLoading;

  @NonNull
  public final View viewGradient;

  @NonNull
  public final TextView viewStartListen;

  private ActivityOnboardingPlanBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgOnBoardingPlan, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView textTerm,
      @NonNull LayerEditLoadingBinding viewEditLoading, @NonNull View viewGradient,
      @NonNull TextView viewStartListen) {
    this.rootView = rootView;
    this.imgOnBoardingPlan = imgOnBoardingPlan;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textTerm = textTerm;
    this.viewEditLoading = viewEditLoading;
    this.viewGradient = viewGradient;
    this.viewStartListen = viewStartListen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching happens by hand
    // afterwards, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_onboarding_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingPlanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first in that order
    // is named. For example, with both progress_bar and text_term absent, the message names
    // progress_bar.
    missingId: {
      id = R.id.img_on_boarding_plan;
      ImageView imgOnBoardingPlan = ViewBindings.findChildViewById(rootView, id);
      if (imgOnBoardingPlan == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_term;
      TextView textTerm = ViewBindings.findChildViewById(rootView, id);
      if (textTerm == null) {
        break missingId;
      }

      id = R.id.view_edit_loading;
      View viewEditLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewEditLoading == null) {
        break missingId;
      }
      // The included layer's root is wrapped by its binding's bind, and that binding replaces the
      // raw view in the result.
      LayerEditLoadingBinding binding_viewEditLoading = LayerEditLoadingBinding.bind(viewEditLoading);

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      id = R.id.view_start_listen;
      TextView viewStartListen = ViewBindings.findChildViewById(rootView, id);
      if (viewStartListen == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type makes this throw
      // ClassCastException.
      return new ActivityOnboardingPlanBinding((FrameLayout) rootView, imgOnBoardingPlan,
          progressBar, recyclerView, textTerm, binding_viewEditLoading, viewGradient,
          viewStartListen);
    }
    // Turns the numeric id into its resource name so the exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
