/*
 * Holds references to the item_article_list_content layout's root, a cover ImageView and two
 * TextViews. Both inflate overloads feed the inflated root into bind. bind resolves the cover,
 * description and title by id in that order. It throws a NullPointerException for the first one
 * missing, and otherwise stores all three in an immutable binding returned to the caller.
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

public final class ItemArticleListContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Image view for the cover, found first in bind, so it is the one reported when every view is
   * absent.
   */
  @NonNull
  public final ImageView itemArticleListContentCoverImageView;

  @NonNull
  public final TextView itemArticleListContentDescTextView;

  @NonNull
  public final TextView itemArticleListContentTitleTextView;

  private ItemArticleListContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemArticleListContentCoverImageView,
      @NonNull TextView itemArticleListContentDescTextView,
      @NonNull TextView itemArticleListContentTitleTextView) {
    this.rootView = rootView;
    this.itemArticleListContentCoverImageView = itemArticleListContentCoverImageView;
    this.itemArticleListContentDescTextView = itemArticleListContentDescTextView;
    this.itemArticleListContentTitleTextView = itemArticleListContentTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleListContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params, while false keeps the inflater from
    // attaching it.
    View root = inflater.inflate(R.layout.item_article_list_content, parent, false);
    if (attachToParent) {
      // attachToParent true requires parent to be non-null, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleListContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A null lookup exits to the throw. For example, if the cover is found but the description is
    // not, id holds R.id.itemArticleListContentDescTextView at the break, and the title is never
    // searched.
    missingId: {
      id = R.id.itemArticleListContentCoverImageView;
      ImageView itemArticleListContentCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleListContentCoverImageView == null) {
        break missingId;
      }

      id = R.id.itemArticleListContentDescTextView;
      TextView itemArticleListContentDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleListContentDescTextView == null) {
        break missingId;
      }

      id = R.id.itemArticleListContentTitleTextView;
      TextView itemArticleListContentTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemArticleListContentTitleTextView == null) {
        break missingId;
      }

      // Succeeds only if the layout's root is a ConstraintLayout, and only after all three lookups
      // returned views.
      return new ItemArticleListContentBinding((ConstraintLayout) rootView,
          itemArticleListContentCoverImageView, itemArticleListContentDescTextView,
          itemArticleListContentTitleTextView);
    }
    // The message carries the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
