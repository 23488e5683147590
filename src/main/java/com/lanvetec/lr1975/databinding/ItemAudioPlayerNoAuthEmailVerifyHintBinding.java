/*
 * Holds typed references to the nine views of the no-auth email verify hint layout: three
 * ConstraintLayouts and six text views. The layouts hold the content, its background and the
 * resend area; the text views cover the titles, a resend description, a resend button and a verify
 * button. Both inflate overloads end in bind, which looks up the nine ids in a fixed order beneath
 * the root. It creates an instance only when all of them are found; otherwise it throws a
 * NullPointerException naming the first missing id. getRoot returns the outer ConstraintLayout for
 * the caller to place.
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

public final class ItemAudioPlayerNoAuthEmailVerifyHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both content layouts are nested ConstraintLayouts, separate from rootView, which is the outer
   * one.
   */
  @NonNull
  public final ConstraintLayout itemAudioPlayerNoAuthEmailVerifyHintContentBackgroundLayout;

  @NonNull
  public final ConstraintLayout itemAudioPlayerNoAuthEmailVerifyHintContentLayout;

  @NonNull
  public final TextView itemAudioPlayerNoAuthEmailVerifyHintContentTitleTextView;

  @NonNull
  public final TextView itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView;

  @NonNull
  public final TextView itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView;

  @NonNull
  public final TextView itemAudioPlayerNoAuthEmailVerifyHintResendTitleTextView;

  /**
   * The resend area has its own layout, so it can be addressed apart from the resend title,
   * description and button text views.
   */
  @NonNull
  public final ConstraintLayout itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout;

  @NonNull
  public final TextView itemAudioPlayerNoAuthEmailVerifyHintTitleTextView;

  /**
   * Typed as TextView, not Button, so only TextView members are available to callers through this
   * field.
   */
  @NonNull
  public final TextView itemAudioPlayerNoAuthEmailVerifyHintVerifyButton;

  /**
   * Private: the only caller is bind, and only after all nine views were found, so none of these
   * fields is ever null.
   */
  private ItemAudioPlayerNoAuthEmailVerifyHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemAudioPlayerNoAuthEmailVerifyHintContentBackgroundLayout,
      @NonNull ConstraintLayout itemAudioPlayerNoAuthEmailVerifyHintContentLayout,
      @NonNull TextView itemAudioPlayerNoAuthEmailVerifyHintContentTitleTextView,
      @NonNull TextView itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView,
      @NonNull TextView itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView,
      @NonNull TextView itemAudioPlayerNoAuthEmailVerifyHintResendTitleTextView,
      @NonNull ConstraintLayout itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout,
      @NonNull TextView itemAudioPlayerNoAuthEmailVerifyHintTitleTextView,
      @NonNull TextView itemAudioPlayerNoAuthEmailVerifyHintVerifyButton) {
    this.rootView = rootView;
    this.itemAudioPlayerNoAuthEmailVerifyHintContentBackgroundLayout =
        itemAudioPlayerNoAuthEmailVerifyHintContentBackgroundLayout;
    this.itemAudioPlayerNoAuthEmailVerifyHintContentLayout =
        itemAudioPlayerNoAuthEmailVerifyHintContentLayout;
    this.itemAudioPlayerNoAuthEmailVerifyHintContentTitleTextView =
        itemAudioPlayerNoAuthEmailVerifyHintContentTitleTextView;
    this.itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView =
        itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView;
    this.itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView =
        itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView;
    this.itemAudioPlayerNoAuthEmailVerifyHintResendTitleTextView =
        itemAudioPlayerNoAuthEmailVerifyHintResendTitleTextView;
    this.itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout =
        itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout;
    this.itemAudioPlayerNoAuthEmailVerifyHintTitleTextView =
        itemAudioPlayerNoAuthEmailVerifyHintTitleTextView;
    this.itemAudioPlayerNoAuthEmailVerifyHintVerifyButton =
        itemAudioPlayerNoAuthEmailVerifyHintVerifyButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPlayerNoAuthEmailVerifyHintBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPlayerNoAuthEmailVerifyHintBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from it without
    // being added. The add follows only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_audio_player_no_auth_email_verify_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPlayerNoAuthEmailVerifyHintBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.itemAudioPlayerNoAuthEmailVerifyHintContentBackgroundLayout;
      // The nine lookups run in the order of the fields. For example, if the first four are found
      // and the resend description is missing, the message names that id and the last four views
      // are never searched.
      ConstraintLayout itemAudioPlayerNoAuthEmailVerifyHintContentBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthEmailVerifyHintContentBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerNoAuthEmailVerifyHintContentLayout;
      ConstraintLayout itemAudioPlayerNoAuthEmailVerifyHintContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthEmailVerifyHintContentLayout == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerNoAuthEmailVerifyHintContentTitleTextView;
      TextView itemAudioPlayerNoAuthEmailVerifyHintContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthEmailVerifyHintContentTitleTextView == null) {
        break missingId;
      }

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

      id = R.id.itemAudioPlayerNoAuthEmailVerifyHintResendTitleTextView;
      TextView itemAudioPlayerNoAuthEmailVerifyHintResendTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthEmailVerifyHintResendTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout;
      ConstraintLayout itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerNoAuthEmailVerifyHintTitleTextView;
      TextView itemAudioPlayerNoAuthEmailVerifyHintTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthEmailVerifyHintTitleTextView == null) {
        break missingId;
      }

      // Last lookup; only when it returns non-null does control reach the constructor below.
      id = R.id.itemAudioPlayerNoAuthEmailVerifyHintVerifyButton;
      TextView itemAudioPlayerNoAuthEmailVerifyHintVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthEmailVerifyHintVerifyButton == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout. The arguments must follow the
      // constructor's parameter order, since adjacent parameters share types and a swap would
      // still compile.
      return new ItemAudioPlayerNoAuthEmailVerifyHintBinding((ConstraintLayout) rootView,
          itemAudioPlayerNoAuthEmailVerifyHintContentBackgroundLayout,
          itemAudioPlayerNoAuthEmailVerifyHintContentLayout,
          itemAudioPlayerNoAuthEmailVerifyHintContentTitleTextView,
          itemAudioPlayerNoAuthEmailVerifyHintResendButtonTextView,
          itemAudioPlayerNoAuthEmailVerifyHintResendDescTextView,
          itemAudioPlayerNoAuthEmailVerifyHintResendTitleTextView,
          itemAudioPlayerNoAuthEmailVerifyHintResendVerifyEmailLayout,
          itemAudioPlayerNoAuthEmailVerifyHintTitleTextView,
          itemAudioPlayerNoAuthEmailVerifyHintVerifyButton);
    }
    // Only reached through a break, so id holds the id of the lookup that returned null, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
