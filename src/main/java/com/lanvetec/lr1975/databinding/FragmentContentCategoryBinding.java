/*
 * Binds the views of the fragment_content_category layout to typed public final fields along the
 * same path: both inflate methods end in bind. bind looks up nine child views in a fixed order and
 * builds the holder only if all of them are found. A missing id stops the bind with an exception
 * naming it. The root ConstraintLayout is private and reached only through getRoot.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanvetec.lr1975.R;

/**
 * Immutable holder: each field is assigned once by the private constructor and always points at a
 * view under the root passed to bind.
 */
public final class FragmentContentCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout fragmentContentCategoryAppBarLayout;

  @NonNull
  public final CollapsingToolbarLayout fragmentContentCategoryCollapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout fragmentContentCategoryCoordinatorLayout;

  @NonNull
  public final SwipeRefreshLayout fragmentContentCategoryRefreshSwipeLayout;

  /**
   * Declared as plain View, so it offers no methods of its real layout class without a cast.
   */
  @NonNull
  public final View fragmentContentCategorySearchViewLayout;

  @NonNull
  public final TabLayout fragmentContentCategoryTabLayout;

  @NonNull
  public final TextView fragmentContentCategoryTitleTextView;

  @NonNull
  public final ViewPager2 fragmentContentCategoryViewPager;

  /**
   * This is the appcompat SearchView, not android.widget.SearchView, so code that uses this field
   * must work with the androidx class. Its id also lacks the fragmentContentCategory prefix the
   * other ids share.
   */
  @NonNull
  public final SearchView fragmentSearchView;

  private FragmentContentCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout fragmentContentCategoryAppBarLayout,
      @NonNull CollapsingToolbarLayout fragmentContentCategoryCollapsingToolbarLayout,
      @NonNull CoordinatorLayout fragmentContentCategoryCoordinatorLayout,
      @NonNull SwipeRefreshLayout fragmentContentCategoryRefreshSwipeLayout,
      @NonNull View fragmentContentCategorySearchViewLayout,
      @NonNull TabLayout fragmentContentCategoryTabLayout,
      @NonNull TextView fragmentContentCategoryTitleTextView,
      @NonNull ViewPager2 fragmentContentCategoryViewPager,
      @NonNull SearchView fragmentSearchView) {
    this.rootView = rootView;
    this.fragmentContentCategoryAppBarLayout = fragmentContentCategoryAppBarLayout;
    this.fragmentContentCategoryCollapsingToolbarLayout = fragmentContentCategoryCollapsingToolbarLayout;
    this.fragmentContentCategoryCoordinatorLayout = fragmentContentCategoryCoordinatorLayout;
    this.fragmentContentCategoryRefreshSwipeLayout = fragmentContentCategoryRefreshSwipeLayout;
    this.fragmentContentCategorySearchViewLayout = fragmentContentCategorySearchViewLayout;
    this.fragmentContentCategoryTabLayout = fragmentContentCategoryTabLayout;
    this.fragmentContentCategoryTitleTextView = fragmentContentCategoryTitleTextView;
    this.fragmentContentCategoryViewPager = fragmentContentCategoryViewPager;
    this.fragmentSearchView = fragmentSearchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout's own root, which bind needs. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_content_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContentCategoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id set to the lookup that failed. For example, a layout
    // missing only the tab layout reaches the error path with id equal to
    // R.id.fragmentContentCategoryTabLayout.
    missingId: {
      id = R.id.fragmentContentCategoryAppBarLayout;
      AppBarLayout fragmentContentCategoryAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentCategoryAppBarLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContentCategoryCollapsingToolbarLayout;
      CollapsingToolbarLayout fragmentContentCategoryCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentCategoryCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContentCategoryCoordinatorLayout;
      CoordinatorLayout fragmentContentCategoryCoordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentCategoryCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContentCategoryRefreshSwipeLayout;
      SwipeRefreshLayout fragmentContentCategoryRefreshSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentCategoryRefreshSwipeLayout == null) {
        break missingId;
      }

      // Because the target type is plain View, this lookup can fail only when the id is absent,
      // never because of the view's type.
      id = R.id.fragmentContentCategorySearchViewLayout;
      View fragmentContentCategorySearchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentCategorySearchViewLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContentCategoryTabLayout;
      TabLayout fragmentContentCategoryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentCategoryTabLayout == null) {
        break missingId;
      }

      id = R.id.fragmentContentCategoryTitleTextView;
      TextView fragmentContentCategoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentCategoryTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragmentContentCategoryViewPager;
      ViewPager2 fragmentContentCategoryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentCategoryViewPager == null) {
        break missingId;
      }

      id = R.id.fragmentSearchView;
      SearchView fragmentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the given root to be a
      // ConstraintLayout.
      return new FragmentContentCategoryBinding((ConstraintLayout) rootView,
          fragmentContentCategoryAppBarLayout, fragmentContentCategoryCollapsingToolbarLayout,
          fragmentContentCategoryCoordinatorLayout, fragmentContentCategoryRefreshSwipeLayout,
          fragmentContentCategorySearchViewLayout, fragmentContentCategoryTabLayout,
          fragmentContentCategoryTitleTextView, fragmentContentCategoryViewPager,
          fragmentSearchView);
    }
    // Resolves the failing numeric id to its resource name, so the NullPointerException message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
