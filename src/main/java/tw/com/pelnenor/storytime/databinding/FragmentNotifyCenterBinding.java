/*
 * Builds the notification-center screen's view references. Both inflate methods create the view
 * tree from R.layout.fragment_notify_center and pass its root to bind. bind looks up each required
 * child by id, wraps the two included sub-layouts (network error and toolbar) in their own binding
 * classes, and hands everything to the private constructor. Every field is final and set once, so
 * an instance always describes the one view tree it was built from. A layout lacking any looked-up
 * id ends in a NullPointerException that names the id, never in a half-filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

/**
 * Holds typed, non-null references into a single inflated tree; a second tree needs a second
 * instance from bind or inflate.
 */
public final class FragmentNotifyCenterBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which hands it out already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAnnounceNotification;

  @NonNull
  public final ImageView imgAnnounceNotificationNext;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final ImageView imgPersonalNotification;

  @NonNull
  public final ImageView imgPersonalNotificationNext;

  @NonNull
  public final ImageView imgSystemNotification;

  @NonNull
  public final ImageView imgSystemNotificationNext;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textAnnounceNotificationTitle;

  @NonNull
  public final TextView textNewestEmpty;

  @NonNull
  public final TextView textNewestNotificationTitle;

  @NonNull
  public final TextView textNotificationHint;

  @NonNull
  public final TextView textNotificationTitle;

  @NonNull
  public final TextView textOpen;

  @NonNull
  public final TextView textPersonalNotificationTitle;

  @NonNull
  public final TextView textSystemNotificationTitle;

  @NonNull
  public final View viewAnnounceNotifyAllRead;

  @NonNull
  public final ConstraintLayout viewAnnounceNotifyChannel;

  @NonNull
  public final View viewLine;

  /**
   * This is a binding object, not a view: bind passes the child found under view_network_error to
   * EmptyViewFullScreenErrorBinding.bind, so that layout's inner views are reached through this
   * field rather than as fields of this class.
   */
  @NonNull
  public final EmptyViewFullScreenErrorBinding viewNetworkError;

  @NonNull
  public final ConstraintLayout viewNotifyHintBar;

  @NonNull
  public final View viewPersonalNotifyAllRead;

  @NonNull
  public final ConstraintLayout viewPersonalNotifyChannel;

  @NonNull
  public final View viewSystemNotifyAllRead;

  @NonNull
  public final ConstraintLayout viewSystemNotifyChannel;

  /**
   * Built the same way from the child with id view_toolbar, so toolbar views are reached through
   * ComponentToolbarBinding.
   */
  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  /**
   * Private, so instances come only from bind. Parameters follow field order, and many neighbours
   * share a type (seven ImageViews, eight TextViews). Swapping two of them would still compile but
   * would point fields at the wrong views, so keep this list, the assignments and the call in bind
   * in the same order.
   */
  private FragmentNotifyCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAnnounceNotification, @NonNull ImageView imgAnnounceNotificationNext,
      @NonNull ImageView imgNotification, @NonNull ImageView imgPersonalNotification,
      @NonNull ImageView imgPersonalNotificationNext, @NonNull ImageView imgSystemNotification,
      @NonNull ImageView imgSystemNotificationNext, @NonNull RecyclerView recyclerView,
      @NonNull TextView textAnnounceNotificationTitle, @NonNull TextView textNewestEmpty,
      @NonNull TextView textNewestNotificationTitle, @NonNull TextView textNotificationHint,
      @NonNull TextView textNotificationTitle, @NonNull TextView textOpen,
      @NonNull TextView textPersonalNotificationTitle, @NonNull TextView textSystemNotificationTitle,
      @NonNull View viewAnnounceNotifyAllRead,
      @NonNull ConstraintLayout viewAnnounceNotifyChannel, @NonNull View viewLine,
      @NonNull EmptyViewFullScreenErrorBinding viewNetworkError,
      @NonNull ConstraintLayout viewNotifyHintBar, @NonNull View viewPersonalNotifyAllRead,
      @NonNull ConstraintLayout viewPersonalNotifyChannel, @NonNull View viewSystemNotifyAllRead,
      @NonNull ConstraintLayout viewSystemNotifyChannel,
      @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.imgAnnounceNotification = imgAnnounceNotification;
    this.imgAnnounceNotificationNext = imgAnnounceNotificationNext;
    this.imgNotification = imgNotification;
    this.imgPersonalNotification = imgPersonalNotification;
    this.imgPersonalNotificationNext = imgPersonalNotificationNext;
    this.imgSystemNotification = imgSystemNotification;
    this.imgSystemNotificationNext = imgSystemNotificationNext;
    this.recyclerView = recyclerView;
    this.textAnnounceNotificationTitle = textAnnounceNotificationTitle;
    this.textNewestEmpty = textNewestEmpty;
    this.textNewestNotificationTitle = textNewestNotificationTitle;
    this.textNotificationHint = textNotificationHint;
    this.textNotificationTitle = textNotificationTitle;
    this.textOpen = textOpen;
    this.textPersonalNotificationTitle = textPersonalNotificationTitle;
    this.textSystemNotificationTitle = textSystemNotificationTitle;
    this.viewAnnounceNotifyAllRead = viewAnnounceNotifyAllRead;
    this.viewAnnounceNotifyChannel = viewAnnounceNotifyChannel;
    this.viewLine = viewLine;
    this.viewNetworkError = viewNetworkError;
    this.viewNotifyHintBar = viewNotifyHintBar;
    this.viewPersonalNotifyAllRead = viewPersonalNotifyAllRead;
    this.viewPersonalNotifyChannel = viewPersonalNotifyChannel;
    this.viewSystemNotifyAllRead = viewSystemNotifyAllRead;
    this.viewSystemNotifyChannel = viewSystemNotifyChannel;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotifyCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from, and the
    // tree is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotifyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit that parent.
    // attachToRoot is kept false so inflate returns the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_notify_center, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so callers that inflate and callers that already hold a view go
    // through the same lookups and the same failure message.
    return bind(root);
  }

  @NonNull
  public static FragmentNotifyCenterBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, reported below.
    int id;
    // id is assigned before each lookup, so a break leaves the block with the id that failed still
    // in it. For example, if the first nine lookups succeed and text_newest_empty is absent, id
    // holds R.id.text_newest_empty and that name goes into the exception. Lookups run in this
    // fixed order, so when several ids are absent only the first one is reported.
    missingId: {
      id = R.id.img_announce_notification;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself, and
      // returns null when none has the id. The result is cast to the declared local type, so a
      // view of another class under this id throws ClassCastException instead of breaking out.
      ImageView imgAnnounceNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgAnnounceNotification == null) {
        break missingId;
      }

      id = R.id.img_announce_notification_next;
      ImageView imgAnnounceNotificationNext = ViewBindings.findChildViewById(rootView, id);
      if (imgAnnounceNotificationNext == null) {
        break missingId;
      }

      id = R.id.img_notification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.img_personal_notification;
      ImageView imgPersonalNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgPersonalNotification == null) {
        break missingId;
      }

      id = R.id.img_personal_notification_next;
      ImageView imgPersonalNotificationNext = ViewBindings.findChildViewById(rootView, id);
      if (imgPersonalNotificationNext == null) {
        break missingId;
      }

      id = R.id.img_system_notification;
      ImageView imgSystemNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgSystemNotification == null) {
        break missingId;
      }

      id = R.id.img_system_notification_next;
      ImageView imgSystemNotificationNext = ViewBindings.findChildViewById(rootView, id);
      if (imgSystemNotificationNext == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_announce_notification_title;
      TextView textAnnounceNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAnnounceNotificationTitle == null) {
        break missingId;
      }

      id = R.id.text_newest_empty;
      TextView textNewestEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textNewestEmpty == null) {
        break missingId;
      }

      id = R.id.text_newest_notification_title;
      TextView textNewestNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNewestNotificationTitle == null) {
        break missingId;
      }

      id = R.id.text_notification_hint;
      TextView textNotificationHint = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationHint == null) {
        break missingId;
      }

      id = R.id.text_notification_title;
      TextView textNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationTitle == null) {
        break missingId;
      }

      id = R.id.text_open;
      TextView textOpen = ViewBindings.findChildViewById(rootView, id);
      if (textOpen == null) {
        break missingId;
      }

      id = R.id.text_personal_notification_title;
      TextView textPersonalNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPersonalNotificationTitle == null) {
        break missingId;
      }

      id = R.id.text_system_notification_title;
      TextView textSystemNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSystemNotificationTitle == null) {
        break missingId;
      }

      id = R.id.view_announce_notify_all_read;
      View viewAnnounceNotifyAllRead = ViewBindings.findChildViewById(rootView, id);
      if (viewAnnounceNotifyAllRead == null) {
        break missingId;
      }

      id = R.id.view_announce_notify_channel;
      ConstraintLayout viewAnnounceNotifyChannel = ViewBindings.findChildViewById(rootView, id);
      if (viewAnnounceNotifyChannel == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_network_error;
      // Only the included layout's root is found here. Its children are resolved by the nested
      // bind on the next step.
      View viewNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (viewNetworkError == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // ahead of a later missing id in this method.
      EmptyViewFullScreenErrorBinding binding_viewNetworkError = EmptyViewFullScreenErrorBinding.bind(viewNetworkError);

      id = R.id.view_notify_hint_bar;
      ConstraintLayout viewNotifyHintBar = ViewBindings.findChildViewById(rootView, id);
      if (viewNotifyHintBar == null) {
        break missingId;
      }

      id = R.id.view_personal_notify_all_read;
      View viewPersonalNotifyAllRead = ViewBindings.findChildViewById(rootView, id);
      if (viewPersonalNotifyAllRead == null) {
        break missingId;
      }

      id = R.id.view_personal_notify_channel;
      ConstraintLayout viewPersonalNotifyChannel = ViewBindings.findChildViewById(rootView, id);
      if (viewPersonalNotifyChannel == null) {
        break missingId;
      }

      id = R.id.view_system_notify_all_read;
      View viewSystemNotifyAllRead = ViewBindings.findChildViewById(rootView, id);
      if (viewSystemNotifyAllRead == null) {
        break missingId;
      }

      id = R.id.view_system_notify_channel;
      ConstraintLayout viewSystemNotifyChannel = ViewBindings.findChildViewById(rootView, id);
      if (viewSystemNotifyChannel == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // The toolbar is handled like the network-error view: first find the included root, then let
      // ComponentToolbarBinding.bind resolve its children.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // Reached only after all 26 lookups succeed, so every argument is non-null. rootView is cast
      // here, and a layout whose top element is not a ConstraintLayout fails with
      // ClassCastException at this point.
      return new FragmentNotifyCenterBinding((ConstraintLayout) rootView, imgAnnounceNotification,
          imgAnnounceNotificationNext, imgNotification, imgPersonalNotification,
          imgPersonalNotificationNext, imgSystemNotification, imgSystemNotificationNext,
          recyclerView, textAnnounceNotificationTitle, textNewestEmpty,
          textNewestNotificationTitle, textNotificationHint, textNotificationTitle, textOpen,
          textPersonalNotificationTitle, textSystemNotificationTitle, viewAnnounceNotifyAllRead,
          viewAnnounceNotifyChannel, viewLine, binding_viewNetworkError, viewNotifyHintBar,
          viewPersonalNotifyAllRead, viewPersonalNotifyChannel, viewSystemNotifyAllRead,
          viewSystemNotifyChannel, binding_viewToolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and it throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise. A layout file that drifts
    // from this class fails when it is bound, rather than later at the first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
