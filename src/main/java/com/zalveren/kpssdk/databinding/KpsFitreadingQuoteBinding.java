/*
 * Holds typed references to a TextView and a plain View inside the kps_fitreading_quote layout,
 * whose root is a ConstraintLayout. The inflate overloads inflate the layout and call bind. bind
 * resolves the text first and the plain view second. It builds the instance only when both exist
 * and otherwise throws, naming the first missing id.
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

public final class KpsFitreadingQuoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView quote;

  @NonNull
  public final View view;

  private KpsFitreadingQuoteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView quote,
      @NonNull View view) {
    this.rootView = rootView;
    this.quote = quote;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params, and false keeps the returned view as the layout root, so
    // the cast in bind sees the ConstraintLayout.
    View root = inflater.inflate(R.layout.kps_fitreading_quote, parent, false);
    if (attachToParent) {
      // Only runs for attachToParent true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingQuoteBinding bind(@NonNull View rootView) {
    int id;
    // If quote is missing, the second lookup never runs and id keeps the quote id. If quote is
    // found but view is not, id has been overwritten with the view id before the break.
    missingId: {
      id = R.id.quote;
      TextView quote = ViewBindings.findChildViewById(rootView, id);
      if (quote == null) {
        break missingId;
      }

      id = R.id.view;
      // The target type is plain View, so any widget carrying this id satisfies the lookup and no
      // type mismatch can occur here.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new KpsFitreadingQuoteBinding((ConstraintLayout) rootView, quote, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
