/*
 * Maps the activity_album layout onto an object that holds its ConstraintLayout root and one
 * FrameLayout, so callers use fields instead of id lookups. Both inflate overloads end in bind,
 * which is also the entry point for a view inflated elsewhere. A missing FrameLayout stops
 * construction with an exception that names its resource.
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

public final class ActivityAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout activityAlbumFrameLayout;

  private ActivityAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activityAlbumFrameLayout) {
    this.rootView = rootView;
    this.activityAlbumFrameLayout = activityAlbumFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activityAlbumFrameLayout;
      FrameLayout activityAlbumFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAlbumFrameLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new ActivityAlbumBinding((ConstraintLayout) rootView, activityAlbumFrameLayout);
    }
    // getResourceName turns the numeric id kept in id into its full resource name, so the message
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
