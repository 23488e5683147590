/*
 * Inflates or wraps the item_detail_content layout and holds typed references to its root
 * ConstraintLayout, two ImageViews and two TextViews. Every creation path runs through bind, which
 * looks up the four children by id and either returns a fully populated binding or throws, naming
 * the first absent view.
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

public final class ItemDetailContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so a view of another class under this id makes the assignment in bind fail
   * with ClassCastException.
   */
  @NonNull
  public final ImageView itemDetailContentArrowImageView;

  @NonNull
  public final ImageView itemDetailContentCoverImageView;

  @NonNull
  public final TextView itemDetailContentDescTextView;

  @NonNull
  public final TextView itemDetailContentTitleTextView;

  private ItemDetailContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemDetailContentArrowImageView,
      @NonNull ImageView itemDetailContentCoverImageView,
      @NonNull TextView itemDetailContentDescTextView,
      @NonNull TextView itemDetailContentTitleTextView) {
    this.rootView = rootView;
    this.itemDetailContentArrowImageView = itemDetailContentArrowImageView;
    this.itemDetailContentCoverImageView = itemDetailContentCoverImageView;
    this.itemDetailContentDescTextView = itemDetailContentDescTextView;
    this.itemDetailContentTitleTextView = itemDetailContentTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the layout root that bind expects,
    // whatever attachToParent says.
    View root = inflater.inflate(R.layout.item_detail_content, parent, false);
    if (attachToParent) {
      // Because attaching is done by hand after inflation, attachToParent true requires a non-null
      // parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailContentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // If only the description text view is missing, both image view lookups succeed and the third
    // check breaks. The message then names the description view, and the title lookup is skipped.
    missingId: {
      id = R.id.itemDetailContentArrowImageView;
      ImageView itemDetailContentArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailContentArrowImageView == null) {
        break missingId;
      }

      id = R.id.itemDetailContentCoverImageView;
      ImageView itemDetailContentCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailContentCoverImageView == null) {
        break missingId;
      }

      id = R.id.itemDetailContentDescTextView;
      TextView itemDetailContentDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailContentDescTextView == null) {
        break missingId;
      }

      id = R.id.itemDetailContentTitleTextView;
      TextView itemDetailContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDetailContentTitleTextView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after every child check, so a wrong root type
      // surfaces as ClassCastException only when all four children are present.
      return new ItemDetailContentBinding((ConstraintLayout) rootView,
          itemDetailContentArrowImageView, itemDetailContentCoverImageView,
          itemDetailContentDescTextView, itemDetailContentTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
