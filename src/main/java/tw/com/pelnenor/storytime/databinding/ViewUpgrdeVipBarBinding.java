/*
 * Binds an inflated view_upgrde_vip_bar layout. The ConstraintLayout root is exposed both through
 * getRoot and as bottomDrawerContent, and two TextViews are exposed as textUpgradeVip and
 * textUpgradeVipTitle. inflate inflates without attaching, adds the root to the parent only when
 * asked, and passes the root to bind. bind casts the root first, then looks up the two text views.
 * It throws a NullPointerException naming the first missing one.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ViewUpgrdeVipBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the root, not by an id lookup, so it is always the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout bottomDrawerContent;

  @NonNull
  public final TextView textUpgradeVip;

  @NonNull
  public final TextView textUpgradeVipTitle;

  private ViewUpgrdeVipBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomDrawerContent, @NonNull TextView textUpgradeVip,
      @NonNull TextView textUpgradeVipTitle) {
    this.rootView = rootView;
    this.bottomDrawerContent = bottomDrawerContent;
    this.textUpgradeVip = textUpgradeVip;
    this.textUpgradeVipTitle = textUpgradeVipTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpgrdeVipBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpgrdeVipBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the layout root itself rather than returning the parent. attachToParent true
    // requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_upgrde_vip_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpgrdeVipBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before the lookups, so a wrong root type throws ClassCastException before any missing
      // child is reported.
      ConstraintLayout bottomDrawerContent = (ConstraintLayout) rootView;

      // id is saved before each search so that, after a break, it names the view that was not
      // found.
      id = R.id.text_upgrade_vip;
      TextView textUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (textUpgradeVip == null) {
        break missingId;
      }

      id = R.id.text_upgrade_vip_title;
      TextView textUpgradeVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (textUpgradeVipTitle == null) {
        break missingId;
      }

      // Reached only when both text views were found.
      return new ViewUpgrdeVipBarBinding((ConstraintLayout) rootView, bottomDrawerContent,
          textUpgradeVip, textUpgradeVipTitle);
    }
    // Converts the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
