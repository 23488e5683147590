/*
 * Holds typed references to the quote text view and its translation text view in the lyric quote
 * layout. inflate builds the tree and passes its root to bind. bind looks up both children by id
 * and creates an instance only when both exist; otherwise it throws a NullPointerException naming
 * the missing id. getRoot returns the ConstraintLayout root.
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

public final class ItemAudioPlayerLyricQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAudioPlayerLyricQuoteTextView;

  @NonNull
  public final TextView itemAudioPlayerLyricQuoteTranslateTextView;

  private ItemAudioPlayerLyricQuoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAudioPlayerLyricQuoteTextView,
      @NonNull TextView itemAudioPlayerLyricQuoteTranslateTextView) {
    this.rootView = rootView;
    this.itemAudioPlayerLyricQuoteTextView = itemAudioPlayerLyricQuoteTextView;
    this.itemAudioPlayerLyricQuoteTranslateTextView = itemAudioPlayerLyricQuoteTranslateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPlayerLyricQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPlayerLyricQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent but stays detached; it is added only if
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_player_lyric_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPlayerLyricQuoteBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.itemAudioPlayerLyricQuoteTextView;
      // Searched first, so when both views are absent the message names this id rather than the
      // translation view's.
      TextView itemAudioPlayerLyricQuoteTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerLyricQuoteTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerLyricQuoteTranslateTextView;
      TextView itemAudioPlayerLyricQuoteTranslateTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerLyricQuoteTranslateTextView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ItemAudioPlayerLyricQuoteBinding((ConstraintLayout) rootView,
          itemAudioPlayerLyricQuoteTextView, itemAudioPlayerLyricQuoteTranslateTextView);
    }
    // id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
