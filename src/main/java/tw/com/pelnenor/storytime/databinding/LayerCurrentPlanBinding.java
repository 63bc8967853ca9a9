/*
 * Binds the layer_current_plan layout to typed view references. Both inflate overloads turn the
 * layout resource into a view tree and pass its root to bind. bind looks up four required children
 * by id and builds the binding through the private constructor only when all of them are found.
 * Callers then read the public final fields or getRoot. Nothing is looked up again after
 * construction, so every reference stays tied to the one tree that was bound.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class LayerCurrentPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textMemberEntitlementExpireTime;

  @NonNull
  public final TextView textPlanCardMemberTitle;

  @NonNull
  public final TextView textPlanExpireTimeHint;

  @NonNull
  public final LinearLayout viewCurrentPlan;

  /**
   * Private, so bind is the only way to get an instance, and each argument has already been
   * checked non-null before it arrives here.
   */
  private LayerCurrentPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textMemberEntitlementExpireTime,
      @NonNull TextView textPlanCardMemberTitle, @NonNull TextView textPlanExpireTimeHint,
      @NonNull LinearLayout viewCurrentPlan) {
    this.rootView = rootView;
    this.textMemberEntitlementExpireTime = textMemberEntitlementExpireTime;
    this.textPlanCardMemberTitle = textPlanCardMemberTitle;
    this.textPlanExpireTimeHint = textPlanExpireTimeHint;
    this.viewCurrentPlan = viewCurrentPlan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerCurrentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerCurrentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root's layout params for
    // parent without adding it, so root is still the layout's own root for bind; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layer_current_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerCurrentPlanBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.text_member_entitlement_expire_time;
      TextView textMemberEntitlementExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (textMemberEntitlementExpireTime == null) {
        break missingId;
      }

      id = R.id.text_plan_card_member_title;
      TextView textPlanCardMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPlanCardMemberTitle == null) {
        break missingId;
      }

      id = R.id.text_plan_expire_time_hint;
      TextView textPlanExpireTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (textPlanExpireTimeHint == null) {
        break missingId;
      }

      id = R.id.view_current_plan;
      LinearLayout viewCurrentPlan = ViewBindings.findChildViewById(rootView, id);
      if (viewCurrentPlan == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed.
      return new LayerCurrentPlanBinding((ConstraintLayout) rootView, textMemberEntitlementExpireTime,
          textPlanCardMemberTitle, textPlanExpireTimeHint, viewCurrentPlan);
    }
    // id still holds the last id tried, which is the missing one; if text_plan_card_member_title
    // is absent, the first lookup passed and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
