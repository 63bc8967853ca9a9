/*
 * Wraps the view_popupwindow_certificate layout, giving typed access to two ImageViews, a
 * LinearLayout and a nested ConstraintLayout under a ConstraintLayout root. The inflate overloads
 * create the view tree and pass it to bind. bind looks up the four children in declaration order
 * and either returns a fully populated binding or throws naming the first ID it could not find.
 * Each field is final and set once in the private constructor, so a binding cannot be repointed at
 * other views.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ViewPopupwindowCertificateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCertificate;

  @NonNull
  public final ImageView imgCertificateClose;

  @NonNull
  public final LinearLayout viewCertificate;

  /**
   * A ConstraintLayout nested below the root, distinct from rootView; bind finds it by ID.
   */
  @NonNull
  public final ConstraintLayout viewSave;

  private ViewPopupwindowCertificateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCertificate, @NonNull ImageView imgCertificateClose,
      @NonNull LinearLayout viewCertificate, @NonNull ConstraintLayout viewSave) {
    this.rootView = rootView;
    this.imgCertificate = imgCertificate;
    this.imgCertificateClose = imgCertificateClose;
    this.viewCertificate = viewCertificate;
    this.viewSave = viewSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupwindowCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupwindowCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always created detached. It is added to parent only when attachToParent is true,
    // and a null parent then causes a NullPointerException.
    View root = inflater.inflate(R.layout.view_popupwindow_certificate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupwindowCertificateBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching, so a break reports the exact view that is
    // missing. If only view_save is absent, the first three lookups succeed and the message names
    // view_save.
    missingId: {
      id = R.id.img_certificate;
      ImageView imgCertificate = ViewBindings.findChildViewById(rootView, R.id.img_certificate);
      if (imgCertificate == null) {
        break missingId;
      }

      id = R.id.img_certificate_close;
      ImageView imgCertificateClose = ViewBindings.findChildViewById(rootView, R.id.img_certificate_close);
      if (imgCertificateClose == null) {
        break missingId;
      }

      id = R.id.view_certificate;
      LinearLayout viewCertificate = ViewBindings.findChildViewById(rootView, R.id.view_certificate);
      if (viewCertificate == null) {
        break missingId;
      }

      id = R.id.view_save;
      ConstraintLayout viewSave = ViewBindings.findChildViewById(rootView, R.id.view_save);
      if (viewSave == null) {
        break missingId;
      }

      // The root cast runs last; a root that is not a ConstraintLayout throws ClassCastException
      // even though all children were found.
      return new ViewPopupwindowCertificateBinding((ConstraintLayout) rootView, imgCertificate,
          imgCertificateClose, viewCertificate, viewSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
