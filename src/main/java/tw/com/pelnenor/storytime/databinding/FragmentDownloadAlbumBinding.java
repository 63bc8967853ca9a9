/*
 * Inflates the fragment_download_album layout and exposes its views as final, non-null fields.
 * These include an AppBarLayout, a ShimmerFrameLayout, a ViewPager, four ImageViews and a nested
 * toolbar binding. Both inflate overloads lead into bind. bind resolves each view by id in a fixed
 * order and either returns a complete binding or throws an exception naming the first id it could
 * not find. The instance does not change after construction, and getRoot returns the LinearLayout
 * that the lookups were run against.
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
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

import tw.com.pelnenor.storytime.R;

public final class FragmentDownloadAlbumBinding implements ViewBinding {
  /**
   * bind casts its argument to this type, so the layout's top element has to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final ImageView imgPicBackground;

  @NonNull
  public final ImageView imgPlayOrPause;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TextView textAlbumName;

  @NonNull
  public final TextView textPlayOrPause;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout viewPicLayout;

  @NonNull
  public final LinearLayout viewPlayLayout;

  @NonNull
  public final ConstraintLayout viewPlayMainLayout;

  /**
   * Nested binding for the toolbar, built from the view found under R.id.view_toolbar rather than
   * stored as a raw view.
   */
  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  /**
   * Only bind calls this constructor, and only after confirming that every argument is non-null.
   */
  private FragmentDownloadAlbumBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView imgAdd, @NonNull ImageView imgPic, @NonNull ImageView imgPicBackground,
      @NonNull ImageView imgPlayOrPause, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull TextView textAlbumName, @NonNull TextView textPlayOrPause,
      @NonNull ViewPager viewPager, @NonNull LinearLayout viewPicLayout,
      @NonNull LinearLayout viewPlayLayout, @NonNull ConstraintLayout viewPlayMainLayout,
      @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.imgAdd = imgAdd;
    this.imgPic = imgPic;
    this.imgPicBackground = imgPicBackground;
    this.imgPlayOrPause = imgPlayOrPause;
    this.shimmerViewContainer = shimmerViewContainer;
    this.textAlbumName = textAlbumName;
    this.textPlayOrPause = textPlayOrPause;
    this.viewPager = viewPager;
    this.viewPicLayout = viewPicLayout;
    this.viewPlayLayout = viewPlayLayout;
    this.viewPlayMainLayout = viewPlayMainLayout;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so no parent is available to produce layout params
    // for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through. Inflating with attach true would return parent instead
    // of the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_download_album, parent, false);
    // parent must be non-null whenever this is true. The view is added before bind runs, so a bind
    // failure leaves it attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the required ids one by one and stops at the first one that has no matching view below
   * rootView.
   */
  @NonNull
  public static FragmentDownloadAlbumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and reaches the throw below, with id left at the
    // lookup that failed.
    missingId: {
      // Example: if only R.id.img_pic is absent, the first two lookups succeed and id is set to
      // R.id.img_pic. The check then breaks, and the error message names that id.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.img_pic_background;
      ImageView imgPicBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgPicBackground == null) {
        break missingId;
      }

      id = R.id.img_play_or_pause;
      ImageView imgPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayOrPause == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.text_album_name;
      TextView textAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (textAlbumName == null) {
        break missingId;
      }

      id = R.id.text_play_or_pause;
      TextView textPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (textPlayOrPause == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pic_layout;
      LinearLayout viewPicLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPicLayout == null) {
        break missingId;
      }

      id = R.id.view_play_layout;
      LinearLayout viewPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayLayout == null) {
        break missingId;
      }

      id = R.id.view_play_main_layout;
      ConstraintLayout viewPlayMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayMainLayout == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Any exception thrown while binding the toolbar's own views propagates from this call
      // rather than reaching the throw at the end of this method.
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // The LinearLayout cast fails with ClassCastException for any other root type.
      return new FragmentDownloadAlbumBinding((LinearLayout) rootView, appBar, imgAdd, imgPic,
          imgPicBackground, imgPlayOrPause, shimmerViewContainer, textAlbumName, textPlayOrPause,
          viewPager, viewPicLayout, viewPlayLayout, viewPlayMainLayout, binding_viewToolbar);
    }
    // getResourceName maps the int id back to a readable resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
