/*
 * Wraps the interactive-story fragment's inflated LinearLayout and holds direct references to its
 * sixteen child views, so callers skip repeated findViewById lookups. The inflate methods build
 * the view tree from R.layout.fragment_interactive, and both hand the root to bind. bind resolves
 * each child by id in a fixed order and then calls the private constructor, so every exposed field
 * is non-null. Two children, viewEmpty and viewToolbar, are included layouts, and each is wrapped
 * in its own nested binding rather than kept as a plain View.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

/**
 * An instance is immutable: the fields are final, set once in the constructor, and never
 * reassigned.
 */
public final class FragmentInteractiveBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout, so callers reach the root only through getRoot; bind
   * casts the passed view to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgIntroBanner;

  @NonNull
  public final ImageView imgPlayInteractiveStory;

  @NonNull
  public final ImageView imgStartPic;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textIntro;

  @NonNull
  public final TextView textPreview;

  @NonNull
  public final TextView textStart;

  @NonNull
  public final TextView textStartStoryName;

  @NonNull
  public final TextView textSummary;

  @NonNull
  public final View viewBg;

  /**
   * The nested binding for the included error layout; callers go through its own fields instead of
   * searching inside it.
   */
  @NonNull
  public final EmptyViewFullScreenErrorBinding viewEmpty;

  @NonNull
  public final LinearLayout viewStartPreview;

  @NonNull
  public final CardView viewStartSingleImage;

  @NonNull
  public final LinearLayout viewStoryIntro;

  /**
   * The nested binding for the included toolbar layout, created from the view found under
   * R.id.view_toolbar.
   */
  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  /**
   * Private, so bind is the only caller, and it passes arguments only after each lookup has
   * returned a non-null view.
   */
  private FragmentInteractiveBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgIntroBanner, @NonNull ImageView imgPlayInteractiveStory,
      @NonNull ImageView imgStartPic, @NonNull RecyclerView recyclerView,
      @NonNull TextView textAuthor, @NonNull TextView textIntro, @NonNull TextView textPreview,
      @NonNull TextView textStart, @NonNull TextView textStartStoryName,
      @NonNull TextView textSummary, @NonNull View viewBg,
      @NonNull EmptyViewFullScreenErrorBinding viewEmpty, @NonNull LinearLayout viewStartPreview,
      @NonNull CardView viewStartSingleImage, @NonNull LinearLayout viewStoryIntro,
      @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.imgIntroBanner = imgIntroBanner;
    this.imgPlayInteractiveStory = imgPlayInteractiveStory;
    this.imgStartPic = imgStartPic;
    this.recyclerView = recyclerView;
    this.textAuthor = textAuthor;
    this.textIntro = textIntro;
    this.textPreview = textPreview;
    this.textStart = textStart;
    this.textStartStoryName = textStartStoryName;
    this.textSummary = textSummary;
    this.viewBg = viewBg;
    this.viewEmpty = viewEmpty;
    this.viewStartPreview = viewStartPreview;
    this.viewStartSingleImage = viewStartSingleImage;
    this.viewStoryIntro = viewStoryIntro;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot stays false, so the inflater can build the root's
    // layout params from the parent without attaching it; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_interactive, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInteractiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every successful path returns from inside this labeled block, so control reaches the code
    // after it only through a break.
    missingId: {
      id = R.id.img_intro_banner;
      ImageView imgIntroBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgIntroBanner == null) {
        break missingId;
      }

      id = R.id.img_play_interactive_story;
      ImageView imgPlayInteractiveStory = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayInteractiveStory == null) {
        break missingId;
      }

      id = R.id.img_start_pic;
      ImageView imgStartPic = ViewBindings.findChildViewById(rootView, id);
      if (imgStartPic == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_author;
      TextView textAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textAuthor == null) {
        break missingId;
      }

      id = R.id.text_intro;
      TextView textIntro = ViewBindings.findChildViewById(rootView, id);
      if (textIntro == null) {
        break missingId;
      }

      id = R.id.text_preview;
      TextView textPreview = ViewBindings.findChildViewById(rootView, id);
      if (textPreview == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      id = R.id.text_start_story_name;
      TextView textStartStoryName = ViewBindings.findChildViewById(rootView, id);
      if (textStartStoryName == null) {
        break missingId;
      }

      id = R.id.text_summary;
      TextView textSummary = ViewBindings.findChildViewById(rootView, id);
      if (textSummary == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before any later lookup, so anything it
      // throws surfaces ahead of checks on the views that follow.
      EmptyViewFullScreenErrorBinding binding_viewEmpty = EmptyViewFullScreenErrorBinding.bind(viewEmpty);

      id = R.id.view_start_preview;
      LinearLayout viewStartPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewStartPreview == null) {
        break missingId;
      }

      id = R.id.view_start_single_image;
      CardView viewStartSingleImage = ViewBindings.findChildViewById(rootView, id);
      if (viewStartSingleImage == null) {
        break missingId;
      }

      id = R.id.view_story_intro;
      LinearLayout viewStoryIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewStoryIntro == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // If rootView is not a LinearLayout, this cast throws a ClassCastException even though every
      // child was found.
      return new FragmentInteractiveBinding((LinearLayout) rootView, imgIntroBanner,
          imgPlayInteractiveStory, imgStartPic, recyclerView, textAuthor, textIntro, textPreview,
          textStart, textStartStoryName, textSummary, viewBg, binding_viewEmpty, viewStartPreview,
          viewStartSingleImage, viewStoryIntro, binding_viewToolbar);
    }
    // For example, if text_intro is the first id not found, id still holds R.id.text_intro, and
    // the message ends with its full resource name, such as
    // tw.com.pelnenor.storytime:id/text_intro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
