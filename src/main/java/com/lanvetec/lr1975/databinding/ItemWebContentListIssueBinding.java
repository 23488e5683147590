/*
 * Gives typed access to the two views of the issue list item layout, an info image and a title.
 * inflate creates the layout and passes it to bind. bind finds both views by id, or throws naming
 * the first one it could not find.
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

@SuppressWarnings("unused")
public final class ItemWebContentListIssueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemWebContentListIssueInfoImageView;

  @NonNull
  public final TextView itemWebContentListIssueTitleTextView;

  /**
   * Only bind calls this, after both views were found.
   */
  private ItemWebContentListIssueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemWebContentListIssueInfoImageView,
      @NonNull TextView itemWebContentListIssueTitleTextView) {
    this.rootView = rootView;
    this.itemWebContentListIssueInfoImageView = itemWebContentListIssueInfoImageView;
    this.itemWebContentListIssueTitleTextView = itemWebContentListIssueTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebContentListIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebContentListIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately through addView, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_web_content_list_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebContentListIssueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The image is searched first. If both views are missing, the exception names the info image.
    missingId: {
      id = R.id.itemWebContentListIssueInfoImageView;
      ImageView itemWebContentListIssueInfoImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListIssueInfoImageView == null) {
        break missingId;
      }

      id = R.id.itemWebContentListIssueTitleTextView;
      TextView itemWebContentListIssueTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListIssueTitleTextView == null) {
        break missingId;
      }

      return new ItemWebContentListIssueBinding((ConstraintLayout) rootView,
          itemWebContentListIssueInfoImageView, itemWebContentListIssueTitleTextView);
    }
    // getResourceName yields the full name for the id left by the break, such as
    // package:id/entryName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
