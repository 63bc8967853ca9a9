/*
 * Binds the layer_edit_child_gender layout to typed references for two texts, two LinearLayouts
 * and a nested ConstraintLayout. inflate builds the tree from the layout resource and passes its
 * root to bind. bind resolves the five required children in order and constructs the binding only
 * if all are found. Otherwise it throws with the resource name of the first one missing.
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

public final class LayerEditChildGenderBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout for getRoot; bind casts the given root to it, so a root of another
   * type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textGenderTitle;

  @NonNull
  public final TextView textTerm;

  @NonNull
  public final LinearLayout viewBoy;

  /**
   * A separate ConstraintLayout from rootView, found by id among the root's children, so it is
   * never the root itself.
   */
  @NonNull
  public final ConstraintLayout viewChildGender;

  @NonNull
  public final LinearLayout viewGirl;

  /**
   * Private, so bind is the only way to get an instance, and each argument is already known
   * non-null.
   */
  private LayerEditChildGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textGenderTitle, @NonNull TextView textTerm,
      @NonNull LinearLayout viewBoy, @NonNull ConstraintLayout viewChildGender,
      @NonNull LinearLayout viewGirl) {
    this.rootView = rootView;
    this.textGenderTitle = textGenderTitle;
    this.textTerm = textTerm;
    this.viewBoy = viewBoy;
    this.viewChildGender = viewChildGender;
    this.viewGirl = viewGirl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerEditChildGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerEditChildGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params because attachToRoot is false; the root is added
    // afterwards so bind gets the layout's root, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layer_edit_child_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerEditChildGenderBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.text_gender_title;
      TextView textGenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (textGenderTitle == null) {
        break missingId;
      }

      id = R.id.text_term;
      TextView textTerm = ViewBindings.findChildViewById(rootView, id);
      if (textTerm == null) {
        break missingId;
      }

      id = R.id.view_boy;
      LinearLayout viewBoy = ViewBindings.findChildViewById(rootView, id);
      if (viewBoy == null) {
        break missingId;
      }

      id = R.id.view_child_gender;
      ConstraintLayout viewChildGender = ViewBindings.findChildViewById(rootView, id);
      if (viewChildGender == null) {
        break missingId;
      }

      id = R.id.view_girl;
      LinearLayout viewGirl = ViewBindings.findChildViewById(rootView, id);
      if (viewGirl == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded.
      return new LayerEditChildGenderBinding((ConstraintLayout) rootView, textGenderTitle,
          textTerm, viewBoy, viewChildGender, viewGirl);
    }
    // If view_girl is missing, the four earlier lookups passed, id was left at view_girl, and that
    // name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
