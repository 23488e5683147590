/*
 * Binds the activity_subscribe_plan layout to three typed views under a ConstraintLayout root: an
 * ImageButton, a RecyclerView and a nested ConstraintLayout. inflate creates the tree from the
 * layout resource and passes its root to bind. bind finds the three views by id in that order and
 * throws if one is missing, so a constructed binding never holds a null field.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ActivitySubscribePlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton activitySubscribePlanCloseImageButton;

  @NonNull
  public final RecyclerView activitySubscribePlanSectionListRecyclerView;

  @NonNull
  public final ConstraintLayout activitySubscribePlanToolBar;

  /**
   * Reachable only from bind, once all three lookups have returned views.
   */
  private ActivitySubscribePlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton activitySubscribePlanCloseImageButton,
      @NonNull RecyclerView activitySubscribePlanSectionListRecyclerView,
      @NonNull ConstraintLayout activitySubscribePlanToolBar) {
    this.rootView = rootView;
    this.activitySubscribePlanCloseImageButton = activitySubscribePlanCloseImageButton;
    this.activitySubscribePlanSectionListRecyclerView = activitySubscribePlanSectionListRecyclerView;
    this.activitySubscribePlanToolBar = activitySubscribePlanToolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscribePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscribePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here stops the inflater from attaching. The addView below does it when requested, and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_subscribe_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscribePlanBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id is reassigned before each search, so a break leaves the first missing id. If the close
    // button is present and the RecyclerView is not, the message names
    // activitySubscribePlanSectionListRecyclerView and the toolbar is never searched.
    missingId: {
      id = R.id.activitySubscribePlanCloseImageButton;
      ImageButton activitySubscribePlanCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (activitySubscribePlanCloseImageButton == null) {
        break missingId;
      }

      id = R.id.activitySubscribePlanSectionListRecyclerView;
      RecyclerView activitySubscribePlanSectionListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activitySubscribePlanSectionListRecyclerView == null) {
        break missingId;
      }

      id = R.id.activitySubscribePlanToolBar;
      // The typed assignment casts the found view, so a view with this id that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout activitySubscribePlanToolBar = ViewBindings.findChildViewById(rootView, id);
      if (activitySubscribePlanToolBar == null) {
        break missingId;
      }

      return new ActivitySubscribePlanBinding((ConstraintLayout) rootView,
          activitySubscribePlanCloseImageButton, activitySubscribePlanSectionListRecyclerView,
          activitySubscribePlanToolBar);
    }
    // Builds the readable resource name for the message; an id without a resource entry throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
