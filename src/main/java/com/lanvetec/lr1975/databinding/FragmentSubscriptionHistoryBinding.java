/*
 * Binds the three child views of R.layout.fragment_subscription_history to final fields. A caller
 * either inflates the layout through inflate or wraps an already inflated root through bind. Both
 * paths end in bind, which finds each view by id and either constructs the binding or throws
 * naming the first missing id; getRoot then returns that same root.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class FragmentSubscriptionHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentSubscriptionHistoryNavTextView;

  @NonNull
  public final RecyclerView fragmentSubscriptionHistoryRecyclerView;

  @NonNull
  public final ConstraintLayout fragmentSubscriptionHistoryToolbarLayout;

  /**
   * Private so bind is the only caller. It assigns without checks, relying on bind to have
   * rejected every null lookup.
   */
  private FragmentSubscriptionHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentSubscriptionHistoryNavTextView,
      @NonNull RecyclerView fragmentSubscriptionHistoryRecyclerView,
      @NonNull ConstraintLayout fragmentSubscriptionHistoryToolbarLayout) {
    this.rootView = rootView;
    this.fragmentSubscriptionHistoryNavTextView = fragmentSubscriptionHistoryNavTextView;
    this.fragmentSubscriptionHistoryRecyclerView = fragmentSubscriptionHistoryRecyclerView;
    this.fragmentSubscriptionHistoryToolbarLayout = fragmentSubscriptionHistoryToolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is always the layout root; a non-null parent only
    // supplies layout parameters. attachToParent true requires parent to be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_subscription_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in order: nav text view, recycler view, toolbar layout. For a layout lacking
    // only the toolbar, the first two succeed, the break leaves id on the third, and
    // fragmentSubscriptionHistoryToolbarLayout is reported.
    missingId: {
      id = R.id.fragmentSubscriptionHistoryNavTextView;
      TextView fragmentSubscriptionHistoryNavTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSubscriptionHistoryNavTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSubscriptionHistoryRecyclerView;
      RecyclerView fragmentSubscriptionHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSubscriptionHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentSubscriptionHistoryToolbarLayout;
      ConstraintLayout fragmentSubscriptionHistoryToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSubscriptionHistoryToolbarLayout == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentSubscriptionHistoryBinding((ConstraintLayout) rootView,
          fragmentSubscriptionHistoryNavTextView, fragmentSubscriptionHistoryRecyclerView,
          fragmentSubscriptionHistoryToolbarLayout);
    }
    // Reached only via break; converts the numeric id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
