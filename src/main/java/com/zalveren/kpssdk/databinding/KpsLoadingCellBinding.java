/*
 * Holds typed references to a ProgressBar and a TextView within the kps_loading_cell layout under
 * a RelativeLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds the progress bar first and then the error text, creating the instance only when both are
 * present. Otherwise it throws, naming the missing id.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalveren.kpssdk.R;

public final class KpsLoadingCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar circle;

  @NonNull
  public final TextView errorMsg;

  private KpsLoadingCellBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar circle,
      @NonNull TextView errorMsg) {
    this.rootView = rootView;
    this.circle = circle;
    this.errorMsg = errorMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsLoadingCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsLoadingCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but keeps the result as the RelativeLayout root, which
    // bind then casts.
    View root = inflater.inflate(R.layout.kps_loading_cell, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsLoadingCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is set before each lookup, so after a break it names the view that was absent. If
      // circle is found but errorMsg is not, the message names errorMsg.
      id = R.id.circle;
      // The generic return is assigned to ProgressBar, so a view with this id of another type
      // throws ClassCastException here instead of being treated as missing.
      ProgressBar circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.errorMsg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new KpsLoadingCellBinding((RelativeLayout) rootView, circle, errorMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
