/*
 * Ties the layer_update_family layout to typed view references. inflate builds the view tree and
 * hands its root to bind, which looks up a RecyclerView, three TextViews and a LinearLayout by id
 * and passes them with the root to the private constructor. The lookups run in a fixed order and
 * stop at the first id not found, and that id is reported by its resource name in a
 * NullPointerException. Every reference is final, so one instance always points at one inflated
 * tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class LayerUpdateFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewChildList;

  @NonNull
  public final TextView textAdd;

  @NonNull
  public final TextView textStoryTypeTitle;

  @NonNull
  public final TextView textTerm;

  @NonNull
  public final LinearLayout viewAddNext;

  /**
   * Private, so instances come only from bind, after every child view has been found non-null.
   */
  private LayerUpdateFamilyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewChildList, @NonNull TextView textAdd,
      @NonNull TextView textStoryTypeTitle, @NonNull TextView textTerm,
      @NonNull LinearLayout viewAddNext) {
    this.rootView = rootView;
    this.recyclerViewChildList = recyclerViewChildList;
    this.textAdd = textAdd;
    this.textStoryTypeTitle = textStoryTypeTitle;
    this.textTerm = textTerm;
    this.viewAddNext = viewAddNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerUpdateFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no container to build the root's layout
    // parameters from, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerUpdateFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout parameters from it,
    // and attaching is left to the next step. When attachToParent is true the parent must
    // therefore be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.layer_update_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerUpdateFamilyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.recycler_view_child_list;
      RecyclerView recyclerViewChildList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChildList == null) {
        break missingId;
      }

      id = R.id.text_add;
      TextView textAdd = ViewBindings.findChildViewById(rootView, id);
      if (textAdd == null) {
        break missingId;
      }

      id = R.id.text_story_type_title;
      TextView textStoryTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textStoryTypeTitle == null) {
        break missingId;
      }

      id = R.id.text_term;
      TextView textTerm = ViewBindings.findChildViewById(rootView, id);
      if (textTerm == null) {
        break missingId;
      }

      id = R.id.view_add_next;
      LinearLayout viewAddNext = ViewBindings.findChildViewById(rootView, id);
      if (viewAddNext == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new LayerUpdateFamilyBinding((ConstraintLayout) rootView, recyclerViewChildList,
          textAdd, textStoryTypeTitle, textTerm, viewAddNext);
    }
    // For example, if text_add is absent, the block ends at that check with id still set to
    // R.id.text_add. The message then carries its full resource name, in the form
    // package:id/text_add, and text_story_type_title onward are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
