/*
 * Binds the item_audio_list_header layout and exposes thirteen views as typed fields. These are
 * the author, cover, description and more-description views, two divider views, a start play
 * MaterialButton, the title, total duration and unit count labels, and a vertical Guideline. Both
 * inflate overloads produce a root view and hand it to bind, and bind may also be called directly
 * on a root inflated elsewhere. bind looks up the thirteen ids in a fixed order and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException carrying the
 * resource name of the first id not found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanvetec.lr1975.R;

/**
 * Holds references only and reads or writes no view content, so text, images and click handling
 * are set by whoever owns the binding.
 */
public final class ItemAudioListHeaderBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout because bind casts the given root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAudioListHeaderAuthorTextView;

  @NonNull
  public final ImageView itemAudioListHeaderCoverImageView;

  @NonNull
  public final TextView itemAudioListHeaderDescMoreTextView;

  @NonNull
  public final TextView itemAudioListHeaderDescTextView;

  @NonNull
  public final View itemAudioListHeaderDivideLineView;

  @NonNull
  public final View itemAudioListHeaderMiddleDivideLineView;

  @NonNull
  public final MaterialButton itemAudioListHeaderStartPlayButton;

  @NonNull
  public final TextView itemAudioListHeaderTitleTextView;

  /**
   * A separate id from itemAudioListHeaderTotalDurationTextView; both ids must exist in the layout
   * for bind to succeed.
   */
  @NonNull
  public final TextView itemAudioListHeaderTotalDurationTextTextView;

  @NonNull
  public final TextView itemAudioListHeaderTotalDurationTextView;

  @NonNull
  public final TextView itemAudioListHeaderTotalUnitCountTextTextView;

  @NonNull
  public final TextView itemAudioListHeaderTotalUnitCountTextView;

  /**
   * A Guideline is a View, so it is found and required by id like the visible children. Removing
   * it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline itemAudioListHeaderVerticalGuideLine;

  /**
   * Called only from bind after all thirteen lookups succeed, so no argument is null here even
   * though nothing is checked.
   */
  private ItemAudioListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAudioListHeaderAuthorTextView,
      @NonNull ImageView itemAudioListHeaderCoverImageView,
      @NonNull TextView itemAudioListHeaderDescMoreTextView,
      @NonNull TextView itemAudioListHeaderDescTextView,
      @NonNull View itemAudioListHeaderDivideLineView,
      @NonNull View itemAudioListHeaderMiddleDivideLineView,
      @NonNull MaterialButton itemAudioListHeaderStartPlayButton,
      @NonNull TextView itemAudioListHeaderTitleTextView,
      @NonNull TextView itemAudioListHeaderTotalDurationTextTextView,
      @NonNull TextView itemAudioListHeaderTotalDurationTextView,
      @NonNull TextView itemAudioListHeaderTotalUnitCountTextTextView,
      @NonNull TextView itemAudioListHeaderTotalUnitCountTextView,
      @NonNull Guideline itemAudioListHeaderVerticalGuideLine) {
    this.rootView = rootView;
    this.itemAudioListHeaderAuthorTextView = itemAudioListHeaderAuthorTextView;
    this.itemAudioListHeaderCoverImageView = itemAudioListHeaderCoverImageView;
    this.itemAudioListHeaderDescMoreTextView = itemAudioListHeaderDescMoreTextView;
    this.itemAudioListHeaderDescTextView = itemAudioListHeaderDescTextView;
    this.itemAudioListHeaderDivideLineView = itemAudioListHeaderDivideLineView;
    this.itemAudioListHeaderMiddleDivideLineView = itemAudioListHeaderMiddleDivideLineView;
    this.itemAudioListHeaderStartPlayButton = itemAudioListHeaderStartPlayButton;
    this.itemAudioListHeaderTitleTextView = itemAudioListHeaderTitleTextView;
    this.itemAudioListHeaderTotalDurationTextTextView = itemAudioListHeaderTotalDurationTextTextView;
    this.itemAudioListHeaderTotalDurationTextView = itemAudioListHeaderTotalDurationTextView;
    this.itemAudioListHeaderTotalUnitCountTextTextView = itemAudioListHeaderTotalUnitCountTextTextView;
    this.itemAudioListHeaderTotalUnitCountTextView = itemAudioListHeaderTotalUnitCountTextView;
    this.itemAudioListHeaderVerticalGuideLine = itemAudioListHeaderVerticalGuideLine;
  }

  /**
   * Hands back the root given to bind, narrowed to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so layout_ attributes on the root are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted. The inflater with true would return the
    // parent instead of the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.item_audio_list_header, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root view, inflated here or elsewhere, as long as it is a ConstraintLayout holding
   * each of the thirteen ids with a compatible view class.
   */
  @NonNull
  public static ItemAudioListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.itemAudioListHeaderAuthorTextView;
      TextView itemAudioListHeaderAuthorTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderAuthorTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioListHeaderCoverImageView;
      ImageView itemAudioListHeaderCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderCoverImageView == null) {
        break missingId;
      }

      id = R.id.itemAudioListHeaderDescMoreTextView;
      TextView itemAudioListHeaderDescMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderDescMoreTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioListHeaderDescTextView;
      TextView itemAudioListHeaderDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderDescTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioListHeaderDivideLineView;
      View itemAudioListHeaderDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderDivideLineView == null) {
        break missingId;
      }

      id = R.id.itemAudioListHeaderMiddleDivideLineView;
      View itemAudioListHeaderMiddleDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderMiddleDivideLineView == null) {
        break missingId;
      }

      id = R.id.itemAudioListHeaderStartPlayButton;
      // MaterialButton comes from Material Components. The implicit cast on assignment throws
      // ClassCastException if the view with this id is of another type, which the null check
      // cannot catch.
      MaterialButton itemAudioListHeaderStartPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderStartPlayButton == null) {
        break missingId;
      }

      id = R.id.itemAudioListHeaderTitleTextView;
      TextView itemAudioListHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioListHeaderTotalDurationTextTextView;
      TextView itemAudioListHeaderTotalDurationTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderTotalDurationTextTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioListHeaderTotalDurationTextView;
      TextView itemAudioListHeaderTotalDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderTotalDurationTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioListHeaderTotalUnitCountTextTextView;
      TextView itemAudioListHeaderTotalUnitCountTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderTotalUnitCountTextTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioListHeaderTotalUnitCountTextView;
      TextView itemAudioListHeaderTotalUnitCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderTotalUnitCountTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioListHeaderVerticalGuideLine;
      Guideline itemAudioListHeaderVerticalGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioListHeaderVerticalGuideLine == null) {
        break missingId;
      }

      // Only reached with every reference non-null. The cast of rootView throws ClassCastException
      // if the layout's top element is not a ConstraintLayout.
      return new ItemAudioListHeaderBinding((ConstraintLayout) rootView,
          itemAudioListHeaderAuthorTextView, itemAudioListHeaderCoverImageView,
          itemAudioListHeaderDescMoreTextView, itemAudioListHeaderDescTextView,
          itemAudioListHeaderDivideLineView, itemAudioListHeaderMiddleDivideLineView,
          itemAudioListHeaderStartPlayButton, itemAudioListHeaderTitleTextView,
          itemAudioListHeaderTotalDurationTextTextView, itemAudioListHeaderTotalDurationTextView,
          itemAudioListHeaderTotalUnitCountTextTextView, itemAudioListHeaderTotalUnitCountTextView,
          itemAudioListHeaderVerticalGuideLine);
    }
    // Example: if the layout lacks itemAudioListHeaderStartPlayButton, the first six lookups pass
    // and the seventh breaks out with id still holding that value. getResourceName then supplies
    // the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
