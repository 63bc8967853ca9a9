/*
 * Gives typed, non-null references to the views of the fragment_edit_family layout, whose root is
 * a NestedScrollView. The inflate overloads create the layout and hand its root to bind. bind
 * looks up ten required descendants in a fixed order: a ConstraintLayout drawer area first, then
 * eight included sub-layouts, each wrapped at once in its own binding object, and finally a plain
 * View under view_toolbar_line. Callers reach the child-editing sections through those nested
 * bindings rather than through raw views. If any lookup finds nothing, bind throws a
 * NullPointerException naming that ID, and no holder is built.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class FragmentEditFamilyBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot; typed NestedScrollView to match the cast
   * in bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout bottomDrawerContent;

  /**
   * Binding of the sub-layout included under view_child_items; this field and the next seven hold
   * bindings rather than raw views.
   */
  @NonNull
  public final LayerUpdateFamilyBinding viewChildItems;

  @NonNull
  public final LayerEditChildAddBinding viewFamilyChildAdd;

  @NonNull
  public final LayerEditChildBirthMonthBinding viewFamilyChildBirthMonth;

  @NonNull
  public final LayerEditChildBirthYearBinding viewFamilyChildBirthYear;

  @NonNull
  public final LayerEditChildGenderBinding viewFamilyChildGender;

  @NonNull
  public final LayerEditChildNameBinding viewFamilyChildName;

  @NonNull
  public final LayerEditChildBirthStoryTypeBinding viewFamilyStoryType;

  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  /**
   * A plain View with no type-specific access; bind only checks that it exists.
   */
  @NonNull
  public final View viewToolbarLine;

  private FragmentEditFamilyBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout bottomDrawerContent,
      @NonNull LayerUpdateFamilyBinding viewChildItems,
      @NonNull LayerEditChildAddBinding viewFamilyChildAdd,
      @NonNull LayerEditChildBirthMonthBinding viewFamilyChildBirthMonth,
      @NonNull LayerEditChildBirthYearBinding viewFamilyChildBirthYear,
      @NonNull LayerEditChildGenderBinding viewFamilyChildGender,
      @NonNull LayerEditChildNameBinding viewFamilyChildName,
      @NonNull LayerEditChildBirthStoryTypeBinding viewFamilyStoryType,
      @NonNull ComponentToolbarBinding viewToolbar, @NonNull View viewToolbarLine) {
    this.rootView = rootView;
    this.bottomDrawerContent = bottomDrawerContent;
    this.viewChildItems = viewChildItems;
    this.viewFamilyChildAdd = viewFamilyChildAdd;
    this.viewFamilyChildBirthMonth = viewFamilyChildBirthMonth;
    this.viewFamilyChildBirthYear = viewFamilyChildBirthYear;
    this.viewFamilyChildGender = viewFamilyChildGender;
    this.viewFamilyChildName = viewFamilyChildName;
    this.viewFamilyStoryType = viewFamilyStoryType;
    this.viewToolbar = viewToolbar;
    this.viewToolbarLine = viewToolbarLine;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own NestedScrollView root, as
    // bind requires, while a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_edit_family, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditFamilyBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path can report which ID was absent.
    int id;
    // Breaking out of this labeled block skips the constructor and goes straight to the exception
    // below.
    missingId: {
      id = R.id.bottom_drawer_content;
      ConstraintLayout bottomDrawerContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomDrawerContent == null) {
        break missingId;
      }

      id = R.id.view_child_items;
      View viewChildItems = ViewBindings.findChildViewById(rootView, id);
      if (viewChildItems == null) {
        break missingId;
      }
      // Included layouts are bound as soon as their view is found, so a failure further down
      // discards bindings already made. For example, a missing view_family_child_gender is
      // detected only after four nested bindings have been created.
      LayerUpdateFamilyBinding binding_viewChildItems = LayerUpdateFamilyBinding.bind(viewChildItems);

      id = R.id.view_family_child_add;
      View viewFamilyChildAdd = ViewBindings.findChildViewById(rootView, id);
      if (viewFamilyChildAdd == null) {
        break missingId;
      }
      LayerEditChildAddBinding binding_viewFamilyChildAdd = LayerEditChildAddBinding.bind(viewFamilyChildAdd);

      id = R.id.view_family_child_birth_month;
      View viewFamilyChildBirthMonth = ViewBindings.findChildViewById(rootView, id);
      if (viewFamilyChildBirthMonth == null) {
        break missingId;
      }
      LayerEditChildBirthMonthBinding binding_viewFamilyChildBirthMonth = LayerEditChildBirthMonthBinding.bind(viewFamilyChildBirthMonth);

      id = R.id.view_family_child_birth_year;
      View viewFamilyChildBirthYear = ViewBindings.findChildViewById(rootView, id);
      if (viewFamilyChildBirthYear == null) {
        break missingId;
      }
      LayerEditChildBirthYearBinding binding_viewFamilyChildBirthYear = LayerEditChildBirthYearBinding.bind(viewFamilyChildBirthYear);

      id = R.id.view_family_child_gender;
      View viewFamilyChildGender = ViewBindings.findChildViewById(rootView, id);
      if (viewFamilyChildGender == null) {
        break missingId;
      }
      LayerEditChildGenderBinding binding_viewFamilyChildGender = LayerEditChildGenderBinding.bind(viewFamilyChildGender);

      id = R.id.view_family_child_name;
      View viewFamilyChildName = ViewBindings.findChildViewById(rootView, id);
      if (viewFamilyChildName == null) {
        break missingId;
      }
      LayerEditChildNameBinding binding_viewFamilyChildName = LayerEditChildNameBinding.bind(viewFamilyChildName);

      id = R.id.view_family_story_type;
      View viewFamilyStoryType = ViewBindings.findChildViewById(rootView, id);
      if (viewFamilyStoryType == null) {
        break missingId;
      }
      // The view under view_family_story_type is bound with LayerEditChildBirthStoryTypeBinding,
      // the type that the viewFamilyStoryType field declares.
      LayerEditChildBirthStoryTypeBinding binding_viewFamilyStoryType = LayerEditChildBirthStoryTypeBinding.bind(viewFamilyStoryType);

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      id = R.id.view_toolbar_line;
      View viewToolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbarLine == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the layout's root to be a
      // NestedScrollView.
      return new FragmentEditFamilyBinding((NestedScrollView) rootView, bottomDrawerContent,
          binding_viewChildItems, binding_viewFamilyChildAdd, binding_viewFamilyChildBirthMonth,
          binding_viewFamilyChildBirthYear, binding_viewFamilyChildGender, binding_viewFamilyChildName,
          binding_viewFamilyStoryType, binding_viewToolbar, viewToolbarLine);
    }
    // getResourceName expands the failed ID into its package:id/name form, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
