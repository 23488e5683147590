/*
 * Inflates or wraps the item_dialog_message layout and holds typed references to its root
 * ConstraintLayout, three TextViews and one divider View. inflate produces the tree and bind
 * resolves the four children by id, returning a complete binding or throwing with the name of the
 * first child it cannot find.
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

public final class ItemDialogMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemDialogConfirmTextView;

  /**
   * A plain View, so the lookup in bind accepts any view class with this id.
   */
  @NonNull
  public final View itemDialogDivideLineView;

  @NonNull
  public final TextView itemDialogMessageTextView;

  @NonNull
  public final TextView itemDialogTitleTextView;

  private ItemDialogMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemDialogConfirmTextView, @NonNull View itemDialogDivideLineView,
      @NonNull TextView itemDialogMessageTextView, @NonNull TextView itemDialogTitleTextView) {
    this.rootView = rootView;
    this.itemDialogConfirmTextView = itemDialogConfirmTextView;
    this.itemDialogDivideLineView = itemDialogDivideLineView;
    this.itemDialogMessageTextView = itemDialogMessageTextView;
    this.itemDialogTitleTextView = itemDialogTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root is returned for bind. attachToParent true
    // needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_dialog_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogMessageBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // If the title text view alone is missing, the first three checks pass and the fourth breaks,
    // so the message names the title view.
    missingId: {
      id = R.id.itemDialogConfirmTextView;
      TextView itemDialogConfirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogConfirmTextView == null) {
        break missingId;
      }

      id = R.id.itemDialogDivideLineView;
      View itemDialogDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogDivideLineView == null) {
        break missingId;
      }

      id = R.id.itemDialogMessageTextView;
      TextView itemDialogMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogMessageTextView == null) {
        break missingId;
      }

      id = R.id.itemDialogTitleTextView;
      TextView itemDialogTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogTitleTextView == null) {
        break missingId;
      }

      // Built only after every check passes. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new ItemDialogMessageBinding((ConstraintLayout) rootView, itemDialogConfirmTextView,
          itemDialogDivideLineView, itemDialogMessageTextView, itemDialogTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull return contract: callers either get every view or an
    // exception naming the missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
