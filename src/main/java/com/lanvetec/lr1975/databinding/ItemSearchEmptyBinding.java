/*
 * Binds the item_search_empty layout, a ConstraintLayout root under which bind finds a second
 * ConstraintLayout, an ImageView and two TextViews. inflate and bind share one path. bind resolves
 * the four children by id and throws a NullPointerException that names the first missing id.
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

public final class ItemSearchEmptyBinding implements ViewBinding {
    /**
     * The root handed to bind; getRoot returns this one, not itemSearchEmptyLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemSearchEmptyDescTextView;

    @NonNull
    public final ImageView itemSearchEmptyImageView;

    /**
     * A ConstraintLayout found by id below the root and kept apart from rootView; the two share a
     * type, so callers must pick the right field.
     */
    @NonNull
    public final ConstraintLayout itemSearchEmptyLayout;

    @NonNull
    public final TextView itemSearchEmptyTitleTextView;

    private ItemSearchEmptyBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView itemSearchEmptyDescTextView,
            @NonNull ImageView itemSearchEmptyImageView,
            @NonNull ConstraintLayout itemSearchEmptyLayout,
            @NonNull TextView itemSearchEmptyTitleTextView) {
        this.rootView = rootView;
        this.itemSearchEmptyDescTextView = itemSearchEmptyDescTextView;
        this.itemSearchEmptyImageView = itemSearchEmptyImageView;
        this.itemSearchEmptyLayout = itemSearchEmptyLayout;
        this.itemSearchEmptyTitleTextView = itemSearchEmptyTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params; attaching happens afterwards, and only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_search_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchEmptyBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // Lookups follow field order: description text, image, inner layout, then title; the
            // first null stops the block.
            id = R.id.itemSearchEmptyDescTextView;
            TextView itemSearchEmptyDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchEmptyDescTextView == null) {
                break missingId;
            }

            id = R.id.itemSearchEmptyImageView;
            ImageView itemSearchEmptyImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchEmptyImageView == null) {
                break missingId;
            }

            // The inner ConstraintLayout is required like the other views; if it alone is missing,
            // the message names R.id.itemSearchEmptyLayout.
            id = R.id.itemSearchEmptyLayout;
            ConstraintLayout itemSearchEmptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchEmptyLayout == null) {
                break missingId;
            }

            id = R.id.itemSearchEmptyTitleTextView;
            TextView itemSearchEmptyTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchEmptyTitleTextView == null) {
                break missingId;
            }

            // Only reached with all four children present; the cast also requires the inflated
            // root to be a ConstraintLayout.
            return new ItemSearchEmptyBinding((ConstraintLayout) rootView,
                    itemSearchEmptyDescTextView, itemSearchEmptyImageView, itemSearchEmptyLayout,
                    itemSearchEmptyTitleTextView);
        }
        // Turns the stored id into its resource name so the exception tells which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
