/*
 * Binds the item_transaction layout: a ConstraintLayout root with a divider line held as a plain
 * View and two TextViews for the plan period and plan title. inflate builds the tree from the
 * resource and passes it to bind. bind resolves the children by ID in declaration order and either
 * returns a binding with all three set or throws an exception that names the missing ID. No field
 * can be reassigned after construction.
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

public final class ItemTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View found by ID; it gives no TextView or ImageView methods.
   */
  @NonNull
  public final View itemTransactionDivideLineView;

  @NonNull
  public final TextView itemTransactionPlanPeriodTextView;

  @NonNull
  public final TextView itemTransactionPlanTitleTextView;

  private ItemTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemTransactionDivideLineView,
      @NonNull TextView itemTransactionPlanPeriodTextView,
      @NonNull TextView itemTransactionPlanTitleTextView) {
    this.rootView = rootView;
    this.itemTransactionDivideLineView = itemTransactionDivideLineView;
    this.itemTransactionPlanPeriodTextView = itemTransactionPlanPeriodTextView;
    this.itemTransactionPlanTitleTextView = itemTransactionPlanTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; false means the inflater does not attach, and the
    // block below decides whether to attach.
    View root = inflater.inflate(R.layout.item_transaction, parent, false);
    // With this flag true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // The order is divider, period, title, with id set before each lookup. If the divider and
    // period are found but the title is missing, the loop-free block exits with id equal to
    // R.id.itemTransactionPlanTitleTextView, and the throw below names that view.
    missingId: {
      id = R.id.itemTransactionDivideLineView;
      View itemTransactionDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (itemTransactionDivideLineView == null) {
        break missingId;
      }

      id = R.id.itemTransactionPlanPeriodTextView;
      TextView itemTransactionPlanPeriodTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTransactionPlanPeriodTextView == null) {
        break missingId;
      }

      id = R.id.itemTransactionPlanTitleTextView;
      TextView itemTransactionPlanTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTransactionPlanTitleTextView == null) {
        break missingId;
      }

      // Only reached when all three views were found; the root cast throws ClassCastException for
      // a non-ConstraintLayout root.
      return new ItemTransactionBinding((ConstraintLayout) rootView,
          itemTransactionDivideLineView, itemTransactionPlanPeriodTextView,
          itemTransactionPlanTitleTextView);
    }
    // The integer ID is turned into its resource name so the failing view is identifiable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
