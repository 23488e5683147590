/*
 * Holds references to the item_account_un_valid layout's root and six of its child views, so
 * callers can reach them without repeated lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each child by id and throws a NullPointerException naming
 * the first one not found. Otherwise it passes the root and all six views to the private
 * constructor. The object never changes after that, and getRoot returns the same ConstraintLayout
 * that bind received.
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

import com.google.android.material.textview.MaterialTextView;
import com.lanvetec.lr1975.R;
import com.mikhaellopez.circularimageview.CircularImageView;

public final class ItemAccountUnValidBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularImageView itemAccountUnValidAvatarImageView;

  @NonNull
  public final TextView itemAccountUnValidDisplayNameTextView;

  @NonNull
  public final TextView itemAccountUnValidSendValidEmailButton;

  @NonNull
  public final ImageView itemAccountUnValidSignTypeImageView;

  @NonNull
  public final TextView itemAccountUnValidTitleTextView;

  @NonNull
  public final MaterialTextView itemAccountUnValidVIPStateTextView;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each field holds a non-null
   * view from construction on.
   */
  private ItemAccountUnValidBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularImageView itemAccountUnValidAvatarImageView,
      @NonNull TextView itemAccountUnValidDisplayNameTextView,
      @NonNull TextView itemAccountUnValidSendValidEmailButton,
      @NonNull ImageView itemAccountUnValidSignTypeImageView,
      @NonNull TextView itemAccountUnValidTitleTextView,
      @NonNull MaterialTextView itemAccountUnValidVIPStateTextView) {
    this.rootView = rootView;
    this.itemAccountUnValidAvatarImageView = itemAccountUnValidAvatarImageView;
    this.itemAccountUnValidDisplayNameTextView = itemAccountUnValidDisplayNameTextView;
    this.itemAccountUnValidSendValidEmailButton = itemAccountUnValidSendValidEmailButton;
    this.itemAccountUnValidSignTypeImageView = itemAccountUnValidSignTypeImageView;
    this.itemAccountUnValidTitleTextView = itemAccountUnValidTitleTextView;
    this.itemAccountUnValidVIPStateTextView = itemAccountUnValidVIPStateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountUnValidBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root takes no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountUnValidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater apply layout params from parent
    // without adding the view; adding is left to the branch below.
    View root = inflater.inflate(R.layout.item_account_un_valid, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ItemAccountUnValidBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw below, and reaching the return means
    // all six views were found. For example, if the avatar is found but the display-name view is
    // not, id still holds R.id.itemAccountUnValidDisplayNameTextView on exit, so the message names
    // only that first missing view.
    missingId: {
      id = R.id.itemAccountUnValidAvatarImageView;
      // findChildViewById is generic, so a view of the wrong class under this id fails with
      // ClassCastException on assignment instead of yielding null.
      CircularImageView itemAccountUnValidAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountUnValidAvatarImageView == null) {
        break missingId;
      }

      id = R.id.itemAccountUnValidDisplayNameTextView;
      TextView itemAccountUnValidDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountUnValidDisplayNameTextView == null) {
        break missingId;
      }

      id = R.id.itemAccountUnValidSendValidEmailButton;
      TextView itemAccountUnValidSendValidEmailButton = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountUnValidSendValidEmailButton == null) {
        break missingId;
      }

      id = R.id.itemAccountUnValidSignTypeImageView;
      ImageView itemAccountUnValidSignTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountUnValidSignTypeImageView == null) {
        break missingId;
      }

      id = R.id.itemAccountUnValidTitleTextView;
      TextView itemAccountUnValidTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountUnValidTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemAccountUnValidVIPStateTextView;
      MaterialTextView itemAccountUnValidVIPStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountUnValidVIPStateTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ItemAccountUnValidBinding((ConstraintLayout) rootView,
          itemAccountUnValidAvatarImageView, itemAccountUnValidDisplayNameTextView,
          itemAccountUnValidSendValidEmailButton, itemAccountUnValidSignTypeImageView,
          itemAccountUnValidTitleTextView, itemAccountUnValidVIPStateTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
