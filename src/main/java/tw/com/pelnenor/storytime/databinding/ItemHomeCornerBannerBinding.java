/*
 * Binds the home corner-banner item layout. inflate builds R.layout.item_home_corner_banner and
 * passes the root to bind. bind resolves a CardView, an image and two text views by id, then adds
 * the root itself as viewItem. The holder's final fields give direct access to those views. If any
 * required child is absent, binding stops at the first one and throws a NullPointerException
 * naming its id.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ItemHomeCornerBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by the card_view id, not the root; getRoot and viewItem return the
   * ConstraintLayout above it.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgBanner;

  @NonNull
  public final TextView textBannerTag;

  @NonNull
  public final TextView textBannerTitle;

  /**
   * Same object as rootView, filled from the root rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout viewItem;

  private ItemHomeCornerBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView imgBanner, @NonNull TextView textBannerTag,
      @NonNull TextView textBannerTitle, @NonNull ConstraintLayout viewItem) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgBanner = imgBanner;
    this.textBannerTag = textBannerTag;
    this.textBannerTitle = textBannerTitle;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCornerBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent yields a detached root whose layout_ attributes get no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCornerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied only through addView below, which needs a non-null parent when it
    // is true.
    View root = inflater.inflate(R.layout.item_home_corner_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCornerBannerBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    // card_view is checked first, so a layout missing the card and the title reports card_view.
    // Later views are never looked up after a miss.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_banner;
      ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.text_banner_tag;
      TextView textBannerTag = ViewBindings.findChildViewById(rootView, id);
      if (textBannerTag == null) {
        break missingId;
      }

      id = R.id.text_banner_title;
      TextView textBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBannerTitle == null) {
        break missingId;
      }

      // Casting here means a root of another type throws ClassCastException before the holder is
      // built.
      ConstraintLayout viewItem = (ConstraintLayout) rootView;

      return new ItemHomeCornerBannerBinding((ConstraintLayout) rootView, cardView, imgBanner,
          textBannerTag, textBannerTitle, viewItem);
    }
    // Uses the id of the first failed lookup, turned into its full name such as
    // package:id/img_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
