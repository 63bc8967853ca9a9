/*
 * Gives typed, non-null access to the views of the activity_qrcode_scanner layout, including a
 * camera PreviewView, a card, several image views and a hint text. Inflating builds the tree, and
 * bind then looks up all eight children by id in a fixed order. The first child it cannot find
 * ends the lookup with a NullPointerException that names that view's resource. The root must be a
 * ConstraintLayout, because bind casts it before building the instance.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ActivityQrcodeScannerBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it already typed as the ConstraintLayout
   * that the cast in bind requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgBadge;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgCorrect;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView textHint;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private ActivityQrcodeScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView img, @NonNull ImageView imgBadge,
      @NonNull ImageView imgClose, @NonNull ImageView imgCorrect, @NonNull ImageView imgError,
      @NonNull PreviewView previewView, @NonNull TextView textHint) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.img = img;
    this.imgBadge = imgBadge;
    this.imgClose = imgClose;
    this.imgCorrect = imgCorrect;
    this.imgError = imgError;
    this.previewView = previewView;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a container
    // until a caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added afterwards only when it is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qrcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeScannerBinding bind(@NonNull View rootView) {
    int id;
    // The shared id variable is updated before each lookup, so when a break lands after the block
    // it still names the view that was not found.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_badge;
      ImageView imgBadge = ViewBindings.findChildViewById(rootView, id);
      if (imgBadge == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_correct;
      ImageView imgCorrect = ViewBindings.findChildViewById(rootView, id);
      if (imgCorrect == null) {
        break missingId;
      }

      id = R.id.img_error;
      ImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      // Lookups run in declaration order. If, for example, img_error and previewView were both
      // missing, the search stops at img_error and previewView is never looked up.
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new ActivityQrcodeScannerBinding((ConstraintLayout) rootView, cardView, img, imgBadge,
          imgClose, imgCorrect, imgError, previewView, textHint);
    }
    // Turns the numeric id into its full resource name, so the exception text can be traced back
    // to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
