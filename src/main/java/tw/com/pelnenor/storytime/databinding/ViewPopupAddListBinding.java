/*
 * Wraps the view_popup_add_list layout, exposing its ImageView and its TextView as typed fields
 * under a ConstraintLayout root. Either inflate overload creates the tree and passes it to bind.
 * bind throws when either child is missing, naming that child's ID.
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

public final class ViewPopupAddListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgKang;

  @NonNull
  public final TextView textOk;

  private ViewPopupAddListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgKang,
      @NonNull TextView textOk) {
    this.rootView = rootView;
    this.imgKang = imgKang;
    this.textOk = textOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupAddListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupAddListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view itself when asked; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_popup_add_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupAddListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, with id updated first, so the exception names img_kang when both
    // children are absent.
    missingId: {
      id = R.id.img_kang;
      ImageView imgKang = ViewBindings.findChildViewById(rootView, R.id.img_kang);
      if (imgKang == null) {
        break missingId;
      }

      id = R.id.text_ok;
      TextView textOk = ViewBindings.findChildViewById(rootView, R.id.text_ok);
      if (textOk == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a non-ConstraintLayout root throws
      // ClassCastException here.
      return new ViewPopupAddListBinding((ConstraintLayout) rootView, imgKang, textOk);
    }
    // Reached only by a break, when id holds the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
