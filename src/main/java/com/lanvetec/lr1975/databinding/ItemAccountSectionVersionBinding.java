/*
 * Binds the item_account_section_version layout, whose root must be a ConstraintLayout, to its one
 * text view. The view is reachable through inflate or bind.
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

/**
 * Holds a single view reference next to the root. It follows the same inflate-then-bind sequence
 * as the other bindings.
 */
public final class ItemAccountSectionVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAccountSectionVersionTextView;

  private ItemAccountSectionVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAccountSectionVersionTextView) {
    this.rootView = rootView;
    this.itemAccountSectionVersionTextView = itemAccountSectionVersionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountSectionVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root element's layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountSectionVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. With attachToParent set, the parent must be non-null for
    // addView to succeed.
    View root = inflater.inflate(R.layout.item_account_section_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountSectionVersionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Only one lookup can fail here, so the error path always names
    // itemAccountSectionVersionTextView.
    missingId: {
      id = R.id.itemAccountSectionVersionTextView;
      TextView itemAccountSectionVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountSectionVersionTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemAccountSectionVersionBinding((ConstraintLayout) rootView,
          itemAccountSectionVersionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
