/*
 * Holds typed references to the views of the fragment_subsctiption_plan layout, whose root is a
 * ConstraintLayout with a close image, a progress bar, a RecyclerView, two subscribe texts, a main
 * container and an included terms layer. inflate builds the view tree and passes its root to bind,
 * and bind can also wrap an existing root. bind resolves the seven required children by id in a
 * fixed order, wraps the terms layer in a LayerTermsBinding, and only then calls the private
 * constructor; if a child is missing it throws with that view's resource name.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

/**
 * 管理fragment_subsctiption_plan版面的view binding
 */
public final class FragmentSubsctiptionPlanBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textSubscribe;

  @NonNull
  public final TextView textSubscribeWording;

  @NonNull
  public final LinearLayout viewMain;

  /**
   * Binding of the included terms layer rather than a View, built in bind from the view found at
   * view_terms.
   */
  @NonNull
  public final LayerTermsBinding viewTerms;

  /**
   * Private so that instances come only from bind, after all views were found.
   */
  private FragmentSubsctiptionPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView textSubscribe,
      @NonNull TextView textSubscribeWording, @NonNull LinearLayout viewMain,
      @NonNull LayerTermsBinding viewTerms) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.textSubscribe = textSubscribe;
    this.textSubscribeWording = textSubscribeWording;
    this.viewMain = viewMain;
    this.viewTerms = viewTerms;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given container layout params.
   */
  @NonNull
  public static FragmentSubsctiptionPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubsctiptionPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; attaching, when requested,
    // happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_subsctiption_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a fragment_subsctiption_plan root whose type is ConstraintLayout, or the cast in the
   * return throws ClassCastException.
   */
  @NonNull
  public static FragmentSubsctiptionPlanBinding bind(@NonNull View rootView) {
    // 依序尋找必要的子view，缺少時跳出區塊並拋出例外
    int id;
    missingId: {
      // id is updated before each lookup so that after a break it holds the id of the first
      // missing view, e.g. R.id.progress_bar if that is the first one absent.
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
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

      id = R.id.text_subscribe;
      TextView textSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (textSubscribe == null) {
        break missingId;
      }

      id = R.id.text_subscribe_wording;
      TextView textSubscribeWording = ViewBindings.findChildViewById(rootView, id);
      if (textSubscribeWording == null) {
        break missingId;
      }

      id = R.id.view_main;
      LinearLayout viewMain = ViewBindings.findChildViewById(rootView, id);
      if (viewMain == null) {
        break missingId;
      }

      id = R.id.view_terms;
      View viewTerms = ViewBindings.findChildViewById(rootView, id);
      if (viewTerms == null) {
        break missingId;
      }
      // Runs after the null check, so LayerTermsBinding.bind never receives null; an exception
      // from it propagates out of this bind.
      LayerTermsBinding binding_viewTerms = LayerTermsBinding.bind(viewTerms);

      return new FragmentSubsctiptionPlanBinding((ConstraintLayout) rootView, imgClose, progressBar,
          recyclerView, textSubscribe, textSubscribeWording, viewMain, binding_viewTerms);
    }
    // Only a break reaches this, turning the failed id into a package-qualified resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
