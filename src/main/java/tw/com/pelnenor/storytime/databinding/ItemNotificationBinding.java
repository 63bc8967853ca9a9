/*
 * Wraps the item_notification layout in a holder that finds each required view once and exposes it
 * as a typed final field. Both inflate overloads end in bind, and bind can also take a root that
 * was inflated elsewhere. bind looks up every view, and only when all of them are found does it
 * call the private constructor. A missing view stops binding with a NullPointerException that
 * names the first absent id, so a returned instance never holds a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ItemNotificationBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind stores the same object in viewNotification.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNotificationNext;

  /**
   * Found by id beneath the root, so this is a different view from the root ConstraintLayout held
   * in rootView.
   */
  @NonNull
  public final ConstraintLayout itemNotification;

  @NonNull
  public final TextView itemSlide;

  @NonNull
  public final TextView textNotificationDate;

  @NonNull
  public final TextView textNotificationTitle;

  @NonNull
  public final LinearLayout viewInfo;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  @NonNull
  public final ConstraintLayout viewNotification;

  @NonNull
  public final View viewUnreadRedDot;

  private ItemNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgNotificationNext, @NonNull ConstraintLayout itemNotification,
      @NonNull TextView itemSlide, @NonNull TextView textNotificationDate,
      @NonNull TextView textNotificationTitle, @NonNull LinearLayout viewInfo,
      @NonNull ConstraintLayout viewNotification, @NonNull View viewUnreadRedDot) {
    this.rootView = rootView;
    this.imgNotificationNext = imgNotificationNext;
    this.itemNotification = itemNotification;
    this.itemSlide = itemSlide;
    this.textNotificationDate = textNotificationDate;
    this.textNotificationTitle = textNotificationTitle;
    this.viewInfo = viewInfo;
    this.viewNotification = viewNotification;
    this.viewUnreadRedDot = viewUnreadRedDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item view rather than the parent, and the
    // parent is still used for layout parameters; attaching is left to the attachToParent flag.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each search, so after a break it still holds the absent view's id. For
    // example, a layout without text_notification_date breaks at the fourth lookup, and the later
    // views are never searched.
    missingId: {
      id = R.id.img_notification_next;
      ImageView imgNotificationNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNotificationNext == null) {
        break missingId;
      }

      id = R.id.item_notification;
      ConstraintLayout itemNotification = ViewBindings.findChildViewById(rootView, id);
      if (itemNotification == null) {
        break missingId;
      }

      id = R.id.item_slide;
      TextView itemSlide = ViewBindings.findChildViewById(rootView, id);
      if (itemSlide == null) {
        break missingId;
      }

      id = R.id.text_notification_date;
      TextView textNotificationDate = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationDate == null) {
        break missingId;
      }

      id = R.id.text_notification_title;
      TextView textNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationTitle == null) {
        break missingId;
      }

      id = R.id.view_info;
      LinearLayout viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root's own view is taken by cast;
      // this throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout viewNotification = (ConstraintLayout) rootView;

      id = R.id.view_unread_red_dot;
      View viewUnreadRedDot = ViewBindings.findChildViewById(rootView, id);
      if (viewUnreadRedDot == null) {
        break missingId;
      }

      return new ItemNotificationBinding((ConstraintLayout) rootView, imgNotificationNext,
          itemNotification, itemSlide, textNotificationDate, textNotificationTitle, viewInfo,
          viewNotification, viewUnreadRedDot);
    }
    // Reached only through a break. The resource name has the form package:id/entry, so the
    // message names the layout id that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
