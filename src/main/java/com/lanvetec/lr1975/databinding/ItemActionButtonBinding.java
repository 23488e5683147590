/*
 * Holds references to the item_action_button layout's root and its one TextView. Either inflate
 * overload passes the inflated root to bind, which fails with a NullPointerException if that
 * TextView is not found.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ItemActionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * TextView used as the item's button, so any TextView subclass with this id binds.
   */
  @NonNull
  public final TextView itemActionButton;

  private ItemActionButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemActionButton) {
    this.rootView = rootView;
    this.itemActionButton = itemActionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent if given, but the root is added only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActionButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // With a single lookup, reaching the throw always means the itemActionButton id was not found.
    missingId: {
      id = R.id.itemActionButton;
      TextView itemActionButton = ViewBindings.findChildViewById(rootView, id);
      if (itemActionButton == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout or this cast throws.
      return new ItemActionButtonBinding((ConstraintLayout) rootView, itemActionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
