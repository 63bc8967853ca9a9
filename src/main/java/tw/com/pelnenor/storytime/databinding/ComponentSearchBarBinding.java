/*
 * Holds typed references to the search bar layout's ConstraintLayout root and six child views, so
 * callers read fields instead of repeating id lookups. Callers can only get an instance through
 * inflate or bind. inflate builds the tree from R.layout.component_search_bar, adds it to a parent
 * only when asked, and hands the root to bind. bind resolves each child id in a fixed order. It
 * either returns a filled binding or throws, naming the first id it could not find. Every field is
 * final and is set once in the private constructor, so a binding never points at other views
 * later.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ComponentSearchBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ImageView imgMic;

  @NonNull
  public final ImageView imgSearchIcon;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final ConstraintLayout viewBar;

  /**
   * Private, so bind is the only caller, and bind calls it only after every lookup has returned a
   * non-null view.
   */
  private ComponentSearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editInput, @NonNull ImageView imgClear, @NonNull ImageView imgMic,
      @NonNull ImageView imgSearchIcon, @NonNull TextView textCancel,
      @NonNull ConstraintLayout viewBar) {
    this.rootView = rootView;
    this.editInput = editInput;
    this.imgClear = imgClear;
    this.imgMic = imgMic;
    this.imgSearchIcon = imgSearchIcon;
    this.textCancel = textCancel;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build LayoutParams from, so the root's own
    // layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached and added below, so bind sees the same root either way.
    // A non-null parent still supplies the LayoutParams. Passing attachToParent as true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.component_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentSearchBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.edit_input;
      // findChildViewById is generic, so its result takes the declared type. If the view with this
      // id is not an EditText, the assignment throws ClassCastException rather than breaking out.
      EditText editInput = ViewBindings.findChildViewById(rootView, id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.img_mic;
      ImageView imgMic = ViewBindings.findChildViewById(rootView, id);
      if (imgMic == null) {
        break missingId;
      }

      id = R.id.img_search_icon;
      ImageView imgSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchIcon == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.view_bar;
      ConstraintLayout viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ComponentSearchBarBinding((ConstraintLayout) rootView, editInput, imgClear, imgMic,
          imgSearchIcon, textCancel, viewBar);
    }
    // This line is reached only by a break, and id still holds the lookup that failed. For
    // example, a root lacking img_mic passes edit_input and img_clear, stops at img_mic, and the
    // message names img_mic's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
