/*
 * Inflates or wraps the item_detail_header layout and holds typed references to its root
 * ConstraintLayout, a divider View and a title TextView. inflate hands the new tree to bind, which
 * resolves both children by id and throws if either is absent.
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

public final class ItemDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view class found under this id satisfies the lookup in bind.
   */
  @NonNull
  public final View itemDetailHeaderDivideLineView;

  @NonNull
  public final TextView itemDetailHeaderTitleTextView;

  private ItemDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemDetailHeaderDivideLineView,
      @NonNull TextView itemDetailHeaderTitleTextView) {
    this.rootView = rootView;
    this.itemDetailHeaderDivideLineView = itemDetailHeaderDivideLineView;
    this.itemDetailHeaderTitleTextView = itemDetailHeaderTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail_header, parent, false);
    // addView runs before bind, so a layout lacking a child is already attached to parent when the
    // exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // The two checks run in order, divider first and then title, so when both are missing the
    // message names the divider.
    missingId: {
      id = R.id.itemDetailHeaderDivideLineView;
      View itemDetailHeaderDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailHeaderDivideLineView == null) {
        break missingId;
      }

      id = R.id.itemDetailHeaderTitleTextView;
      TextView itemDetailHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailHeaderTitleTextView == null) {
        break missingId;
      }

      return new ItemDetailHeaderBinding((ConstraintLayout) rootView,
          itemDetailHeaderDivideLineView, itemDetailHeaderTitleTextView);
    }
    // id still holds the value from the lookup that broke, and getResourceName expands it to its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
