/*
 * Holds typed references to the user screen's views from the fragment_user layout: the member
 * card, login and subscription parts, the app info panel and several lines and panels. The
 * inflate() overloads inflate the layout and pass its root to bind(). bind() looks up every
 * field's id under that root in one fixed order, stops at the first one that is absent, and throws
 * a NullPointerException that names it. Only when every lookup succeeds does it call the private
 * constructor, which copies each found view into a final public field. Unlike
 * FragmentTopicBinding, there are no included layouts here, so every field holds a view found
 * directly under the root.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class FragmentUserBinding implements ViewBinding {
  /**
   * Returned by getRoot() with its type narrowed to ConstraintLayout, so callers need no cast to
   * use constraint-specific calls on the screen root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomDrawerContainer;

  /**
   * Fields, constructor parameters and lookups in bind() all follow the alphabetical order of the
   * ids. That order decides which id is reported when several are missing, because only the first
   * one reached in that order is named.
   */
  @NonNull
  public final ImageView imgMemberPhoto;

  @NonNull
  public final ImageView imgSubscribeArrow;

  @NonNull
  public final ImageView imgUserInfoArrow;

  @NonNull
  public final TextView textContactUs;

  @NonNull
  public final TextView textCurrentVersion;

  @NonNull
  public final TextView textCurrentVersionTitle;

  @NonNull
  public final TextView textFaq;

  @NonNull
  public final TextView textLoginHint;

  @NonNull
  public final TextView textLogout;

  @NonNull
  public final TextView textMemberEmail;

  @NonNull
  public final TextView textMemberFamily;

  @NonNull
  public final TextView textMemberInfo;

  @NonNull
  public final TextView textMemberLogin;

  @NonNull
  public final TextView textMemberName;

  @NonNull
  public final TextView textMemberStatus;

  @NonNull
  public final TextView textMemberSubscribe;

  @NonNull
  public final TextView textSubscribeExpireDate;

  @NonNull
  public final TextView textSubscribeHint;

  @NonNull
  public final TextView textSubscribeInfo;

  @NonNull
  public final TextView textVipHint;

  /**
   * Read through R.id.tvOpenSourceLiences, spelled exactly like this field; a different id name in
   * the layout means bind() reads a different R constant.
   */
  @NonNull
  public final TextView tvOpenSourceLiences;

  @NonNull
  public final LinearLayout viewAppInfoPanel;

  @NonNull
  public final ConstraintLayout viewCurrentVersion;

  /**
   * Typed as plain View, so any widget class placed under this id is accepted. Fields typed as
   * TextView, ImageView or a layout class instead fail with ClassCastException in bind() when the
   * layout holds a different class under that id.
   */
  @NonNull
  public final View viewDebugLine;

  @NonNull
  public final ConstraintLayout viewDebugTool;

  @NonNull
  public final LinearLayout viewFamily;

  @NonNull
  public final LinearLayout viewFaq;

  @NonNull
  public final LinearLayout viewLogin;

  @NonNull
  public final ConstraintLayout viewLoginMemberCard;

  @NonNull
  public final LinearLayout viewMember;

  @NonNull
  public final LinearLayout viewMemberControlPanel;

  @NonNull
  public final ConstraintLayout viewMemberInfo;

  @NonNull
  public final View viewMemberLine;

  @NonNull
  public final ConstraintLayout viewPrivacyPolicy;

  @NonNull
  public final LinearLayout viewReportError;

  @NonNull
  public final ConstraintLayout viewServiceTerms;

  @NonNull
  public final ConstraintLayout viewStorage;

  @NonNull
  public final View viewSubLine;

  @NonNull
  public final LinearLayout viewSubscribe;

  @NonNull
  public final ConstraintLayout viewSubscribeInfo;

  @NonNull
  public final LinearLayout viewUserInfoPanel;

  @NonNull
  public final LinearLayout viewVipHint;

  /**
   * Most parameters share the TextView, LinearLayout or ConstraintLayout types, so the argument
   * order in bind() is the only thing that ties each view to its field. Swapping two arguments of
   * the same type still compiles but wires the wrong views.
   */
  private FragmentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomDrawerContainer, @NonNull ImageView imgMemberPhoto,
      @NonNull ImageView imgSubscribeArrow, @NonNull ImageView imgUserInfoArrow,
      @NonNull TextView textContactUs, @NonNull TextView textCurrentVersion,
      @NonNull TextView textCurrentVersionTitle, @NonNull TextView textFaq,
      @NonNull TextView textLoginHint, @NonNull TextView textLogout,
      @NonNull TextView textMemberEmail, @NonNull TextView textMemberFamily,
      @NonNull TextView textMemberInfo, @NonNull TextView textMemberLogin,
      @NonNull TextView textMemberName, @NonNull TextView textMemberStatus,
      @NonNull TextView textMemberSubscribe, @NonNull TextView textSubscribeExpireDate,
      @NonNull TextView textSubscribeHint, @NonNull TextView textSubscribeInfo,
      @NonNull TextView textVipHint, @NonNull TextView tvOpenSourceLiences,
      @NonNull LinearLayout viewAppInfoPanel, @NonNull ConstraintLayout viewCurrentVersion,
      @NonNull View viewDebugLine, @NonNull ConstraintLayout viewDebugTool,
      @NonNull LinearLayout viewFamily, @NonNull LinearLayout viewFaq,
      @NonNull LinearLayout viewLogin, @NonNull ConstraintLayout viewLoginMemberCard,
      @NonNull LinearLayout viewMember, @NonNull LinearLayout viewMemberControlPanel,
      @NonNull ConstraintLayout viewMemberInfo, @NonNull View viewMemberLine,
      @NonNull ConstraintLayout viewPrivacyPolicy, @NonNull LinearLayout viewReportError,
      @NonNull ConstraintLayout viewServiceTerms, @NonNull ConstraintLayout viewStorage,
      @NonNull View viewSubLine, @NonNull LinearLayout viewSubscribe,
      @NonNull ConstraintLayout viewSubscribeInfo, @NonNull LinearLayout viewUserInfoPanel,
      @NonNull LinearLayout viewVipHint) {
    // Each assignment runs once; the fields are final, so a binding keeps the same view objects
    // for its whole life and a new layout needs a new bind().
    this.rootView = rootView;
    this.bottomDrawerContainer = bottomDrawerContainer;
    this.imgMemberPhoto = imgMemberPhoto;
    this.imgSubscribeArrow = imgSubscribeArrow;
    this.imgUserInfoArrow = imgUserInfoArrow;
    this.textContactUs = textContactUs;
    this.textCurrentVersion = textCurrentVersion;
    this.textCurrentVersionTitle = textCurrentVersionTitle;
    this.textFaq = textFaq;
    this.textLoginHint = textLoginHint;
    this.textLogout = textLogout;
    this.textMemberEmail = textMemberEmail;
    this.textMemberFamily = textMemberFamily;
    this.textMemberInfo = textMemberInfo;
    this.textMemberLogin = textMemberLogin;
    this.textMemberName = textMemberName;
    this.textMemberStatus = textMemberStatus;
    this.textMemberSubscribe = textMemberSubscribe;
    this.textSubscribeExpireDate = textSubscribeExpireDate;
    this.textSubscribeHint = textSubscribeHint;
    this.textSubscribeInfo = textSubscribeInfo;
    this.textVipHint = textVipHint;
    this.tvOpenSourceLiences = tvOpenSourceLiences;
    this.viewAppInfoPanel = viewAppInfoPanel;
    this.viewCurrentVersion = viewCurrentVersion;
    this.viewDebugLine = viewDebugLine;
    this.viewDebugTool = viewDebugTool;
    this.viewFamily = viewFamily;
    this.viewFaq = viewFaq;
    this.viewLogin = viewLogin;
    this.viewLoginMemberCard = viewLoginMemberCard;
    this.viewMember = viewMember;
    this.viewMemberControlPanel = viewMemberControlPanel;
    this.viewMemberInfo = viewMemberInfo;
    this.viewMemberLine = viewMemberLine;
    this.viewPrivacyPolicy = viewPrivacyPolicy;
    this.viewReportError = viewReportError;
    this.viewServiceTerms = viewServiceTerms;
    this.viewStorage = viewStorage;
    this.viewSubLine = viewSubLine;
    this.viewSubscribe = viewSubscribe;
    this.viewSubscribeInfo = viewSubscribeInfo;
    this.viewUserInfoPanel = viewUserInfoPanel;
    this.viewVipHint = viewVipHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind() was given, cast once, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No container, so the root gets no layout params from a parent and is left detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps inflate() from attaching, so the layout's own root comes back to be
    // bound, and the parent, if any, can still supply layout params. When attachToParent is true,
    // addView below does the attach, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; id keeps the one that was not found.
    int id;
    // The labelled block replaces one null check per field with a shared exit. Each lookup first
    // stores its id, and a null result breaks out with that id still held.
    missingId: {
      id = R.id.bottom_drawer_container;
      FrameLayout bottomDrawerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDrawerContainer == null) {
        break missingId;
      }

      id = R.id.img_member_photo;
      ImageView imgMemberPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgMemberPhoto == null) {
        break missingId;
      }

      id = R.id.img_subscribe_arrow;
      ImageView imgSubscribeArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgSubscribeArrow == null) {
        break missingId;
      }

      id = R.id.img_user_info_arrow;
      ImageView imgUserInfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgUserInfoArrow == null) {
        break missingId;
      }

      // findChildViewById's generic result is cast to the declared type on assignment, so a view
      // of another class under text_contact_us throws ClassCastException here rather than reaching
      // the missing-view path.
      id = R.id.text_contact_us;
      TextView textContactUs = ViewBindings.findChildViewById(rootView, id);
      if (textContactUs == null) {
        break missingId;
      }

      id = R.id.text_current_version;
      TextView textCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentVersion == null) {
        break missingId;
      }

      id = R.id.text_current_version_title;
      TextView textCurrentVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCurrentVersionTitle == null) {
        break missingId;
      }

      id = R.id.text_faq;
      TextView textFaq = ViewBindings.findChildViewById(rootView, id);
      if (textFaq == null) {
        break missingId;
      }

      id = R.id.text_login_hint;
      TextView textLoginHint = ViewBindings.findChildViewById(rootView, id);
      if (textLoginHint == null) {
        break missingId;
      }

      id = R.id.text_logout;
      TextView textLogout = ViewBindings.findChildViewById(rootView, id);
      if (textLogout == null) {
        break missingId;
      }

      // If text_member_email is the one id absent, the eleven lookups before it succeed, id holds
      // R.id.text_member_email at the break, and the exception message names it. None of the views
      // after it are checked.
      id = R.id.text_member_email;
      TextView textMemberEmail = ViewBindings.findChildViewById(rootView, id);
      if (textMemberEmail == null) {
        break missingId;
      }

      id = R.id.text_member_family;
      TextView textMemberFamily = ViewBindings.findChildViewById(rootView, id);
      if (textMemberFamily == null) {
        break missingId;
      }

      id = R.id.text_member_info;
      TextView textMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (textMemberInfo == null) {
        break missingId;
      }

      id = R.id.text_member_login;
      TextView textMemberLogin = ViewBindings.findChildViewById(rootView, id);
      if (textMemberLogin == null) {
        break missingId;
      }

      id = R.id.text_member_name;
      TextView textMemberName = ViewBindings.findChildViewById(rootView, id);
      if (textMemberName == null) {
        break missingId;
      }

      id = R.id.text_member_status;
      TextView textMemberStatus = ViewBindings.findChildViewById(rootView, id);
      if (textMemberStatus == null) {
        break missingId;
      }

      id = R.id.text_member_subscribe;
      TextView textMemberSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (textMemberSubscribe == null) {
        break missingId;
      }

      id = R.id.text_subscribe_expire_date;
      TextView textSubscribeExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (textSubscribeExpireDate == null) {
        break missingId;
      }

      id = R.id.text_subscribe_hint;
      TextView textSubscribeHint = ViewBindings.findChildViewById(rootView, id);
      if (textSubscribeHint == null) {
        break missingId;
      }

      id = R.id.text_subscribe_info;
      TextView textSubscribeInfo = ViewBindings.findChildViewById(rootView, id);
      if (textSubscribeInfo == null) {
        break missingId;
      }

      id = R.id.text_vip_hint;
      TextView textVipHint = ViewBindings.findChildViewById(rootView, id);
      if (textVipHint == null) {
        break missingId;
      }

      id = R.id.tvOpenSourceLiences;
      TextView tvOpenSourceLiences = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenSourceLiences == null) {
        break missingId;
      }

      id = R.id.view_app_info_panel;
      LinearLayout viewAppInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewAppInfoPanel == null) {
        break missingId;
      }

      id = R.id.view_current_version;
      ConstraintLayout viewCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (viewCurrentVersion == null) {
        break missingId;
      }

      // A line view may be any View subclass, since nothing beyond View is required of it.
      id = R.id.view_debug_line;
      View viewDebugLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDebugLine == null) {
        break missingId;
      }

      id = R.id.view_debug_tool;
      ConstraintLayout viewDebugTool = ViewBindings.findChildViewById(rootView, id);
      if (viewDebugTool == null) {
        break missingId;
      }

      id = R.id.view_family;
      LinearLayout viewFamily = ViewBindings.findChildViewById(rootView, id);
      if (viewFamily == null) {
        break missingId;
      }

      id = R.id.view_faq;
      LinearLayout viewFaq = ViewBindings.findChildViewById(rootView, id);
      if (viewFaq == null) {
        break missingId;
      }

      id = R.id.view_login;
      LinearLayout viewLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewLogin == null) {
        break missingId;
      }

      id = R.id.view_login_member_card;
      ConstraintLayout viewLoginMemberCard = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginMemberCard == null) {
        break missingId;
      }

      id = R.id.view_member;
      LinearLayout viewMember = ViewBindings.findChildViewById(rootView, id);
      if (viewMember == null) {
        break missingId;
      }

      id = R.id.view_member_control_panel;
      LinearLayout viewMemberControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewMemberControlPanel == null) {
        break missingId;
      }

      id = R.id.view_member_info;
      ConstraintLayout viewMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewMemberInfo == null) {
        break missingId;
      }

      id = R.id.view_member_line;
      View viewMemberLine = ViewBindings.findChildViewById(rootView, id);
      if (viewMemberLine == null) {
        break missingId;
      }

      id = R.id.view_privacy_policy;
      ConstraintLayout viewPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (viewPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.view_report_error;
      LinearLayout viewReportError = ViewBindings.findChildViewById(rootView, id);
      if (viewReportError == null) {
        break missingId;
      }

      id = R.id.view_service_terms;
      ConstraintLayout viewServiceTerms = ViewBindings.findChildViewById(rootView, id);
      if (viewServiceTerms == null) {
        break missingId;
      }

      id = R.id.view_storage;
      ConstraintLayout viewStorage = ViewBindings.findChildViewById(rootView, id);
      if (viewStorage == null) {
        break missingId;
      }

      id = R.id.view_sub_line;
      View viewSubLine = ViewBindings.findChildViewById(rootView, id);
      if (viewSubLine == null) {
        break missingId;
      }

      id = R.id.view_subscribe;
      LinearLayout viewSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscribe == null) {
        break missingId;
      }

      id = R.id.view_subscribe_info;
      ConstraintLayout viewSubscribeInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewSubscribeInfo == null) {
        break missingId;
      }

      id = R.id.view_user_info_panel;
      LinearLayout viewUserInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewUserInfoPanel == null) {
        break missingId;
      }

      // Last lookup; passing it means every field's view was found, and control falls through to
      // the constructor call.
      id = R.id.view_vip_hint;
      LinearLayout viewVipHint = ViewBindings.findChildViewById(rootView, id);
      if (viewVipHint == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // gives a ClassCastException even when every child id exists.
      return new FragmentUserBinding((ConstraintLayout) rootView, bottomDrawerContainer,
          imgMemberPhoto, imgSubscribeArrow, imgUserInfoArrow, textContactUs, textCurrentVersion,
          textCurrentVersionTitle, textFaq, textLoginHint, textLogout, textMemberEmail,
          textMemberFamily, textMemberInfo, textMemberLogin, textMemberName, textMemberStatus,
          textMemberSubscribe, textSubscribeExpireDate, textSubscribeHint, textSubscribeInfo,
          textVipHint, tvOpenSourceLiences, viewAppInfoPanel, viewCurrentVersion, viewDebugLine,
          viewDebugTool, viewFamily, viewFaq, viewLogin, viewLoginMemberCard, viewMember,
          viewMemberControlPanel, viewMemberInfo, viewMemberLine, viewPrivacyPolicy,
          viewReportError, viewServiceTerms, viewStorage, viewSubLine, viewSubscribe,
          viewSubscribeInfo, viewUserInfoPanel, viewVipHint);
    }
    // Reached only through a break, so id holds the first absent view's id. getResourceName turns
    // it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
