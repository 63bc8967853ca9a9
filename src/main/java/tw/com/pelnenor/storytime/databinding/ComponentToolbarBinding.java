/*
 * Exposes the toolbar layout as typed fields: a ConstraintLayout root and eleven children, namely
 * two Lottie animation views, seven ImageViews, a TextView and a plain View. inflate builds the
 * tree from R.layout.component_toolbar, adds it to a parent when asked, then calls bind on the
 * root. bind checks the eleven ids one after another and constructs the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing id. Every child
 * must therefore exist in the layout even if a given screen hides it. Fields are final and are set
 * once in the private constructor.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tw.com.pelnenor.storytime.R;

public final class ComponentToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its lookup comes first in bind, so a layout without animation_view reports that id even if
   * later ones are also missing.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final ImageView imgQuestion;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LottieAnimationView viewLottieShare;

  /**
   * Typed as a plain View, so any view class under view_unread_red_dot passes bind without a cast
   * failure.
   */
  @NonNull
  public final View viewUnreadRedDot;

  /**
   * Only bind calls this, once all eleven views are found, and the order of arguments matches the
   * order of the lookups.
   */
  private ComponentToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView imgBack,
      @NonNull ImageView imgLogo, @NonNull ImageView imgMore, @NonNull ImageView imgNotification,
      @NonNull ImageView imgQuestion, @NonNull ImageView imgSearch, @NonNull ImageView imgShare,
      @NonNull TextView textTitle, @NonNull LottieAnimationView viewLottieShare,
      @NonNull View viewUnreadRedDot) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.imgBack = imgBack;
    this.imgLogo = imgLogo;
    this.imgMore = imgMore;
    this.imgNotification = imgNotification;
    this.imgQuestion = imgQuestion;
    this.imgSearch = imgSearch;
    this.imgShare = imgShare;
    this.textTitle = textTitle;
    this.viewLottieShare = viewLottieShare;
    this.viewUnreadRedDot = viewUnreadRedDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout_ attributes get no LayoutParams from a parent, and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added by hand, so bind sees the same root whether
    // or not it is attached. Passing attachToParent as true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.component_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.animation_view;
      // The generic result is cast to the declared type at assignment. A view with this id that is
      // not a LottieAnimationView throws ClassCastException rather than breaking out.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_notification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.img_question;
      ImageView imgQuestion = ViewBindings.findChildViewById(rootView, id);
      if (imgQuestion == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_lottie_share;
      LottieAnimationView viewLottieShare = ViewBindings.findChildViewById(rootView, id);
      if (viewLottieShare == null) {
        break missingId;
      }

      id = R.id.view_unread_red_dot;
      View viewUnreadRedDot = ViewBindings.findChildViewById(rootView, id);
      if (viewUnreadRedDot == null) {
        break missingId;
      }

      // Throws ClassCastException if the toolbar layout's root is not a ConstraintLayout.
      return new ComponentToolbarBinding((ConstraintLayout) rootView, animationView, imgBack,
          imgLogo, imgMore, imgNotification, imgQuestion, imgSearch, imgShare, textTitle,
          viewLottieShare, viewUnreadRedDot);
    }
    // id is whatever was set before the failed lookup. For example, a layout lacking img_share
    // passes seven lookups, stops at the eighth, and the message names img_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
