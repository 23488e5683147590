/*
 * Holds typed references to the four views of the lyric header1 layout: a cover image, a divider
 * view and two text views, one named for a translation. Both inflate overloads build the view tree
 * and end in bind. bind finds each child by id beneath the root and creates an instance only when
 * all four exist; otherwise it throws a NullPointerException naming the first id it could not
 * find. getRoot returns the ConstraintLayout root for the caller to place on screen.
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

public final class ItemAudioPlayerLyricHeader1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAudioPlayerLyricCoverImageView;

  @NonNull
  public final View itemAudioPlayerLyricDivideLineView;

  @NonNull
  public final TextView itemAudioPlayerLyricHeader1TextView;

  @NonNull
  public final TextView itemAudioPlayerLyricHeader1TranslateTextView;

  private ItemAudioPlayerLyricHeader1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemAudioPlayerLyricCoverImageView,
      @NonNull View itemAudioPlayerLyricDivideLineView,
      @NonNull TextView itemAudioPlayerLyricHeader1TextView,
      @NonNull TextView itemAudioPlayerLyricHeader1TranslateTextView) {
    this.rootView = rootView;
    this.itemAudioPlayerLyricCoverImageView = itemAudioPlayerLyricCoverImageView;
    this.itemAudioPlayerLyricDivideLineView = itemAudioPlayerLyricDivideLineView;
    this.itemAudioPlayerLyricHeader1TextView = itemAudioPlayerLyricHeader1TextView;
    this.itemAudioPlayerLyricHeader1TranslateTextView =
        itemAudioPlayerLyricHeader1TranslateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPlayerLyricHeader1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPlayerLyricHeader1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the root take its layout params from
    // parent without being added to it. The add happens below only on request, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_audio_player_lyric_header1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPlayerLyricHeader1Binding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.itemAudioPlayerLyricCoverImageView;
      // Lookups run in this fixed order and stop at the first null. For example, with the cover
      // found and the divider absent, id holds the divider's id for the message and the two text
      // views are never searched.
      ImageView itemAudioPlayerLyricCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerLyricCoverImageView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerLyricDivideLineView;
      View itemAudioPlayerLyricDivideLineView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerLyricDivideLineView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerLyricHeader1TextView;
      TextView itemAudioPlayerLyricHeader1TextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerLyricHeader1TextView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerLyricHeader1TranslateTextView;
      TextView itemAudioPlayerLyricHeader1TranslateTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerLyricHeader1TranslateTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast requires the view passed to bind to
      // be a ConstraintLayout, else a ClassCastException is thrown.
      return new ItemAudioPlayerLyricHeader1Binding((ConstraintLayout) rootView,
          itemAudioPlayerLyricCoverImageView, itemAudioPlayerLyricDivideLineView,
          itemAudioPlayerLyricHeader1TextView, itemAudioPlayerLyricHeader1TranslateTextView);
    }
    // The resource name of the failed id, rather than the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
