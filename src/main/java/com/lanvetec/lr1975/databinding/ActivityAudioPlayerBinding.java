/*
 * Holds typed references to the views of the activity_audio_player layout so callers can use them
 * without doing their own id lookups. Either inflate method builds the layout, optionally adds it
 * to a parent, and passes the root to bind. bind finds twenty-five child views by id and hands
 * them, with the root, to the private constructor. bind can also be called directly on a root that
 * is already inflated. Every reference is final and set once, and a missing view stops
 * construction with an exception, so a binding is never returned partly filled.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ActivityAudioPlayerBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is typed as ConstraintLayout because bind
   * casts the given root to that class before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once by the constructor, from a lookup that bind has
   * already checked against null, so callers may use it without a null test.
   */
  @NonNull
  public final TextView activityAudioPlayerCurrentPositionTextView;

  @NonNull
  public final TextView activityAudioPlayerDurationTextView;

  @NonNull
  public final ImageView activityAudioPlayerFastForwardImageView;

  @NonNull
  public final RecyclerView activityAudioPlayerLyricRecyclerView;

  @NonNull
  public final ConstraintLayout activityAudioPlayerMenuConstraintContainerLayout;

  @NonNull
  public final CardView activityAudioPlayerMenuContainerLayout;

  @NonNull
  public final ImageView activityAudioPlayerMenuImageView;

  @NonNull
  public final ImageView activityAudioPlayerNavCloseImageView;

  /**
   * Typed as ImageButton while the neighbouring image fields are ImageView, so the layout element
   * under this id has to be an ImageButton or a subclass of it.
   */
  @NonNull
  public final ImageButton activityAudioPlayerPauseImageView;

  @NonNull
  public final ImageView activityAudioPlayerRepeatModeImageView;

  @NonNull
  public final ImageView activityAudioPlayerRewindImageView;

  @NonNull
  public final AppCompatSeekBar activityAudioPlayerSeekBar;

  @NonNull
  public final ImageView activityAudioPlayerSkipNextImageView;

  @NonNull
  public final ImageView activityAudioPlayerSkipPreviousImageView;

  @NonNull
  public final ImageView activityAudioPlayerSpeedRateImageView;

  @NonNull
  public final ConstraintLayout activityAudioPlayerToolbar;

  /**
   * The fields whose names start with item are looked up under the same root as the others, so
   * those views must sit inside this layout's own hierarchy.
   */
  @NonNull
  public final ConstraintLayout itemAudioPlayerMenuPopupFontSizeLayout;

  @NonNull
  public final AppCompatSeekBar itemAudioPlayerMenuPopupFontSizeSeekBar;

  @NonNull
  public final TextView itemAudioPlayerMenuPopupFontSizeTextView;

  /**
   * Declared as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View itemAudioPlayerMenuPopupOutsideClickView;

  @NonNull
  public final ConstraintLayout itemAudioPlayerMenuPopupTocLayout;

  @NonNull
  public final TextView itemAudioPlayerMenuPopupTocTextView;

  @NonNull
  public final ConstraintLayout itemAudioPlayerMenuPopupTranslateLayout;

  @NonNull
  public final SwitchCompat itemAudioPlayerMenuPopupTranslateSwitch;

  @NonNull
  public final TextView itemAudioPlayerMenuPopupTranslateTextView;

  /**
   * Private, so instances come only from bind, which calls it after all twenty-five lookups have
   * returned non-null views. Several parameters share a type, so the argument order in bind must
   * match this list exactly; a swap would still compile and put views in the wrong fields.
   */
  private ActivityAudioPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activityAudioPlayerCurrentPositionTextView,
      @NonNull TextView activityAudioPlayerDurationTextView,
      @NonNull ImageView activityAudioPlayerFastForwardImageView,
      @NonNull RecyclerView activityAudioPlayerLyricRecyclerView,
      @NonNull ConstraintLayout activityAudioPlayerMenuConstraintContainerLayout,
      @NonNull CardView activityAudioPlayerMenuContainerLayout,
      @NonNull ImageView activityAudioPlayerMenuImageView,
      @NonNull ImageView activityAudioPlayerNavCloseImageView,
      @NonNull ImageButton activityAudioPlayerPauseImageView,
      @NonNull ImageView activityAudioPlayerRepeatModeImageView,
      @NonNull ImageView activityAudioPlayerRewindImageView,
      @NonNull AppCompatSeekBar activityAudioPlayerSeekBar,
      @NonNull ImageView activityAudioPlayerSkipNextImageView,
      @NonNull ImageView activityAudioPlayerSkipPreviousImageView,
      @NonNull ImageView activityAudioPlayerSpeedRateImageView,
      @NonNull ConstraintLayout activityAudioPlayerToolbar,
      @NonNull ConstraintLayout itemAudioPlayerMenuPopupFontSizeLayout,
      @NonNull AppCompatSeekBar itemAudioPlayerMenuPopupFontSizeSeekBar,
      @NonNull TextView itemAudioPlayerMenuPopupFontSizeTextView,
      @NonNull View itemAudioPlayerMenuPopupOutsideClickView,
      @NonNull ConstraintLayout itemAudioPlayerMenuPopupTocLayout,
      @NonNull TextView itemAudioPlayerMenuPopupTocTextView,
      @NonNull ConstraintLayout itemAudioPlayerMenuPopupTranslateLayout,
      @NonNull SwitchCompat itemAudioPlayerMenuPopupTranslateSwitch,
      @NonNull TextView itemAudioPlayerMenuPopupTranslateTextView) {
    this.rootView = rootView;
    this.activityAudioPlayerCurrentPositionTextView = activityAudioPlayerCurrentPositionTextView;
    this.activityAudioPlayerDurationTextView = activityAudioPlayerDurationTextView;
    this.activityAudioPlayerFastForwardImageView = activityAudioPlayerFastForwardImageView;
    this.activityAudioPlayerLyricRecyclerView = activityAudioPlayerLyricRecyclerView;
    this.activityAudioPlayerMenuConstraintContainerLayout = activityAudioPlayerMenuConstraintContainerLayout;
    this.activityAudioPlayerMenuContainerLayout = activityAudioPlayerMenuContainerLayout;
    this.activityAudioPlayerMenuImageView = activityAudioPlayerMenuImageView;
    this.activityAudioPlayerNavCloseImageView = activityAudioPlayerNavCloseImageView;
    this.activityAudioPlayerPauseImageView = activityAudioPlayerPauseImageView;
    this.activityAudioPlayerRepeatModeImageView = activityAudioPlayerRepeatModeImageView;
    this.activityAudioPlayerRewindImageView = activityAudioPlayerRewindImageView;
    this.activityAudioPlayerSeekBar = activityAudioPlayerSeekBar;
    this.activityAudioPlayerSkipNextImageView = activityAudioPlayerSkipNextImageView;
    this.activityAudioPlayerSkipPreviousImageView = activityAudioPlayerSkipPreviousImageView;
    this.activityAudioPlayerSpeedRateImageView = activityAudioPlayerSpeedRateImageView;
    this.activityAudioPlayerToolbar = activityAudioPlayerToolbar;
    this.itemAudioPlayerMenuPopupFontSizeLayout = itemAudioPlayerMenuPopupFontSizeLayout;
    this.itemAudioPlayerMenuPopupFontSizeSeekBar = itemAudioPlayerMenuPopupFontSizeSeekBar;
    this.itemAudioPlayerMenuPopupFontSizeTextView = itemAudioPlayerMenuPopupFontSizeTextView;
    this.itemAudioPlayerMenuPopupOutsideClickView = itemAudioPlayerMenuPopupOutsideClickView;
    this.itemAudioPlayerMenuPopupTocLayout = itemAudioPlayerMenuPopupTocLayout;
    this.itemAudioPlayerMenuPopupTocTextView = itemAudioPlayerMenuPopupTocTextView;
    this.itemAudioPlayerMenuPopupTranslateLayout = itemAudioPlayerMenuPopupTranslateLayout;
    this.itemAudioPlayerMenuPopupTranslateSwitch = itemAudioPlayerMenuPopupTranslateSwitch;
    this.itemAudioPlayerMenuPopupTranslateTextView = itemAudioPlayerMenuPopupTranslateTextView;
  }

  /**
   * Returns the root that was passed to bind; for a binding made by inflate, that is the inflated
   * layout root even when it was also added to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, which leaves the returned root
   * detached.
   */
  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that LayoutInflater returns the layout's own root
    // rather than the parent; a non-null parent is still passed so that the root gets layout
    // params generated from it.
    View root = inflater.inflate(R.layout.activity_audio_player, parent, false);
    // Here the root is added to the parent by hand, which requires parent to be non-null whenever
    // attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view is reported only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Works on any root view, not only one produced by inflate. The root must be a ConstraintLayout;
   * it is cast to that class once every lookup succeeds, and otherwise a ClassCastException is
   * thrown.
   */
  @NonNull
  public static ActivityAudioPlayerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // holds the value that failed. Falling through to the return is possible only when every
    // lookup found a view.
    missingId: {
      // The order of these lookups decides which id is named when several views are missing. For
      // example, if both this text view and the seek bar are absent, this one is reported, because
      // it is checked first and the block is left at once.
      id = R.id.activityAudioPlayerCurrentPositionTextView;
      TextView activityAudioPlayerCurrentPositionTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerCurrentPositionTextView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerDurationTextView;
      TextView activityAudioPlayerDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerDurationTextView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerFastForwardImageView;
      ImageView activityAudioPlayerFastForwardImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerFastForwardImageView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerLyricRecyclerView;
      RecyclerView activityAudioPlayerLyricRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerLyricRecyclerView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerMenuConstraintContainerLayout;
      ConstraintLayout activityAudioPlayerMenuConstraintContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerMenuConstraintContainerLayout == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerMenuContainerLayout;
      CardView activityAudioPlayerMenuContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerMenuContainerLayout == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerMenuImageView;
      ImageView activityAudioPlayerMenuImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerMenuImageView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerNavCloseImageView;
      ImageView activityAudioPlayerNavCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerNavCloseImageView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerPauseImageView;
      // Assigning the result to an ImageButton local casts it, so a view of a different class
      // under this id fails here with a ClassCastException instead of the missing-view error
      // below.
      ImageButton activityAudioPlayerPauseImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerPauseImageView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerRepeatModeImageView;
      ImageView activityAudioPlayerRepeatModeImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerRepeatModeImageView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerRewindImageView;
      ImageView activityAudioPlayerRewindImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerRewindImageView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerSeekBar;
      AppCompatSeekBar activityAudioPlayerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerSeekBar == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerSkipNextImageView;
      ImageView activityAudioPlayerSkipNextImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerSkipNextImageView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerSkipPreviousImageView;
      ImageView activityAudioPlayerSkipPreviousImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerSkipPreviousImageView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerSpeedRateImageView;
      ImageView activityAudioPlayerSpeedRateImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerSpeedRateImageView == null) {
        break missingId;
      }

      id = R.id.activityAudioPlayerToolbar;
      ConstraintLayout activityAudioPlayerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityAudioPlayerToolbar == null) {
        break missingId;
      }

      // From here on the lookups cover the item views. A layout that moves them out of this root's
      // hierarchy makes bind fail at this first one.
      id = R.id.itemAudioPlayerMenuPopupFontSizeLayout;
      ConstraintLayout itemAudioPlayerMenuPopupFontSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerMenuPopupFontSizeLayout == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerMenuPopupFontSizeSeekBar;
      AppCompatSeekBar itemAudioPlayerMenuPopupFontSizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerMenuPopupFontSizeSeekBar == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerMenuPopupFontSizeTextView;
      TextView itemAudioPlayerMenuPopupFontSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerMenuPopupFontSizeTextView == null) {
        break missingId;
      }

      // Because the local is a plain View, only the absence of the id can make this step fail; the
      // view's class is never checked.
      id = R.id.itemAudioPlayerMenuPopupOutsideClickView;
      View itemAudioPlayerMenuPopupOutsideClickView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerMenuPopupOutsideClickView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerMenuPopupTocLayout;
      ConstraintLayout itemAudioPlayerMenuPopupTocLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerMenuPopupTocLayout == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerMenuPopupTocTextView;
      TextView itemAudioPlayerMenuPopupTocTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerMenuPopupTocTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerMenuPopupTranslateLayout;
      ConstraintLayout itemAudioPlayerMenuPopupTranslateLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerMenuPopupTranslateLayout == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerMenuPopupTranslateSwitch;
      SwitchCompat itemAudioPlayerMenuPopupTranslateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerMenuPopupTranslateSwitch == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerMenuPopupTranslateTextView;
      TextView itemAudioPlayerMenuPopupTranslateTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerMenuPopupTranslateTextView == null) {
        break missingId;
      }

      // Reached only when all twenty-five locals are non-null. The cast of rootView happens here,
      // after the lookups, so a root of the wrong class passes every lookup before it fails.
      return new ActivityAudioPlayerBinding((ConstraintLayout) rootView,
          activityAudioPlayerCurrentPositionTextView, activityAudioPlayerDurationTextView,
          activityAudioPlayerFastForwardImageView, activityAudioPlayerLyricRecyclerView,
          activityAudioPlayerMenuConstraintContainerLayout, activityAudioPlayerMenuContainerLayout,
          activityAudioPlayerMenuImageView, activityAudioPlayerNavCloseImageView,
          activityAudioPlayerPauseImageView, activityAudioPlayerRepeatModeImageView,
          activityAudioPlayerRewindImageView, activityAudioPlayerSeekBar,
          activityAudioPlayerSkipNextImageView, activityAudioPlayerSkipPreviousImageView,
          activityAudioPlayerSpeedRateImageView, activityAudioPlayerToolbar,
          itemAudioPlayerMenuPopupFontSizeLayout, itemAudioPlayerMenuPopupFontSizeSeekBar,
          itemAudioPlayerMenuPopupFontSizeTextView, itemAudioPlayerMenuPopupOutsideClickView,
          itemAudioPlayerMenuPopupTocLayout, itemAudioPlayerMenuPopupTocTextView,
          itemAudioPlayerMenuPopupTranslateLayout, itemAudioPlayerMenuPopupTranslateSwitch,
          itemAudioPlayerMenuPopupTranslateTextView);
    }
    // Reached only by a break. The numeric id is turned into its resource name in
    // package:type/entry form, so the message names the view rather than a bare integer; it ends
    // in id/activityAudioPlayerSeekBar when the seek bar is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the name appended, so construction stops and no
    // binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
