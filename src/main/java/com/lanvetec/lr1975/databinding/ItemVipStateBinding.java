/*
 * Binds the item_vip_state layout: a ConstraintLayout root with one ImageView and two separate
 * TextViews. inflate creates the tree from the resource and passes it to bind. bind looks up the
 * image first, then the two text views. It either returns a binding that holds all three or throws
 * NullPointerException that names the first ID it did not find. The references are final and are
 * never looked up again.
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

public final class ItemVipStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemVipStateImageView;

  @NonNull
  public final TextView itemVipStateTextTextView;

  /**
   * A separate view from itemVipStateTextTextView with its own ID; bind looks it up last.
   */
  @NonNull
  public final TextView itemVipStateTextView;

  private ItemVipStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemVipStateImageView, @NonNull TextView itemVipStateTextTextView,
      @NonNull TextView itemVipStateTextView) {
    this.rootView = rootView;
    this.itemVipStateImageView = itemVipStateImageView;
    this.itemVipStateTextTextView = itemVipStateTextTextView;
    this.itemVipStateTextView = itemVipStateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipStateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller receives a detached root to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives layout params that suit parent; the block below attaches
    // only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_vip_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipStateBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // id is set before each lookup, so a failed lookup leaves the matching ID in place. If the
    // image is found but itemVipStateTextTextView is missing, the message names that ID and the
    // last text view is never looked up.
    missingId: {
      id = R.id.itemVipStateImageView;
      ImageView itemVipStateImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemVipStateImageView == null) {
        break missingId;
      }

      id = R.id.itemVipStateTextTextView;
      TextView itemVipStateTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemVipStateTextTextView == null) {
        break missingId;
      }

      id = R.id.itemVipStateTextView;
      TextView itemVipStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemVipStateTextView == null) {
        break missingId;
      }

      // All three lookups succeeded; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ItemVipStateBinding((ConstraintLayout) rootView, itemVipStateImageView,
          itemVipStateTextTextView, itemVipStateTextView);
    }
    // Expands the integer ID to its resource name for a readable failure message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
