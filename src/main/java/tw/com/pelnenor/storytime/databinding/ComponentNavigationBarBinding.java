/*
 * Binds the component_navigation_bar layout, whose root is a LinearLayout, to eight typed
 * children: four TextViews and four LinearLayouts. The inflate overloads produce the tree and pass
 * it to bind. bind searches for the text views first and the layouts second, and stops at the
 * first id it cannot find with a NullPointerException naming it. Otherwise it returns a binding
 * whose fields are all non-null.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ComponentNavigationBarBinding implements ViewBinding {
  /**
   * Typed as LinearLayout here and in getRoot, unlike the other bindings, because bind casts the
   * root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textNaviBooks;

  @NonNull
  public final TextView textNaviCategory;

  @NonNull
  public final TextView textNaviHome;

  @NonNull
  public final TextView textNaviMember;

  @NonNull
  public final LinearLayout viewBooks;

  @NonNull
  public final LinearLayout viewCategory;

  @NonNull
  public final LinearLayout viewHome;

  @NonNull
  public final LinearLayout viewMember;

  /**
   * Private, so bind is the only way to get an instance, and every field has passed a null check
   * first.
   */
  private ComponentNavigationBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textNaviBooks, @NonNull TextView textNaviCategory,
      @NonNull TextView textNaviHome, @NonNull TextView textNaviMember,
      @NonNull LinearLayout viewBooks, @NonNull LinearLayout viewCategory,
      @NonNull LinearLayout viewHome, @NonNull LinearLayout viewMember) {
    this.rootView = rootView;
    this.textNaviBooks = textNaviBooks;
    this.textNaviCategory = textNaviCategory;
    this.textNaviHome = textNaviHome;
    this.textNaviMember = textNaviMember;
    this.viewBooks = viewBooks;
    this.viewCategory = viewCategory;
    this.viewHome = viewHome;
    this.viewMember = viewMember;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the layout params of the new root. When attachToParent is true, the
    // root is added after inflation, which requires a non-null parent.
    View root = inflater.inflate(R.layout.component_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentNavigationBarBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that fails breaks to the code after this labeled block. id keeps the failing
    // value, so one error path serves all eight views.
    missingId: {
      id = R.id.text_navi_books;
      TextView textNaviBooks = ViewBindings.findChildViewById(rootView, id);
      if (textNaviBooks == null) {
        break missingId;
      }

      id = R.id.text_navi_category;
      TextView textNaviCategory = ViewBindings.findChildViewById(rootView, id);
      if (textNaviCategory == null) {
        break missingId;
      }

      id = R.id.text_navi_home;
      TextView textNaviHome = ViewBindings.findChildViewById(rootView, id);
      if (textNaviHome == null) {
        break missingId;
      }

      id = R.id.text_navi_member;
      TextView textNaviMember = ViewBindings.findChildViewById(rootView, id);
      if (textNaviMember == null) {
        break missingId;
      }

      // The four container lookups come after the four text lookups. If text_navi_member and
      // view_books were both missing, for example, the message would name text_navi_member.
      id = R.id.view_books;
      LinearLayout viewBooks = ViewBindings.findChildViewById(rootView, id);
      if (viewBooks == null) {
        break missingId;
      }

      id = R.id.view_category;
      LinearLayout viewCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewCategory == null) {
        break missingId;
      }

      id = R.id.view_home;
      LinearLayout viewHome = ViewBindings.findChildViewById(rootView, id);
      if (viewHome == null) {
        break missingId;
      }

      id = R.id.view_member;
      LinearLayout viewMember = ViewBindings.findChildViewById(rootView, id);
      if (viewMember == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight children are found, so a root of
      // another type throws ClassCastException here.
      return new ComponentNavigationBarBinding((LinearLayout) rootView, textNaviBooks,
          textNaviCategory, textNaviHome, textNaviMember, viewBooks, viewCategory, viewHome,
          viewMember);
    }
    // getResourceName turns the failing id into the name shown in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
