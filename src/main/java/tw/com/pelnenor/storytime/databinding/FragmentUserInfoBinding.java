/*
 * Turns the user-info screen layout into an object with direct, typed references to its views, so
 * calling code can read and set them without repeated id lookups. Either inflate overload creates
 * the layout and passes its root to bind. bind looks up each required view by id in a fixed order
 * and stops at the first one absent. It then either throws, naming that id, or hands every found
 * view to the private constructor. The view found under the toolbar id is wrapped in its own
 * ComponentToolbarBinding, and instances hold nothing beyond these final references, each set
 * once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * once bind returns, every field is non-null.
 */
public final class FragmentUserInfoBinding implements ViewBinding {
  /**
   * The layout's top-level view, handed out by getRoot; bind casts the view it was given to
   * LinearLayout, so this is always that same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDeleteAccountArrow;

  @NonNull
  public final ImageView imgFacebook;

  @NonNull
  public final ImageView imgGoogle;

  @NonNull
  public final ImageView imgLine;

  @NonNull
  public final TextView textAccount;

  @NonNull
  public final TextView textAccountTitle;

  @NonNull
  public final TextView textDeleteAccount;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final TextView textEmailTitle;

  @NonNull
  public final TextView textFacebookConnect;

  @NonNull
  public final TextView textFacebookTitle;

  @NonNull
  public final TextView textGoogleConnect;

  @NonNull
  public final TextView textGoogleTitle;

  @NonNull
  public final TextView textLineConnect;

  @NonNull
  public final TextView textLineTitle;

  @NonNull
  public final TextView textLoginHint;

  @NonNull
  public final TextView textLogout;

  @NonNull
  public final TextView textMemberHint;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNameTitle;

  @NonNull
  public final TextView textThirdPartyAccountTitle;

  @NonNull
  public final TextView textThirdPartyHint;

  @NonNull
  public final LinearLayout viewDeleteAccount;

  @NonNull
  public final LinearLayout viewThirdParty;

  /**
   * Unlike the other fields this holds a nested binding rather than a view, so the toolbar is
   * reached through that binding's own members.
   */
  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  /**
   * Only stores its arguments; all presence and type checks happen in bind before this runs, so no
   * argument here can be null.
   */
  private FragmentUserInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDeleteAccountArrow, @NonNull ImageView imgFacebook,
      @NonNull ImageView imgGoogle, @NonNull ImageView imgLine, @NonNull TextView textAccount,
      @NonNull TextView textAccountTitle, @NonNull TextView textDeleteAccount,
      @NonNull TextView textEmail, @NonNull TextView textEmailTitle,
      @NonNull TextView textFacebookConnect, @NonNull TextView textFacebookTitle,
      @NonNull TextView textGoogleConnect, @NonNull TextView textGoogleTitle,
      @NonNull TextView textLineConnect, @NonNull TextView textLineTitle,
      @NonNull TextView textLoginHint, @NonNull TextView textLogout,
      @NonNull TextView textMemberHint, @NonNull TextView textName, @NonNull TextView textNameTitle,
      @NonNull TextView textThirdPartyAccountTitle, @NonNull TextView textThirdPartyHint,
      @NonNull LinearLayout viewDeleteAccount, @NonNull LinearLayout viewThirdParty,
      @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.imgDeleteAccountArrow = imgDeleteAccountArrow;
    this.imgFacebook = imgFacebook;
    this.imgGoogle = imgGoogle;
    this.imgLine = imgLine;
    this.textAccount = textAccount;
    this.textAccountTitle = textAccountTitle;
    this.textDeleteAccount = textDeleteAccount;
    this.textEmail = textEmail;
    this.textEmailTitle = textEmailTitle;
    this.textFacebookConnect = textFacebookConnect;
    this.textFacebookTitle = textFacebookTitle;
    this.textGoogleConnect = textGoogleConnect;
    this.textGoogleTitle = textGoogleTitle;
    this.textLineConnect = textLineConnect;
    this.textLineTitle = textLineTitle;
    this.textLoginHint = textLoginHint;
    this.textLogout = textLogout;
    this.textMemberHint = textMemberHint;
    this.textName = textName;
    this.textNameTitle = textNameTitle;
    this.textThirdPartyAccountTitle = textThirdPartyAccountTitle;
    this.textThirdPartyHint = textThirdPartyHint;
    this.viewDeleteAccount = viewDeleteAccount;
    this.viewThirdParty = viewThirdParty;
    this.viewToolbar = viewToolbar;
  }

  /**
   * Returns the stored root, the same LinearLayout that was passed to bind, on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * unattached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always giving false lets the inflater build layout params for the root
    // from parent without attaching it, leaving attachment to the flag below.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    // When attachToParent is true, parent must not be null because addView is called on it
    // directly; the root is added before bind runs, so a bind that then throws still leaves the
    // view attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of the user-info layout; rootView must be a LinearLayout or the final cast
   * throws ClassCastException, and each required id must resolve to a view of the declared type.
   */
  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any lookup that returns null breaks straight out to the throw below while id still holds the
    // id just searched, so the message names only the first missing view in this order.
    missingId: {
      id = R.id.img_delete_account_arrow;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment; a view
      // of another class under this id throws ClassCastException here instead of being reported as
      // missing.
      ImageView imgDeleteAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgDeleteAccountArrow == null) {
        break missingId;
      }

      id = R.id.img_facebook;
      ImageView imgFacebook = ViewBindings.findChildViewById(rootView, id);
      if (imgFacebook == null) {
        break missingId;
      }

      id = R.id.img_google;
      ImageView imgGoogle = ViewBindings.findChildViewById(rootView, id);
      if (imgGoogle == null) {
        break missingId;
      }

      id = R.id.img_line;
      ImageView imgLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLine == null) {
        break missingId;
      }

      id = R.id.text_account;
      TextView textAccount = ViewBindings.findChildViewById(rootView, id);
      if (textAccount == null) {
        break missingId;
      }

      id = R.id.text_account_title;
      TextView textAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAccountTitle == null) {
        break missingId;
      }

      id = R.id.text_delete_account;
      TextView textDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteAccount == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.text_email_title;
      TextView textEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEmailTitle == null) {
        break missingId;
      }

      id = R.id.text_facebook_connect;
      TextView textFacebookConnect = ViewBindings.findChildViewById(rootView, id);
      if (textFacebookConnect == null) {
        break missingId;
      }

      id = R.id.text_facebook_title;
      TextView textFacebookTitle = ViewBindings.findChildViewById(rootView, id);
      if (textFacebookTitle == null) {
        break missingId;
      }

      id = R.id.text_google_connect;
      TextView textGoogleConnect = ViewBindings.findChildViewById(rootView, id);
      if (textGoogleConnect == null) {
        break missingId;
      }

      id = R.id.text_google_title;
      TextView textGoogleTitle = ViewBindings.findChildViewById(rootView, id);
      if (textGoogleTitle == null) {
        break missingId;
      }

      id = R.id.text_line_connect;
      TextView textLineConnect = ViewBindings.findChildViewById(rootView, id);
      if (textLineConnect == null) {
        break missingId;
      }

      id = R.id.text_line_title;
      TextView textLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLineTitle == null) {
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

      id = R.id.text_member_hint;
      TextView textMemberHint = ViewBindings.findChildViewById(rootView, id);
      if (textMemberHint == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_name_title;
      TextView textNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (textNameTitle == null) {
        break missingId;
      }

      id = R.id.text_third_party_account_title;
      TextView textThirdPartyAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (textThirdPartyAccountTitle == null) {
        break missingId;
      }

      id = R.id.text_third_party_hint;
      TextView textThirdPartyHint = ViewBindings.findChildViewById(rootView, id);
      if (textThirdPartyHint == null) {
        break missingId;
      }

      id = R.id.view_delete_account;
      LinearLayout viewDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteAccount == null) {
        break missingId;
      }

      id = R.id.view_third_party;
      LinearLayout viewThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (viewThirdParty == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Declared as plain View because it is only passed to the nested binding's bind, never
      // stored as itself.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only after every other lookup has succeeded; anything ComponentToolbarBinding.bind
      // throws propagates out of this method unchanged, and no FragmentUserInfoBinding is built.
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // Reached only when no lookup returned null; the argument order must match the constructor's
      // parameter order, since many arguments share the type TextView and a swap would compile but
      // fill the wrong fields.
      return new FragmentUserInfoBinding((LinearLayout) rootView, imgDeleteAccountArrow,
          imgFacebook, imgGoogle, imgLine, textAccount, textAccountTitle, textDeleteAccount,
          textEmail, textEmailTitle, textFacebookConnect, textFacebookTitle, textGoogleConnect,
          textGoogleTitle, textLineConnect, textLineTitle, textLoginHint, textLogout, textMemberHint,
          textName, textNameTitle, textThirdPartyAccountTitle, textThirdPartyHint, viewDeleteAccount,
          viewThirdParty, binding_viewToolbar);
    }
    // Turns the numeric id into its resource name in the package:id/entry form; for example, with
    // img_facebook missing, the message ends in ":id/img_facebook".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so a missing view surfaces at the call to bind
    // or inflate without any declared exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
