/*
 * Binds an inflated view_voice layout: a ConstraintLayout root, exposed both through getRoot and
 * as bottomDrawerContent, and one ImageView, img_voice. inflate inflates without attaching, adds
 * the root to the parent on request, then calls bind. bind casts the root and looks up img_voice,
 * throwing a NullPointerException with its resource name if it is absent.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ViewVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomDrawerContent;

  @NonNull
  public final ImageView imgVoice;

  private ViewVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomDrawerContent, @NonNull ImageView imgVoice) {
    this.rootView = rootView;
    // Holds the same object as rootView, since bind passes the cast root for both.
    this.bottomDrawerContent = bottomDrawerContent;
    this.imgVoice = imgVoice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; the addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Cast first, so a non-ConstraintLayout root fails with ClassCastException before img_voice
      // is searched for.
      ConstraintLayout bottomDrawerContent = (ConstraintLayout) rootView;

      id = R.id.img_voice;
      ImageView imgVoice = ViewBindings.findChildViewById(rootView, id);
      if (imgVoice == null) {
        break missingId;
      }

      // Reached only when img_voice was found.
      return new ViewVoiceBinding((ConstraintLayout) rootView, bottomDrawerContent, imgVoice);
    }
    // id can only hold R.id.img_voice here, the sole lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
