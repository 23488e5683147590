/*
 * Holds typed references to the arrow image, cover image and title text of the item_section
 * layout, whose root is a ConstraintLayout. Callers get an instance either from inflate, which
 * builds the view tree from the layout resource, or from bind, which wraps a tree that already
 * exists; both paths end in bind. bind finds each child by ID once, so callers never search the
 * tree again. It either returns a binding with every field set or throws, and a binding never
 * changes after it is built.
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

public final class ItemSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemSectionArrowImageView;

  @NonNull
  public final ImageView itemSectionCoverImageView;

  @NonNull
  public final TextView itemSectionTitleTextView;

  private ItemSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemSectionArrowImageView, @NonNull ImageView itemSectionCoverImageView,
      @NonNull TextView itemSectionTitleTextView) {
    this.rootView = rootView;
    this.itemSectionArrowImageView = itemSectionArrowImageView;
    this.itemSectionCoverImageView = itemSectionCoverImageView;
    this.itemSectionTitleTextView = itemSectionTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent without
    // attaching the view; attaching is done separately below. A null parent is valid only when
    // attachToParent is false, because otherwise addView would be called on null.
    View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // The labeled block is the single failure exit: a lookup that returns null breaks out while id
    // still holds that view's ID. For example, if the arrow is found but the cover is not, id is
    // R.id.itemSectionCoverImageView at the throw and the title is never looked up.
    missingId: {
      id = R.id.itemSectionArrowImageView;
      ImageView itemSectionArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemSectionArrowImageView == null) {
        break missingId;
      }

      id = R.id.itemSectionCoverImageView;
      ImageView itemSectionCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemSectionCoverImageView == null) {
        break missingId;
      }

      id = R.id.itemSectionTitleTextView;
      TextView itemSectionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSectionTitleTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ItemSectionBinding((ConstraintLayout) rootView, itemSectionArrowImageView,
          itemSectionCoverImageView, itemSectionTitleTextView);
    }
    // Turns the numeric ID into its full resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
