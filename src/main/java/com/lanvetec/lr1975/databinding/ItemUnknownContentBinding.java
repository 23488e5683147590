/*
 * Wraps the item_unknown_content layout, whose ConstraintLayout root has no child views held by
 * this binding; inflate builds the tree, and bind only null-checks and casts the root.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvetec.lr1975.R;

public final class ItemUnknownContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemUnknownContentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnknownContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params; the caller must add the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnknownContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; attaching happens below, and only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_unknown_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnknownContentBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would touch rootView, so without this check a null root
    // would pass the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The children are never inspected; any ConstraintLayout is accepted, and any other view type
    // throws ClassCastException.
    return new ItemUnknownContentBinding((ConstraintLayout) rootView);
  }
}
