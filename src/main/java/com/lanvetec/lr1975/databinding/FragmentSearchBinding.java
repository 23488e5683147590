/*
 * Binds the fragment_search layout's search field, back image and results list into typed fields
 * behind a ConstraintLayout root. inflate builds the views and passes the root to bind. bind
 * checks the three required children in order and either builds the holder or throws, naming the
 * first missing id.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The results list id does not share the other views' prefix, so this lookup depends on that
   * exact id being in the layout.
   */
  @NonNull
  public final RecyclerView fragmentResultContentRecyclerView;

  @NonNull
  public final ImageView fragmentSearchBackNavImageView;

  /**
   * This is the AppCompat SearchView, so the view in the layout must be that class or a subclass.
   */
  @NonNull
  public final SearchView fragmentSearchView;

  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentResultContentRecyclerView,
      @NonNull ImageView fragmentSearchBackNavImageView, @NonNull SearchView fragmentSearchView) {
    this.rootView = rootView;
    this.fragmentResultContentRecyclerView = fragmentResultContentRecyclerView;
    this.fragmentSearchBackNavImageView = fragmentSearchBackNavImageView;
    this.fragmentSearchView = fragmentSearchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; adding the root to a container is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a failed lookup can report it.
    int id;
    // Any missing view breaks to the throw below. Lookups run list, back image, search view, so
    // the first missing one in that order is reported.
    missingId: {
      id = R.id.fragmentResultContentRecyclerView;
      RecyclerView fragmentResultContentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentResultContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentSearchBackNavImageView;
      ImageView fragmentSearchBackNavImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchBackNavImageView == null) {
        break missingId;
      }

      id = R.id.fragmentSearchView;
      SearchView fragmentSearchView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout, even when all three
      // children were found.
      return new FragmentSearchBinding((ConstraintLayout) rootView,
          fragmentResultContentRecyclerView, fragmentSearchBackNavImageView, fragmentSearchView);
    }
    // Reports the failed id by its resource name instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
