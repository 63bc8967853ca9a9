/*
 * Binds the layer_edit_child_add layout to typed references for three texts and two LinearLayouts.
 * inflate builds the view tree from the layout resource and passes its root to bind. bind resolves
 * the five required children in a fixed order and constructs the binding only when every one is
 * present; otherwise it throws with the resource name of the first absent id. The public final
 * fields and getRoot are then read directly, with no further lookups.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class LayerEditChildAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textNotParent;

  @NonNull
  public final TextView textTerm;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout viewAddChild;

  @NonNull
  public final LinearLayout viewNotParent;

  /**
   * Private, so bind is the only way to get an instance, and each argument has already passed its
   * null check.
   */
  private LayerEditChildAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textNotParent, @NonNull TextView textTerm, @NonNull TextView textTitle,
      @NonNull LinearLayout viewAddChild, @NonNull LinearLayout viewNotParent) {
    this.rootView = rootView;
    this.textNotParent = textNotParent;
    this.textTerm = textTerm;
    this.textTitle = textTitle;
    this.viewAddChild = viewAddChild;
    this.viewNotParent = viewNotParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerEditChildAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerEditChildAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params because attachToRoot is false; the root is added
    // afterwards so bind still receives it, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layer_edit_child_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerEditChildAddBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.text_not_parent;
      TextView textNotParent = ViewBindings.findChildViewById(rootView, id);
      if (textNotParent == null) {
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

      id = R.id.view_add_child;
      LinearLayout viewAddChild = ViewBindings.findChildViewById(rootView, id);
      if (viewAddChild == null) {
        break missingId;
      }

      id = R.id.view_not_parent;
      LinearLayout viewNotParent = ViewBindings.findChildViewById(rootView, id);
      if (viewNotParent == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new LayerEditChildAddBinding((ConstraintLayout) rootView, textNotParent, textTerm,
          textTitle, viewAddChild, viewNotParent);
    }
    // id holds whichever lookup failed; if view_add_child is missing, the three text lookups
    // passed and the message names view_add_child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
