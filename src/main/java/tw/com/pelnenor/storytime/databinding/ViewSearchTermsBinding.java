/*
 * Wraps an inflated view_search_terms layout and holds typed references to its root and five child
 * views, so callers read fields instead of looking up ids. Both inflate overloads end in bind,
 * which looks up each child in a fixed order and throws on the first one it cannot find. The root
 * must be a ConstraintLayout. It is cast twice, once for bottomDrawerContent and once for the
 * root, so both fields hold the same object.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;
import tw.com.pelnenor.storytime.view.custom.FlowLayout;

public final class ViewSearchTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomDrawerContent;

  @NonNull
  public final LinearLayout layerSearchHistory;

  @NonNull
  public final LinearLayout layerSearchKeyword;

  @NonNull
  public final RecyclerView recyclerViewSearchHistory;

  @NonNull
  public final TextView textEmptySearch;

  @NonNull
  public final FlowLayout viewFlowLayout2;

  private ViewSearchTermsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomDrawerContent, @NonNull LinearLayout layerSearchHistory,
      @NonNull LinearLayout layerSearchKeyword, @NonNull RecyclerView recyclerViewSearchHistory,
      @NonNull TextView textEmptySearch, @NonNull FlowLayout viewFlowLayout2) {
    this.rootView = rootView;
    this.bottomDrawerContent = bottomDrawerContent;
    this.layerSearchHistory = layerSearchHistory;
    this.layerSearchKeyword = layerSearchKeyword;
    this.recyclerViewSearchHistory = recyclerViewSearchHistory;
    this.textEmptySearch = textEmptySearch;
    this.viewFlowLayout2 = viewFlowLayout2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so this path never reaches parent.addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching was requested, so the returned view is the
    // layout root rather than the parent; a non-null parent still supplies layout params. Passing
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_search_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchTermsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view exception.
      ConstraintLayout bottomDrawerContent = (ConstraintLayout) rootView;

      // Each step stores its id before searching, so that after a break, id names the view that
      // was not found.
      id = R.id.layer_search_history;
      LinearLayout layerSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (layerSearchHistory == null) {
        break missingId;
      }

      id = R.id.layer_search_keyword;
      LinearLayout layerSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (layerSearchKeyword == null) {
        break missingId;
      }

      id = R.id.recycler_view_search_history;
      RecyclerView recyclerViewSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearchHistory == null) {
        break missingId;
      }

      id = R.id.text_empty_search;
      TextView textEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (textEmptySearch == null) {
        break missingId;
      }

      id = R.id.view_flow_layout2;
      FlowLayout viewFlowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (viewFlowLayout2 == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null.
      return new ViewSearchTermsBinding((ConstraintLayout) rootView, bottomDrawerContent,
          layerSearchHistory, layerSearchKeyword, recyclerViewSearchHistory, textEmptySearch,
          viewFlowLayout2);
    }
    // Example: if text_empty_search is absent, id still holds R.id.text_empty_search, and the
    // message becomes "Missing required view with ID: " plus its full name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
