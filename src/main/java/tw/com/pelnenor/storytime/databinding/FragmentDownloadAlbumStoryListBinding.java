/*
 * Inflates the fragment_download_album_story_list layout and keeps one RecyclerView, four
 * TextViews and two LinearLayouts from it as final fields. The inflate overloads build the tree
 * and pass it to bind. bind finds each view by id below the root and either builds the binding or
 * throws an exception naming the first missing id. There is no nested binding here, so every field
 * is a plain view reference.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class FragmentDownloadAlbumStoryListBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, since bind casts the received view to this type before constructing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textAuthor;

  @NonNull
  public final TextView textIntro;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final TextView textTotalTime;

  @NonNull
  public final LinearLayout viewStoryIntro;

  @NonNull
  public final LinearLayout viewStoryList;

  /**
   * Reachable only through bind, which supplies arguments it has already null-checked.
   */
  private FragmentDownloadAlbumStoryListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textAuthor,
      @NonNull TextView textIntro, @NonNull TextView textTotal, @NonNull TextView textTotalTime,
      @NonNull LinearLayout viewStoryIntro, @NonNull LinearLayout viewStoryList) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textAuthor = textAuthor;
    this.textIntro = textIntro;
    this.textTotal = textTotal;
    this.textTotalTime = textTotalTime;
    this.viewStoryIntro = viewStoryIntro;
    this.viewStoryList = viewStoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadAlbumStoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadAlbumStoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag is fixed, so this call always returns the inflated root itself and never the
    // parent.
    View root = inflater.inflate(R.layout.fragment_download_album_story_list, parent, false);
    // Requires a non-null parent when true. The add happens before bind, so the view stays
    // attached if binding then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadAlbumStoryListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed check breaks out of this block and jumps to the throw, skipping the constructor
    // call.
    missingId: {
      // id is set before each lookup, so after a break it still names the view that was not found.
      // For example, if only text_total is missing, the first three lookups succeed and the
      // message names text_total.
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

      id = R.id.text_total;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.text_total_time;
      TextView textTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (textTotalTime == null) {
        break missingId;
      }

      id = R.id.view_story_intro;
      LinearLayout viewStoryIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewStoryIntro == null) {
        break missingId;
      }

      id = R.id.view_story_list;
      LinearLayout viewStoryList = ViewBindings.findChildViewById(rootView, id);
      if (viewStoryList == null) {
        break missingId;
      }

      // Runs only after all seven lookups have returned non-null. A root that is not a
      // LinearLayout causes a ClassCastException here.
      return new FragmentDownloadAlbumStoryListBinding((LinearLayout) rootView, recyclerView,
          textAuthor, textIntro, textTotal, textTotalTime, viewStoryIntro, viewStoryList);
    }
    // Turns the failing int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
