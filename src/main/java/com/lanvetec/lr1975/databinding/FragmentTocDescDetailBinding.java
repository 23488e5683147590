/*
 * Binds the views of the fragment_toc_desc_detail layout to typed fields, so callers can reach
 * them without repeated findViewById calls. Callers get an instance from one of the inflate
 * overloads, which build the view tree and pass its root to bind. They can also call bind directly
 * on a tree they already hold. bind resolves five child views by id in a fixed order. It either
 * returns a fully populated binding or throws, naming the first id it could not find.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

/**
 * Every reference is set once at construction, and bind never passes a null view in, so the public
 * fields can be used without null checks.
 */
public final class FragmentTocDescDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentTocDescDetailCloseImageView;

  @NonNull
  public final ConstraintLayout fragmentTocDescDetailContainerLayout;

  @NonNull
  public final NestedScrollView fragmentTocDescDetailScrollView;

  @NonNull
  public final TextView fragmentTocDescDetailTextView;

  @NonNull
  public final TextView fragmentTocDescDetailTitleTextView;

  /**
   * Private, so that bind is the only way to build an instance and every argument has already
   * passed its null check.
   */
  private FragmentTocDescDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentTocDescDetailCloseImageView,
      @NonNull ConstraintLayout fragmentTocDescDetailContainerLayout,
      @NonNull NestedScrollView fragmentTocDescDetailScrollView,
      @NonNull TextView fragmentTocDescDetailTextView,
      @NonNull TextView fragmentTocDescDetailTitleTextView) {
    this.rootView = rootView;
    this.fragmentTocDescDetailCloseImageView = fragmentTocDescDetailCloseImageView;
    this.fragmentTocDescDetailContainerLayout = fragmentTocDescDetailContainerLayout;
    this.fragmentTocDescDetailScrollView = fragmentTocDescDetailScrollView;
    this.fragmentTocDescDetailTextView = fragmentTocDescDetailTextView;
    this.fragmentTocDescDetailTitleTextView = fragmentTocDescDetailTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTocDescDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters declared on the root element are not resolved against
    // any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTocDescDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only supplies layout parameters, and attaching
    // happens separately below. When attachToParent is true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_toc_desc_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTocDescDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A break out of this labelled block skips the return and falls through to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.fragmentTocDescDetailCloseImageView;
      ImageView fragmentTocDescDetailCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTocDescDetailCloseImageView == null) {
        break missingId;
      }

      id = R.id.fragmentTocDescDetailContainerLayout;
      ConstraintLayout fragmentTocDescDetailContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTocDescDetailContainerLayout == null) {
        break missingId;
      }

      id = R.id.fragmentTocDescDetailScrollView;
      NestedScrollView fragmentTocDescDetailScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTocDescDetailScrollView == null) {
        break missingId;
      }

      id = R.id.fragmentTocDescDetailTextView;
      TextView fragmentTocDescDetailTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTocDescDetailTextView == null) {
        break missingId;
      }

      id = R.id.fragmentTocDescDetailTitleTextView;
      TextView fragmentTocDescDetailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTocDescDetailTitleTextView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, but only after all five child lookups have succeeded.
      return new FragmentTocDescDetailBinding((ConstraintLayout) rootView,
          fragmentTocDescDetailCloseImageView, fragmentTocDescDetailContainerLayout,
          fragmentTocDescDetailScrollView, fragmentTocDescDetailTextView,
          fragmentTocDescDetailTitleTextView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
