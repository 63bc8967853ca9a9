/*
 * Binds the layer_edit_child_birth_story_type layout to typed references: a RecyclerView, three
 * texts and two LinearLayouts under a ConstraintLayout root. inflate builds the view tree and
 * hands its root to bind. bind resolves the six required children one after another and constructs
 * the binding only when all are present. A missing child ends the search at once, and bind throws
 * with that child's resource name. Callers then use the public final fields or getRoot, which
 * return the same views for the binding's whole lifetime.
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

public final class LayerEditChildBirthStoryTypeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout so getRoot returns it directly; bind casts the given root to this
   * type, so a root of another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewFlow;

  @NonNull
  public final TextView textAdd;

  @NonNull
  public final TextView textFinish;

  @NonNull
  public final TextView textStoryTypeTitle;

  @NonNull
  public final LinearLayout viewAddNext;

  @NonNull
  public final LinearLayout viewFinish;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check.
   */
  private LayerEditChildBirthStoryTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewFlow, @NonNull TextView textAdd,
      @NonNull TextView textFinish, @NonNull TextView textStoryTypeTitle,
      @NonNull LinearLayout viewAddNext, @NonNull LinearLayout viewFinish) {
    this.rootView = rootView;
    this.recyclerViewFlow = recyclerViewFlow;
    this.textAdd = textAdd;
    this.textFinish = textFinish;
    this.textStoryTypeTitle = textStoryTypeTitle;
    this.viewAddNext = viewAddNext;
    this.viewFinish = viewFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerEditChildBirthStoryTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerEditChildBirthStoryTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build the root's layout params, because attachToRoot is
    // false; the root is attached afterwards so bind still gets the layout's root, and
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layer_edit_child_birth_story_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerEditChildBirthStoryTypeBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups run in field order; the first null ends the block and leaves id at the missing
      // view.
      id = R.id.recycler_view_flow;
      RecyclerView recyclerViewFlow = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFlow == null) {
        break missingId;
      }

      id = R.id.text_add;
      TextView textAdd = ViewBindings.findChildViewById(rootView, id);
      if (textAdd == null) {
        break missingId;
      }

      id = R.id.text_finish;
      TextView textFinish = ViewBindings.findChildViewById(rootView, id);
      if (textFinish == null) {
        break missingId;
      }

      id = R.id.text_story_type_title;
      TextView textStoryTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textStoryTypeTitle == null) {
        break missingId;
      }

      id = R.id.view_add_next;
      LinearLayout viewAddNext = ViewBindings.findChildViewById(rootView, id);
      if (viewAddNext == null) {
        break missingId;
      }

      id = R.id.view_finish;
      LinearLayout viewFinish = ViewBindings.findChildViewById(rootView, id);
      if (viewFinish == null) {
        break missingId;
      }

      // Reached only after all six lookups returned a view.
      return new LayerEditChildBirthStoryTypeBinding((ConstraintLayout) rootView, recyclerViewFlow,
          textAdd, textFinish, textStoryTypeTitle, viewAddNext, viewFinish);
    }
    // If view_add_next is missing, the four earlier lookups passed, id holds view_add_next, and
    // its full resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
