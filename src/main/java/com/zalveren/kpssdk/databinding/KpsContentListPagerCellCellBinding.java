/*
 * Gives typed access to the three child views of the list-pager cell layout: a MaterialCardView
 * and two TextViews under a RelativeLayout root. Both inflate overloads end in bind, which finds
 * every child by ID before the private constructor runs, so an instance always holds all three
 * views.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.zalveren.kpssdk.R;

public final class KpsContentListPagerCellCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private KpsContentListPagerCellCellBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView card, @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsContentListPagerCellCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsContentListPagerCellCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root's layout parameters be built
    // for that parent; attaching is done separately just below.
    View root = inflater.inflate(R.layout.kps_content_list_pager_cell_cell, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsContentListPagerCellCellBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so a break leaves id naming the first missing
    // view; the checks run card, description, title.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new KpsContentListPagerCellCellBinding((RelativeLayout) rootView, card, description,
          title);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/description, which
    // becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
