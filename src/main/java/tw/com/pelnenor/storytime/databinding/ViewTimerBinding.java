/*
 * Binds an inflated view_timer layout whose ConstraintLayout root contains eight TextViews: a
 * title, a description, four timer options, a close option and a story option. inflate inflates
 * with attach false so that it gets the layout root, attaches that root to the parent itself when
 * asked, and then calls bind. bind looks up the eight ids one after another. It returns a binding
 * only if every one is found; otherwise it throws a NullPointerException carrying the resource
 * name of the first id not found.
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

import tw.com.pelnenor.storytime.R;

public final class ViewTimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textDesc;

  @NonNull
  public final TextView textTimer15;

  @NonNull
  public final TextView textTimer30;

  @NonNull
  public final TextView textTimer45;

  @NonNull
  public final TextView textTimer60;

  @NonNull
  public final TextView textTimerClose;

  @NonNull
  public final TextView textTimerStory;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so instances come only from bind, which guarantees every field is non-null.
   */
  private ViewTimerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textDesc,
      @NonNull TextView textTimer15, @NonNull TextView textTimer30, @NonNull TextView textTimer45,
      @NonNull TextView textTimer60, @NonNull TextView textTimerClose,
      @NonNull TextView textTimerStory, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textDesc = textDesc;
    this.textTimer15 = textTimer15;
    this.textTimer30 = textTimer30;
    this.textTimer45 = textTimer45;
    this.textTimer60 = textTimer60;
    this.textTimerClose = textTimerClose;
    this.textTimerStory = textTimerStory;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attach is false here, the call returns the view_timer root even when a parent is
    // given. Attaching with a null parent fails at addView below.
    View root = inflater.inflate(R.layout.view_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order here decides which id is reported when several are missing: desc, the four timer
    // options, close, story, then title.
    missingId: {
      id = R.id.text_desc;
      TextView textDesc = ViewBindings.findChildViewById(rootView, id);
      if (textDesc == null) {
        break missingId;
      }

      id = R.id.text_timer_15;
      TextView textTimer15 = ViewBindings.findChildViewById(rootView, id);
      if (textTimer15 == null) {
        break missingId;
      }

      id = R.id.text_timer_30;
      TextView textTimer30 = ViewBindings.findChildViewById(rootView, id);
      if (textTimer30 == null) {
        break missingId;
      }

      id = R.id.text_timer_45;
      TextView textTimer45 = ViewBindings.findChildViewById(rootView, id);
      if (textTimer45 == null) {
        break missingId;
      }

      id = R.id.text_timer_60;
      TextView textTimer60 = ViewBindings.findChildViewById(rootView, id);
      if (textTimer60 == null) {
        break missingId;
      }

      id = R.id.text_timer_close;
      TextView textTimerClose = ViewBindings.findChildViewById(rootView, id);
      if (textTimerClose == null) {
        break missingId;
      }

      id = R.id.text_timer_story;
      TextView textTimerStory = ViewBindings.findChildViewById(rootView, id);
      if (textTimerStory == null) {
        break missingId;
      }

      // R.id.text_title also appears in ViewSpeechListeningBinding. The search is confined to
      // views beneath this rootView, so the same id in another layout does not interfere.
      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException.
      return new ViewTimerBinding((ConstraintLayout) rootView, textDesc, textTimer15, textTimer30,
          textTimer45, textTimer60, textTimerClose, textTimerStory, textTitle);
    }
    // Example: if text_timer_45 is absent, the loop breaks with id equal to R.id.text_timer_45,
    // and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
