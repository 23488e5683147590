/*
 * Binds the item_subscribe_plan_header layout, a ConstraintLayout root with a title TextView and a
 * description TextView. inflate builds the tree from the resource and always passes it to bind.
 * bind finds both text views by ID, description first, and either returns a binding holding both
 * or throws an exception that names the missing ID. The binding keeps these references for its
 * lifetime and does not look them up again.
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

public final class ItemSubscribePlanHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemSubscribePlanHeaderDescText;

  @NonNull
  public final TextView itemSubscribePlanHeaderTitleText;

  private ItemSubscribePlanHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemSubscribePlanHeaderDescText,
      @NonNull TextView itemSubscribePlanHeaderTitleText) {
    this.rootView = rootView;
    this.itemSubscribePlanHeaderDescText = itemSubscribePlanHeaderDescText;
    this.itemSubscribePlanHeaderTitleText = itemSubscribePlanHeaderTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribePlanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; the returned root is not in any hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribePlanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit that
    // parent; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.item_subscribe_plan_header, parent, false);
    // When this is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribePlanHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // id always holds the ID of the lookup in progress, so breaking out of the block reports
    // exactly the view that failed. If the description is missing, the title is never looked up
    // and the message names R.id.itemSubscribePlanHeaderDescText.
    missingId: {
      id = R.id.itemSubscribePlanHeaderDescText;
      TextView itemSubscribePlanHeaderDescText = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscribePlanHeaderDescText == null) {
        break missingId;
      }

      id = R.id.itemSubscribePlanHeaderTitleText;
      TextView itemSubscribePlanHeaderTitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscribePlanHeaderTitleText == null) {
        break missingId;
      }

      // Both views were found; the cast fails with ClassCastException if the root is not a
      // ConstraintLayout.
      return new ItemSubscribePlanHeaderBinding((ConstraintLayout) rootView,
          itemSubscribePlanHeaderDescText, itemSubscribePlanHeaderTitleText);
    }
    // getResourceName expands the integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
