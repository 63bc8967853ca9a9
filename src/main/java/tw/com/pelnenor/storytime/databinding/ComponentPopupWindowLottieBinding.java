/*
 * Binds the component_popup_window_lottie layout to typed fields: seven arrow ImageViews, a
 * content TextView, a LottieAnimationView and a FrameLayout. The inflate overloads build the tree
 * and pass its root to bind. bind looks up all ten children by id in declaration order, and stops
 * with a NullPointerException naming the first absent one. When all are found, it casts the root
 * to ConstraintLayout and builds the binding.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tw.com.pelnenor.storytime.R;

public final class ComponentPopupWindowLottieBinding implements ViewBinding {
  /**
   * Private, and handed out through getRoot already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomCenterArrow;

  @NonNull
  public final ImageView bottomLeftArrow;

  @NonNull
  public final ImageView bottomRightArrow;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final ImageView topCenterArrow;

  @NonNull
  public final ImageView topLeftArrow;

  @NonNull
  public final ImageView topRightArrow;

  /**
   * Typed as the Lottie library's animation view, so bind requires the view_lottie entry to be of
   * that type for the assignment to work.
   */
  @NonNull
  public final LottieAnimationView viewLottie;

  @NonNull
  public final FrameLayout viewNewTag;

  /**
   * Private, so only bind creates instances, and only after every argument has passed its null
   * check.
   */
  private ComponentPopupWindowLottieBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bottomCenterArrow, @NonNull ImageView bottomLeftArrow,
      @NonNull ImageView bottomRightArrow, @NonNull ImageView leftArrow,
      @NonNull TextView textContent, @NonNull ImageView topCenterArrow,
      @NonNull ImageView topLeftArrow, @NonNull ImageView topRightArrow,
      @NonNull LottieAnimationView viewLottie, @NonNull FrameLayout viewNewTag) {
    this.rootView = rootView;
    this.bottomCenterArrow = bottomCenterArrow;
    this.bottomLeftArrow = bottomLeftArrow;
    this.bottomRightArrow = bottomRightArrow;
    this.leftArrow = leftArrow;
    this.textContent = textContent;
    this.topCenterArrow = topCenterArrow;
    this.topLeftArrow = topLeftArrow;
    this.topRightArrow = topRightArrow;
    this.viewLottie = viewLottie;
    this.viewNewTag = viewNewTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPopupWindowLottieBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPopupWindowLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never handed to the inflater. The root is added to parent afterwards only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.component_popup_window_lottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPopupWindowLottieBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks to the code after this block, carrying the id that failed in id.
    missingId: {
      id = R.id.bottom_center_arrow;
      ImageView bottomCenterArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomCenterArrow == null) {
        break missingId;
      }

      id = R.id.bottom_left_arrow;
      ImageView bottomLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftArrow == null) {
        break missingId;
      }

      id = R.id.bottom_right_arrow;
      ImageView bottomRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightArrow == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.top_center_arrow;
      ImageView topCenterArrow = ViewBindings.findChildViewById(rootView, id);
      if (topCenterArrow == null) {
        break missingId;
      }

      id = R.id.top_left_arrow;
      ImageView topLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (topLeftArrow == null) {
        break missingId;
      }

      id = R.id.top_right_arrow;
      ImageView topRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (topRightArrow == null) {
        break missingId;
      }

      // view_lottie is checked after all arrows and the text. If top_right_arrow and view_lottie
      // were both missing, the message would name top_right_arrow.
      id = R.id.view_lottie;
      LottieAnimationView viewLottie = ViewBindings.findChildViewById(rootView, id);
      if (viewLottie == null) {
        break missingId;
      }

      // The last lookup: getting past it means every required child exists.
      id = R.id.view_new_tag;
      FrameLayout viewNewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewNewTag == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups pass, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ComponentPopupWindowLottieBinding((ConstraintLayout) rootView, bottomCenterArrow,
          bottomLeftArrow, bottomRightArrow, leftArrow, textContent, topCenterArrow, topLeftArrow,
          topRightArrow, viewLottie, viewNewTag);
    }
    // The failing id is turned into its resource name, so the exception says which layout entry
    // bind could not find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
