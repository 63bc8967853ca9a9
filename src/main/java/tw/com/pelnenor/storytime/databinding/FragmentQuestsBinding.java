/*
 * Inflates or wraps the quests screen layout and exposes its progress bar, recycler view and
 * included toolbar as typed final fields. Both inflate overloads end in bind. bind looks up each
 * required child by id and throws NullPointerException naming the first id it cannot find.
 * Otherwise it builds the object through the private constructor.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class FragmentQuestsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout csRoot;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvUiList;

  @NonNull
  public final ComponentToolbarBinding viewToolbar;

  private FragmentQuestsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout csRoot, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvUiList, @NonNull ComponentToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.csRoot = csRoot;
    this.pbLoading = pbLoading;
    this.rvUiList = rvUiList;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is inflated standalone, its
    // layout_ attributes get no parent LayoutParams, and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the inflated root, not the parent. The parent is
    // still passed so it can supply LayoutParams, and addView below needs it non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_quests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // csRoot is the root itself under a second name, not a child lookup. A root that is not a
      // ConstraintLayout fails here with ClassCastException before any id is checked.
      ConstraintLayout csRoot = (ConstraintLayout) rootView;

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_ui_list;
      RecyclerView rvUiList = ViewBindings.findChildViewById(rootView, id);
      if (rvUiList == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The field stores the toolbar wrapped in its own binding, not the raw included view.
      ComponentToolbarBinding binding_viewToolbar = ComponentToolbarBinding.bind(viewToolbar);

      return new FragmentQuestsBinding((ConstraintLayout) rootView, csRoot, pbLoading, rvUiList,
          binding_viewToolbar);
    }
    // getResourceName turns the last id tried into its package:id/name form. For example, if
    // pb_loading is found but rv_ui_list is not, the message ends in id/rv_ui_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
