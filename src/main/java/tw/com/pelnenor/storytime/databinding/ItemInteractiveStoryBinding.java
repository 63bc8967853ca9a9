/*
 * Binds the interactive story item layout. inflate builds R.layout.item_interactive_story and
 * hands it to bind. bind requires an image, three text views and a LinearLayout beneath the root.
 * It stores them with the ConstraintLayout root in final fields, so callers reach each view
 * without searching. A missing child stops binding at the first gap with a NullPointerException
 * naming that id.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ItemInteractiveStoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textName;

  /**
   * Typed as TextView, so bind casts the view with this id to TextView during lookup.
   */
  @NonNull
  public final TextView viewInteractiveNewTag;

  /**
   * LinearLayout child with id view_intro, the last one checked.
   */
  @NonNull
  public final LinearLayout viewIntro;

  /**
   * Only reachable through bind, which guarantees every argument is non-null.
   */
  private ItemInteractiveStoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgPic, @NonNull TextView textInfo, @NonNull TextView textName,
      @NonNull TextView viewInteractiveNewTag, @NonNull LinearLayout viewIntro) {
    this.rootView = rootView;
    this.imgPic = imgPic;
    this.textInfo = textInfo;
    this.textName = textName;
    this.viewInteractiveNewTag = viewInteractiveNewTag;
    this.viewIntro = viewIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInteractiveStoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach give a free-standing root without parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInteractiveStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attachment happens through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_interactive_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInteractiveStoryBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id reported in the exception.
    int id;
    // Order is img_pic, text_info, text_name, view_interactive_new_tag, view_intro. With text_info
    // and view_intro both missing, text_info is reported.
    missingId: {
      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.view_interactive_new_tag;
      // A view with this id that is not a TextView throws ClassCastException at this assignment,
      // not the missing-view error.
      TextView viewInteractiveNewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewInteractiveNewTag == null) {
        break missingId;
      }

      id = R.id.view_intro;
      LinearLayout viewIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewIntro == null) {
        break missingId;
      }

      // The root is taken only by cast, so a non-ConstraintLayout root throws ClassCastException
      // here.
      return new ItemInteractiveStoryBinding((ConstraintLayout) rootView, imgPic, textInfo,
          textName, viewInteractiveNewTag, viewIntro);
    }
    // Full resource name of the missing view, for example package:id/view_intro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
