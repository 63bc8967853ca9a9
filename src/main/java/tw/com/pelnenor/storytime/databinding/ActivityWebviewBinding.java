/*
 * Wraps the activity_webview layout in typed fields: a back image, a progress bar, a title text
 * and a WebView. Inflation hands the root to bind, which finds the four children by id in a fixed
 * order. bind either builds the binding through the private constructor or throws, naming the
 * first id it could not find. getRoot returns the root as a ConstraintLayout.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tw.com.pelnenor.storytime.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textTitle;

  /**
   * Non-null once bind returns, because a missing web_view makes bind throw instead of building
   * the binding.
   */
  @NonNull
  public final WebView webView;

  private ActivityWebviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgBack,
      @NonNull ProgressBar progress, @NonNull TextView textTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.progress = progress;
    this.textTitle = textTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. Adding it to parent happens below only when
    // asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null check leaves the block with id still set to the id that failed;
    // reaching the return means all four views were found.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // The order of these lookups decides the error: with progress and text_title both absent,
      // only progress appears in the message.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ActivityWebviewBinding((ConstraintLayout) rootView, imgBack, progress, textTitle,
          webView);
    }
    // Resolves the failing id to its resource name for the message; the NullPointerException is
    // thrown on purpose and does not come from a null dereference.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
