/*
 * Binds item_home_header, exposing the single TextView under its ConstraintLayout root. Callers
 * either use inflate, which delegates to bind, or bind an existing view; bind throws a
 * NullPointerException naming the id if the TextView is missing.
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

public final class ItemHomeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemHomeHeaderTitleTextView;

  private ItemHomeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemHomeHeaderTitleTextView) {
    this.rootView = rootView;
    this.itemHomeHeaderTitleTextView = itemHomeHeaderTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's top view for the cast in bind; if
    // attachToParent is true, addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.itemHomeHeaderTitleTextView;
      TextView itemHomeHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeHeaderTitleTextView == null) {
        break missingId;
      }

      // Only the text view is looked up; the root's own type is checked only by this cast, which
      // throws ClassCastException if it is not a ConstraintLayout.
      return new ItemHomeHeaderBinding((ConstraintLayout) rootView, itemHomeHeaderTitleTextView);
    }
    // id can only be itemHomeHeaderTitleTextView here, since that is the sole lookup that breaks
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
