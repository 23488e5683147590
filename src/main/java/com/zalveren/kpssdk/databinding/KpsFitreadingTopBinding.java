/*
 * Holds typed references to two TextViews, subtitle and title, inside the kps_fitreading_top
 * layout with a ConstraintLayout root. The inflate overloads inflate the layout and call bind on
 * its root. bind resolves subtitle before title, and only when both are found does it build the
 * instance. When either is missing, it throws, naming the first missing one.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalveren.kpssdk.R;

public final class KpsFitreadingTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private KpsFitreadingTopBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sets layout params, and false returns the layout root itself, so bind receives
    // the ConstraintLayout instead of the parent.
    View root = inflater.inflate(R.layout.kps_fitreading_top, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent because this call dereferences it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Subtitle is checked before title. If the subtitle is missing, the exception names subtitle
      // even when title is absent too, since the block exits at the first null.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      // A view with this id that is not a TextView causes ClassCastException at this assignment,
      // not a null result.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root.
      return new KpsFitreadingTopBinding((ConstraintLayout) rootView, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
