/*
 * Holds typed references to the views of the fragment_subscribe_info layout, whose root is a
 * ScrollView holding subscription date and platform texts with their titles, a resubscribe text,
 * three term texts, a FAQ section with an arrow image, and an included toolbar. inflate creates
 * the view tree and passes its root to bind, while bind can also wrap a root inflated elsewhere.
 * bind resolves each required child by id, wraps the toolbar in a ComponentToolbarBinding as the
 * last step, and builds the binding through the private constructor, throwing with the missing
 * view's resource name if any lookup fails.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

/**
 * 管理fragment_subscribe_info版面的view binding
 */
public final class FragmentSubscribeInfoBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot with the type narrowed to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imgSubFaqArrow;

  @NonNull
  public final TextView textAppleTerm;

  @NonNull
  public final TextView textGoogleTerm;

  @NonNull
  public final TextView textResubscribe;

  @NonNull
  public final TextView textSubDate;

  @NonNull
  public final TextView textSubDateTitle;

  @NonNull
  public final TextView textSubFaqTitle;

  @NonNull
  public final TextView textSubPlatform;

  @NonNull
  public final TextView textSubPlatformTitle;

  @NonNull
  public final TextView textWebTerm;

  @NonNull
  public final ConstraintLayout viewSubFaq;

  /**
   * Binding of the included toolbar, not a View; it is created in bind from the view with id
   * view_toolbar.
   */
  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  /**
   * Private so that bind, which verifies every view, is the only place instances are created.
   */
  private FragmentSubscribeInfoBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imgSubFaqArrow, @NonNull TextView textAppleTerm,
      @NonNull TextView textGoogleTerm, @NonNull TextView textResubscribe,
      @NonNull TextView textSubDate, @NonNull TextView textSubDateTitle,
      @NonNull TextView textSubFaqTitle, @NonNull TextView textSubPlatform,
      @NonNull TextView textSubPlatformTitle, @NonNull TextView textWebTerm,
      @NonNull ConstraintLayout viewSubFaq, @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.imgSubFaqArrow = imgSubFaqArrow;
    this.textAppleTerm = textAppleTerm;
    this.textGoogleTerm = textGoogleTerm;
    this.textResubscribe = textResubscribe;
    this.textSubDate = textSubDate;
    this.textSubDateTitle = textSubDateTitle;
    this.textSubFaqTitle = textSubFaqTitle;
    this.textSubPlatform = textSubPlatform;
    this.textSubPlatformTitle = textSubPlatformTitle;
    this.textWebTerm = textWebTerm;
    this.viewSubFaq = viewSubFaq;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static FragmentSubscribeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself; when attaching, the root
    // is added to parent afterwards, which is why parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_subscribe_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a fragment_subscribe_info root: each listed child must exist beneath it, and the root
   * must be a ScrollView or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static FragmentSubscribeInfoBinding bind(@NonNull View rootView) {
    // 依序尋找必要的子view，缺少時跳出區塊並拋出例外
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still identifies the view that was
      // not found.
      id = R.id.img_sub_faq_arrow;
      ImageView imgSubFaqArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgSubFaqArrow == null) {
        break missingId;
      }

      id = R.id.text_apple_term;
      TextView textAppleTerm = ViewBindings.findChildViewById(rootView, id);
      if (textAppleTerm == null) {
        break missingId;
      }

      id = R.id.text_google_term;
      TextView textGoogleTerm = ViewBindings.findChildViewById(rootView, id);
      if (textGoogleTerm == null) {
        break missingId;
      }

      id = R.id.text_resubscribe;
      TextView textResubscribe = ViewBindings.findChildViewById(rootView, id);
      if (textResubscribe == null) {
        break missingId;
      }

      id = R.id.text_sub_date;
      TextView textSubDate = ViewBindings.findChildViewById(rootView, id);
      if (textSubDate == null) {
        break missingId;
      }

      id = R.id.text_sub_date_title;
      TextView textSubDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubDateTitle == null) {
        break missingId;
      }

      id = R.id.text_sub_faq_title;
      TextView textSubFaqTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubFaqTitle == null) {
        break missingId;
      }

      id = R.id.text_sub_platform;
      TextView textSubPlatform = ViewBindings.findChildViewById(rootView, id);
      if (textSubPlatform == null) {
        break missingId;
      }

      id = R.id.text_sub_platform_title;
      TextView textSubPlatformTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubPlatformTitle == null) {
        break missingId;
      }

      id = R.id.text_web_term;
      TextView textWebTerm = ViewBindings.findChildViewById(rootView, id);
      if (textWebTerm == null) {
        break missingId;
      }

      id = R.id.view_sub_faq;
      ConstraintLayout viewSubFaq = ViewBindings.findChildViewById(rootView, id);
      if (viewSubFaq == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Looked up as a plain View because it is an included layout; the nested binding below
      // resolves its children.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Created only after the null check, so ComponentToolbarBinding.bind never gets null; an
      // exception from it propagates out of this bind.
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // Reached only after all twelve lookups succeeded; arguments follow the constructor's
      // parameter order.
      return new FragmentSubscribeInfoBinding((ScrollView) rootView, imgSubFaqArrow, textAppleTerm,
          textGoogleTerm, textResubscribe, textSubDate, textSubDateTitle, textSubFaqTitle,
          textSubPlatform, textSubPlatformTitle, textWebTerm, viewSubFaq, binding_viewToolbar);
    }
    // Only a break reaches this; for example, a missing text_web_term leaves id at
    // R.id.text_web_term, and the message carries its package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
