/*
 * Wraps the views of the task-progress card layout so callers get typed references instead of
 * looking each one up by id. The inflate overloads build the view tree and hand the root to bind.
 * bind finds the eight required child views in a fixed order and fails on the first one that is
 * absent. The root itself must be a CardView.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import tw.com.pelnenor.storytime.R;

public final class WidgetTaskProgressBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout csRoot;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final ImageView ivRedirect;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ZzHorizontalProgressBar pb;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build an instance, and it does so only once all eight
   * views have been found.
   */
  private WidgetTaskProgressBinding(@NonNull CardView rootView, @NonNull ConstraintLayout csRoot,
      @NonNull ImageView ivComplete, @NonNull ImageView ivMask, @NonNull ImageView ivRedirect,
      @NonNull LinearLayout llTitle, @NonNull ZzHorizontalProgressBar pb,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.csRoot = csRoot;
    this.ivComplete = ivComplete;
    this.ivMask = ivMask;
    this.ivRedirect = ivRedirect;
    this.llTitle = llTitle;
    this.pb = pb;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTaskProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so a caller adding it
    // later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it. Attaching is then done by hand,
    // because inflating with attach set to true would return the parent rather than the layout
    // root that bind needs.
    View root = inflater.inflate(R.layout.widget_task_progress, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTaskProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block, id still holds the
    // first view that was not found. For example, if ivMask is absent, id is R.id.ivMask and the
    // views after it are never looked up.
    missingId: {
      id = R.id.csRoot;
      ConstraintLayout csRoot = ViewBindings.findChildViewById(rootView, id);
      if (csRoot == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.ivMask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.ivRedirect;
      ImageView ivRedirect = ViewBindings.findChildViewById(rootView, id);
      if (ivRedirect == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.pb;
      ZzHorizontalProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the inflated root is not a CardView, even when
      // every child view was found.
      return new WidgetTaskProgressBinding((CardView) rootView, csRoot, ivComplete, ivMask,
          ivRedirect, llTitle, pb, tvStatus, tvTitle);
    }
    // Turns the numeric id into its resource name, so the exception message names the missing view
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
