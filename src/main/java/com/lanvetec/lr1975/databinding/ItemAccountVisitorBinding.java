/*
 * Holds references to the item_account_visitor layout's root, a MaterialButton and a title
 * TextView. An inflate overload builds the tree and passes its root to bind. bind finds the two
 * children by id and either builds the binding or throws a NullPointerException naming the first
 * missing one.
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

import com.google.android.material.button.MaterialButton;
import com.lanvetec.lr1975.R;

public final class ItemAccountVisitorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton itemAccountVisitorLoginButton;

  @NonNull
  public final TextView itemAccountVisitorTitleTextView;

  /**
   * Only bind calls this, after both lookups succeed, so neither field is ever null.
   */
  private ItemAccountVisitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton itemAccountVisitorLoginButton,
      @NonNull TextView itemAccountVisitorTitleTextView) {
    this.rootView = rootView;
    this.itemAccountVisitorLoginButton = itemAccountVisitorLoginButton;
    this.itemAccountVisitorTitleTextView = itemAccountVisitorTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params to the root, and because attachToRoot is false the view is
    // added only below.
    View root = inflater.inflate(R.layout.item_account_visitor, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountVisitorBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The button is looked up first, so if both views are missing the message names the button's
    // id alone.
    missingId: {
      id = R.id.itemAccountVisitorLoginButton;
      MaterialButton itemAccountVisitorLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountVisitorLoginButton == null) {
        break missingId;
      }

      id = R.id.itemAccountVisitorTitleTextView;
      TextView itemAccountVisitorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountVisitorTitleTextView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a ConstraintLayout.
      return new ItemAccountVisitorBinding((ConstraintLayout) rootView,
          itemAccountVisitorLoginButton, itemAccountVisitorTitleTextView);
    }
    // The id left in id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
