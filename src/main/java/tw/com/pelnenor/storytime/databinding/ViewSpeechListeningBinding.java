/*
 * Holds typed references into an inflated view_speech_listening layout: an animation view, a title
 * text, and the ConstraintLayout root, which getRoot returns and which is also stored as
 * bottomDrawerContent. inflate does not attach during inflation; it adds the root to the parent
 * only when asked, then passes the root to bind. bind checks animation_view, then text_title, and
 * throws naming whichever is missing first.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tw.com.pelnenor.storytime.R;

public final class ViewSpeechListeningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout bottomDrawerContent;

  @NonNull
  public final TextView textTitle;

  private ViewSpeechListeningBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView,
      @NonNull ConstraintLayout bottomDrawerContent, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.animationView = animationView;
    // The same object as rootView, since bind assigns the root view to this field.
    this.bottomDrawerContent = bottomDrawerContent;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeechListeningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeechListeningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand afterwards, so bind receives the layout root and not the parent.
    // If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.view_speech_listening, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeechListeningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A missing animation_view is therefore reported
      // before the root's type is ever checked.
      ConstraintLayout bottomDrawerContent = (ConstraintLayout) rootView;

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Reached only when both children were found; the root is cast again for the rootView field.
      return new ViewSpeechListeningBinding((ConstraintLayout) rootView, animationView,
          bottomDrawerContent, textTitle);
    }
    // getResourceName turns the saved id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
