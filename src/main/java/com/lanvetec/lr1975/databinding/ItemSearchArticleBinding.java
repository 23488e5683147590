/*
 * Exposes the item_search_article layout as typed fields under a ConstraintLayout root: a cover
 * image, title, description, state tag text and a Barrier. Views come in through inflate or bind,
 * and inflate always ends in bind. bind looks up the five children one by one and either builds
 * the binding or throws a NullPointerException naming the first id it could not find. All fields
 * are final, so a binding stays tied to the one view tree it was built from.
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

/**
 * @NoParam 文章
 */
public final class ItemSearchArticleBinding implements ViewBinding {
    /**
     * Kept private; callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemWebContentListArticleCoverImageView;

    @NonNull
    public final TextView itemWebContentListArticleDescTextView;

    @NonNull
    public final TextView itemWebContentListArticleStateTagTextView;

    @NonNull
    public final Barrier itemWebContentListArticleTagBarrier;

    @NonNull
    public final TextView itemWebContentListArticleTitleTextView;

    /**
     * Private, so bind is the only path to an instance, and every field is non-null once it is
     * constructed.
     */
    private ItemSearchArticleBinding(@NonNull ConstraintLayout rootView,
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
    public static ItemSearchArticleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchArticleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself here; parent only shapes the layout params, and the
        // optional addView below does the attaching.
        View root = inflater.inflate(R.layout.item_search_article, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here with a NullPointerException,
            // before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchArticleBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // Lookups run in the same order as the fields, and id is reassigned before each one so
            // the failure path knows which view was absent.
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

            // The Barrier is a ConstraintLayout helper, but it is still a View with an id, so it
            // is required just like the visible children.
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

            // Reached only when all five lookups succeeded; a layout lacking only the title view
            // gets through four checks and exits at the fifth.
            return new ItemSearchArticleBinding((ConstraintLayout) rootView,
                    itemWebContentListArticleCoverImageView, itemWebContentListArticleDescTextView,
                    itemWebContentListArticleStateTagTextView, itemWebContentListArticleTagBarrier,
                    itemWebContentListArticleTitleTextView);
        }
        // For example, if the description TextView is missing, id equals
        // R.id.itemWebContentListArticleDescTextView here, and its resource name ends up in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
