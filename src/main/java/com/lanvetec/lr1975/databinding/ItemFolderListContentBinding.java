/*
 * Binds item_folder_list_content, giving typed access to two ImageViews and two TextViews inside
 * one ConstraintLayout. Callers either use inflate, which creates the view tree and then
 * delegates, or call bind on a view that already exists. bind resolves all four ids in order and
 * throws, naming the first one that is absent. Only when all four exist does it construct the
 * binding, whose fields are final.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ItemFolderListContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemFolderListContentArrowImageView;

  @NonNull
  public final ImageView itemFolderListContentCoverImageView;

  @NonNull
  public final TextView itemFolderListContentDescTextView;

  @NonNull
  public final TextView itemFolderListContentTitleTextView;

  private ItemFolderListContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemFolderListContentArrowImageView,
      @NonNull ImageView itemFolderListContentCoverImageView,
      @NonNull TextView itemFolderListContentDescTextView,
      @NonNull TextView itemFolderListContentTitleTextView) {
    this.rootView = rootView;
    this.itemFolderListContentArrowImageView = itemFolderListContentArrowImageView;
    this.itemFolderListContentCoverImageView = itemFolderListContentCoverImageView;
    this.itemFolderListContentDescTextView = itemFolderListContentDescTextView;
    this.itemFolderListContentTitleTextView = itemFolderListContentTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root stands alone and the caller
   * must add it to a hierarchy.
   */
  @NonNull
  public static ItemFolderListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFolderListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so that root is the inflated layout rather than parent;
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_folder_list_content, parent, false);
    // Manual attach; parent must not be null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose top element is a ConstraintLayout containing these ids, without
   * inflating again; the cast at the end fails otherwise.
   */
  @NonNull
  public static ItemFolderListContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.itemFolderListContentArrowImageView;
      ImageView itemFolderListContentArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemFolderListContentArrowImageView == null) {
        break missingId;
      }

      id = R.id.itemFolderListContentCoverImageView;
      ImageView itemFolderListContentCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemFolderListContentCoverImageView == null) {
        break missingId;
      }

      id = R.id.itemFolderListContentDescTextView;
      TextView itemFolderListContentDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemFolderListContentDescTextView == null) {
        break missingId;
      }

      id = R.id.itemFolderListContentTitleTextView;
      TextView itemFolderListContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemFolderListContentTitleTextView == null) {
        break missingId;
      }

      return new ItemFolderListContentBinding((ConstraintLayout) rootView,
          itemFolderListContentArrowImageView, itemFolderListContentCoverImageView,
          itemFolderListContentDescTextView, itemFolderListContentTitleTextView);
    }
    // Reached only through a break, so id still holds the failed lookup: for example
    // itemFolderListContentDescTextView, if the arrow and cover views were found but the
    // description view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
