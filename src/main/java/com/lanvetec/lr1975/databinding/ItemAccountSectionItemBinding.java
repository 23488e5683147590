/*
 * Binds the item_account_section_item layout to three views: an image view, a title text view and
 * a view typed only as View. Both inflate overloads inflate that layout and delegate to bind. bind
 * returns a complete binding or throws, naming the first id it could not find.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ItemAccountSectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAccountSectionItemActionImageView;

  @NonNull
  public final TextView itemAccountSectionItemTitleTextView;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View itemAccountSectionItemUnderLineView;

  /**
   * Private; reached only from bind, after all three lookups have succeeded.
   */
  private ItemAccountSectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemAccountSectionItemActionImageView,
      @NonNull TextView itemAccountSectionItemTitleTextView,
      @NonNull View itemAccountSectionItemUnderLineView) {
    this.rootView = rootView;
    this.itemAccountSectionItemActionImageView = itemAccountSectionItemActionImageView;
    this.itemAccountSectionItemTitleTextView = itemAccountSectionItemTitleTextView;
    this.itemAccountSectionItemUnderLineView = itemAccountSectionItemUnderLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountSectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountSectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by addView and only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account_section_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountSectionItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups follow declaration order. If both the title and the underline view were missing,
    // only the title's id would appear in the message.
    missingId: {
      id = R.id.itemAccountSectionItemActionImageView;
      ImageView itemAccountSectionItemActionImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountSectionItemActionImageView == null) {
        break missingId;
      }

      id = R.id.itemAccountSectionItemTitleTextView;
      TextView itemAccountSectionItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountSectionItemTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemAccountSectionItemUnderLineView;
      View itemAccountSectionItemUnderLineView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountSectionItemUnderLineView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemAccountSectionItemBinding((ConstraintLayout) rootView,
          itemAccountSectionItemActionImageView, itemAccountSectionItemTitleTextView,
          itemAccountSectionItemUnderLineView);
    }
    // getResourceName expands the failing id into its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
