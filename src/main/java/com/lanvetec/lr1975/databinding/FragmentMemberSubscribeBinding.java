/*
 * Wraps the views of the fragment_member_subscribe layout in typed, non-null fields so callers
 * never look views up by id themselves. Both inflate methods build the view tree and hand its root
 * to bind. bind finds each required child and either builds the holder or throws, naming the first
 * id it could not find. One instance belongs to one inflated tree, and getRoot gives the view a
 * fragment returns as its content.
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

public final class FragmentMemberSubscribeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentMemberSubscribeNavTextView;

  @NonNull
  public final RecyclerView fragmentMemberSubscribeRecyclerView;

  @NonNull
  public final SwipeRefreshLayout fragmentMemberSubscribeSwipeRefreshLayout;

  @NonNull
  public final ConstraintLayout fragmentMemberSubscribeToolbarLayout;

  private FragmentMemberSubscribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentMemberSubscribeNavTextView,
      @NonNull RecyclerView fragmentMemberSubscribeRecyclerView,
      @NonNull SwipeRefreshLayout fragmentMemberSubscribeSwipeRefreshLayout,
      @NonNull ConstraintLayout fragmentMemberSubscribeToolbarLayout) {
    this.rootView = rootView;
    this.fragmentMemberSubscribeNavTextView = fragmentMemberSubscribeNavTextView;
    this.fragmentMemberSubscribeRecyclerView = fragmentMemberSubscribeRecyclerView;
    this.fragmentMemberSubscribeSwipeRefreshLayout = fragmentMemberSubscribeSwipeRefreshLayout;
    this.fragmentMemberSubscribeToolbarLayout = fragmentMemberSubscribeToolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMemberSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, so the caller must add and
    // size the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMemberSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below means the returned root is always the inflated layout
    // itself, while parent still supplies layout params. When attachToParent is true, parent must
    // be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.fragment_member_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMemberSubscribeBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a failed lookup can report it.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the throw. Lookups run in field order, so with the recycler and toolbar both
    // absent only the recycler's id is reported.
    missingId: {
      id = R.id.fragmentMemberSubscribeNavTextView;
      TextView fragmentMemberSubscribeNavTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMemberSubscribeNavTextView == null) {
        break missingId;
      }

      id = R.id.fragmentMemberSubscribeRecyclerView;
      RecyclerView fragmentMemberSubscribeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMemberSubscribeRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentMemberSubscribeSwipeRefreshLayout;
      SwipeRefreshLayout fragmentMemberSubscribeSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMemberSubscribeSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fragmentMemberSubscribeToolbarLayout;
      ConstraintLayout fragmentMemberSubscribeToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMemberSubscribeToolbarLayout == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a ConstraintLayout; any other root type
      // fails here with ClassCastException even if every child was found.
      return new FragmentMemberSubscribeBinding((ConstraintLayout) rootView,
          fragmentMemberSubscribeNavTextView, fragmentMemberSubscribeRecyclerView,
          fragmentMemberSubscribeSwipeRefreshLayout, fragmentMemberSubscribeToolbarLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // shows a readable id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
