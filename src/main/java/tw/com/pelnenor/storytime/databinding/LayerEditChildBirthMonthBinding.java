/*
 * Binds the layer_edit_child_birth_month layout to a RecyclerView and two texts under a
 * ConstraintLayout root. The inflate overloads create the tree and pass its root to bind. bind
 * checks the three ids in order and builds the binding only if each one resolves; otherwise it
 * throws with the resource name of the first missing view.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class LayerEditChildBirthMonthBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind casts the given root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerMonthView;

  @NonNull
  public final TextView textBirthMonthTitle;

  @NonNull
  public final TextView textTerm;

  /**
   * Private, so every instance comes from bind with all three children already found.
   */
  private LayerEditChildBirthMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerMonthView, @NonNull TextView textBirthMonthTitle,
      @NonNull TextView textTerm) {
    this.rootView = rootView;
    this.recyclerMonthView = recyclerMonthView;
    this.textBirthMonthTitle = textBirthMonthTitle;
    this.textTerm = textTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerEditChildBirthMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerEditChildBirthMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only borrows parent's layout params; attaching is done
    // by addView, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layer_edit_child_birth_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerEditChildBirthMonthBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.recycler_month_view;
      RecyclerView recyclerMonthView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMonthView == null) {
        break missingId;
      }

      id = R.id.text_birth_month_title;
      TextView textBirthMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBirthMonthTitle == null) {
        break missingId;
      }

      id = R.id.text_term;
      TextView textTerm = ViewBindings.findChildViewById(rootView, id);
      if (textTerm == null) {
        break missingId;
      }

      // Reached only when the RecyclerView and both texts were found.
      return new LayerEditChildBirthMonthBinding((ConstraintLayout) rootView, recyclerMonthView,
          textBirthMonthTitle, textTerm);
    }
    // If text_term is absent, the first two lookups passed and id is left at text_term, whose
    // resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
