/*
 * Holds references to the item_account_valid layout's root and seven of its child views. Either
 * inflate overload creates the tree and hands its root to bind. bind finds each child by id in a
 * fixed order, stops at the first one absent and throws a NullPointerException naming it. When all
 * seven are present, it builds the binding through the private constructor. Fields are final and
 * public apart from the root, which only getRoot exposes. Callers therefore read views straight
 * from the fields, with no further lookups.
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

public final class ItemAccountValidBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CardView kept separately from the avatar image, so callers can reach both the container and
   * the image inside the card.
   */
  @NonNull
  public final CardView itemAccountValidAvatarCircleContainer;

  @NonNull
  public final ImageView itemAccountValidAvatarImageView;

  @NonNull
  public final TextView itemAccountValidDisplayNameTextView;

  @NonNull
  public final ImageView itemAccountValidSignTypeImageView;

  @NonNull
  public final TextView itemAccountValidTitleTextView;

  /**
   * Typed as TextView despite the button name, so any TextView subclass with this id satisfies the
   * lookup.
   */
  @NonNull
  public final TextView itemAccountValidVIPPurchaseButton;

  @NonNull
  public final TextView itemAccountValidVIPStateTextView;

  /**
   * Reached only from bind after all seven lookups succeeded, so every field is set to a non-null
   * view.
   */
  private ItemAccountValidBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView itemAccountValidAvatarCircleContainer,
      @NonNull ImageView itemAccountValidAvatarImageView,
      @NonNull TextView itemAccountValidDisplayNameTextView,
      @NonNull ImageView itemAccountValidSignTypeImageView,
      @NonNull TextView itemAccountValidTitleTextView,
      @NonNull TextView itemAccountValidVIPPurchaseButton,
      @NonNull TextView itemAccountValidVIPStateTextView) {
    this.rootView = rootView;
    this.itemAccountValidAvatarCircleContainer = itemAccountValidAvatarCircleContainer;
    this.itemAccountValidAvatarImageView = itemAccountValidAvatarImageView;
    this.itemAccountValidDisplayNameTextView = itemAccountValidDisplayNameTextView;
    this.itemAccountValidSignTypeImageView = itemAccountValidSignTypeImageView;
    this.itemAccountValidTitleTextView = itemAccountValidTitleTextView;
    this.itemAccountValidVIPPurchaseButton = itemAccountValidVIPPurchaseButton;
    this.itemAccountValidVIPStateTextView = itemAccountValidVIPStateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountValidBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountValidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater still receives parent so the root can take its layout params, but attachToRoot
    // is false so adding happens only in the branch below.
    View root = inflater.inflate(R.layout.item_account_valid, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it with no
      // check.
      parent.addView(root);
    }
    // Views are looked up after attachment, so a missing id throws while the root is already a
    // child of parent.
    return bind(root);
  }

  @NonNull
  public static ItemAccountValidBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any null lookup jumps past the return to the throw, and the return runs only when all seven
    // views exist. For example, if the first three are found and the sign-type image is not, id
    // still holds R.id.itemAccountValidSignTypeImageView at the break, and that name goes into the
    // message.
    missingId: {
      id = R.id.itemAccountValidAvatarCircleContainer;
      // A view of another class under this id throws ClassCastException here, because the generic
      // result is cast on assignment.
      CardView itemAccountValidAvatarCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountValidAvatarCircleContainer == null) {
        break missingId;
      }

      id = R.id.itemAccountValidAvatarImageView;
      ImageView itemAccountValidAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountValidAvatarImageView == null) {
        break missingId;
      }

      id = R.id.itemAccountValidDisplayNameTextView;
      TextView itemAccountValidDisplayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountValidDisplayNameTextView == null) {
        break missingId;
      }

      id = R.id.itemAccountValidSignTypeImageView;
      ImageView itemAccountValidSignTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountValidSignTypeImageView == null) {
        break missingId;
      }

      id = R.id.itemAccountValidTitleTextView;
      TextView itemAccountValidTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountValidTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemAccountValidVIPPurchaseButton;
      TextView itemAccountValidVIPPurchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountValidVIPPurchaseButton == null) {
        break missingId;
      }

      id = R.id.itemAccountValidVIPStateTextView;
      TextView itemAccountValidVIPStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountValidVIPStateTextView == null) {
        break missingId;
      }

      // A layout whose root is not a ConstraintLayout fails at this cast.
      return new ItemAccountValidBinding((ConstraintLayout) rootView,
          itemAccountValidAvatarCircleContainer, itemAccountValidAvatarImageView,
          itemAccountValidDisplayNameTextView, itemAccountValidSignTypeImageView,
          itemAccountValidTitleTextView, itemAccountValidVIPPurchaseButton,
          itemAccountValidVIPStateTextView);
    }
    // The numeric id is turned into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
