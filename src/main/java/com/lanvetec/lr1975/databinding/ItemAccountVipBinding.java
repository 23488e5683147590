/*
 * Holds references to the item_account_vip layout's root and seven named child views. Calls run in
 * one order: an inflate overload creates the tree, bind resolves the children by id, then the
 * private constructor stores them. The first view not found stops bind with a NullPointerException
 * carrying that view's resource name. The resulting binding is immutable, and getRoot returns the
 * root passed to bind. The field set matches the valid-account binding, but this one is tied to
 * its own layout and ids.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ItemAccountVipBinding implements ViewBinding {
  /**
   * Private root of the tree, handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CardView that holds the avatar, stored apart from the ImageView found under its own id.
   */
  @NonNull
  public final CardView itemAccountVipAvatarCircleContainer;

  @NonNull
  public final ImageView itemAccountVipAvatarImageView;

  @NonNull
  public final TextView itemAccountVipDisplayNameTextView;

  @NonNull
  public final ImageView itemAccountVipSignTypeImageView;

  @NonNull
  public final TextView itemAccountVipTitleTextView;

  /**
   * Declared as TextView, so a button widget that extends TextView still binds here.
   */
  @NonNull
  public final TextView itemAccountVipVIPPurchaseButton;

  @NonNull
  public final TextView itemAccountVipVIPStateTextView;

  /**
   * Called from bind alone, once every lookup has returned a view, which keeps all fields
   * non-null.
   */
  private ItemAccountVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemAccountVipAvatarCircleContainer,
      @NonNull ImageView itemAccountVipAvatarImageView,
      @NonNull TextView itemAccountVipDisplayNameTextView,
      @NonNull ImageView itemAccountVipSignTypeImageView,
      @NonNull TextView itemAccountVipTitleTextView,
      @NonNull TextView itemAccountVipVIPPurchaseButton,
      @NonNull TextView itemAccountVipVIPStateTextView) {
    this.rootView = rootView;
    this.itemAccountVipAvatarCircleContainer = itemAccountVipAvatarCircleContainer;
    this.itemAccountVipAvatarImageView = itemAccountVipAvatarImageView;
    this.itemAccountVipDisplayNameTextView = itemAccountVipDisplayNameTextView;
    this.itemAccountVipSignTypeImageView = itemAccountVipSignTypeImageView;
    this.itemAccountVipTitleTextView = itemAccountVipTitleTextView;
    this.itemAccountVipVIPPurchaseButton = itemAccountVipVIPPurchaseButton;
    this.itemAccountVipVIPStateTextView = itemAccountVipVIPStateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here while passing false lets the inflater take layout params from it without
    // adding the root.
    View root = inflater.inflate(R.layout.item_account_vip, parent, false);
    if (attachToParent) {
      // attachToParent true requires parent to be non-null, as addView is called on it unchecked.
      parent.addView(root);
    }
    // Attachment comes before lookup, so a failing bind leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemAccountVipBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each null result breaks to the throw, and the return is reached only when all seven are
    // found. For example, with the purchase button absent and everything before it present, id is
    // R.id.itemAccountVipVIPPurchaseButton at the break, and the later state text view is never
    // looked up.
    missingId: {
      id = R.id.itemAccountVipAvatarCircleContainer;
      // The generic lookup is cast on assignment, so a view of the wrong class here throws
      // ClassCastException rather than counting as missing.
      CardView itemAccountVipAvatarCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountVipAvatarCircleContainer == null) {
        break missingId;
      }

      id = R.id.itemAccountVipAvatarImageView;
      ImageView itemAccountVipAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountVipAvatarImageView == null) {
        break missingId;
      }

      id = R.id.itemAccountVipDisplayNameTextView;
      TextView itemAccountVipDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountVipDisplayNameTextView == null) {
        break missingId;
      }

      id = R.id.itemAccountVipSignTypeImageView;
      ImageView itemAccountVipSignTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountVipSignTypeImageView == null) {
        break missingId;
      }

      id = R.id.itemAccountVipTitleTextView;
      TextView itemAccountVipTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountVipTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemAccountVipVIPPurchaseButton;
      TextView itemAccountVipVIPPurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountVipVIPPurchaseButton == null) {
        break missingId;
      }

      id = R.id.itemAccountVipVIPStateTextView;
      TextView itemAccountVipVIPStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountVipVIPStateTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemAccountVipBinding((ConstraintLayout) rootView,
          itemAccountVipAvatarCircleContainer, itemAccountVipAvatarImageView,
          itemAccountVipDisplayNameTextView, itemAccountVipSignTypeImageView,
          itemAccountVipTitleTextView, itemAccountVipVIPPurchaseButton,
          itemAccountVipVIPStateTextView);
    }
    // Resolves the numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
