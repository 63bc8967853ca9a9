/*
 * Binds the layer_home_quests layout: a FrameLayout root holding a CardView and two ImageViews.
 * inflate creates the layout and passes its root to bind. bind looks up cvQuests, ivBackground and
 * ivQuests in that order and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first one it could not find.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

/**
 * The root and the three child references are final and set once by the private constructor, which
 * only bind calls.
 */
public final class LayerHomeQuestsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cvQuests;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivQuests;

  private LayerHomeQuestsBinding(@NonNull FrameLayout rootView, @NonNull CardView cvQuests,
      @NonNull ImageView ivBackground, @NonNull ImageView ivQuests) {
    this.rootView = rootView;
    this.cvQuests = cvQuests;
    this.ivBackground = ivBackground;
    this.ivQuests = ivQuests;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerHomeQuestsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerHomeQuestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies only layout params here. Attaching is done by hand, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layer_home_quests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerHomeQuestsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If cvQuests is found but ivBackground is not, id is left at ivBackground's id and the
    // message names that entry.
    missingId: {
      id = R.id.cvQuests;
      CardView cvQuests = ViewBindings.findChildViewById(rootView, id);
      if (cvQuests == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivQuests;
      ImageView ivQuests = ViewBindings.findChildViewById(rootView, id);
      if (ivQuests == null) {
        break missingId;
      }

      return new LayerHomeQuestsBinding((FrameLayout) rootView, cvQuests, ivBackground, ivQuests);
    }
    // Converts the leftover id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
