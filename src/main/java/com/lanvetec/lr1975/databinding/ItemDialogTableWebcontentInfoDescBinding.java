/*
 * Wraps the layout item_dialog_table_webcontent_info_desc and holds direct references to ten of
 * its views, so callers avoid repeated id lookups. Both inflate overloads lead into bind. bind
 * finds every required child by id, stops at the first one that is absent and throws, and
 * otherwise passes all of them to the private constructor. The resulting object is immutable:
 * every field is final and set once, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ItemDialogTableWebcontentInfoDescBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind obtains it by casting the view it was given,
   * so it is the same object the caller passed in or that inflate produced.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field below is found by bind under the root and checked for null before
   * construction, so callers can use them without null checks.
   */
  @NonNull
  public final View itemDialogTableWebContentInfoDescBottomDivideView;

  @NonNull
  public final ImageButton itemDialogTableWebContentInfoDescCloseImageButton;

  @NonNull
  public final ConstraintLayout itemDialogTableWebContentInfoDescContainer;

  @NonNull
  public final ScrollView itemDialogTableWebContentInfoDescScrollView;

  @NonNull
  public final ConstraintLayout itemDialogTableWebContentInfoDescToolBar;

  @NonNull
  public final View itemDialogTableWebContentInfoDescTopDivideView;

  @NonNull
  public final TextView itemDialogTableWebContentIssueInfoAuthorTextView;

  @NonNull
  public final ImageView itemDialogTableWebContentIssueInfoCoverImageView;

  @NonNull
  public final TextView itemDialogTableWebContentIssueInfoDescTextView;

  @NonNull
  public final TextView itemDialogTableWebContentIssueInfoTitleTextView;

  /**
   * Private so that instances come only from bind, which has already checked each argument; the
   * constructor does no checking and only stores references.
   */
  private ItemDialogTableWebcontentInfoDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemDialogTableWebContentInfoDescBottomDivideView,
      @NonNull ImageButton itemDialogTableWebContentInfoDescCloseImageButton,
      @NonNull ConstraintLayout itemDialogTableWebContentInfoDescContainer,
      @NonNull ScrollView itemDialogTableWebContentInfoDescScrollView,
      @NonNull ConstraintLayout itemDialogTableWebContentInfoDescToolBar,
      @NonNull View itemDialogTableWebContentInfoDescTopDivideView,
      @NonNull TextView itemDialogTableWebContentIssueInfoAuthorTextView,
      @NonNull ImageView itemDialogTableWebContentIssueInfoCoverImageView,
      @NonNull TextView itemDialogTableWebContentIssueInfoDescTextView,
      @NonNull TextView itemDialogTableWebContentIssueInfoTitleTextView) {
    this.rootView = rootView;
    this.itemDialogTableWebContentInfoDescBottomDivideView = itemDialogTableWebContentInfoDescBottomDivideView;
    this.itemDialogTableWebContentInfoDescCloseImageButton = itemDialogTableWebContentInfoDescCloseImageButton;
    this.itemDialogTableWebContentInfoDescContainer = itemDialogTableWebContentInfoDescContainer;
    this.itemDialogTableWebContentInfoDescScrollView = itemDialogTableWebContentInfoDescScrollView;
    this.itemDialogTableWebContentInfoDescToolBar = itemDialogTableWebContentInfoDescToolBar;
    this.itemDialogTableWebContentInfoDescTopDivideView = itemDialogTableWebContentInfoDescTopDivideView;
    this.itemDialogTableWebContentIssueInfoAuthorTextView = itemDialogTableWebContentIssueInfoAuthorTextView;
    this.itemDialogTableWebContentIssueInfoCoverImageView = itemDialogTableWebContentIssueInfoCoverImageView;
    this.itemDialogTableWebContentIssueInfoDescTextView = itemDialogTableWebContentIssueInfoDescTextView;
    this.itemDialogTableWebContentIssueInfoTitleTextView = itemDialogTableWebContentIssueInfoTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes have no container to build params
   * from and the view is not attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ItemDialogTableWebcontentInfoDescBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogTableWebcontentInfoDescBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when attaching, makes inflate return the layout's own root instead
    // of parent, which bind needs because it casts its argument to ConstraintLayout; parent is
    // still used to build the root's layout params.
    View root = inflater.inflate(R.layout.item_dialog_table_webcontent_info_desc, parent, false);
    // Attachment is done by hand afterwards; parent must be non-null whenever attachToParent is
    // true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogTableWebcontentInfoDescBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the code after it, leaving id set to the
    // missing view; reaching the return means all ten were found. Lookups run in this fixed order,
    // so when several views are absent only the first in this sequence is reported.
    missingId: {
      id = R.id.itemDialogTableWebContentInfoDescBottomDivideView;
      View itemDialogTableWebContentInfoDescBottomDivideView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogTableWebContentInfoDescBottomDivideView == null) {
        break missingId;
      }

      id = R.id.itemDialogTableWebContentInfoDescCloseImageButton;
      ImageButton itemDialogTableWebContentInfoDescCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogTableWebContentInfoDescCloseImageButton == null) {
        break missingId;
      }

      id = R.id.itemDialogTableWebContentInfoDescContainer;
      ConstraintLayout itemDialogTableWebContentInfoDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogTableWebContentInfoDescContainer == null) {
        break missingId;
      }

      id = R.id.itemDialogTableWebContentInfoDescScrollView;
      ScrollView itemDialogTableWebContentInfoDescScrollView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogTableWebContentInfoDescScrollView == null) {
        break missingId;
      }

      id = R.id.itemDialogTableWebContentInfoDescToolBar;
      ConstraintLayout itemDialogTableWebContentInfoDescToolBar = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogTableWebContentInfoDescToolBar == null) {
        break missingId;
      }

      id = R.id.itemDialogTableWebContentInfoDescTopDivideView;
      View itemDialogTableWebContentInfoDescTopDivideView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogTableWebContentInfoDescTopDivideView == null) {
        break missingId;
      }

      id = R.id.itemDialogTableWebContentIssueInfoAuthorTextView;
      TextView itemDialogTableWebContentIssueInfoAuthorTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogTableWebContentIssueInfoAuthorTextView == null) {
        break missingId;
      }

      id = R.id.itemDialogTableWebContentIssueInfoCoverImageView;
      ImageView itemDialogTableWebContentIssueInfoCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogTableWebContentIssueInfoCoverImageView == null) {
        break missingId;
      }

      id = R.id.itemDialogTableWebContentIssueInfoDescTextView;
      TextView itemDialogTableWebContentIssueInfoDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogTableWebContentIssueInfoDescTextView == null) {
        break missingId;
      }

      id = R.id.itemDialogTableWebContentIssueInfoTitleTextView;
      TextView itemDialogTableWebContentIssueInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemDialogTableWebContentIssueInfoTitleTextView == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's top element is a ConstraintLayout; any other root
      // type raises ClassCastException here rather than the missing-view error.
      return new ItemDialogTableWebcontentInfoDescBinding((ConstraintLayout) rootView,
          itemDialogTableWebContentInfoDescBottomDivideView,
          itemDialogTableWebContentInfoDescCloseImageButton,
          itemDialogTableWebContentInfoDescContainer, itemDialogTableWebContentInfoDescScrollView,
          itemDialogTableWebContentInfoDescToolBar, itemDialogTableWebContentInfoDescTopDivideView,
          itemDialogTableWebContentIssueInfoAuthorTextView,
          itemDialogTableWebContentIssueInfoCoverImageView, itemDialogTableWebContentIssueInfoDescTextView,
          itemDialogTableWebContentIssueInfoTitleTextView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry; for
    // example, if the container lookup failed, the message ends with
    // :id/itemDialogTableWebContentInfoDescContainer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown on purpose, so a mismatched layout fails at bind time
    // rather than later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
