/*
 * Binds item_home_category_issue, exposing one ImageButton and one TextView from a
 * ConstraintLayout root. Both inflate overloads end in bind. bind finds the two views by id,
 * throws naming the first one absent, and otherwise returns an immutable binding around the cast
 * root.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ItemHomeCategoryIssueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as ImageButton, so the view with this id in the layout must be an ImageButton or a
   * subclass; the generic result of findChildViewById is cast to this type at assignment.
   */
  @NonNull
  public final ImageButton itemHomeCategoryIssueImageView;

  @NonNull
  public final TextView itemHomeCategoryIssueTitleTextView;

  private ItemHomeCategoryIssueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton itemHomeCategoryIssueImageView,
      @NonNull TextView itemHomeCategoryIssueTitleTextView) {
    this.rootView = rootView;
    this.itemHomeCategoryIssueImageView = itemHomeCategoryIssueImageView;
    this.itemHomeCategoryIssueTitleTextView = itemHomeCategoryIssueTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCategoryIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by inflate, so root stays the layout's own top view; parent, when given, only
    // supplies layout params until addView.
    View root = inflater.inflate(R.layout.item_home_category_issue, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategoryIssueBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.itemHomeCategoryIssueImageView;
      ImageButton itemHomeCategoryIssueImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCategoryIssueImageView == null) {
        break missingId;
      }

      id = R.id.itemHomeCategoryIssueTitleTextView;
      TextView itemHomeCategoryIssueTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCategoryIssueTitleTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the top element to be a
      // ConstraintLayout.
      return new ItemHomeCategoryIssueBinding((ConstraintLayout) rootView,
          itemHomeCategoryIssueImageView, itemHomeCategoryIssueTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
