/*
 * Binds the layer_edit_child_birth_year layout to a RecyclerView and two texts under a
 * ConstraintLayout root. The inflate overloads build the tree and pass its root to bind. bind
 * checks the three ids in order and returns a binding only when each resolves; otherwise it throws
 * with the resource name of the first missing view.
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

public final class LayerEditChildBirthYearBinding implements ViewBinding {
  /**
   * getRoot returns this as a ConstraintLayout; bind casts the given root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerYearView;

  @NonNull
  public final TextView textBirthYearTitle;

  @NonNull
  public final TextView textTerm;

  /**
   * Private, so instances come only from bind with all children already found.
   */
  private LayerEditChildBirthYearBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerYearView, @NonNull TextView textBirthYearTitle,
      @NonNull TextView textTerm) {
    this.rootView = rootView;
    this.recyclerYearView = recyclerYearView;
    this.textBirthYearTitle = textBirthYearTitle;
    this.textTerm = textTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerEditChildBirthYearBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerEditChildBirthYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params; addView attaches the root
    // afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layer_edit_child_birth_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerEditChildBirthYearBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.recycler_year_view;
      RecyclerView recyclerYearView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerYearView == null) {
        break missingId;
      }

      id = R.id.text_birth_year_title;
      TextView textBirthYearTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBirthYearTitle == null) {
        break missingId;
      }

      id = R.id.text_term;
      TextView textTerm = ViewBindings.findChildViewById(rootView, id);
      if (textTerm == null) {
        break missingId;
      }

      // Reached only when the RecyclerView and both texts are present.
      return new LayerEditChildBirthYearBinding((ConstraintLayout) rootView, recyclerYearView,
          textBirthYearTitle, textTerm);
    }
    // If text_birth_year_title is missing, only the RecyclerView lookup had passed, and that id's
    // resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
