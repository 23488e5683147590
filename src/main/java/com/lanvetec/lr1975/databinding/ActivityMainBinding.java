/*
 * Binds the activity_main layout to typed fields: a BottomNavigationView, a FrameLayout, and a
 * nested ConstraintLayout holding two TextViews, two ImageViews, a plain View and a
 * CircularProgressIndicator. An instance comes from inflate, which inflates the layout and hands
 * its root to bind, or from calling bind directly on a tree already inflated from that layout.
 * bind searches for each view by id in a fixed order and throws on the first one it cannot find,
 * so any binding that exists holds all nine views. The fields are final and set once by the
 * private constructor.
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.lanvetec.lr1975.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts its argument to ConstraintLayout, so a tree whose root is
   * another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView activityMainBottomNavigationView;

  @NonNull
  public final FrameLayout activityMainFrameLayout;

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

  /**
   * Private, so an instance is made only by bind, after every lookup has returned non-null; the
   * arguments are stored as given.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView activityMainBottomNavigationView,
      @NonNull FrameLayout activityMainFrameLayout,
      @NonNull TextView activityMainPlayingAlbumNameTextView,
      @NonNull ImageView activityMainPlayingCloseImageView,
      @NonNull ConstraintLayout activityMainPlayingNavLayout,
      @NonNull View activityMainPlayingPlayPauseBackGroundView,
      @NonNull ImageView activityMainPlayingPlayPauseImageView,
      @NonNull CircularProgressIndicator activityMainPlayingProgressBar,
      @NonNull TextView activityMainPlayingTitleTextView) {
    this.rootView = rootView;
    this.activityMainBottomNavigationView = activityMainBottomNavigationView;
    this.activityMainFrameLayout = activityMainFrameLayout;
    this.activityMainPlayingAlbumNameTextView = activityMainPlayingAlbumNameTextView;
    this.activityMainPlayingCloseImageView = activityMainPlayingCloseImageView;
    this.activityMainPlayingNavLayout = activityMainPlayingNavLayout;
    this.activityMainPlayingPlayPauseBackGroundView = activityMainPlayingPlayPauseBackGroundView;
    this.activityMainPlayingPlayPauseImageView = activityMainPlayingPlayPauseImageView;
    this.activityMainPlayingProgressBar = activityMainPlayingProgressBar;
    this.activityMainPlayingTitleTextView = activityMainPlayingTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself; a non-null parent still
    // lets it build layout params for the root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run in field order and each one sets id before searching, so after a break id names
    // the first absent view. If the navigation bar is found but the frame layout is not, the
    // message names activityMainFrameLayout and the later seven views are never searched.
    missingId: {
      id = R.id.activityMainBottomNavigationView;
      // findChildViewById returns null when no view below the root carries the id. The result is
      // cast to the variable's type, so a view of another class under this id throws
      // ClassCastException instead.
      BottomNavigationView activityMainBottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (activityMainBottomNavigationView == null) {
        break missingId;
      }

      id = R.id.activityMainFrameLayout;
      FrameLayout activityMainFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityMainFrameLayout == null) {
        break missingId;
      }

      id = R.id.activityMainPlayingAlbumNameTextView;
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

      // Reached only when all nine lookups succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, activityMainBottomNavigationView,
          activityMainFrameLayout, activityMainPlayingAlbumNameTextView,
          activityMainPlayingCloseImageView, activityMainPlayingNavLayout,
          activityMainPlayingPlayPauseBackGroundView, activityMainPlayingPlayPauseImageView,
          activityMainPlayingProgressBar, activityMainPlayingTitleTextView);
    }
    // getResourceName turns the int id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
