/*
 * Binds a layout whose root is a single TextView exposed as createdTime. getRoot and createdTime
 * are the same object.
 */
package tw.com.pelnenor.storytime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tw.com.pelnenor.storytime.R;

public final class WidgetTimeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView createdTime;

  private WidgetTimeBinding(@NonNull TextView rootView, @NonNull TextView createdTime) {
    this.rootView = rootView;
    this.createdTime = createdTime;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach left false returns the root TextView rather than the parent. A true
    // attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.widget_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTimeBinding bind(@NonNull View rootView) {
    // Annotations do not stop a null argument at runtime, so this explicit check throws first,
    // naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child lookup here. A root that is not a TextView fails with a
    // ClassCastException.
    TextView createdTime = (TextView) rootView;

    return new WidgetTimeBinding((TextView) rootView, createdTime);
  }
}
