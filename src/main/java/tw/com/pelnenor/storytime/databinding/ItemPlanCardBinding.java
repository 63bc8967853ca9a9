/*
 * Binds the item_plan_card layout to typed fields. The inflate overloads inflate the layout and
 * pass the root to bind, which finds six required child views by id in a fixed order and only then
 * constructs the holder. Here viewPlanCard is a descendant found by id, separate from the root
 * kept in rootView. If any lookup returns null, the first missing id is reported in a
 * NullPointerException.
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

public final class ItemPlanCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final TextView textCost;

  @NonNull
  public final TextView textPlanTitle;

  @NonNull
  public final TextView textTag;

  @NonNull
  public final LinearLayout viewMonthCost;

  /**
   * Looked up beneath the root, so it is distinct from the root ConstraintLayout kept in rootView.
   */
  @NonNull
  public final ConstraintLayout viewPlanCard;

  private ItemPlanCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCheck,
      @NonNull TextView textCost, @NonNull TextView textPlanTitle, @NonNull TextView textTag,
      @NonNull LinearLayout viewMonthCost, @NonNull ConstraintLayout viewPlanCard) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.textCost = textCost;
    this.textPlanTitle = textPlanTitle;
    this.textTag = textTag;
    this.viewMonthCost = viewMonthCost;
    this.viewPlanCard = viewPlanCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card, not the parent; adding it to
    // parent is done separately when attachToParent is true.
    View root = inflater.inflate(R.layout.item_plan_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labelled block gives every failed lookup one error path. id is set just before each
    // search, so a card lacking text_tag stops at the fourth lookup with id equal to
    // R.id.text_tag.
    missingId: {
      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.text_cost;
      TextView textCost = ViewBindings.findChildViewById(rootView, id);
      if (textCost == null) {
        break missingId;
      }

      id = R.id.text_plan_title;
      TextView textPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPlanTitle == null) {
        break missingId;
      }

      id = R.id.text_tag;
      TextView textTag = ViewBindings.findChildViewById(rootView, id);
      if (textTag == null) {
        break missingId;
      }

      id = R.id.view_month_cost;
      LinearLayout viewMonthCost = ViewBindings.findChildViewById(rootView, id);
      if (viewMonthCost == null) {
        break missingId;
      }

      // This is the last check; passing it means all six child fields are non-null when the
      // constructor runs.
      id = R.id.view_plan_card;
      ConstraintLayout viewPlanCard = ViewBindings.findChildViewById(rootView, id);
      if (viewPlanCard == null) {
        break missingId;
      }

      // The root is cast only here, and the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemPlanCardBinding((ConstraintLayout) rootView, imgCheck, textCost, textPlanTitle,
          textTag, viewMonthCost, viewPlanCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
