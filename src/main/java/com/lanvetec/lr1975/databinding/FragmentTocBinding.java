/*
 * Binds six child views of R.layout.fragment_toc to final fields, among them two RecyclerViews, a
 * SwipeRefreshLayout and a ProgressBar. inflate builds the layout and passes its root to bind, and
 * bind can also be called on an already inflated root. In both cases every lookup must succeed, or
 * a NullPointerException names the first missing id.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class FragmentTocBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentTocHeaderRecyclerView;

  @NonNull
  public final TextView fragmentTocNavTextView;

  @NonNull
  public final RecyclerView fragmentTocRecyclerView;

  @NonNull
  public final SwipeRefreshLayout fragmentTocRefreshLayout;

  @NonNull
  public final ConstraintLayout fragmentTocToolbarLayout;

  /**
   * Looked up by R.id.itemLoadingProgress like the other fields, so that id must be present under
   * this root or binding fails.
   */
  @NonNull
  public final ProgressBar itemLoadingProgress;

  /**
   * Takes the views in bind's lookup order. fragmentTocHeaderRecyclerView and
   * fragmentTocRecyclerView share a type, so swapping them at the call would still compile.
   */
  private FragmentTocBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentTocHeaderRecyclerView,
      @NonNull TextView fragmentTocNavTextView, @NonNull RecyclerView fragmentTocRecyclerView,
      @NonNull SwipeRefreshLayout fragmentTocRefreshLayout,
      @NonNull ConstraintLayout fragmentTocToolbarLayout,
      @NonNull ProgressBar itemLoadingProgress) {
    this.rootView = rootView;
    this.fragmentTocHeaderRecyclerView = fragmentTocHeaderRecyclerView;
    this.fragmentTocNavTextView = fragmentTocNavTextView;
    this.fragmentTocRecyclerView = fragmentTocRecyclerView;
    this.fragmentTocRefreshLayout = fragmentTocRefreshLayout;
    this.fragmentTocToolbarLayout = fragmentTocToolbarLayout;
    this.itemLoadingProgress = itemLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTocBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so root layout parameters from the layout file are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTocBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout root. Attaching happens
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_toc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTocBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Six lookups in fixed order. For example, if only the SwipeRefreshLayout were missing, the
    // first three succeed, the fourth returns null, and the error names fragmentTocRefreshLayout.
    missingId: {
      id = R.id.fragmentTocHeaderRecyclerView;
      RecyclerView fragmentTocHeaderRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTocHeaderRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentTocNavTextView;
      TextView fragmentTocNavTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTocNavTextView == null) {
        break missingId;
      }

      id = R.id.fragmentTocRecyclerView;
      RecyclerView fragmentTocRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTocRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentTocRefreshLayout;
      SwipeRefreshLayout fragmentTocRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTocRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fragmentTocToolbarLayout;
      ConstraintLayout fragmentTocToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTocToolbarLayout == null) {
        break missingId;
      }

      id = R.id.itemLoadingProgress;
      ProgressBar itemLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemLoadingProgress == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens after all lookups, so a root of another type fails
      // with ClassCastException.
      return new FragmentTocBinding((ConstraintLayout) rootView, fragmentTocHeaderRecyclerView,
          fragmentTocNavTextView, fragmentTocRecyclerView, fragmentTocRefreshLayout,
          fragmentTocToolbarLayout, itemLoadingProgress);
    }
    // Reached only by break, with id still holding the failing lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
