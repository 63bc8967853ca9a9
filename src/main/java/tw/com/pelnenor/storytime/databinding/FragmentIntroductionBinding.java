/*
 * Holds typed references to the twenty-seven child views of the introduction fragment's
 * ConstraintLayout root: a title area, an intro section, and a trial section whose four sound
 * slots each have their own image, play control, progress bar and container. Both inflate methods
 * build R.layout.fragment_introduction and pass the root to bind. bind looks up each id in a fixed
 * order and builds the binding only when all of them are present; otherwise it throws naming the
 * first missing id. The numbered slots are separate fields rather than an array, so code that
 * picks a slot by index must map the number to the matching field itself.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

/**
 * All fields are final and set once in the private constructor, so an instance always points at
 * the same views of one inflated tree.
 */
public final class FragmentIntroductionBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgCard;

  /**
   * This field and imgPlayControl2 to imgPlayControl4 form one group, numbered 1 to 4; the first
   * has no numeric suffix, and its id, img_play_control, has none either.
   */
  @NonNull
  public final ImageView imgPlayControl;

  @NonNull
  public final ImageView imgPlayControl2;

  @NonNull
  public final ImageView imgPlayControl3;

  @NonNull
  public final ImageView imgPlayControl4;

  /**
   * Sound slots 1 to 4 each use matching suffixes across imgTrialSound, progress, viewTrialSound
   * and, apart from slot 1, imgPlayControl; adding a slot means a new field, constructor
   * parameter, assignment and lookup.
   */
  @NonNull
  public final ImageView imgTrialSound1;

  @NonNull
  public final ImageView imgTrialSound2;

  @NonNull
  public final ImageView imgTrialSound3;

  @NonNull
  public final ImageView imgTrialSound4;

  /**
   * These four bars keep the slot numbering of the trial-sound fields, so progress1 belongs to the
   * same slot as imgTrialSound1 and viewTrialSound1.
   */
  @NonNull
  public final ProgressBar progress1;

  @NonNull
  public final ProgressBar progress2;

  @NonNull
  public final ProgressBar progress3;

  @NonNull
  public final ProgressBar progress4;

  @NonNull
  public final TextView textIntro;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTrialIntro;

  @NonNull
  public final TextView textTrialTitle;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View topHeader;

  @NonNull
  public final ConstraintLayout viewIntro;

  @NonNull
  public final LinearLayout viewTitle;

  /**
   * Container of the trial section; the four viewTrialSound containers are separate fields, looked
   * up from the root like every other child.
   */
  @NonNull
  public final ConstraintLayout viewTrial;

  @NonNull
  public final ConstraintLayout viewTrialSound1;

  @NonNull
  public final ConstraintLayout viewTrialSound2;

  @NonNull
  public final ConstraintLayout viewTrialSound3;

  @NonNull
  public final ConstraintLayout viewTrialSound4;

  @NonNull
  public final LinearLayout viewTrialTitle;

  /**
   * Only bind calls this constructor, and the parameter order must match the argument list there,
   * since many parameters share a type and a swap would still compile.
   */
  private FragmentIntroductionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBg,
      @NonNull ImageView imgCard, @NonNull ImageView imgPlayControl,
      @NonNull ImageView imgPlayControl2, @NonNull ImageView imgPlayControl3,
      @NonNull ImageView imgPlayControl4, @NonNull ImageView imgTrialSound1,
      @NonNull ImageView imgTrialSound2, @NonNull ImageView imgTrialSound3,
      @NonNull ImageView imgTrialSound4, @NonNull ProgressBar progress1,
      @NonNull ProgressBar progress2, @NonNull ProgressBar progress3,
      @NonNull ProgressBar progress4, @NonNull TextView textIntro, @NonNull TextView textTitle,
      @NonNull TextView textTrialIntro, @NonNull TextView textTrialTitle, @NonNull View topHeader,
      @NonNull ConstraintLayout viewIntro, @NonNull LinearLayout viewTitle,
      @NonNull ConstraintLayout viewTrial, @NonNull ConstraintLayout viewTrialSound1,
      @NonNull ConstraintLayout viewTrialSound2, @NonNull ConstraintLayout viewTrialSound3,
      @NonNull ConstraintLayout viewTrialSound4, @NonNull LinearLayout viewTrialTitle) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.imgCard = imgCard;
    this.imgPlayControl = imgPlayControl;
    this.imgPlayControl2 = imgPlayControl2;
    this.imgPlayControl3 = imgPlayControl3;
    this.imgPlayControl4 = imgPlayControl4;
    this.imgTrialSound1 = imgTrialSound1;
    this.imgTrialSound2 = imgTrialSound2;
    this.imgTrialSound3 = imgTrialSound3;
    this.imgTrialSound4 = imgTrialSound4;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.textIntro = textIntro;
    this.textTitle = textTitle;
    this.textTrialIntro = textTrialIntro;
    this.textTrialTitle = textTrialTitle;
    this.topHeader = topHeader;
    this.viewIntro = viewIntro;
    this.viewTitle = viewTitle;
    this.viewTrial = viewTrial;
    this.viewTrialSound1 = viewTrialSound1;
    this.viewTrialSound2 = viewTrialSound2;
    this.viewTrialSound3 = viewTrialSound3;
    this.viewTrialSound4 = viewTrialSound4;
    this.viewTrialTitle = viewTrialTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only lets the inflater derive layout params,
    // and attaching happens by hand afterward.
    View root = inflater.inflate(R.layout.fragment_introduction, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroductionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The block ends either in the return below or in a break, and a break leaves id set to the
    // lookup that failed.
    missingId: {
      // Each id is written to id before its lookup, so the value after a break is always the last
      // id tried.
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_card;
      ImageView imgCard = ViewBindings.findChildViewById(rootView, id);
      if (imgCard == null) {
        break missingId;
      }

      // The play-control lookups run in the order 1, 2, 3, 4; if several are missing, only the
      // lowest-numbered one is reported.
      id = R.id.img_play_control;
      ImageView imgPlayControl = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayControl == null) {
        break missingId;
      }

      id = R.id.img_play_control2;
      ImageView imgPlayControl2 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayControl2 == null) {
        break missingId;
      }

      id = R.id.img_play_control3;
      ImageView imgPlayControl3 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayControl3 == null) {
        break missingId;
      }

      id = R.id.img_play_control4;
      ImageView imgPlayControl4 = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayControl4 == null) {
        break missingId;
      }

      id = R.id.img_trial_sound1;
      ImageView imgTrialSound1 = ViewBindings.findChildViewById(rootView, id);
      if (imgTrialSound1 == null) {
        break missingId;
      }

      id = R.id.img_trial_sound2;
      ImageView imgTrialSound2 = ViewBindings.findChildViewById(rootView, id);
      if (imgTrialSound2 == null) {
        break missingId;
      }

      id = R.id.img_trial_sound3;
      ImageView imgTrialSound3 = ViewBindings.findChildViewById(rootView, id);
      if (imgTrialSound3 == null) {
        break missingId;
      }

      id = R.id.img_trial_sound4;
      ImageView imgTrialSound4 = ViewBindings.findChildViewById(rootView, id);
      if (imgTrialSound4 == null) {
        break missingId;
      }

      // No lookup reads another, so reordering them changes only which missing id is reported, not
      // the result when all are present.
      id = R.id.progress1;
      ProgressBar progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.progress2;
      ProgressBar progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progress3;
      ProgressBar progress3 = ViewBindings.findChildViewById(rootView, id);
      if (progress3 == null) {
        break missingId;
      }

      id = R.id.progress4;
      ProgressBar progress4 = ViewBindings.findChildViewById(rootView, id);
      if (progress4 == null) {
        break missingId;
      }

      id = R.id.text_intro;
      TextView textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_trial_intro;
      TextView textTrialIntro = ViewBindings.findChildViewById(rootView, id);
      if (textTrialIntro == null) {
        break missingId;
      }

      id = R.id.text_trial_title;
      TextView textTrialTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTrialTitle == null) {
        break missingId;
      }

      id = R.id.top_header;
      View topHeader = ViewBindings.findChildViewById(rootView, id);
      if (topHeader == null) {
        break missingId;
      }

      id = R.id.view_intro;
      ConstraintLayout viewIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewIntro == null) {
        break missingId;
      }

      id = R.id.view_title;
      LinearLayout viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.view_trial;
      ConstraintLayout viewTrial = ViewBindings.findChildViewById(rootView, id);
      if (viewTrial == null) {
        break missingId;
      }

      id = R.id.view_trial_sound1;
      ConstraintLayout viewTrialSound1 = ViewBindings.findChildViewById(rootView, id);
      if (viewTrialSound1 == null) {
        break missingId;
      }

      id = R.id.view_trial_sound2;
      ConstraintLayout viewTrialSound2 = ViewBindings.findChildViewById(rootView, id);
      if (viewTrialSound2 == null) {
        break missingId;
      }

      id = R.id.view_trial_sound3;
      ConstraintLayout viewTrialSound3 = ViewBindings.findChildViewById(rootView, id);
      if (viewTrialSound3 == null) {
        break missingId;
      }

      id = R.id.view_trial_sound4;
      ConstraintLayout viewTrialSound4 = ViewBindings.findChildViewById(rootView, id);
      if (viewTrialSound4 == null) {
        break missingId;
      }

      id = R.id.view_trial_title;
      LinearLayout viewTrialTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTrialTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, and rootView must be a
      // ConstraintLayout, or this cast throws a ClassCastException after every child was found.
      return new FragmentIntroductionBinding((ConstraintLayout) rootView, imgBg, imgCard,
          imgPlayControl, imgPlayControl2, imgPlayControl3, imgPlayControl4, imgTrialSound1,
          imgTrialSound2, imgTrialSound3, imgTrialSound4, progress1, progress2, progress3, progress4,
          textIntro, textTitle, textTrialIntro, textTrialTitle, topHeader, viewIntro, viewTitle,
          viewTrial, viewTrialSound1, viewTrialSound2, viewTrialSound3, viewTrialSound4,
          viewTrialTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form; for example, if only
    // progress3 is absent, the break comes after progress1 and progress2 succeed, and the message
    // ends with tw.com.pelnenor.storytime:id/progress3.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as a NullPointerException naming the view, not as a null field,
    // so no caller ever sees a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
