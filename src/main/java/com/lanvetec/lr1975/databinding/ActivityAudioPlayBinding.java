/*
 * Wraps the activity_audio_play layout so callers get its player control view, cover image, title
 * text and ViewPager2 as fields instead of id lookups. Either inflate overload inflates the layout
 * and hands the root to bind, and bind can also be called directly on a view inflated elsewhere.
 * bind resolves the four children in a fixed order and builds the binding only when every one is
 * present; otherwise it throws with the name of the first missing id.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvetec.lr1975.R;
import com.zalveren.kpssdk.audio.ui.KPSPlayerControlView;

public final class ActivityAudioPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KPSPlayerControlView activityAudioPlayControlView;

  @NonNull
  public final ImageView activityAudioPlayCoverImageView;

  @NonNull
  public final TextView activityAudioPlayTitleTextView;

  @NonNull
  public final ViewPager2 activityAudioPlayViewPager;

  private ActivityAudioPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull KPSPlayerControlView activityAudioPlayControlView,
      @NonNull ImageView activityAudioPlayCoverImageView,
      @NonNull TextView activityAudioPlayTitleTextView,
      @NonNull ViewPager2 activityAudioPlayViewPager) {
    this.rootView = rootView;
    this.activityAudioPlayControlView = activityAudioPlayControlView;
    this.activityAudioPlayCoverImageView = activityAudioPlayCoverImageView;
    this.activityAudioPlayTitleTextView = activityAudioPlayTitleTextView;
    this.activityAudioPlayViewPager = activityAudioPlayViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_audio_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The player control view is found the same way as the plain widgets; if it is absent, id
      // already holds its resource id when the block is left.
      id = R.id.activityAudioPlayControlView;
      KPSPlayerControlView activityAudioPlayControlView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayControlView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayCoverImageView;
      ImageView activityAudioPlayCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayCoverImageView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayTitleTextView;
      TextView activityAudioPlayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayTitleTextView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayViewPager;
      ViewPager2 activityAudioPlayViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayViewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityAudioPlayBinding((ConstraintLayout) rootView,
          activityAudioPlayControlView, activityAudioPlayCoverImageView,
          activityAudioPlayTitleTextView, activityAudioPlayViewPager);
    }
    // Because id is reassigned before every lookup, it identifies exactly the view that was
    // missing. For example, it holds the ViewPager2's id if the first three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
