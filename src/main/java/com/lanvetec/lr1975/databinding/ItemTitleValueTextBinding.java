/*
 * Binds the item_title_value_text layout: a ConstraintLayout root holding a title TextView, a
 * value TextView and an underline view kept as a plain View. inflate creates the tree from the
 * resource and passes it to bind. bind looks up the three children in the order title, underline,
 * value, and throws an exception naming the first one missing. A returned binding therefore holds
 * all three references, and they stay fixed for its lifetime.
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

public final class ItemTitleValueTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTitleValueItemTitleTextView;

  /**
   * Held as a plain View, so only View-level properties such as visibility or background are
   * available through this field.
   */
  @NonNull
  public final View itemTitleValueItemUnderLineView;

  @NonNull
  public final TextView itemTitleValueItemValueTextView;

  private ItemTitleValueTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTitleValueItemTitleTextView,
      @NonNull View itemTitleValueItemUnderLineView,
      @NonNull TextView itemTitleValueItemValueTextView) {
    this.rootView = rootView;
    this.itemTitleValueItemTitleTextView = itemTitleValueItemTitleTextView;
    this.itemTitleValueItemUnderLineView = itemTitleValueItemUnderLineView;
    this.itemTitleValueItemValueTextView = itemTitleValueItemValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTitleValueTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params; the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTitleValueTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false yields layout params that suit parent without attaching; the
    // explicit addView below attaches only on request.
    View root = inflater.inflate(R.layout.item_title_value_text, parent, false);
    // A true attachToParent with a null parent fails in addView, so callers passing true must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTitleValueTextBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the first missing view can be reported.
    int id;
    // id records the ID currently being looked up, so breaking out reports the right view. If the
    // title is found but the underline is missing, the message names
    // R.id.itemTitleValueItemUnderLineView and the value view is never looked up.
    missingId: {
      id = R.id.itemTitleValueItemTitleTextView;
      TextView itemTitleValueItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleValueItemTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemTitleValueItemUnderLineView;
      // Because the variable is typed as View, any widget with this ID is accepted, so this lookup
      // fails only when the ID is absent.
      View itemTitleValueItemUnderLineView = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleValueItemUnderLineView == null) {
        break missingId;
      }

      id = R.id.itemTitleValueItemValueTextView;
      TextView itemTitleValueItemValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleValueItemValueTextView == null) {
        break missingId;
      }

      // Every child was found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ItemTitleValueTextBinding((ConstraintLayout) rootView,
          itemTitleValueItemTitleTextView, itemTitleValueItemUnderLineView,
          itemTitleValueItemValueTextView);
    }
    // Converts the integer ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
