/*
 * Gives typed, non-null references to the views of the fragment_history layout, which has a
 * LinearLayout root. The inflate overloads create the layout and pass its root to bind. bind finds
 * eight required descendants in a fixed order, wraps the empty-state and toolbar includes in their
 * own bindings, and builds the holder. If any view is absent, bind throws a NullPointerException
 * naming the first absent ID instead of returning a partly filled object.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class FragmentHistoryBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; its LinearLayout type matches the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBackground;

  @NonNull
  public final ImageView imgPlayOrPause;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textPlayOrPause;

  /**
   * Binding object for the included empty-state layout, built by bind from the view under
   * view_empty.
   */
  @NonNull
  public final EmptyViewHistoryBinding viewEmpty;

  @NonNull
  public final NestedScrollView viewMain;

  @NonNull
  public final LinearLayout viewPlayLayout;

  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  private FragmentHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBackground,
      @NonNull ImageView imgPlayOrPause, @NonNull RecyclerView recyclerView,
      @NonNull TextView textPlayOrPause, @NonNull EmptyViewHistoryBinding viewEmpty,
      @NonNull NestedScrollView viewMain, @NonNull LinearLayout viewPlayLayout,
      @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.imgBackground = imgBackground;
    this.imgPlayOrPause = imgPlayOrPause;
    this.recyclerView = recyclerView;
    this.textPlayOrPause = textPlayOrPause;
    this.viewEmpty = viewEmpty;
    this.viewMain = viewMain;
    this.viewPlayLayout = viewPlayLayout;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root for bind; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Rewritten before each lookup; once a check breaks out, it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.img_background;
      ImageView imgBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgBackground == null) {
        break missingId;
      }

      id = R.id.img_play_or_pause;
      ImageView imgPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayOrPause == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_play_or_pause;
      TextView textPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (textPlayOrPause == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      // The include is wrapped right after its view is found, before the remaining lookups.
      EmptyViewHistoryBinding binding_viewEmpty = EmptyViewHistoryBinding.bind(viewEmpty);

      id = R.id.view_main;
      NestedScrollView viewMain = ViewBindings.findChildViewById(rootView, id);
      if (viewMain == null) {
        break missingId;
      }

      id = R.id.view_play_layout;
      LinearLayout viewPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayLayout == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      // Reached only when all eight lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentHistoryBinding((LinearLayout) rootView, imgBackground, imgPlayOrPause,
          recyclerView, textPlayOrPause, binding_viewEmpty, viewMain, viewPlayLayout,
          binding_viewToolbar);
    }
    // Example: with every view present except view_main, the sixth check breaks out while id
    // equals R.id.view_main, and the message carries its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
