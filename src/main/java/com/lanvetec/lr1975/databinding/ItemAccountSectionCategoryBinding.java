/*
 * Binds the item_account_section_category layout, whose root must be a ConstraintLayout, to its
 * one title text view. The view is reachable through inflate or bind.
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

/**
 * A single-view binding; the inflate and bind flow is the same as in the larger bindings, with
 * just one lookup to fail.
 */
public final class ItemAccountSectionCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAccountSectionCategoryTitleTextView;

  private ItemAccountSectionCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAccountSectionCategoryTitleTextView) {
    this.rootView = rootView;
    this.itemAccountSectionCategoryTitleTextView = itemAccountSectionCategoryTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountSectionCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountSectionCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and addView attaches only on request, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_account_section_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountSectionCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // With only one lookup, the error path can only ever report
    // itemAccountSectionCategoryTitleTextView.
    missingId: {
      id = R.id.itemAccountSectionCategoryTitleTextView;
      TextView itemAccountSectionCategoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountSectionCategoryTitleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ItemAccountSectionCategoryBinding((ConstraintLayout) rootView,
          itemAccountSectionCategoryTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
