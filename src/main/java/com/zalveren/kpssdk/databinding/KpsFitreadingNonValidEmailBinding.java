/*
 * Holds typed references to the four TextView children of the kps_fitreading_non_valid_email
 * layout under a ConstraintLayout root; two of them carry button-like ids but are typed as plain
 * TextView. The inflate overloads build the view tree and pass its root to bind. bind resolves the
 * four children in a fixed order and throws on the first one it cannot find. Callers reach the
 * tree through getRoot and read the four final fields, which never change after construction.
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

import com.zalveren.kpssdk.R;

public final class KpsFitreadingNonValidEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView kpsFitReadingNonValidEmailHintAlreadyValidButton;

  @NonNull
  public final TextView kpsFitReadingNonValidEmailHintDescTextView;

  @NonNull
  public final TextView kpsFitReadingNonValidEmailHintReSendValidMailButton;

  @NonNull
  public final TextView kpsFitReadingNonValidEmailHintTitleTextView;

  private KpsFitreadingNonValidEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView kpsFitReadingNonValidEmailHintAlreadyValidButton,
      @NonNull TextView kpsFitReadingNonValidEmailHintDescTextView,
      @NonNull TextView kpsFitReadingNonValidEmailHintReSendValidMailButton,
      @NonNull TextView kpsFitReadingNonValidEmailHintTitleTextView) {
    this.rootView = rootView;
    this.kpsFitReadingNonValidEmailHintAlreadyValidButton = kpsFitReadingNonValidEmailHintAlreadyValidButton;
    this.kpsFitReadingNonValidEmailHintDescTextView = kpsFitReadingNonValidEmailHintDescTextView;
    this.kpsFitReadingNonValidEmailHintReSendValidMailButton = kpsFitReadingNonValidEmailHintReSendValidMailButton;
    this.kpsFitReadingNonValidEmailHintTitleTextView = kpsFitReadingNonValidEmailHintTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingNonValidEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingNonValidEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the returned view as this layout's root.
    // That root is what bind expects, so attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.kps_fitreading_non_valid_email, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true; with a null parent this call would throw, so callers
      // asking to attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingNonValidEmailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order already-valid, description, re-send, title, and id is overwritten
    // before each one. If the first three are found but the title is not, id holds the title's id
    // when control leaves the block. If the first lookup fails, id holds the already-valid view's
    // id and no later lookup runs.
    missingId: {
      id = R.id.kpsFitReadingNonValidEmailHintAlreadyValidButton;
      TextView kpsFitReadingNonValidEmailHintAlreadyValidButton = ViewBindings.findChildViewById(rootView, id);
      if (kpsFitReadingNonValidEmailHintAlreadyValidButton == null) {
        break missingId;
      }

      id = R.id.kpsFitReadingNonValidEmailHintDescTextView;
      TextView kpsFitReadingNonValidEmailHintDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (kpsFitReadingNonValidEmailHintDescTextView == null) {
        break missingId;
      }

      id = R.id.kpsFitReadingNonValidEmailHintReSendValidMailButton;
      TextView kpsFitReadingNonValidEmailHintReSendValidMailButton = ViewBindings.findChildViewById(rootView, id);
      if (kpsFitReadingNonValidEmailHintReSendValidMailButton == null) {
        break missingId;
      }

      id = R.id.kpsFitReadingNonValidEmailHintTitleTextView;
      TextView kpsFitReadingNonValidEmailHintTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (kpsFitReadingNonValidEmailHintTitleTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root is cast to ConstraintLayout, so a
      // layout with a different root type throws ClassCastException here.
      return new KpsFitreadingNonValidEmailBinding((ConstraintLayout) rootView,
          kpsFitReadingNonValidEmailHintAlreadyValidButton,
          kpsFitReadingNonValidEmailHintDescTextView,
          kpsFitReadingNonValidEmailHintReSendValidMailButton,
          kpsFitReadingNonValidEmailHintTitleTextView);
    }
    // Turns the failing id into its full resource name for the message. The NullPointerException
    // carries that name, so the missing view can be traced to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
