/*
 * Wraps the item_unknown_type layout, a ConstraintLayout root with no children held by this
 * binding; inflate creates the tree, and bind only null-checks and casts the root before storing
 * it.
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

public final class ItemUnknownTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemUnknownTypeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnknownTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params; placing it is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnknownTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater pick matching layout params without attaching; a true flag with
    // a null parent throws in addView.
    View root = inflater.inflate(R.layout.item_unknown_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnknownTypeBinding bind(@NonNull View rootView) {
    // Needed because bind does no child lookups: a null root would otherwise get through the cast
    // and into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any ConstraintLayout root is accepted without looking at its contents; other view types
    // throw ClassCastException here.
    return new ItemUnknownTypeBinding((ConstraintLayout) rootView);
  }
}
