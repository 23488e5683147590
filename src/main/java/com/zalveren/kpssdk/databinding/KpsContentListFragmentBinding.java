/*
 * Gives typed access to the kps_content_list_fragment layout. inflate builds the view tree and
 * hands it to bind, which needs only the content_list RecyclerView below the root. The pullRefresh
 * field and the root are one SwipeRefreshLayout, so refresh handling and getRoot act on the same
 * view. A failed lookup surfaces as a NullPointerException that names the missing id.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalveren.kpssdk.R;

/**
 * Binds layout kps_content_list_fragment: a SwipeRefreshLayout root (pullRefresh) around the
 * content list.
 */
public final class KpsContentListFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final SwipeRefreshLayout pullRefresh;

  private KpsContentListFragmentBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView contentList, @NonNull SwipeRefreshLayout pullRefresh) {
    this.rootView = rootView;
    this.contentList = contentList;
    this.pullRefresh = pullRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsContentListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsContentListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the layout params come from parent, while attaching stays
    // under the caller's flag.
    View root = inflater.inflate(R.layout.kps_content_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsContentListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Only content_list is looked up, so the error path below can only ever name that id.
    missingId: {
      id = R.id.content_list;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      // Cast rather than looked up: a root of another type throws ClassCastException here instead
      // of the missing-id error.
      SwipeRefreshLayout pullRefresh = (SwipeRefreshLayout) rootView;

      return new KpsContentListFragmentBinding((SwipeRefreshLayout) rootView, contentList,
          pullRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
