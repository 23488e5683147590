/*
 * Binds the item_audio_list_audio_content layout, giving typed access to its continue play time,
 * progress bar, cover button, duration, Lottie animation view and title. The inflate overloads
 * build the view tree and pass its root to bind. bind finds all six children by id and throws an
 * exception naming the first one that is absent.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvetec.lr1975.R;

/**
 * Holds references only; it sets no text, progress or animation, so filling the views is left to
 * whoever holds the binding.
 */
public final class ItemAudioListAudioContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView continuePlayTime;

  @NonNull
  public final ProgressBar continueProgressBar;

  @NonNull
  public final ImageButton cover;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LottieAnimationView playingLottieView;

  @NonNull
  public final TextView title;

  private ItemAudioListAudioContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView continuePlayTime, @NonNull ProgressBar continueProgressBar,
      @NonNull ImageButton cover, @NonNull TextView duration,
      @NonNull LottieAnimationView playingLottieView, @NonNull TextView title) {
    this.rootView = rootView;
    this.continuePlayTime = continuePlayTime;
    this.continueProgressBar = continueProgressBar;
    this.cover = cover;
    this.duration = duration;
    this.playingLottieView = playingLottieView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioListAudioContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioListAudioContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only serves to resolve the root's layout params. Attaching is done below by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_audio_list_audio_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is continuePlayTime, continueProgressBar, cover, duration, playingLottieView,
   * then title, and that order decides which id is named when several are missing.
   */
  @NonNull
  public static ItemAudioListAudioContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.continuePlayTime;
      TextView continuePlayTime = ViewBindings.findChildViewById(rootView, id);
      if (continuePlayTime == null) {
        break missingId;
      }

      id = R.id.continueProgressBar;
      ProgressBar continueProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (continueProgressBar == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageButton cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.playingLottieView;
      // The layout must declare LottieAnimationView, or a subclass of it, for this id. Otherwise
      // the implicit cast on assignment throws ClassCastException instead of yielding null.
      LottieAnimationView playingLottieView = ViewBindings.findChildViewById(rootView, id);
      if (playingLottieView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached with all six references non-null. The root must be a ConstraintLayout for
      // this cast to succeed.
      return new ItemAudioListAudioContentBinding((ConstraintLayout) rootView, continuePlayTime,
          continueProgressBar, cover, duration, playingLottieView, title);
    }
    // Example: a layout lacking R.id.duration gets past the first three lookups and breaks out
    // with id set to R.id.duration. The exception message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
