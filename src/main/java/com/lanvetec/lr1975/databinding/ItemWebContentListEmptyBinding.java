/*
 * Gives typed access to the seven views of the empty-state list item layout. These are a hint
 * block, made of an image, title, description and explore text inside its own ConstraintLayout,
 * and an issue row with an info image and a title. inflate creates the layout and then defers to
 * bind. bind looks up each view by id and builds the object only when every one of them is
 * present.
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

public final class ItemWebContentListEmptyBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts the passed view to ConstraintLayout, so a different
   * root type throws a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemWebContentListEmptyHintDescTextView;

  @NonNull
  public final TextView itemWebContentListEmptyHintExploreTextView;

  @NonNull
  public final ImageView itemWebContentListEmptyHintImageView;

  /**
   * A nested container found by id beneath the root, distinct from rootView. The hint views are
   * fetched separately and are not looked up inside this container.
   */
  @NonNull
  public final ConstraintLayout itemWebContentListEmptyHintLayout;

  @NonNull
  public final TextView itemWebContentListEmptyHintTitleTextView;

  /**
   * The issue views here belong to this layout's own ids and are separate from the fields of the
   * issue item binding.
   */
  @NonNull
  public final ImageView itemWebContentListEmptyIssueInfoImageView;

  @NonNull
  public final TextView itemWebContentListEmptyIssueTitleTextView;

  /**
   * Reached only from bind, so all seven arguments are non-null views taken from the same tree.
   */
  private ItemWebContentListEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemWebContentListEmptyHintDescTextView,
      @NonNull TextView itemWebContentListEmptyHintExploreTextView,
      @NonNull ImageView itemWebContentListEmptyHintImageView,
      @NonNull ConstraintLayout itemWebContentListEmptyHintLayout,
      @NonNull TextView itemWebContentListEmptyHintTitleTextView,
      @NonNull ImageView itemWebContentListEmptyIssueInfoImageView,
      @NonNull TextView itemWebContentListEmptyIssueTitleTextView) {
    this.rootView = rootView;
    this.itemWebContentListEmptyHintDescTextView = itemWebContentListEmptyHintDescTextView;
    this.itemWebContentListEmptyHintExploreTextView = itemWebContentListEmptyHintExploreTextView;
    this.itemWebContentListEmptyHintImageView = itemWebContentListEmptyHintImageView;
    this.itemWebContentListEmptyHintLayout = itemWebContentListEmptyHintLayout;
    this.itemWebContentListEmptyHintTitleTextView = itemWebContentListEmptyHintTitleTextView;
    this.itemWebContentListEmptyIssueInfoImageView = itemWebContentListEmptyIssueInfoImageView;
    this.itemWebContentListEmptyIssueTitleTextView = itemWebContentListEmptyIssueTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebContentListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebContentListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView below does that when asked. The parent
    // still provides layout params, and it must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_web_content_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebContentListEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Seven lookups run in the order of the fields. The first one that returns null breaks out
    // with id still set to that view's id. For example, a layout without the explore text stops at
    // the second lookup, and none of the later five are searched.
    missingId: {
      id = R.id.itemWebContentListEmptyHintDescTextView;
      TextView itemWebContentListEmptyHintDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListEmptyHintDescTextView == null) {
        break missingId;
      }

      id = R.id.itemWebContentListEmptyHintExploreTextView;
      TextView itemWebContentListEmptyHintExploreTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListEmptyHintExploreTextView == null) {
        break missingId;
      }

      id = R.id.itemWebContentListEmptyHintImageView;
      ImageView itemWebContentListEmptyHintImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListEmptyHintImageView == null) {
        break missingId;
      }

      id = R.id.itemWebContentListEmptyHintLayout;
      // A ConstraintLayout is found by the same search as the plain views, and the result is
      // assigned directly as a ConstraintLayout.
      ConstraintLayout itemWebContentListEmptyHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListEmptyHintLayout == null) {
        break missingId;
      }

      id = R.id.itemWebContentListEmptyHintTitleTextView;
      TextView itemWebContentListEmptyHintTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListEmptyHintTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemWebContentListEmptyIssueInfoImageView;
      ImageView itemWebContentListEmptyIssueInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListEmptyIssueInfoImageView == null) {
        break missingId;
      }

      id = R.id.itemWebContentListEmptyIssueTitleTextView;
      TextView itemWebContentListEmptyIssueTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListEmptyIssueTitleTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded.
      return new ItemWebContentListEmptyBinding((ConstraintLayout) rootView,
          itemWebContentListEmptyHintDescTextView, itemWebContentListEmptyHintExploreTextView,
          itemWebContentListEmptyHintImageView, itemWebContentListEmptyHintLayout,
          itemWebContentListEmptyHintTitleTextView, itemWebContentListEmptyIssueInfoImageView,
          itemWebContentListEmptyIssueTitleTextView);
    }
    // Builds the error text from the resource name of the id left by the break, so the message
    // names the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
