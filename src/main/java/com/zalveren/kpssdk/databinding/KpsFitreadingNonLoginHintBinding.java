/*
 * Holds typed references to the three child views of the kps_fitreading_non_login_hint layout: two
 * TextViews and a MaterialButton under a ConstraintLayout root. Both inflate overloads end in
 * bind. bind looks up each child by id and builds the instance only when all three are found;
 * otherwise it throws. The fields are final and set once, so an instance always points into one
 * inflated view tree.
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

public final class KpsFitreadingNonLoginHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView kpsFitReadingNonLoginHintDescTextView;

  @NonNull
  public final MaterialButton kpsFitReadingNonLoginHintLoginButton;

  @NonNull
  public final TextView kpsFitReadingNonLoginHintTitleTextView;

  private KpsFitreadingNonLoginHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView kpsFitReadingNonLoginHintDescTextView,
      @NonNull MaterialButton kpsFitReadingNonLoginHintLoginButton,
      @NonNull TextView kpsFitReadingNonLoginHintTitleTextView) {
    this.rootView = rootView;
    this.kpsFitReadingNonLoginHintDescTextView = kpsFitReadingNonLoginHintDescTextView;
    this.kpsFitReadingNonLoginHintLoginButton = kpsFitReadingNonLoginHintLoginButton;
    this.kpsFitReadingNonLoginHintTitleTextView = kpsFitReadingNonLoginHintTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingNonLoginHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingNonLoginHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit that parent. Passing false
    // makes the call return the layout's own root instead of the parent, so bind receives the
    // ConstraintLayout; attaching happens separately below.
    View root = inflater.inflate(R.layout.kps_fitreading_non_login_hint, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingNonLoginHintBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, so a break out of this labeled block leaves id
    // holding the first view that was not found. For example, if the description is found but the
    // login button is not, id still holds the button's id when the message is built below.
    missingId: {
      id = R.id.kpsFitReadingNonLoginHintDescTextView;
      TextView kpsFitReadingNonLoginHintDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (kpsFitReadingNonLoginHintDescTextView == null) {
        break missingId;
      }

      id = R.id.kpsFitReadingNonLoginHintLoginButton;
      MaterialButton kpsFitReadingNonLoginHintLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (kpsFitReadingNonLoginHintLoginButton == null) {
        break missingId;
      }

      id = R.id.kpsFitReadingNonLoginHintTitleTextView;
      TextView kpsFitReadingNonLoginHintTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (kpsFitReadingNonLoginHintTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new KpsFitreadingNonLoginHintBinding((ConstraintLayout) rootView,
          kpsFitReadingNonLoginHintDescTextView, kpsFitReadingNonLoginHintLoginButton,
          kpsFitReadingNonLoginHintTitleTextView);
    }
    // getResourceName returns the full package:type/entry name, so the exception names the exact
    // missing view. Only the first gap found is reported, even if several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
