/*
 * Holds typed references to the views of the item_plan layout, resolved once by bind either after
 * an inflate overload or on a root inflated elsewhere. bind searches for five required children in
 * a fixed order and builds the instance only if all of them are present; viewPlanItem is the root
 * itself. A missing child ends binding with a NullPointerException whose message names the first
 * id not found.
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

public final class ItemPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitleHighlight;

  /**
   * This is the same object as rootView; bind fills it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout viewPlanItem;

  private ItemPlanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCheck,
      @NonNull TextView textDescription, @NonNull TextView textSubtitle,
      @NonNull TextView textTitle, @NonNull TextView textTitleHighlight,
      @NonNull ConstraintLayout viewPlanItem) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.textDescription = textDescription;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.textTitleHighlight = textTitleHighlight;
    this.viewPlanItem = viewPlanItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the item view itself; whether it is added to
    // parent depends only on attachToParent.
    View root = inflater.inflate(R.layout.item_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before every search, so after a break it holds the absent view's id. If
    // text_subtitle is absent, for instance, text_title and text_title_highlight are never
    // searched.
    missingId: {
      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_title_highlight;
      TextView textTitleHighlight = ViewBindings.findChildViewById(rootView, id);
      if (textTitleHighlight == null) {
        break missingId;
      }

      // Taken by cast because findChildViewById only matches views beneath the root; a root of any
      // other type throws ClassCastException.
      ConstraintLayout viewPlanItem = (ConstraintLayout) rootView;

      return new ItemPlanBinding((ConstraintLayout) rootView, imgCheck, textDescription,
          textSubtitle, textTitle, textTitleHighlight, viewPlanItem);
    }
    // Turns the numeric id into its resource name, so the message ends in something like
    // id/text_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
