/*
 * Maps the item_search_default layout onto typed fields: a ChipGroup plus a title TextView and a
 * clear TextView, under a ConstraintLayout root. inflate hands the inflated view to bind. bind
 * checks each child by id and throws a NullPointerException carrying the resource name of the
 * first one missing.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.lanvetec.lr1975.R;

/**
 * @NoParam: history
 */
public final class ItemSearchDefaultBinding implements ViewBinding {
    /**
     * The root given to bind, exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ChipGroup itemSearchDefaultHistoryChipGroup;

    @NonNull
    public final TextView itemSearchDefaultHistoryClearTextView;

    @NonNull
    public final TextView itemSearchDefaultHistoryTitleTextView;

    /**
     * Reachable only from bind, after all three lookups have returned non-null views.
     */
    private ItemSearchDefaultBinding(@NonNull ConstraintLayout rootView,
            @NonNull ChipGroup itemSearchDefaultHistoryChipGroup,
            @NonNull TextView itemSearchDefaultHistoryClearTextView,
            @NonNull TextView itemSearchDefaultHistoryTitleTextView) {
        this.rootView = rootView;
        this.itemSearchDefaultHistoryChipGroup = itemSearchDefaultHistoryChipGroup;
        this.itemSearchDefaultHistoryClearTextView = itemSearchDefaultHistoryClearTextView;
        this.itemSearchDefaultHistoryTitleTextView = itemSearchDefaultHistoryTitleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent, so the result is detached and has no parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so root is the layout's own root view; adding it to
        // parent is a separate step that needs a non-null parent.
        View root = inflater.inflate(R.layout.item_search_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchDefaultBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // Checks run ChipGroup, then clear text, then title; if both text views are missing,
            // the message names the clear one because it is checked first.
            id = R.id.itemSearchDefaultHistoryChipGroup;
            ChipGroup itemSearchDefaultHistoryChipGroup = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchDefaultHistoryChipGroup == null) {
                break missingId;
            }

            id = R.id.itemSearchDefaultHistoryClearTextView;
            TextView itemSearchDefaultHistoryClearTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchDefaultHistoryClearTextView == null) {
                break missingId;
            }

            id = R.id.itemSearchDefaultHistoryTitleTextView;
            TextView itemSearchDefaultHistoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchDefaultHistoryTitleTextView == null) {
                break missingId;
            }

            // All three children were found, so the binding is built with the root cast to
            // ConstraintLayout.
            return new ItemSearchDefaultBinding((ConstraintLayout) rootView,
                    itemSearchDefaultHistoryChipGroup, itemSearchDefaultHistoryClearTextView,
                    itemSearchDefaultHistoryTitleTextView);
        }
        // id still carries the id of the failed lookup, and the message is that id's full resource
        // name after the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
