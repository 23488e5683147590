/*
 * Wraps the second-level heading layout, a LinearLayout root holding one title TextView. It
 * follows the same inflate-then-bind path as the first-level heading binding but inflates its own
 * layout. A missing title makes bind throw a NullPointerException with the resource name.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalveren.kpssdk.R;

public final class KpsFitreadingH2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private KpsFitreadingH2Binding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingH2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingH2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated for the parent's layout parameters but not attached; attaching happens
    // in the next step, and only with a non-null parent.
    View root = inflater.inflate(R.layout.kps_fitreading_h2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingH2Binding bind(@NonNull View rootView) {
    // Only one view is required, so a single null check replaces the labeled-block pattern; its
    // failure reports a name of the form package:id/title.
    int id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The layout's root element must be a LinearLayout or the cast throws ClassCastException.
    return new KpsFitreadingH2Binding((LinearLayout) rootView, title);
  }
}
