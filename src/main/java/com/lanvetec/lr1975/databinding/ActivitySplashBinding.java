/*
 * Binds the activity_splash layout, whose ConstraintLayout root must contain one ImageView with id
 * activitySplashLogoImageView. inflate builds the layout, and bind looks that view up, throwing if
 * it is absent.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ActivitySplashBinding implements ViewBinding {
  /**
   * The bound root. bind casts its argument to ConstraintLayout, so any other root class throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activitySplashLogoImageView;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView activitySplashLogoImageView) {
    this.rootView = rootView;
    this.activitySplashLogoImageView = activitySplashLogoImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params; attaching happens via addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // With a single lookup, the only id that can be reported is the logo image's.
    missingId: {
      id = R.id.activitySplashLogoImageView;
      ImageView activitySplashLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (activitySplashLogoImageView == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, activitySplashLogoImageView);
    }
    // getResourceName yields the id's package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
