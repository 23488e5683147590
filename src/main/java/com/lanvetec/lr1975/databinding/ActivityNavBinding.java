/*
 * Binds the activity_nav layout to typed fields: seven views whose fields and ids carry the same
 * names and classes as the matching views of ActivityMainBinding, plus activityNavFrameLayout. The
 * bottom navigation bar and activityMainFrameLayout have no counterpart here. inflate builds the
 * layout from its resource and passes the root to bind, and bind can also be called on a tree
 * already inflated from activity_nav. Each of the eight lookups must return a view, otherwise bind
 * throws and no instance is made, so every field of an existing binding is non-null.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lanvetec.lr1975.R;

public final class ActivityNavBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activityMainPlayingAlbumNameTextView;

  @NonNull
  public final ImageView activityMainPlayingCloseImageView;

  @NonNull
  public final ConstraintLayout activityMainPlayingNavLayout;

  @NonNull
  public final View activityMainPlayingPlayPauseBackGroundView;

  @NonNull
  public final ImageView activityMainPlayingPlayPauseImageView;

  @NonNull
  public final CircularProgressIndicator activityMainPlayingProgressBar;

  @NonNull
  public final TextView activityMainPlayingTitleTextView;

  @NonNull
  public final FrameLayout activityNavFrameLayout;

  /**
   * Only bind calls this, after all eight views were found.
   */
  private ActivityNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityMainPlayingAlbumNameTextView,
      @NonNull ImageView activityMainPlayingCloseImageView,
      @NonNull ConstraintLayout activityMainPlayingNavLayout,
      @NonNull View activityMainPlayingPlayPauseBackGroundView,
      @NonNull ImageView activityMainPlayingPlayPauseImageView,
      @NonNull CircularProgressIndicator activityMainPlayingProgressBar,
      @NonNull TextView activityMainPlayingTitleTextView,
      @NonNull FrameLayout activityNavFrameLayout) {
    this.rootView = rootView;
    this.activityMainPlayingAlbumNameTextView = activityMainPlayingAlbumNameTextView;
    this.activityMainPlayingCloseImageView = activityMainPlayingCloseImageView;
    this.activityMainPlayingNavLayout = activityMainPlayingNavLayout;
    this.activityMainPlayingPlayPauseBackGroundView = activityMainPlayingPlayPauseBackGroundView;
    this.activityMainPlayingPlayPauseImageView = activityMainPlayingPlayPauseImageView;
    this.activityMainPlayingProgressBar = activityMainPlayingProgressBar;
    this.activityMainPlayingTitleTextView = activityMainPlayingTitleTextView;
    this.activityNavFrameLayout = activityNavFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the root carries no container
    // layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A given parent only supplies the root's layout params, and
    // the addView that follows attaches the root when asked.
    View root = inflater.inflate(R.layout.activity_nav, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails on this call, so the two must be passed
      // together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Because id is overwritten before every search, a break leaves it holding the first missing
    // id in this order. With the title text view absent but all before it present, the message
    // names activityMainPlayingTitleTextView and activityNavFrameLayout is never looked up.
    missingId: {
      id = R.id.activityMainPlayingAlbumNameTextView;
      // A null result means no view below the root has the id; a view with the id but of another
      // class fails on the implicit cast to TextView.
      TextView activityMainPlayingAlbumNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityMainPlayingAlbumNameTextView == null) {
        break missingId;
      }

      id = R.id.activityMainPlayingCloseImageView;
      ImageView activityMainPlayingCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityMainPlayingCloseImageView == null) {
        break missingId;
      }

      id = R.id.activityMainPlayingNavLayout;
      ConstraintLayout activityMainPlayingNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMainPlayingNavLayout == null) {
        break missingId;
      }

      id = R.id.activityMainPlayingPlayPauseBackGroundView;
      View activityMainPlayingPlayPauseBackGroundView = ViewBindings.findChildViewById(rootView, id);
      if (activityMainPlayingPlayPauseBackGroundView == null) {
        break missingId;
      }

      id = R.id.activityMainPlayingPlayPauseImageView;
      ImageView activityMainPlayingPlayPauseImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityMainPlayingPlayPauseImageView == null) {
        break missingId;
      }

      id = R.id.activityMainPlayingProgressBar;
      CircularProgressIndicator activityMainPlayingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityMainPlayingProgressBar == null) {
        break missingId;
      }

      id = R.id.activityMainPlayingTitleTextView;
      TextView activityMainPlayingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityMainPlayingTitleTextView == null) {
        break missingId;
      }

      id = R.id.activityNavFrameLayout;
      FrameLayout activityNavFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityNavFrameLayout == null) {
        break missingId;
      }

      // All eight lookups passed; the views go to the constructor in declaration order.
      return new ActivityNavBinding((ConstraintLayout) rootView, activityMainPlayingAlbumNameTextView,
          activityMainPlayingCloseImageView, activityMainPlayingNavLayout,
          activityMainPlayingPlayPauseBackGroundView, activityMainPlayingPlayPauseImageView,
          activityMainPlayingProgressBar, activityMainPlayingTitleTextView, activityNavFrameLayout);
    }
    // Converts the numeric id into its resource name for the message; an id with no resource entry
    // makes this throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
