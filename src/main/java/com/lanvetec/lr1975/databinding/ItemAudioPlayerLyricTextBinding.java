/*
 * Holds typed references to the lyric text view and its translation text view in the lyric text
 * layout. Both inflate overloads end in bind, which looks up the two children by id beneath the
 * root. It creates an instance only when both exist; otherwise it throws a NullPointerException
 * naming the first missing id. getRoot returns the ConstraintLayout root.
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

public final class ItemAudioPlayerLyricTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemAudioPlayerLyricTextTextView;

  @NonNull
  public final TextView itemAudioPlayerLyricTextTranslateTextView;

  private ItemAudioPlayerLyricTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemAudioPlayerLyricTextTextView,
      @NonNull TextView itemAudioPlayerLyricTextTranslateTextView) {
    this.rootView = rootView;
    this.itemAudioPlayerLyricTextTextView = itemAudioPlayerLyricTextTextView;
    this.itemAudioPlayerLyricTextTranslateTextView = itemAudioPlayerLyricTextTranslateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPlayerLyricTextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPlayerLyricTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while the root stays detached until the optional addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_player_lyric_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPlayerLyricTextBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.itemAudioPlayerLyricTextTextView;
      // The main text view is looked up before the translation view, so a layout lacking both
      // reports only this id.
      TextView itemAudioPlayerLyricTextTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerLyricTextTextView == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerLyricTextTranslateTextView;
      TextView itemAudioPlayerLyricTextTranslateTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerLyricTextTranslateTextView == null) {
        break missingId;
      }

      // Only reached with both views found; the root must be a ConstraintLayout for the cast.
      return new ItemAudioPlayerLyricTextBinding((ConstraintLayout) rootView,
          itemAudioPlayerLyricTextTextView, itemAudioPlayerLyricTextTranslateTextView);
    }
    // The failed id's resource name makes the message readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
