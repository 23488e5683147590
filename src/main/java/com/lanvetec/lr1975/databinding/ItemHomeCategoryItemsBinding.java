/*
 * Binds item_home_category_items, whose ConstraintLayout root contains a single ImageButton
 * exposed as a final field. inflate creates the view tree and delegates to bind, which throws if
 * that one id is absent and otherwise builds the binding.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ItemHomeCategoryItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton itemHomeCategoryItemsImageView;

  private ItemHomeCategoryItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton itemHomeCategoryItemsImageView) {
    this.rootView = rootView;
    this.itemHomeCategoryItemsImageView = itemHomeCategoryItemsImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCategoryItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is created detached, and the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCategoryItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the inflated root instead of parent, which matters because
    // bind casts it to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_home_category_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCategoryItemsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.itemHomeCategoryItemsImageView;
      ImageButton itemHomeCategoryItemsImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeCategoryItemsImageView == null) {
        break missingId;
      }

      return new ItemHomeCategoryItemsBinding((ConstraintLayout) rootView,
          itemHomeCategoryItemsImageView);
    }
    // With one lookup, id here is always itemHomeCategoryItemsImageView; the message names it in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
