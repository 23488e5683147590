/*
 * Inflates or wraps the item_chapter layout and holds typed references to its root
 * ConstraintLayout, two ImageViews and one TextView. inflate builds the view tree and hands it to
 * bind, which resolves all three children by id before the private constructor runs, so no field
 * is ever null.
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

public final class ItemChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemChapterArrowImageView;

  @NonNull
  public final ImageView itemChapterCoverImageView;

  @NonNull
  public final TextView itemChapterTitleTextView;

  /**
   * Stores the already-verified views as given and does no lookups or checks of its own.
   */
  private ItemChapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemChapterArrowImageView, @NonNull ImageView itemChapterCoverImageView,
      @NonNull TextView itemChapterTitleTextView) {
    this.rootView = rootView;
    this.itemChapterArrowImageView = itemChapterArrowImageView;
    this.itemChapterCoverImageView = itemChapterCoverImageView;
    this.itemChapterTitleTextView = itemChapterTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false returns the item's own root rather than parent, while
    // still letting a non-null parent give it layout params.
    View root = inflater.inflate(R.layout.item_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // With both image views missing, the break happens at the arrow image view, the first check.
    // Only that id appears in the message, and the later lookups never run.
    missingId: {
      id = R.id.itemChapterArrowImageView;
      ImageView itemChapterArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemChapterArrowImageView == null) {
        break missingId;
      }

      id = R.id.itemChapterCoverImageView;
      ImageView itemChapterCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemChapterCoverImageView == null) {
        break missingId;
      }

      id = R.id.itemChapterTitleTextView;
      TextView itemChapterTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemChapterTitleTextView == null) {
        break missingId;
      }

      return new ItemChapterBinding((ConstraintLayout) rootView, itemChapterArrowImageView,
          itemChapterCoverImageView, itemChapterTitleTextView);
    }
    // The id left over from the failed lookup is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
