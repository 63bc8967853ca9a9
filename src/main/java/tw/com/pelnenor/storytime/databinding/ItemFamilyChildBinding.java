/*
 * Wraps the family-child item layout so callers can reach its views through fields instead of
 * findViewById. Either inflate method builds R.layout.item_family_child and passes its root to
 * bind. bind looks up four required children by id and fails on the first one missing. The
 * resulting holder keeps the root ConstraintLayout twice: once for getRoot and once as
 * viewFamilyChildItem.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ItemFamilyChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final ImageView imgGender;

  @NonNull
  public final TextView textName;

  /**
   * Same object as rootView; bind takes it from the root itself rather than looking it up by id.
   */
  @NonNull
  public final ConstraintLayout viewFamilyChildItem;

  private ItemFamilyChildBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCheck,
      @NonNull ImageView imgDelete, @NonNull ImageView imgGender, @NonNull TextView textName,
      @NonNull ConstraintLayout viewFamilyChildItem) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.imgDelete = imgDelete;
    this.imgGender = imgGender;
    this.textName = textName;
    this.viewFamilyChildItem = viewFamilyChildItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML get no parent LayoutParams, and
    // the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here means parent only supplies LayoutParams. Attaching, when requested, is done
    // by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_family_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyChildBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    // Lookups run in field order and the first null breaks out of the block. Only one id is ever
    // reported: a layout lacking both img_delete and text_name names img_delete.
    missingId: {
      id = R.id.img_check;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.img_gender;
      ImageView imgGender = ViewBindings.findChildViewById(rootView, id);
      if (imgGender == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      ConstraintLayout viewFamilyChildItem = (ConstraintLayout) rootView;

      // The cast fails with ClassCastException, not the missing-view error, when the root is not a
      // ConstraintLayout.
      return new ItemFamilyChildBinding((ConstraintLayout) rootView, imgCheck, imgDelete, imgGender,
          textName, viewFamilyChildItem);
    }
    // getResourceName yields the full name, for example package:id/img_check, so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
