/*
 * Binds the layer_edit_child_name layout to typed references for an EditText, two texts and two
 * LinearLayouts under a ConstraintLayout root. The inflate overloads create the view tree and pass
 * its root to bind. bind resolves the five required children in a fixed order and builds the
 * binding only when all are present. A missing child makes bind throw with that child's resource
 * name. The fields then give direct access without further lookups.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class LayerEditChildNameBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind casts the passed root to this type, so a root
   * of another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textTerm;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout viewContinue;

  @NonNull
  public final LinearLayout viewEditChildName;

  /**
   * Private, so every instance comes from bind with each argument already checked non-null.
   */
  private LayerEditChildNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull TextView textTerm, @NonNull TextView textTitle,
      @NonNull LinearLayout viewContinue, @NonNull LinearLayout viewEditChildName) {
    this.rootView = rootView;
    this.editText = editText;
    this.textTerm = textTerm;
    this.textTitle = textTitle;
    this.viewContinue = viewContinue;
    this.viewEditChildName = viewEditChildName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerEditChildNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerEditChildNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only shapes the root's layout params; attaching happens
    // separately so bind still gets the layout's root, and attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layer_edit_child_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerEditChildNameBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.text_term;
      TextView textTerm = ViewBindings.findChildViewById(rootView, id);
      if (textTerm == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_continue;
      LinearLayout viewContinue = ViewBindings.findChildViewById(rootView, id);
      if (viewContinue == null) {
        break missingId;
      }

      id = R.id.view_edit_child_name;
      LinearLayout viewEditChildName = ViewBindings.findChildViewById(rootView, id);
      if (viewEditChildName == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view.
      return new LayerEditChildNameBinding((ConstraintLayout) rootView, editText, textTerm,
          textTitle, viewContinue, viewEditChildName);
    }
    // If view_continue is absent, the edit text and both texts were found, id holds view_continue,
    // and its resource name ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
