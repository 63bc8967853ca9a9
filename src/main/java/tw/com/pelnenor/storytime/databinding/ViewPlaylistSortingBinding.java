/*
 * Wraps the view_playlist_sorting layout so callers get typed references to its title and four
 * sorting TextViews instead of looking each one up by ID. Both inflate overloads build the view
 * tree and hand it to bind, which can also be called directly on an existing view. bind looks up
 * every required child and throws if any is absent, so a returned binding always holds non-null
 * views. The root ConstraintLayout is kept privately for getRoot and is also published as
 * bottomDrawerContent.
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

public final class ViewPlaylistSortingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind stores the root view itself here, so this field and getRoot return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout bottomDrawerContent;

  @NonNull
  public final TextView textPlaylistSortingAdd;

  @NonNull
  public final TextView textPlaylistSortingDefault;

  @NonNull
  public final TextView textPlaylistSortingRecord;

  @NonNull
  public final TextView textPlaylistSortingUpdate;

  @NonNull
  public final TextView textTitle;

  private ViewPlaylistSortingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomDrawerContent,
      @NonNull TextView textPlaylistSortingAdd,
      @NonNull TextView textPlaylistSortingDefault,
      @NonNull TextView textPlaylistSortingRecord,
      @NonNull TextView textPlaylistSortingUpdate,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.bottomDrawerContent = bottomDrawerContent;
    this.textPlaylistSortingAdd = textPlaylistSortingAdd;
    this.textPlaylistSortingDefault = textPlaylistSortingDefault;
    this.textPlaylistSortingRecord = textPlaylistSortingRecord;
    this.textPlaylistSortingUpdate = textPlaylistSortingUpdate;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaylistSortingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is inflated without a container
    // to resolve its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaylistSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. parent is still passed so layout params can come
    // from it. With attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_playlist_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaylistSortingBinding bind(@NonNull View rootView) {
    // Casts the root itself; a root of any other type fails here with ClassCastException before
    // any child is searched.
    ConstraintLayout bottomDrawerContent = (ConstraintLayout) rootView;
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. For
    // example, if text_playlist_sorting_record is absent, the search stops there and the update
    // and title views are never sought.
    missingId: {
      id = R.id.text_playlist_sorting_add;
      TextView textPlaylistSortingAdd = ViewBindings.findChildViewById(rootView, R.id.text_playlist_sorting_add);
      if (textPlaylistSortingAdd == null) {
        break missingId;
      }

      id = R.id.text_playlist_sorting_default;
      TextView textPlaylistSortingDefault = ViewBindings.findChildViewById(rootView, R.id.text_playlist_sorting_default);
      if (textPlaylistSortingDefault == null) {
        break missingId;
      }

      id = R.id.text_playlist_sorting_record;
      TextView textPlaylistSortingRecord = ViewBindings.findChildViewById(rootView, R.id.text_playlist_sorting_record);
      if (textPlaylistSortingRecord == null) {
        break missingId;
      }

      id = R.id.text_playlist_sorting_update;
      TextView textPlaylistSortingUpdate = ViewBindings.findChildViewById(rootView, R.id.text_playlist_sorting_update);
      if (textPlaylistSortingUpdate == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, R.id.text_title);
      if (textTitle == null) {
        break missingId;
      }

      return new ViewPlaylistSortingBinding((ConstraintLayout) rootView, bottomDrawerContent,
          textPlaylistSortingAdd, textPlaylistSortingDefault, textPlaylistSortingRecord,
          textPlaylistSortingUpdate, textTitle);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
