/*
 * Binds the keyword item layout: inflate builds R.layout.item_keyword, and bind finds the single
 * text_keyword child under the LinearLayoutCompat root. It stores both in final fields or throws
 * when that child is absent.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ItemKeywordBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView textKeyword;

  private ItemKeywordBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView textKeyword) {
    this.rootView = rootView;
    this.textKeyword = textKeyword;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; the later addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeywordBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    // Only text_keyword can be missing, so a failure always reports that id.
    missingId: {
      id = R.id.text_keyword;
      TextView textKeyword = ViewBindings.findChildViewById(rootView, id);
      if (textKeyword == null) {
        break missingId;
      }

      // A root of another type than LinearLayoutCompat throws ClassCastException at this cast.
      return new ItemKeywordBinding((LinearLayoutCompat) rootView, textKeyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
