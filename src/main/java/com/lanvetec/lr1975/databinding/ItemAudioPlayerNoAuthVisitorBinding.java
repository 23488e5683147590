/*
 * Inflates or wraps the item_audio_player_no_auth_visitor layout and holds typed references to its
 * root ConstraintLayout and three TextViews. Each inflate path ends in bind, which looks the
 * children up by id and builds the binding only if all three exist; otherwise it throws with the
 * missing view's name.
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

/**
 * Only bind calls the private constructor, so every instance holds three non-null children found
 * under one root.
 */
public final class ItemAudioPlayerNoAuthVisitorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAudioPlayerNoAuthVisitorContentTitleTextView;

  @NonNull
  public final TextView itemAudioPlayerNoAuthVisitorSignInButton;

  @NonNull
  public final TextView itemAudioPlayerNoAuthVisitorTitleTextView;

  private ItemAudioPlayerNoAuthVisitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAudioPlayerNoAuthVisitorContentTitleTextView,
      @NonNull TextView itemAudioPlayerNoAuthVisitorSignInButton,
      @NonNull TextView itemAudioPlayerNoAuthVisitorTitleTextView) {
    this.rootView = rootView;
    this.itemAudioPlayerNoAuthVisitorContentTitleTextView = itemAudioPlayerNoAuthVisitorContentTitleTextView;
    this.itemAudioPlayerNoAuthVisitorSignInButton = itemAudioPlayerNoAuthVisitorSignInButton;
    this.itemAudioPlayerNoAuthVisitorTitleTextView = itemAudioPlayerNoAuthVisitorTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPlayerNoAuthVisitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root is returned detached and is
    // inflated without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPlayerNoAuthVisitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_audio_player_no_auth_visitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPlayerNoAuthVisitorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to the error below.
    int id;
    // Checks run in field order and stop at the first miss. If the sign-in button and the title
    // view are both absent, the error names the sign-in button, because its check comes first.
    missingId: {
      id = R.id.itemAudioPlayerNoAuthVisitorContentTitleTextView;
      TextView itemAudioPlayerNoAuthVisitorContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthVisitorContentTitleTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerNoAuthVisitorSignInButton;
      TextView itemAudioPlayerNoAuthVisitorSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthVisitorSignInButton == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerNoAuthVisitorTitleTextView;
      TextView itemAudioPlayerNoAuthVisitorTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerNoAuthVisitorTitleTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a root of
      // another class throws ClassCastException here.
      return new ItemAudioPlayerNoAuthVisitorBinding((ConstraintLayout) rootView,
          itemAudioPlayerNoAuthVisitorContentTitleTextView,
          itemAudioPlayerNoAuthVisitorSignInButton, itemAudioPlayerNoAuthVisitorTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
