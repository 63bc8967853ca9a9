/*
 * Holds typed references to the views of the fragment_story_library layout, whose root is a
 * ConstraintLayout with back and action images, title and sort texts, create-playlist, download
 * and record sections, a custom playlist group, a main container and an included empty view.
 * inflate builds the view tree and passes its root to bind, and bind can also be called on a root
 * inflated elsewhere. bind resolves each required child by id, wraps the included empty view in an
 * EmptyViewLoginBinding, and only then calls the private constructor, throwing if any child is
 * absent.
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

/**
 * 管理fragment_story_library版面的view binding
 */
public final class FragmentStoryLibraryBinding implements ViewBinding {
  /**
   * Root of the layout, exposed through getRoot with the return type narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCreatePlaylist;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final ImageView imgRecord;

  @NonNull
  public final TextView textSort;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ConstraintLayout viewCreatePlaylist;

  @NonNull
  public final ConstraintLayout viewDownload;

  /**
   * Binding of the included empty view rather than a View; its root is reached through its own
   * getRoot.
   */
  @NonNull
  public final EmptyViewLoginBinding viewEmpty;

  @NonNull
  public final LinearLayout viewGroupCustomPlaylist;

  @NonNull
  public final LinearLayout viewMain;

  @NonNull
  public final ConstraintLayout viewRecord;

  /**
   * Private so that instances come only from bind after every view has been found.
   */
  private FragmentStoryLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgCreatePlaylist,
      @NonNull ImageView imgDownload, @NonNull ImageView imgRecord, @NonNull TextView textSort,
      @NonNull TextView textTitle, @NonNull ConstraintLayout viewCreatePlaylist,
      @NonNull ConstraintLayout viewDownload, @NonNull EmptyViewLoginBinding viewEmpty,
      @NonNull LinearLayout viewGroupCustomPlaylist, @NonNull LinearLayout viewMain,
      @NonNull ConstraintLayout viewRecord) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgCreatePlaylist = imgCreatePlaylist;
    this.imgDownload = imgDownload;
    this.imgRecord = imgRecord;
    this.textSort = textSort;
    this.textTitle = textTitle;
    this.viewCreatePlaylist = viewCreatePlaylist;
    this.viewDownload = viewDownload;
    this.viewEmpty = viewEmpty;
    this.viewGroupCustomPlaylist = viewGroupCustomPlaylist;
    this.viewMain = viewMain;
    this.viewRecord = viewRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given container layout params.
   */
  @NonNull
  public static FragmentStoryLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root, not the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_story_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a fragment_story_library root: each child below must be present and the root must be a
   * ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentStoryLibraryBinding bind(@NonNull View rootView) {
    // 依序尋找必要的子view，缺少時跳出區塊並拋出例外
    int id;
    missingId: {
      // id is assigned before each lookup so it still holds the missing view's id when a break
      // jumps to the throw.
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_create_playlist;
      ImageView imgCreatePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (imgCreatePlaylist == null) {
        break missingId;
      }

      id = R.id.img_download;
      ImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.img_record;
      ImageView imgRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgRecord == null) {
        break missingId;
      }

      id = R.id.text_sort;
      TextView textSort = ViewBindings.findChildViewById(rootView, id);
      if (textSort == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_create_playlist;
      ConstraintLayout viewCreatePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (viewCreatePlaylist == null) {
        break missingId;
      }

      id = R.id.view_download;
      ConstraintLayout viewDownload = ViewBindings.findChildViewById(rootView, id);
      if (viewDownload == null) {
        break missingId;
      }

      id = R.id.view_empty;
      // The included empty layout is looked up as a plain View; its own children are resolved by
      // the nested binding.
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      // The nested bind runs in the middle of the sequence, so a failure inside it surfaces before
      // view_group_custom_playlist, view_main and view_record are checked.
      EmptyViewLoginBinding binding_viewEmpty = EmptyViewLoginBinding.bind(viewEmpty);

      id = R.id.view_group_custom_playlist;
      LinearLayout viewGroupCustomPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (viewGroupCustomPlaylist == null) {
        break missingId;
      }

      id = R.id.view_main;
      LinearLayout viewMain = ViewBindings.findChildViewById(rootView, id);
      if (viewMain == null) {
        break missingId;
      }

      id = R.id.view_record;
      ConstraintLayout viewRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewRecord == null) {
        break missingId;
      }

      // Reached only once all twelve lookups succeeded; the arguments follow the constructor's
      // order, with the empty view passed as its binding.
      return new FragmentStoryLibraryBinding((ConstraintLayout) rootView, imgBack,
          imgCreatePlaylist, imgDownload, imgRecord, textSort, textTitle, viewCreatePlaylist,
          viewDownload, binding_viewEmpty, viewGroupCustomPlaylist, viewMain, viewRecord);
    }
    // Only a break reaches this; for example, if img_record is absent while all earlier views
    // exist, id holds R.id.img_record and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
