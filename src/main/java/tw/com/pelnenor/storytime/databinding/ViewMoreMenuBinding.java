/*
 * Binds the view_more_menu layout: a ConstraintLayout root holding an image, a card, an album name
 * label, twelve text views, two LinearLayout containers and an included sorting sub-layout kept as
 * its own binding. Control enters through inflate, which always ends in bind, or through bind
 * directly on an existing view. bind first treats the root itself as the drawer container. It then
 * resolves eighteen children by id in field order, stops at the first one that is absent, and
 * throws with its resource name. The finished object only holds final references; it has no
 * behavior of its own beyond getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ViewMoreMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set to the root view itself in bind, so this field and getRoot return the same
   * ConstraintLayout object, and a change made through one is seen through the other.
   */
  @NonNull
  public final ConstraintLayout bottomDrawerContent;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final TextView textAlbumName;

  @NonNull
  public final TextView textDeleteAllDownloadList;

  @NonNull
  public final TextView textDeleteAllHistory;

  @NonNull
  public final TextView textDeleteDownload;

  @NonNull
  public final TextView textDeleteFromPlaylist;

  @NonNull
  public final TextView textDeleteHistory;

  @NonNull
  public final TextView textDeletePlaylist;

  @NonNull
  public final TextView textDownload;

  @NonNull
  public final TextView textDownloadPlaylist;

  @NonNull
  public final TextView textFavorite;

  @NonNull
  public final TextView textPlaylist;

  @NonNull
  public final TextView textRenamePlaylist;

  @NonNull
  public final TextView textShare;

  @NonNull
  public final LinearLayout viewAlbumSheet;

  @NonNull
  public final CardView viewImgPic;

  @NonNull
  public final LinearLayout viewInfo;

  /**
   * Holds the binding built from the view found at view_sorting, not that view.
   */
  @NonNull
  public final ViewPlaylistSortingBinding viewSorting;

  /**
   * Private, so only bind constructs an instance, and only after the root cast and all eighteen
   * lookups have succeeded.
   */
  private ViewMoreMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomDrawerContent, @NonNull ImageView imgPic,
      @NonNull TextView textAlbumName, @NonNull TextView textDeleteAllDownloadList,
      @NonNull TextView textDeleteAllHistory, @NonNull TextView textDeleteDownload,
      @NonNull TextView textDeleteFromPlaylist, @NonNull TextView textDeleteHistory,
      @NonNull TextView textDeletePlaylist, @NonNull TextView textDownload,
      @NonNull TextView textDownloadPlaylist, @NonNull TextView textFavorite,
      @NonNull TextView textPlaylist, @NonNull TextView textRenamePlaylist,
      @NonNull TextView textShare, @NonNull LinearLayout viewAlbumSheet,
      @NonNull CardView viewImgPic, @NonNull LinearLayout viewInfo,
      @NonNull ViewPlaylistSortingBinding viewSorting) {
    this.rootView = rootView;
    this.bottomDrawerContent = bottomDrawerContent;
    this.imgPic = imgPic;
    this.textAlbumName = textAlbumName;
    this.textDeleteAllDownloadList = textDeleteAllDownloadList;
    this.textDeleteAllHistory = textDeleteAllHistory;
    this.textDeleteDownload = textDeleteDownload;
    this.textDeleteFromPlaylist = textDeleteFromPlaylist;
    this.textDeleteHistory = textDeleteHistory;
    this.textDeletePlaylist = textDeletePlaylist;
    this.textDownload = textDownload;
    this.textDownloadPlaylist = textDownloadPlaylist;
    this.textFavorite = textFavorite;
    this.textPlaylist = textPlaylist;
    this.textRenamePlaylist = textRenamePlaylist;
    this.textShare = textShare;
    this.viewAlbumSheet = viewAlbumSheet;
    this.viewImgPic = viewImgPic;
    this.viewInfo = viewInfo;
    this.viewSorting = viewSorting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root is free to be added to a
    // container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root while still not attaching
    // it. Attachment happens by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_more_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a ConstraintLayout fails at once
      // with ClassCastException, before the missing-view check could name any id.
      ConstraintLayout bottomDrawerContent = (ConstraintLayout) rootView;

      // Lookups run in field order and the first null wins. For example, with text_share and
      // view_info both absent, the exception names text_share because it is searched earlier.
      id = R.id.img_pic;
      ImageView imgPic = ViewBindings.findChildViewById(rootView, id);
      if (imgPic == null) {
        break missingId;
      }

      id = R.id.text_album_name;
      TextView textAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (textAlbumName == null) {
        break missingId;
      }

      id = R.id.text_delete_all_download_list;
      TextView textDeleteAllDownloadList = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteAllDownloadList == null) {
        break missingId;
      }

      id = R.id.text_delete_all_history;
      TextView textDeleteAllHistory = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteAllHistory == null) {
        break missingId;
      }

      id = R.id.text_delete_download;
      TextView textDeleteDownload = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteDownload == null) {
        break missingId;
      }

      id = R.id.text_delete_from_playlist;
      TextView textDeleteFromPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteFromPlaylist == null) {
        break missingId;
      }

      id = R.id.text_delete_history;
      TextView textDeleteHistory = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteHistory == null) {
        break missingId;
      }

      id = R.id.text_delete_playlist;
      TextView textDeletePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (textDeletePlaylist == null) {
        break missingId;
      }

      id = R.id.text_download;
      TextView textDownload = ViewBindings.findChildViewById(rootView, id);
      if (textDownload == null) {
        break missingId;
      }

      id = R.id.text_download_playlist;
      TextView textDownloadPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (textDownloadPlaylist == null) {
        break missingId;
      }

      id = R.id.text_favorite;
      TextView textFavorite = ViewBindings.findChildViewById(rootView, id);
      if (textFavorite == null) {
        break missingId;
      }

      id = R.id.text_playlist;
      TextView textPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (textPlaylist == null) {
        break missingId;
      }

      id = R.id.text_rename_playlist;
      TextView textRenamePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (textRenamePlaylist == null) {
        break missingId;
      }

      id = R.id.text_share;
      TextView textShare = ViewBindings.findChildViewById(rootView, id);
      if (textShare == null) {
        break missingId;
      }

      id = R.id.view_album_sheet;
      LinearLayout viewAlbumSheet = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumSheet == null) {
        break missingId;
      }

      id = R.id.view_img_pic;
      // The requested type comes from the declared variable. A view with this id but of a
      // different class fails with ClassCastException at this assignment, not through the null
      // check.
      CardView viewImgPic = ViewBindings.findChildViewById(rootView, id);
      if (viewImgPic == null) {
        break missingId;
      }

      id = R.id.view_info;
      LinearLayout viewInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewInfo == null) {
        break missingId;
      }

      id = R.id.view_sorting;
      // Found as a plain View because only its nested binding is kept; the view is handed straight
      // to that binding's bind.
      View viewSorting = ViewBindings.findChildViewById(rootView, id);
      if (viewSorting == null) {
        break missingId;
      }
      ViewPlaylistSortingBinding binding_viewSorting = ViewPlaylistSortingBinding.bind(viewSorting);

      // The root is cast again here, but the same cast already succeeded at the start of the
      // block, so it cannot fail at this point.
      return new ViewMoreMenuBinding((ConstraintLayout) rootView, bottomDrawerContent, imgPic,
          textAlbumName, textDeleteAllDownloadList, textDeleteAllHistory, textDeleteDownload,
          textDeleteFromPlaylist, textDeleteHistory, textDeletePlaylist, textDownload,
          textDownloadPlaylist, textFavorite, textPlaylist, textRenamePlaylist, textShare,
          viewAlbumSheet, viewImgPic, viewInfo, binding_viewSorting);
    }
    // Reached only after a break, with id holding the first lookup that returned null; the name is
    // looked up for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
