/*
 * Wraps the empty-login layout, whose root ConstraintLayout is exposed twice, as getRoot() and as
 * layoutEmptyViewLogin, next to two text views. inflate builds the tree from the layout resource
 * and passes it to bind. bind checks for each text view in turn and throws on the first one that
 * is absent.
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

public final class EmptyViewLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutEmptyViewLogin;

  @NonNull
  public final TextView textEmptyHint;

  @NonNull
  public final TextView textEmptyLogin;

  private EmptyViewLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutEmptyViewLogin, @NonNull TextView textEmptyHint,
      @NonNull TextView textEmptyLogin) {
    this.rootView = rootView;
    this.layoutEmptyViewLogin = layoutEmptyViewLogin;
    this.textEmptyHint = textEmptyHint;
    this.textEmptyLogin = textEmptyLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added to it separately, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.empty_view_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Taken from the root itself rather than looked up, so this field and rootView point to the
      // same object; the cast throws ClassCastException when the view passed in is not a
      // ConstraintLayout.
      ConstraintLayout layoutEmptyViewLogin = (ConstraintLayout) rootView;

      id = R.id.text_empty_hint;
      TextView textEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyHint == null) {
        break missingId;
      }

      id = R.id.text_empty_login;
      TextView textEmptyLogin = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyLogin == null) {
        break missingId;
      }

      return new EmptyViewLoginBinding((ConstraintLayout) rootView, layoutEmptyViewLogin,
          textEmptyHint, textEmptyLogin);
    }
    // getResourceName turns the numeric id left by the last break into its resource name, so the
    // message shows the missing id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
