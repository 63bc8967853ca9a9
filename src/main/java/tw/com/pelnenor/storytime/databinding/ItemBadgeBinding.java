/*
 * Binds the item_badge layout: a ConstraintLayout root with a badge image, a listen text and two
 * nested ConstraintLayouts. bind looks up four of the five fields by ID and rejects the tree with
 * a NullPointerException naming the first absent ID. viewBadge is not looked up; it is the root
 * itself.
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

import tw.com.pelnenor.storytime.R;

public final class ItemBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBadge;

  @NonNull
  public final TextView textListen;

  /**
   * The same object as rootView and getRoot(), so changes made through one show on the other.
   */
  @NonNull
  public final ConstraintLayout viewBadge;

  @NonNull
  public final ConstraintLayout viewBadgeIcon;

  @NonNull
  public final ConstraintLayout viewPlayListen;

  private ItemBadgeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBadge,
      @NonNull TextView textListen, @NonNull ConstraintLayout viewBadge,
      @NonNull ConstraintLayout viewBadgeIcon, @NonNull ConstraintLayout viewPlayListen) {
    this.rootView = rootView;
    this.imgBadge = imgBadge;
    this.textListen = textListen;
    this.viewBadge = viewBadge;
    this.viewBadgeIcon = viewBadgeIcon;
    this.viewPlayListen = viewPlayListen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached with no parent, so the inflater creates no layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; when attachToParent is true it must
    // be non-null, since addView is called on it below.
    View root = inflater.inflate(R.layout.item_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBadgeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_badge;
      ImageView imgBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgBadge == null) {
        break missingId;
      }

      id = R.id.text_listen;
      TextView textListen = ViewBindings.findChildViewById(rootView, id);
      if (textListen == null) {
        break missingId;
      }

      // Taken from rootView by cast rather than by ID lookup, so it needs no ID check, and a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout viewBadge = (ConstraintLayout) rootView;

      id = R.id.view_badge_icon;
      ConstraintLayout viewBadgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewBadgeIcon == null) {
        break missingId;
      }

      id = R.id.view_play_listen;
      ConstraintLayout viewPlayListen = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayListen == null) {
        break missingId;
      }

      return new ItemBadgeBinding((ConstraintLayout) rootView, imgBadge, textListen, viewBadge,
          viewBadgeIcon, viewPlayListen);
    }
    // id names the failed lookup; since viewBadge sets no id, a failure after it reports
    // view_badge_icon or view_play_listen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
