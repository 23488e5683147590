/*
 * Binds the item_subscription_history_empty layout: a ConstraintLayout root containing an inner
 * container, a title, a description and an action view that is typed as TextView. The inflate
 * overloads create the tree from the resource and pass it to bind. bind resolves the four children
 * in a fixed order and stops at the first one it cannot find, throwing NullPointerException with
 * that view's resource name. Any binding it returns holds all four views, none of them null.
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

public final class ItemSubscriptionHistoryEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so callers reach only TextView and View methods through this field.
   */
  @NonNull
  public final TextView itemSubscriptionHistoryActionButton;

  @NonNull
  public final ConstraintLayout itemSubscriptionHistoryEmptyContainer;

  @NonNull
  public final TextView itemSubscriptionHistoryEmptyDescTextView;

  @NonNull
  public final TextView itemSubscriptionHistoryEmptyTitleTextView;

  private ItemSubscriptionHistoryEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemSubscriptionHistoryActionButton,
      @NonNull ConstraintLayout itemSubscriptionHistoryEmptyContainer,
      @NonNull TextView itemSubscriptionHistoryEmptyDescTextView,
      @NonNull TextView itemSubscriptionHistoryEmptyTitleTextView) {
    this.rootView = rootView;
    this.itemSubscriptionHistoryActionButton = itemSubscriptionHistoryActionButton;
    this.itemSubscriptionHistoryEmptyContainer = itemSubscriptionHistoryEmptyContainer;
    this.itemSubscriptionHistoryEmptyDescTextView = itemSubscriptionHistoryEmptyDescTextView;
    this.itemSubscriptionHistoryEmptyTitleTextView = itemSubscriptionHistoryEmptyTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so no container-specific layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; false keeps the
    // inflater from attaching, and the block below does that instead.
    View root = inflater.inflate(R.layout.item_subscription_history_empty, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionHistoryEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Lookup order is action button, container, description, title, and id is updated before each
    // lookup. For example, if the action button and container are found but the description is
    // missing, the block exits with id equal to R.id.itemSubscriptionHistoryEmptyDescTextView, and
    // the title is never looked up.
    missingId: {
      id = R.id.itemSubscriptionHistoryActionButton;
      TextView itemSubscriptionHistoryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscriptionHistoryActionButton == null) {
        break missingId;
      }

      id = R.id.itemSubscriptionHistoryEmptyContainer;
      // The match is cast to ConstraintLayout on assignment, so a view with this ID of another
      // type throws ClassCastException here instead of returning null.
      ConstraintLayout itemSubscriptionHistoryEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscriptionHistoryEmptyContainer == null) {
        break missingId;
      }

      id = R.id.itemSubscriptionHistoryEmptyDescTextView;
      TextView itemSubscriptionHistoryEmptyDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscriptionHistoryEmptyDescTextView == null) {
        break missingId;
      }

      id = R.id.itemSubscriptionHistoryEmptyTitleTextView;
      TextView itemSubscriptionHistoryEmptyTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscriptionHistoryEmptyTitleTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root must itself be a ConstraintLayout for
      // this cast to pass.
      return new ItemSubscriptionHistoryEmptyBinding((ConstraintLayout) rootView,
          itemSubscriptionHistoryActionButton, itemSubscriptionHistoryEmptyContainer,
          itemSubscriptionHistoryEmptyDescTextView, itemSubscriptionHistoryEmptyTitleTextView);
    }
    // Resolves the stored integer ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
