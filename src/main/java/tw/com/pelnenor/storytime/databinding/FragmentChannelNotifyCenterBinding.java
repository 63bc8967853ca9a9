/*
 * Binds the channel notification center screen: a back image, a title, an all-read text, a
 * RecyclerView, an empty-notification text, a network error state and a toolbar container. inflate
 * builds the tree from the layout resource and hands it to bind. bind looks up seven children in
 * order. Only view_network_error becomes a nested binding, while the toolbar stays a plain
 * ConstraintLayout. Any lookup that returns null stops the process and throws with that view's
 * resource name.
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

public final class FragmentChannelNotifyCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up from the root directly, like textTitle, rather than through a toolbar binding.
   */
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textAllRead;

  @NonNull
  public final TextView textNotificationEmpty;

  @NonNull
  public final TextView textTitle;

  /**
   * Nested binding of the included full-screen error layout, the same type that
   * FragmentAlbumListBinding exposes as viewEmpty.
   */
  @NonNull
  public final EmptyViewFullScreenErrorBinding viewNetworkError;

  /**
   * Typed as ConstraintLayout instead of ComponentToolbarBinding, so bind only checks that it
   * exists and never binds the views inside it.
   */
  @NonNull
  public final ConstraintLayout viewToolbar;

  private FragmentChannelNotifyCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull RecyclerView recyclerView,
      @NonNull TextView textAllRead, @NonNull TextView textNotificationEmpty,
      @NonNull TextView textTitle, @NonNull EmptyViewFullScreenErrorBinding viewNetworkError,
      @NonNull ConstraintLayout viewToolbar) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.recyclerView = recyclerView;
    this.textAllRead = textAllRead;
    this.textNotificationEmpty = textNotificationEmpty;
    this.textTitle = textTitle;
    this.viewNetworkError = viewNetworkError;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChannelNotifyCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChannelNotifyCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; adding to it happens below when attachToParent
    // is true, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_channel_notify_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChannelNotifyCenterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The seven checks run in field order; if both recycler_view and view_toolbar are missing, the
    // message names recycler_view, the earlier one.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_all_read;
      TextView textAllRead = ViewBindings.findChildViewById(rootView, id);
      if (textAllRead == null) {
        break missingId;
      }

      id = R.id.text_notification_empty;
      TextView textNotificationEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textNotificationEmpty == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_network_error;
      View viewNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (viewNetworkError == null) {
        break missingId;
      }
      // Throws from the nested bind if a child of the error layout is absent, before view_toolbar
      // is checked.
      EmptyViewFullScreenErrorBinding binding_viewNetworkError = EmptyViewFullScreenErrorBinding.bind(viewNetworkError);

      id = R.id.view_toolbar;
      ConstraintLayout viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }

      // Reached only once all seven children exist; casting the root to ConstraintLayout throws
      // ClassCastException otherwise.
      return new FragmentChannelNotifyCenterBinding((ConstraintLayout) rootView, imgBack,
          recyclerView, textAllRead, textNotificationEmpty, textTitle, binding_viewNetworkError,
          viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
