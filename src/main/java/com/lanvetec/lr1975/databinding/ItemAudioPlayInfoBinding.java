/*
 * Binds the item_audio_play_info layout, which requires two children under a ConstraintLayout
 * root: an ImageView and a title TextView. inflate builds the tree and calls bind. bind checks
 * both ids in order and either returns the binding or throws an exception naming the missing one.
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

import com.lanvetec.lr1975.R;

public final class ItemAudioPlayInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAudioPlayInfoImageView;

  @NonNull
  public final TextView itemAudioPlayInfoTitleTextView;

  private ItemAudioPlayInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemAudioPlayInfoImageView,
      @NonNull TextView itemAudioPlayInfoTitleTextView) {
    this.rootView = rootView;
    this.itemAudioPlayInfoImageView = itemAudioPlayInfoImageView;
    this.itemAudioPlayInfoTitleTextView = itemAudioPlayInfoTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPlayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and its layout_ attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPlayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the new root, not the parent,
    // reaches bind. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_audio_play_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The image view is checked first, so when both ids are missing the message names
   * itemAudioPlayInfoImageView.
   */
  @NonNull
  public static ItemAudioPlayInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.itemAudioPlayInfoImageView;
      ImageView itemAudioPlayInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayInfoImageView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayInfoTitleTextView;
      TextView itemAudioPlayInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayInfoTitleTextView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
      return new ItemAudioPlayInfoBinding((ConstraintLayout) rootView, itemAudioPlayInfoImageView,
          itemAudioPlayInfoTitleTextView);
    }
    // getResourceName throws Resources.NotFoundException instead if the id has no resource name,
    // so the NullPointerException below is not reached in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
