/*
 * Binds item_home_category, a ConstraintLayout holding two TextViews and a RecyclerView, and
 * exposes them as final fields. inflate creates the tree and hands it to bind. bind looks up the
 * three ids in order and either throws for the first one missing or builds the binding.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ItemHomeCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemHomeCategoryDetailContentListTextView;

  @NonNull
  public final TextView itemHomeCategoryNameTextView;

  /**
   * Only the view reference is held; nothing in this class sets an adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView itemHomeCategoryRecyclerView;

  private ItemHomeCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemHomeCategoryDetailContentListTextView,
      @NonNull TextView itemHomeCategoryNameTextView,
      @NonNull RecyclerView itemHomeCategoryRecyclerView) {
    this.rootView = rootView;
    this.itemHomeCategoryDetailContentListTextView = itemHomeCategoryDetailContentListTextView;
    this.itemHomeCategoryNameTextView = itemHomeCategoryNameTextView;
    this.itemHomeCategoryRecyclerView = itemHomeCategoryRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout itself, which bind casts to
    // ConstraintLayout; attaching is then done with addView, so parent must be non-null.
    View root = inflater.inflate(R.layout.item_home_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The order of lookups decides the error: if both TextViews are missing, the message names
    // itemHomeCategoryDetailContentListTextView, the first one checked.
    missingId: {
      id = R.id.itemHomeCategoryDetailContentListTextView;
      TextView itemHomeCategoryDetailContentListTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCategoryDetailContentListTextView == null) {
        break missingId;
      }

      id = R.id.itemHomeCategoryNameTextView;
      TextView itemHomeCategoryNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCategoryNameTextView == null) {
        break missingId;
      }

      id = R.id.itemHomeCategoryRecyclerView;
      RecyclerView itemHomeCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCategoryRecyclerView == null) {
        break missingId;
      }

      return new ItemHomeCategoryBinding((ConstraintLayout) rootView,
          itemHomeCategoryDetailContentListTextView, itemHomeCategoryNameTextView,
          itemHomeCategoryRecyclerView);
    }
    // Converts the int id to its resource name so the exception text identifies the view, in the
    // form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
