/*
 * Binds the alert dialog layout: a LinearLayout root, an EditText, five TextViews and a plain View
 * called viewButtonLine, all kept as final public fields. inflate builds the tree from
 * R.layout.dialog_alert, attaches it only when asked, and passes the root to bind. bind resolves
 * the seven ids in a fixed order and returns a binding only if each is found. Otherwise it throws
 * a NullPointerException naming the first absent id. These ids are camelCase, unlike the
 * snake_case ids of the other layouts here, so the names in the layout must match them exactly.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final TextView textCenter;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewButtonLine;

  /**
   * Private, so an instance exists only after bind has found all seven views; each argument is
   * stored unchanged.
   */
  private DialogAlertBinding(@NonNull LinearLayout rootView, @NonNull EditText editInput,
      @NonNull TextView textCenter, @NonNull TextView textContent, @NonNull TextView textLeft,
      @NonNull TextView textRight, @NonNull TextView textTitle, @NonNull View viewButtonLine) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.textCenter = textCenter;
    this.textContent = textContent;
    this.textLeft = textLeft;
    this.textRight = textRight;
    this.textTitle = textTitle;
    this.viewButtonLine = viewButtonLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no LayoutParams come from a parent and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and then added, so bind gets the same root either way.
    // Passing attachToParent as true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.editInput;
      // The generic result takes the declared type. A view with this id that is not an EditText
      // throws ClassCastException at this assignment.
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.textCenter;
      TextView textCenter = ViewBindings.findChildViewById(rootView, id);
      if (textCenter == null) {
        break missingId;
      }

      id = R.id.textContent;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.textLeft;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.textRight;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.viewButtonLine;
      // Declared as a plain View, so any view class with this id is accepted.
      View viewButtonLine = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonLine == null) {
        break missingId;
      }

      // Throws ClassCastException if the dialog layout's root is not a LinearLayout.
      return new DialogAlertBinding((LinearLayout) rootView, editInput, textCenter, textContent,
          textLeft, textRight, textTitle, viewButtonLine);
    }
    // This line is reached only by a break. For example, a layout without textRight passes the
    // first four lookups, stops at the fifth, and the message names textRight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
