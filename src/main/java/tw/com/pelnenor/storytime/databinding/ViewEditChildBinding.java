/*
 * Wraps the inflated view_edit_child layout in one object with typed references to two images, a
 * drawer container and six included sub-layouts, each held as its own binding. Callers either
 * inflate the layout through one of the two inflate overloads, both of which end in bind, or call
 * bind directly on a view they already have. bind resolves each child by id once, so later code
 * reads fields instead of searching the tree again. A missing id stops the lookup and raises an
 * exception naming that id. All fields are final and are set once by the private constructor.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ViewEditChildBinding implements ViewBinding {
  /**
   * The root of the layout, reached only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout bottomDrawerContent;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEditChild;

  /**
   * Holds the binding built from the view found at view_child_add, not the view itself. The other
   * five layer fields follow the same pattern.
   */
  @NonNull
  public final LayerEditChildAddBinding viewChildAdd;

  @NonNull
  public final LayerEditChildBirthMonthBinding viewChildBirthMonth;

  @NonNull
  public final LayerEditChildBirthYearBinding viewChildBirthYear;

  @NonNull
  public final LayerEditChildGenderBinding viewChildGender;

  @NonNull
  public final LayerEditChildNameBinding viewChildName;

  @NonNull
  public final LayerEditChildBirthStoryTypeBinding viewChildStoryType;

  /**
   * Private, so instances come only from bind, which supplies the arguments after every lookup has
   * succeeded.
   */
  private ViewEditChildBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout bottomDrawerContent, @NonNull ImageView imgBack,
      @NonNull ImageView imgEditChild, @NonNull LayerEditChildAddBinding viewChildAdd,
      @NonNull LayerEditChildBirthMonthBinding viewChildBirthMonth,
      @NonNull LayerEditChildBirthYearBinding viewChildBirthYear,
      @NonNull LayerEditChildGenderBinding viewChildGender,
      @NonNull LayerEditChildNameBinding viewChildName,
      @NonNull LayerEditChildBirthStoryTypeBinding viewChildStoryType) {
    this.rootView = rootView;
    this.bottomDrawerContent = bottomDrawerContent;
    this.imgBack = imgBack;
    this.imgEditChild = imgEditChild;
    this.viewChildAdd = viewChildAdd;
    this.viewChildBirthMonth = viewChildBirthMonth;
    this.viewChildBirthYear = viewChildBirthYear;
    this.viewChildGender = viewChildGender;
    this.viewChildName = viewChildName;
    this.viewChildStoryType = viewChildStoryType;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no container to build layout params for the
    // root, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but always passes false
    // for attaching. The view is added by hand when attachToParent is true, and bind then runs on
    // the same root either way.
    View root = inflater.inflate(R.layout.view_edit_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditChildBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before searching, so when a break leaves the block, id still holds the
    // id that failed. For example, if both img_back and view_child_name are absent, the search
    // stops at img_back and the exception names only that id.
    missingId: {
      id = R.id.bottom_drawer_content;
      // findChildViewById searches below rootView, so bottom_drawer_content must be a descendant
      // here. The sibling menu bindings instead use the root itself for this field.
      ConstraintLayout bottomDrawerContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomDrawerContent == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_edit_child;
      ImageView imgEditChild = ViewBindings.findChildViewById(rootView, id);
      if (imgEditChild == null) {
        break missingId;
      }

      id = R.id.view_child_add;
      View viewChildAdd = ViewBindings.findChildViewById(rootView, id);
      if (viewChildAdd == null) {
        break missingId;
      }
      // The nested binding is built only after its container view was found, and its own bind
      // handles that container's children.
      LayerEditChildAddBinding binding_viewChildAdd = LayerEditChildAddBinding.bind(viewChildAdd);

      id = R.id.view_child_birth_month;
      View viewChildBirthMonth = ViewBindings.findChildViewById(rootView, id);
      if (viewChildBirthMonth == null) {
        break missingId;
      }
      LayerEditChildBirthMonthBinding binding_viewChildBirthMonth = LayerEditChildBirthMonthBinding.bind(viewChildBirthMonth);

      id = R.id.view_child_birth_year;
      View viewChildBirthYear = ViewBindings.findChildViewById(rootView, id);
      if (viewChildBirthYear == null) {
        break missingId;
      }
      LayerEditChildBirthYearBinding binding_viewChildBirthYear = LayerEditChildBirthYearBinding.bind(viewChildBirthYear);

      id = R.id.view_child_gender;
      View viewChildGender = ViewBindings.findChildViewById(rootView, id);
      if (viewChildGender == null) {
        break missingId;
      }
      LayerEditChildGenderBinding binding_viewChildGender = LayerEditChildGenderBinding.bind(viewChildGender);

      id = R.id.view_child_name;
      View viewChildName = ViewBindings.findChildViewById(rootView, id);
      if (viewChildName == null) {
        break missingId;
      }
      LayerEditChildNameBinding binding_viewChildName = LayerEditChildNameBinding.bind(viewChildName);

      id = R.id.view_child_story_type;
      View viewChildStoryType = ViewBindings.findChildViewById(rootView, id);
      if (viewChildStoryType == null) {
        break missingId;
      }
      LayerEditChildBirthStoryTypeBinding binding_viewChildStoryType = LayerEditChildBirthStoryTypeBinding.bind(viewChildStoryType);

      // The cast to NestedScrollView runs only after all lookups succeed, so a root of another
      // type fails here with ClassCastException rather than with the missing-view message.
      return new ViewEditChildBinding((NestedScrollView) rootView, bottomDrawerContent, imgBack,
          imgEditChild, binding_viewChildAdd, binding_viewChildBirthMonth,
          binding_viewChildBirthYear, binding_viewChildGender, binding_viewChildName,
          binding_viewChildStoryType);
    }
    // Converts the numeric id into its resource name, in package:type/entry form, for the message.
    // This is reached only when a break left the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
