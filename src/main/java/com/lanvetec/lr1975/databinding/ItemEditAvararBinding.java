/*
 * Binds the item_edit_avarar layout and exposes its ImageView and CardView as fields, so callers
 * skip findViewById. Either inflate overload leads into bind. bind looks up both children by id,
 * throws on the first one missing, and otherwise builds an immutable binding around the cast root.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ItemEditAvararBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAvatarImageView;

  @NonNull
  public final CardView itemEditAvatarCircleContainer;

  private ItemEditAvararBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemAvatarImageView,
      @NonNull CardView itemEditAvatarCircleContainer) {
    this.rootView = rootView;
    this.itemAvatarImageView = itemAvatarImageView;
    this.itemEditAvatarCircleContainer = itemEditAvatarCircleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditAvararBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditAvararBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root rather than parent, which
    // matches the ConstraintLayout cast in bind; attaching then happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_avarar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditAvararBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The image view is checked before the card container, so if both are absent the error names
    // itemAvatarImageView.
    missingId: {
      id = R.id.itemAvatarImageView;
      ImageView itemAvatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarImageView == null) {
        break missingId;
      }

      id = R.id.itemEditAvatarCircleContainer;
      CardView itemEditAvatarCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemEditAvatarCircleContainer == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout top element; any other type fails here with
      // ClassCastException.
      return new ItemEditAvararBinding((ConstraintLayout) rootView, itemAvatarImageView,
          itemEditAvatarCircleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
