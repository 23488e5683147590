/*
 * Holds typed references to the kps_fitreading_non_vip_hint layout's ConstraintLayout root, two
 * TextViews and a MaterialButton. Inflation always goes through bind. bind checks the description,
 * the subscribe button and then the title, and creates the instance only when all three exist.
 * When any one is absent it throws, naming the first view it could not find.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.zalveren.kpssdk.R;

public final class KpsFitreadingNonVipHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView kpsFitReadingNonVipHintDescTextView;

  @NonNull
  public final MaterialButton kpsFitReadingNonVipHintSubscribeButton;

  @NonNull
  public final TextView kpsFitReadingNonVipHintTitleTextView;

  private KpsFitreadingNonVipHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView kpsFitReadingNonVipHintDescTextView,
      @NonNull MaterialButton kpsFitReadingNonVipHintSubscribeButton,
      @NonNull TextView kpsFitReadingNonVipHintTitleTextView) {
    this.rootView = rootView;
    this.kpsFitReadingNonVipHintDescTextView = kpsFitReadingNonVipHintDescTextView;
    this.kpsFitReadingNonVipHintSubscribeButton = kpsFitReadingNonVipHintSubscribeButton;
    this.kpsFitReadingNonVipHintTitleTextView = kpsFitReadingNonVipHintTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingNonVipHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingNonVipHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params. With false, the
    // inflated root itself is returned and handed to bind.
    View root = inflater.inflate(R.layout.kps_fitreading_non_vip_hint, parent, false);
    if (attachToParent) {
      // Explicit attach for attachToParent true; the parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingNonVipHintBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so whichever break fires, id names the view that was
    // missing. If the subscribe button is absent, the title is never searched and id holds the
    // button's id.
    missingId: {
      id = R.id.kpsFitReadingNonVipHintDescTextView;
      TextView kpsFitReadingNonVipHintDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (kpsFitReadingNonVipHintDescTextView == null) {
        break missingId;
      }

      id = R.id.kpsFitReadingNonVipHintSubscribeButton;
      // findChildViewById is generic, so if the view with this id is not a MaterialButton, the
      // assignment throws ClassCastException rather than returning null.
      MaterialButton kpsFitReadingNonVipHintSubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (kpsFitReadingNonVipHintSubscribeButton == null) {
        break missingId;
      }

      id = R.id.kpsFitReadingNonVipHintTitleTextView;
      TextView kpsFitReadingNonVipHintTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (kpsFitReadingNonVipHintTitleTextView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which the layout file must declare as its root.
      return new KpsFitreadingNonVipHintBinding((ConstraintLayout) rootView,
          kpsFitReadingNonVipHintDescTextView, kpsFitReadingNonVipHintSubscribeButton,
          kpsFitReadingNonVipHintTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
