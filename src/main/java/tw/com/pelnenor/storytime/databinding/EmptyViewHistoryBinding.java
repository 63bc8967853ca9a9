/*
 * Wraps the empty-history layout and keeps typed references to its two text views, so callers need
 * no id lookups. inflate builds the view tree from the layout resource and hands it to bind, and
 * bind can also be called on a tree inflated elsewhere. bind returns only when both children are
 * found, so a constructed instance never holds a null field.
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

public final class EmptyViewHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textEmptyHint;

  @NonNull
  public final TextView textEmptySearch;

  private EmptyViewHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textEmptyHint, @NonNull TextView textEmptySearch) {
    this.rootView = rootView;
    this.textEmptyHint = textEmptyHint;
    this.textEmptySearch = textEmptySearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater give the root the parent's layout parameters
    // without adding it; the add happens below only on request, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.empty_view_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewHistoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break skips the return below. If text_empty_hint is found but text_empty_search is not, id
    // is left at R.id.text_empty_search and the exception names that id.
    missingId: {
      id = R.id.text_empty_hint;
      TextView textEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyHint == null) {
        break missingId;
      }

      id = R.id.text_empty_search;
      TextView textEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (textEmptySearch == null) {
        break missingId;
      }

      return new EmptyViewHistoryBinding((ConstraintLayout) rootView, textEmptyHint,
          textEmptySearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
