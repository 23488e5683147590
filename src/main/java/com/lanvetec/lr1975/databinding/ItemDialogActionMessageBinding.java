/*
 * Inflates or wraps the item_dialog_action_message layout and holds typed references to its root
 * ConstraintLayout, four TextViews and two plain divider Views. Both inflate overloads end in
 * bind, which looks up the six children by id in a fixed order and calls the private constructor
 * only when all are found. A missing child raises NullPointerException carrying the resource name
 * of the first one not found, so callers never receive a partly filled binding.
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

public final class ItemDialogActionMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemDialogActionCancelTextView;

  @NonNull
  public final TextView itemDialogActionConfirmTextView;

  /**
   * Like the vertical divider below, this is typed as a plain View, so its lookup accepts a view
   * of any class.
   */
  @NonNull
  public final View itemDialogActionDivideLineView;

  @NonNull
  public final TextView itemDialogActionMessageTextView;

  @NonNull
  public final TextView itemDialogActionTitleTextView;

  @NonNull
  public final View itemDialogActionVerticalDivideLineView;

  private ItemDialogActionMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemDialogActionCancelTextView,
      @NonNull TextView itemDialogActionConfirmTextView,
      @NonNull View itemDialogActionDivideLineView,
      @NonNull TextView itemDialogActionMessageTextView,
      @NonNull TextView itemDialogActionTitleTextView,
      @NonNull View itemDialogActionVerticalDivideLineView) {
    this.rootView = rootView;
    this.itemDialogActionCancelTextView = itemDialogActionCancelTextView;
    this.itemDialogActionConfirmTextView = itemDialogActionConfirmTextView;
    this.itemDialogActionDivideLineView = itemDialogActionDivideLineView;
    this.itemDialogActionMessageTextView = itemDialogActionMessageTextView;
    this.itemDialogActionTitleTextView = itemDialogActionTitleTextView;
    this.itemDialogActionVerticalDivideLineView = itemDialogActionVerticalDivideLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogActionMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogActionMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the dialog item's own root rather than parent,
    // and that root is the view bind must receive.
    View root = inflater.inflate(R.layout.item_dialog_action_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogActionMessageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // Six checks run in field order. If the message text view and the vertical divider are both
    // absent, the break occurs at the message check, the fourth, and the divider is never looked
    // up.
    missingId: {
      id = R.id.itemDialogActionCancelTextView;
      TextView itemDialogActionCancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogActionCancelTextView == null) {
        break missingId;
      }

      id = R.id.itemDialogActionConfirmTextView;
      TextView itemDialogActionConfirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogActionConfirmTextView == null) {
        break missingId;
      }

      id = R.id.itemDialogActionDivideLineView;
      View itemDialogActionDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogActionDivideLineView == null) {
        break missingId;
      }

      id = R.id.itemDialogActionMessageTextView;
      TextView itemDialogActionMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogActionMessageTextView == null) {
        break missingId;
      }

      id = R.id.itemDialogActionTitleTextView;
      TextView itemDialogActionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogActionTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemDialogActionVerticalDivideLineView;
      View itemDialogActionVerticalDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogActionVerticalDivideLineView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast requires the layout root to
      // be a ConstraintLayout and throws ClassCastException otherwise.
      return new ItemDialogActionMessageBinding((ConstraintLayout) rootView,
          itemDialogActionCancelTextView, itemDialogActionConfirmTextView,
          itemDialogActionDivideLineView, itemDialogActionMessageTextView,
          itemDialogActionTitleTextView, itemDialogActionVerticalDivideLineView);
    }
    // The numeric id from the failed step becomes its full resource name, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
