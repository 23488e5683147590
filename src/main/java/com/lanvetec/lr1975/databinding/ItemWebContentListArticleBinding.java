/*
 * Gives typed access to the views of the article list item layout. A caller either inflates the
 * layout through an inflate method or passes a view that is already inflated to bind. Both paths
 * end in bind, which looks up each required child by id and hands them to the private constructor.
 * The object keeps final references only, so it always points at the view tree it was built from.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

@SuppressWarnings("unused")
public final class ItemWebContentListArticleBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot. bind casts the given view to
   * ConstraintLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemWebContentListArticleCoverImageView;

  @NonNull
  public final TextView itemWebContentListArticleDescTextView;

  @NonNull
  public final TextView itemWebContentListArticleStateTagTextView;

  /**
   * This is a constraint helper rather than visible content, but bind still requires it and fails
   * if the layout has no view with this id.
   */
  @NonNull
  public final Barrier itemWebContentListArticleTagBarrier;

  @NonNull
  public final TextView itemWebContentListArticleTitleTextView;

  /**
   * Private, so instances come only from bind, after all five views have been found.
   */
  private ItemWebContentListArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemWebContentListArticleCoverImageView,
      @NonNull TextView itemWebContentListArticleDescTextView,
      @NonNull TextView itemWebContentListArticleStateTagTextView,
      @NonNull Barrier itemWebContentListArticleTagBarrier,
      @NonNull TextView itemWebContentListArticleTitleTextView) {
    this.rootView = rootView;
    this.itemWebContentListArticleCoverImageView = itemWebContentListArticleCoverImageView;
    this.itemWebContentListArticleDescTextView = itemWebContentListArticleDescTextView;
    this.itemWebContentListArticleStateTagTextView = itemWebContentListArticleStateTagTextView;
    this.itemWebContentListArticleTagBarrier = itemWebContentListArticleTagBarrier;
    this.itemWebContentListArticleTitleTextView = itemWebContentListArticleTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWebContentListArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWebContentListArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the parent supplies layout params without the inflater attaching the
    // view; attachment happens below instead. When attachToParent is true, parent must not be
    // null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_web_content_list_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWebContentListArticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and stop at the first null. If a layout is missing both the
    // description and the title views, only the description id is reported.
    missingId: {
      id = R.id.itemWebContentListArticleCoverImageView;
      ImageView itemWebContentListArticleCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListArticleCoverImageView == null) {
        break missingId;
      }

      id = R.id.itemWebContentListArticleDescTextView;
      TextView itemWebContentListArticleDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListArticleDescTextView == null) {
        break missingId;
      }

      id = R.id.itemWebContentListArticleStateTagTextView;
      TextView itemWebContentListArticleStateTagTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListArticleStateTagTextView == null) {
        break missingId;
      }

      id = R.id.itemWebContentListArticleTagBarrier;
      Barrier itemWebContentListArticleTagBarrier = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListArticleTagBarrier == null) {
        break missingId;
      }

      id = R.id.itemWebContentListArticleTitleTextView;
      TextView itemWebContentListArticleTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (itemWebContentListArticleTitleTextView == null) {
        break missingId;
      }

      return new ItemWebContentListArticleBinding((ConstraintLayout) rootView,
          itemWebContentListArticleCoverImageView, itemWebContentListArticleDescTextView,
          itemWebContentListArticleStateTagTextView, itemWebContentListArticleTagBarrier,
          itemWebContentListArticleTitleTextView);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entryName, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
