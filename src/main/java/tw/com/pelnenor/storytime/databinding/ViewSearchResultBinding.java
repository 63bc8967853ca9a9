/*
 * Wraps the view_search_result layout, exposing a RecyclerView under a LinearLayoutCompat root.
 * The root is also published as bottomDrawerContent. Both inflate overloads create the tree and
 * pass it to bind. bind returns a binding once the recycler_view_search_result child is found and
 * otherwise throws naming that ID.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ViewSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView; bind takes it from the root cast rather than from a lookup.
   */
  @NonNull
  public final LinearLayoutCompat bottomDrawerContent;

  @NonNull
  public final RecyclerView recyclerViewSearchResult;

  private ViewSearchResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat bottomDrawerContent,
      @NonNull RecyclerView recyclerViewSearchResult) {
    this.rootView = rootView;
    this.bottomDrawerContent = bottomDrawerContent;
    this.recyclerViewSearchResult = recyclerViewSearchResult;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView is called here on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchResultBinding bind(@NonNull View rootView) {
    // The cast happens before the labeled block, so a root that is not a LinearLayoutCompat throws
    // ClassCastException before the RecyclerView is searched.
    LinearLayoutCompat bottomDrawerContent = (LinearLayoutCompat) rootView;

    int id;
    // With a single required child, any break here always reports recycler_view_search_result.
    missingId: {
      id = R.id.recycler_view_search_result;
      RecyclerView recyclerViewSearchResult = ViewBindings.findChildViewById(rootView, R.id.recycler_view_search_result);
      if (recyclerViewSearchResult == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument; this cannot fail, because the same cast
      // already succeeded above.
      return new ViewSearchResultBinding((LinearLayoutCompat) rootView, bottomDrawerContent,
          recyclerViewSearchResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
