/*
 * Holds typed references to the font size layout and font size text view of the audio player menu
 * popup layout. inflate builds the tree and passes its root to bind. bind finds both children by
 * id and creates an instance only when both exist; otherwise it throws a NullPointerException
 * naming the missing id. getRoot returns the outer ConstraintLayout, which is separate from the
 * inner font size ConstraintLayout field.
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

public final class ItemAudioPlayerMenuPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemAudioPlayerMenuPopupFontSizeLayout;

  @NonNull
  public final TextView itemAudioPlayerMenuPopupFontSizeTextView;

  private ItemAudioPlayerMenuPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemAudioPlayerMenuPopupFontSizeLayout,
      @NonNull TextView itemAudioPlayerMenuPopupFontSizeTextView) {
    this.rootView = rootView;
    this.itemAudioPlayerMenuPopupFontSizeLayout = itemAudioPlayerMenuPopupFontSizeLayout;
    this.itemAudioPlayerMenuPopupFontSizeTextView = itemAudioPlayerMenuPopupFontSizeTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPlayerMenuPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPlayerMenuPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is attached only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_player_menu_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPlayerMenuPopupBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.itemAudioPlayerMenuPopupFontSizeLayout;
      // The inner layout is searched first; if it is absent, the text view is never looked up and
      // the message names this id.
      ConstraintLayout itemAudioPlayerMenuPopupFontSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerMenuPopupFontSizeLayout == null) {
        break missingId;
      }

      id = R.id.itemAudioPlayerMenuPopupFontSizeTextView;
      TextView itemAudioPlayerMenuPopupFontSizeTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemAudioPlayerMenuPopupFontSizeTextView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ItemAudioPlayerMenuPopupBinding((ConstraintLayout) rootView,
          itemAudioPlayerMenuPopupFontSizeLayout, itemAudioPlayerMenuPopupFontSizeTextView);
    }
    // Only reached through a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
