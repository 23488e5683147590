/*
 * Binds the three child views of the fragment_detail_content_list layout, a RecyclerView, a
 * TextView and a ConstraintLayout, to public final fields. Inflation goes through inflate, which
 * always ends in bind. bind builds the holder only when all three ids are found and otherwise
 * throws, naming the first missing one.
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

public final class FragmentDetailContentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentDetailContentListDetailContentRecycleView;

  @NonNull
  public final TextView fragmentDetailContentListNavTextView;

  @NonNull
  public final ConstraintLayout fragmentDetailContentListToolbarLayout;

  /**
   * Private, so instances come only from bind, after each argument has been found non-null.
   */
  private FragmentDetailContentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentDetailContentListDetailContentRecycleView,
      @NonNull TextView fragmentDetailContentListNavTextView,
      @NonNull ConstraintLayout fragmentDetailContentListToolbarLayout) {
    this.rootView = rootView;
    this.fragmentDetailContentListDetailContentRecycleView = fragmentDetailContentListDetailContentRecycleView;
    this.fragmentDetailContentListNavTextView = fragmentDetailContentListNavTextView;
    this.fragmentDetailContentListToolbarLayout = fragmentDetailContentListToolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailContentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout's root rather than
    // the parent. When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_detail_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailContentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first failing lookup breaks out with id still holding its value. For example, if the
    // RecyclerView exists but the nav text view does not, the message names
    // fragmentDetailContentListNavTextView.
    missingId: {
      id = R.id.fragmentDetailContentListDetailContentRecycleView;
      RecyclerView fragmentDetailContentListDetailContentRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailContentListDetailContentRecycleView == null) {
        break missingId;
      }

      id = R.id.fragmentDetailContentListNavTextView;
      TextView fragmentDetailContentListNavTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailContentListNavTextView == null) {
        break missingId;
      }

      id = R.id.fragmentDetailContentListToolbarLayout;
      ConstraintLayout fragmentDetailContentListToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDetailContentListToolbarLayout == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if the
      // given root is not a ConstraintLayout.
      return new FragmentDetailContentListBinding((ConstraintLayout) rootView,
          fragmentDetailContentListDetailContentRecycleView, fragmentDetailContentListNavTextView,
          fragmentDetailContentListToolbarLayout);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
