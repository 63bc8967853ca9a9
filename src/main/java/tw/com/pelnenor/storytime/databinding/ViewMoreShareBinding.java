/*
 * Binds the view_more_share layout: the ConstraintLayout root, also exposed as the drawer
 * container, a hint label and four LinearLayout containers. inflate builds the view tree and
 * passes it to bind. bind casts the root, then resolves the five children by id in order, stopping
 * at the first one that is missing and throwing with its resource name. Fields are final and
 * assigned once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ViewMoreShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root view itself, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout bottomDrawerContent;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final LinearLayout viewShare;

  @NonNull
  public final LinearLayout viewShareLine;

  @NonNull
  public final LinearLayout viewShareLink;

  @NonNull
  public final LinearLayout viewShareMore;

  private ViewMoreShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomDrawerContent, @NonNull TextView textHint,
      @NonNull LinearLayout viewShare, @NonNull LinearLayout viewShareLine,
      @NonNull LinearLayout viewShareLink, @NonNull LinearLayout viewShareMore) {
    this.rootView = rootView;
    this.bottomDrawerContent = bottomDrawerContent;
    this.textHint = textHint;
    this.viewShare = viewShare;
    this.viewShareLine = viewShareLine;
    this.viewShareLink = viewShareLink;
    this.viewShareMore = viewShareMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root; the view is
    // attached by hand when attachToParent is true.
    View root = inflater.inflate(R.layout.view_more_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup, so a wrong root type fails with ClassCastException
      // rather than with the missing-view message.
      ConstraintLayout bottomDrawerContent = (ConstraintLayout) rootView;

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.view_share;
      // Each container lookup checks for null the same way. The order here decides which id the
      // error reports when several are absent, for instance view_share before view_share_more.
      LinearLayout viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      id = R.id.view_share_line;
      LinearLayout viewShareLine = ViewBindings.findChildViewById(rootView, id);
      if (viewShareLine == null) {
        break missingId;
      }

      id = R.id.view_share_link;
      LinearLayout viewShareLink = ViewBindings.findChildViewById(rootView, id);
      if (viewShareLink == null) {
        break missingId;
      }

      id = R.id.view_share_more;
      LinearLayout viewShareMore = ViewBindings.findChildViewById(rootView, id);
      if (viewShareMore == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new ViewMoreShareBinding((ConstraintLayout) rootView, bottomDrawerContent, textHint,
          viewShare, viewShareLine, viewShareLink, viewShareMore);
    }
    // id holds the first failed lookup, and its resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
