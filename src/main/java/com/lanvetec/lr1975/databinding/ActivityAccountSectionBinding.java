/*
 * Binds the activity_account_section layout to typed fields, so callers reach its single
 * FrameLayout without an id lookup. Callers either inflate the layout through one of the two
 * inflate methods, both of which end in bind, or pass an already inflated view straight to bind.
 * bind checks that the required child exists and that the root is a ConstraintLayout. The
 * resulting object keeps both the root and the FrameLayout for the caller.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ActivityAccountSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityAccountSectionFrameLayout;

  private ActivityAccountSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityAccountSectionFrameLayout) {
    this.rootView = rootView;
    this.activityAccountSectionFrameLayout = activityAccountSectionFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false lets the parent supply layout params while the
    // add happens separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_account_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activityAccountSectionFrameLayout;
      FrameLayout activityAccountSectionFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAccountSectionFrameLayout == null) {
        break missingId;
      }

      return new ActivityAccountSectionBinding((ConstraintLayout) rootView,
          activityAccountSectionFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
