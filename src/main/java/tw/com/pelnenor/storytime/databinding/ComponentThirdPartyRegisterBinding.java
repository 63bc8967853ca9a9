/*
 * Wraps the third-party register component: a LinearLayout root with three TextViews and three
 * nested LinearLayouts kept as final public fields. It looks up the same six ids and uses the same
 * field names as the login component binding, but it inflates
 * R.layout.component_third_party_register. That layout must therefore define every one of those
 * ids, or bind throws. inflate builds the tree, attaches it only on request, then passes the root
 * to bind. bind checks the ids in a fixed order and reports the first missing one by resource
 * name.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ComponentThirdPartyRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textFacebookLogin;

  @NonNull
  public final TextView textGoogleLogin;

  @NonNull
  public final TextView textLineLogin;

  @NonNull
  public final LinearLayout viewFacebookLoginLayout;

  @NonNull
  public final LinearLayout viewGoogleLogin;

  @NonNull
  public final LinearLayout viewLineLoginLayout;

  /**
   * Only bind calls this, after each lookup has returned a view; each argument is stored as given.
   */
  private ComponentThirdPartyRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textFacebookLogin, @NonNull TextView textGoogleLogin,
      @NonNull TextView textLineLogin, @NonNull LinearLayout viewFacebookLoginLayout,
      @NonNull LinearLayout viewGoogleLogin, @NonNull LinearLayout viewLineLoginLayout) {
    this.rootView = rootView;
    this.textFacebookLogin = textFacebookLogin;
    this.textGoogleLogin = textGoogleLogin;
    this.textLineLogin = textLineLogin;
    this.viewFacebookLoginLayout = viewFacebookLoginLayout;
    this.viewGoogleLogin = viewGoogleLogin;
    this.viewLineLoginLayout = viewLineLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentThirdPartyRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no LayoutParams taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentThirdPartyRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added afterwards, so attachToParent does not change what
    // bind receives. Passing it as true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.component_third_party_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentThirdPartyRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // These ids are resolved against the register layout. Because the ids are shared by name
      // with the login layout, each layout is searched only under its own root.
      id = R.id.text_facebook_login;
      TextView textFacebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (textFacebookLogin == null) {
        break missingId;
      }

      id = R.id.text_google_login;
      TextView textGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (textGoogleLogin == null) {
        break missingId;
      }

      id = R.id.text_line_login;
      TextView textLineLogin = ViewBindings.findChildViewById(rootView, id);
      if (textLineLogin == null) {
        break missingId;
      }

      id = R.id.view_facebook_login_layout;
      LinearLayout viewFacebookLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewFacebookLoginLayout == null) {
        break missingId;
      }

      id = R.id.view_google_login;
      LinearLayout viewGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewGoogleLogin == null) {
        break missingId;
      }

      id = R.id.view_line_login_layout;
      LinearLayout viewLineLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewLineLoginLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the register layout's root is not a LinearLayout.
      return new ComponentThirdPartyRegisterBinding((LinearLayout) rootView, textFacebookLogin,
          textGoogleLogin, textLineLogin, viewFacebookLoginLayout, viewGoogleLogin,
          viewLineLoginLayout);
    }
    // This line is reached only via break. For example, a root with all three TextViews but no
    // view_facebook_login_layout stops at the fourth lookup, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
