/*
 * Gives typed, non-null access to the twelve child views of
 * R.layout.fragment_notification_content, whose root must be a ConstraintLayout. inflate inflates
 * the layout, optionally attaches it to a parent, and hands the root to bind. bind looks up each
 * id in order, throws on the first one that is absent, and builds the object only when all are
 * found. It holds no nested binding, so every field is a plain widget.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

/**
 * Only bind, directly or through inflate, can create an instance, because the constructor is
 * private.
 */
public final class FragmentNotificationContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomDrawerContainer;

  @NonNull
  public final RecyclerView customLayoutList;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textContentTitle;

  @NonNull
  public final TextView textCreateDate;

  @NonNull
  public final TextView textCta;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout viewCta;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  /**
   * Trusts bind to have checked every argument; the parameter order must match the call at the end
   * of bind.
   */
  private FragmentNotificationContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomDrawerContainer, @NonNull RecyclerView customLayoutList,
      @NonNull ImageView imgBack, @NonNull ImageView imgMore, @NonNull RecyclerView recyclerView,
      @NonNull TextView textContent, @NonNull TextView textContentTitle,
      @NonNull TextView textCreateDate, @NonNull TextView textCta, @NonNull TextView textTitle,
      @NonNull LinearLayout viewCta, @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.bottomDrawerContainer = bottomDrawerContainer;
    this.customLayoutList = customLayoutList;
    this.imgBack = imgBack;
    this.imgMore = imgMore;
    this.recyclerView = recyclerView;
    this.textContent = textContent;
    this.textContentTitle = textContentTitle;
    this.textCreateDate = textCreateDate;
    this.textCta = textCta;
    this.textTitle = textTitle;
    this.viewCta = viewCta;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root is not attached and its XML layout parameters are not
    // applied; add getRoot() to a hierarchy afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the return value as the layout's own
    // ConstraintLayout root even when parent is given, which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_notification_content, parent, false);
    // Requires a non-null parent when true; a null one makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out with id set to the id that failed, so the order of the checks
    // decides which one is reported. For example, with both img_back and text_title missing,
    // img_back is named.
    missingId: {
      id = R.id.bottom_drawer_container;
      FrameLayout bottomDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDrawerContainer == null) {
        break missingId;
      }

      // This id is camelCase, as is R.id.viewSwitcher, while the others are snake_case; each must
      // match the layout's id exactly or this lookup fails.
      id = R.id.customLayoutList;
      RecyclerView customLayoutList = ViewBindings.findChildViewById(rootView, id);
      if (customLayoutList == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_content_title;
      TextView textContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textContentTitle == null) {
        break missingId;
      }

      id = R.id.text_create_date;
      TextView textCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (textCreateDate == null) {
        break missingId;
      }

      id = R.id.text_cta;
      TextView textCta = ViewBindings.findChildViewById(rootView, id);
      if (textCta == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_cta;
      LinearLayout viewCta = ViewBindings.findChildViewById(rootView, id);
      if (viewCta == null) {
        break missingId;
      }

      id = R.id.viewSwitcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed, so a root that is not a
      // ConstraintLayout, with every child present, fails here with ClassCastException instead.
      return new FragmentNotificationContentBinding((ConstraintLayout) rootView,
          bottomDrawerContainer, customLayoutList, imgBack, imgMore, recyclerView, textContent,
          textContentTitle, textCreateDate, textCta, textTitle, viewCta, viewSwitcher);
    }
    // The message carries the full resource name, such as one ending in id/view_cta, rather than
    // the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
