/*
 * Inflates or wraps the item_audio_player_no_auth_no_vip layout and holds typed references to its
 * root ConstraintLayout and six child views: five TextViews and one nested ConstraintLayout. Both
 * inflate overloads end in bind, which finds every child by id and only then calls the private
 * constructor, so an instance exists only when all six lookups succeeded. The final fields are set
 * once, which ties each binding to the single view tree it was built from.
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

public final class ItemAudioPlayerNoAuthNoVipBinding implements ViewBinding {
  /**
   * The layout root, private and reached through getRoot. bind fills it by casting the view it was
   * given, so it is the same object the caller passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView;

  @NonNull
  public final TextView itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView;

  /**
   * The only child typed as ConstraintLayout. A view of another class under this id makes the
   * assignment in bind throw ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ConstraintLayout itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout;

  @NonNull
  public final TextView itemAudioPlayerNoAuthNoVipContentTitleTextView;

  @NonNull
  public final TextView itemAudioPlayerNoAuthNoVipSubscribeButton;

  @NonNull
  public final TextView itemAudioPlayerNoAuthNoVipTitleTextView;

  private ItemAudioPlayerNoAuthNoVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView,
      @NonNull TextView itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView,
      @NonNull ConstraintLayout itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout,
      @NonNull TextView itemAudioPlayerNoAuthNoVipContentTitleTextView,
      @NonNull TextView itemAudioPlayerNoAuthNoVipSubscribeButton,
      @NonNull TextView itemAudioPlayerNoAuthNoVipTitleTextView) {
    this.rootView = rootView;
    this.itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView = itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView;
    this.itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView = itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView;
    this.itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout = itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout;
    this.itemAudioPlayerNoAuthNoVipContentTitleTextView = itemAudioPlayerNoAuthNoVipContentTitleTextView;
    this.itemAudioPlayerNoAuthNoVipSubscribeButton = itemAudioPlayerNoAuthNoVipSubscribeButton;
    this.itemAudioPlayerNoAuthNoVipTitleTextView = itemAudioPlayerNoAuthNoVipTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPlayerNoAuthNoVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly. With
   * false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static ItemAudioPlayerNoAuthNoVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root, which is
    // what bind needs. A non-null parent still supplies layout params for that root, and attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.item_audio_player_no_auth_no_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a child is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemAudioPlayerNoAuthNoVipBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // id is reassigned before every lookup so that, after a break, it still holds the id of the
    // view that was not found.
    missingId: {
      id = R.id.itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView;
      TextView itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView;
      TextView itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout;
      ConstraintLayout itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerNoAuthNoVipContentTitleTextView;
      TextView itemAudioPlayerNoAuthNoVipContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthNoVipContentTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerNoAuthNoVipSubscribeButton;
      TextView itemAudioPlayerNoAuthNoVipSubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthNoVipSubscribeButton == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerNoAuthNoVipTitleTextView;
      TextView itemAudioPlayerNoAuthNoVipTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthNoVipTitleTextView == null) {
        break missingId;
      }

      return new ItemAudioPlayerNoAuthNoVipBinding((ConstraintLayout) rootView,
          itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView,
          itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView,
          itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout,
          itemAudioPlayerNoAuthNoVipContentTitleTextView, itemAudioPlayerNoAuthNoVipSubscribeButton,
          itemAudioPlayerNoAuthNoVipTitleTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
