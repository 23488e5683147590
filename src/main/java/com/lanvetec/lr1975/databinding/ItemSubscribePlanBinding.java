/*
 * Gives typed access to the container, title, description and price views of the
 * item_subscribe_plan layout, whose root is a ConstraintLayout. Both inflate overloads build the
 * tree from the layout resource and then pass its root to bind; bind can also be called directly
 * on a tree built elsewhere. bind finds all four children by ID in a fixed order. It either
 * returns a binding or throws an exception that names the first ID it could not find. Because the
 * private constructor is called only from bind, every public field is non-null on any binding that
 * is returned.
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

public final class ItemSubscribePlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by ID beneath the root, held separately from rootView.
   */
  @NonNull
  public final ConstraintLayout itemSubscribePlanContainer;

  @NonNull
  public final TextView itemSubscribePlanDescTextView;

  @NonNull
  public final TextView itemSubscribePlanPriceTextView;

  @NonNull
  public final TextView itemSubscribePlanTitleTextView;

  private ItemSubscribePlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemSubscribePlanContainer,
      @NonNull TextView itemSubscribePlanDescTextView,
      @NonNull TextView itemSubscribePlanPriceTextView,
      @NonNull TextView itemSubscribePlanTitleTextView) {
    this.rootView = rootView;
    this.itemSubscribePlanContainer = itemSubscribePlanContainer;
    this.itemSubscribePlanDescTextView = itemSubscribePlanDescTextView;
    this.itemSubscribePlanPriceTextView = itemSubscribePlanPriceTextView;
    this.itemSubscribePlanTitleTextView = itemSubscribePlanTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached and without parent-derived layout params; the caller is
    // responsible for placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build suitable layout params; attaching is left to the step below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_subscribe_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribePlanBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // Lookups run in the order container, description, price, title, and the first null breaks out
    // with its ID kept in id. For example, if the container is found but the description is
    // missing, the message names R.id.itemSubscribePlanDescTextView, and price and title are never
    // looked up.
    missingId: {
      id = R.id.itemSubscribePlanContainer;
      // findChildViewById returns the match already typed to the variable, so a view with this ID
      // that is not a ConstraintLayout fails at this assignment with ClassCastException.
      ConstraintLayout itemSubscribePlanContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscribePlanContainer == null) {
        break missingId;
      }

      id = R.id.itemSubscribePlanDescTextView;
      TextView itemSubscribePlanDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscribePlanDescTextView == null) {
        break missingId;
      }

      id = R.id.itemSubscribePlanPriceTextView;
      TextView itemSubscribePlanPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscribePlanPriceTextView == null) {
        break missingId;
      }

      id = R.id.itemSubscribePlanTitleTextView;
      TextView itemSubscribePlanTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemSubscribePlanTitleTextView == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the root itself must be a ConstraintLayout or
      // this cast throws.
      return new ItemSubscribePlanBinding((ConstraintLayout) rootView, itemSubscribePlanContainer,
          itemSubscribePlanDescTextView, itemSubscribePlanPriceTextView,
          itemSubscribePlanTitleTextView);
    }
    // The resource name, rather than the bare integer, goes into the message so the failing view
    // can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
