/*
 * Binds the home layout's root plus three views: a RecyclerView, a SwipeRefreshLayout and a
 * TextView. inflate builds the view tree and passes its root to bind, which either returns a
 * binding with every reference filled or throws, naming the first id it could not find.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentHomeCategoryRecyclerView;

  @NonNull
  public final SwipeRefreshLayout fragmentHomeCategorySwipeRefreshLayout;

  @NonNull
  public final TextView itemHomeHeaderTitleTextView;

  /**
   * Called only from bind once all three lookups succeed; each final field is set here exactly
   * once.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentHomeCategoryRecyclerView,
      @NonNull SwipeRefreshLayout fragmentHomeCategorySwipeRefreshLayout,
      @NonNull TextView itemHomeHeaderTitleTextView) {
    this.rootView = rootView;
    this.fragmentHomeCategoryRecyclerView = fragmentHomeCategoryRecyclerView;
    this.fragmentHomeCategorySwipeRefreshLayout = fragmentHomeCategorySwipeRefreshLayout;
    this.itemHomeHeaderTitleTextView = itemHomeHeaderTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, any layout parameters declared on the layout's root are dropped at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root for bind to cast; the add
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup leaves the labeled block early when a required view is missing.
    int id;
    missingId: {
      // Worked case: if the RecyclerView is found but the SwipeRefreshLayout id is missing, the
      // break leaves id at fragmentHomeCategorySwipeRefreshLayout and the TextView is never
      // searched.
      id = R.id.fragmentHomeCategoryRecyclerView;
      RecyclerView fragmentHomeCategoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCategoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentHomeCategorySwipeRefreshLayout;
      SwipeRefreshLayout fragmentHomeCategorySwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCategorySwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.itemHomeHeaderTitleTextView;
      TextView itemHomeHeaderTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemHomeHeaderTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is any type other than
      // ConstraintLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, fragmentHomeCategoryRecyclerView,
          fragmentHomeCategorySwipeRefreshLayout, itemHomeHeaderTitleTextView);
    }
    // The message names only the first missing id, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
