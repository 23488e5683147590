/*
 * Binds the views of the fragment_web_content_list layout to ten typed fields. The fields include
 * a search view, an app bar with a collapsing toolbar, a coordinator layout, a loading layout with
 * its progress bar, a recycler view and a swipe-to-refresh layout. The two inflate overloads
 * create the tree from that resource and pass the root to bind. bind looks up each id in a fixed
 * sequence and returns the binding only once all ten have been found. The instance keeps no state
 * beyond these final references, so the layout's behaviour is up to the caller.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanvetec.lr1975.R;

/**
 * Each public field is final and non-null once bind returns, so callers can use them without
 * checks but cannot swap a view out.
 */
public final class FragmentWebContentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView fragmentSearchView;

  @NonNull
  public final AppBarLayout fragmentWebContentListAppBarLayout;

  @NonNull
  public final CollapsingToolbarLayout fragmentWebContentListCollapsingToolbarLayout;

  @NonNull
  public final TextView fragmentWebContentListCollapsingToolbarTitleTextView2;

  @NonNull
  public final CoordinatorLayout fragmentWebContentListCoordinatorLayout;

  @NonNull
  public final ConstraintLayout fragmentWebContentListLoadingLayout;

  @NonNull
  public final ProgressBar fragmentWebContentListLoadingProgress;

  @NonNull
  public final RecyclerView fragmentWebContentListRecyclerView;

  /**
   * Declared as a plain View, so bind accepts any view type under this id, and callers must cast
   * if they need a more specific type.
   */
  @NonNull
  public final View fragmentWebContentListSearchViewLayout;

  @NonNull
  public final SwipeRefreshLayout fragmentWebContentListSwipeRefreshLayout;

  /**
   * Private; the parameter order must line up with the positional arguments in bind's return
   * statement, because several parameters share a type and a mix-up would still compile.
   */
  private FragmentWebContentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView fragmentSearchView,
      @NonNull AppBarLayout fragmentWebContentListAppBarLayout,
      @NonNull CollapsingToolbarLayout fragmentWebContentListCollapsingToolbarLayout,
      @NonNull TextView fragmentWebContentListCollapsingToolbarTitleTextView2,
      @NonNull CoordinatorLayout fragmentWebContentListCoordinatorLayout,
      @NonNull ConstraintLayout fragmentWebContentListLoadingLayout,
      @NonNull ProgressBar fragmentWebContentListLoadingProgress,
      @NonNull RecyclerView fragmentWebContentListRecyclerView,
      @NonNull View fragmentWebContentListSearchViewLayout,
      @NonNull SwipeRefreshLayout fragmentWebContentListSwipeRefreshLayout) {
    this.rootView = rootView;
    this.fragmentSearchView = fragmentSearchView;
    this.fragmentWebContentListAppBarLayout = fragmentWebContentListAppBarLayout;
    this.fragmentWebContentListCollapsingToolbarLayout = fragmentWebContentListCollapsingToolbarLayout;
    this.fragmentWebContentListCollapsingToolbarTitleTextView2 = fragmentWebContentListCollapsingToolbarTitleTextView2;
    this.fragmentWebContentListCoordinatorLayout = fragmentWebContentListCoordinatorLayout;
    this.fragmentWebContentListLoadingLayout = fragmentWebContentListLoadingLayout;
    this.fragmentWebContentListLoadingProgress = fragmentWebContentListLoadingProgress;
    this.fragmentWebContentListRecyclerView = fragmentWebContentListRecyclerView;
    this.fragmentWebContentListSearchViewLayout = fragmentWebContentListSearchViewLayout;
    this.fragmentWebContentListSwipeRefreshLayout = fragmentWebContentListSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root handed to bind, which a fragment would typically return from onCreateView.
    return rootView;
  }

  @NonNull
  public static FragmentWebContentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so layout parameters on the root element are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, because attachToRoot is false. With
    // attachToParent set, the parent must be non-null, or the addView call below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_web_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebContentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and the first null result breaks out of this block to the
    // exception below.
    missingId: {
      id = R.id.fragmentSearchView;
      SearchView fragmentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchView == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentListAppBarLayout;
      AppBarLayout fragmentWebContentListAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentListAppBarLayout == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentListCollapsingToolbarLayout;
      CollapsingToolbarLayout fragmentWebContentListCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentListCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentListCollapsingToolbarTitleTextView2;
      TextView fragmentWebContentListCollapsingToolbarTitleTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentListCollapsingToolbarTitleTextView2 == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentListCoordinatorLayout;
      CoordinatorLayout fragmentWebContentListCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentListCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentListLoadingLayout;
      ConstraintLayout fragmentWebContentListLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentListLoadingLayout == null) {
        break missingId;
      }

      // The sequence matters only for reporting: if several ids were missing, the message would
      // name whichever comes first here.
      id = R.id.fragmentWebContentListLoadingProgress;
      ProgressBar fragmentWebContentListLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentListLoadingProgress == null) {
        break missingId;
      }

      // Example: if the layout lacked the recycler view, lookups one to seven would succeed, and
      // this eighth lookup would break out. The last two lookups would never run, and the message
      // would name the recycler view's id.
      id = R.id.fragmentWebContentListRecyclerView;
      RecyclerView fragmentWebContentListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentListRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentListSearchViewLayout;
      View fragmentWebContentListSearchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentListSearchViewLayout == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentListSwipeRefreshLayout;
      SwipeRefreshLayout fragmentWebContentListSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentListSwipeRefreshLayout == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; a different root type throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentWebContentListBinding((ConstraintLayout) rootView, fragmentSearchView,
          fragmentWebContentListAppBarLayout, fragmentWebContentListCollapsingToolbarLayout,
          fragmentWebContentListCollapsingToolbarTitleTextView2, fragmentWebContentListCoordinatorLayout,
          fragmentWebContentListLoadingLayout, fragmentWebContentListLoadingProgress,
          fragmentWebContentListRecyclerView, fragmentWebContentListSearchViewLayout,
          fragmentWebContentListSwipeRefreshLayout);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
