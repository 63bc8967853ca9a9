/*
 * Wraps the view_popupwindow_question layout, giving typed access to two ImageViews and a TextView
 * beneath a ConstraintLayout root. The inflate overloads create the tree and delegate to bind.
 * bind checks each required child in turn and throws on the first missing one, so every returned
 * binding has all three views.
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

public final class ViewPopupwindowQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgRecording;

  @NonNull
  public final TextView textPrefix;

  private ViewPopupwindowQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgClose, @NonNull ImageView imgRecording, @NonNull TextView textPrefix) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgRecording = imgRecording;
    this.textPrefix = textPrefix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupwindowQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupwindowQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here rather than by the inflater; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_popupwindow_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupwindowQuestionBinding bind(@NonNull View rootView) {
    int id;
    // The search follows the order img_close, img_recording, text_prefix. id is updated before
    // each step, so only the first missing ID ever appears in the error.
    missingId: {
      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, R.id.img_close);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_recording;
      ImageView imgRecording = ViewBindings.findChildViewById(rootView, R.id.img_recording);
      if (imgRecording == null) {
        break missingId;
      }

      id = R.id.text_prefix;
      TextView textPrefix = ViewBindings.findChildViewById(rootView, R.id.text_prefix);
      if (textPrefix == null) {
        break missingId;
      }

      // The root is cast after every child is found; any root type other than ConstraintLayout
      // throws ClassCastException here.
      return new ViewPopupwindowQuestionBinding((ConstraintLayout) rootView, imgClose, imgRecording,
          textPrefix);
    }
    // Only a break reaches this line, with id naming the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
