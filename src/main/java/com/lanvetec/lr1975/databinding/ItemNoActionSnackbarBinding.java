/*
 * Gives typed access to the item_no_action_snackbar layout: a ConstraintLayout root with an
 * ImageView and a TextView. Both inflate overloads pass the inflated view into bind, which finds
 * both children by id before it constructs the instance. The constructor is private, so within
 * this class bind is the only place an instance is made.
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

public final class ItemNoActionSnackbarBinding implements ViewBinding {
    /**
     * The same view passed to bind, returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemNoActionSnackBarImageView;

    @NonNull
    public final TextView itemNoActionSnackBarTextView;

    private ItemNoActionSnackbarBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView itemNoActionSnackBarImageView,
            @NonNull TextView itemNoActionSnackBarTextView) {
        this.rootView = rootView;
        this.itemNoActionSnackBarImageView = itemNoActionSnackBarImageView;
        this.itemNoActionSnackBarTextView = itemNoActionSnackBarTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNoActionSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNoActionSnackbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params that suit it; attaching is
        // left to the next step.
        View root = inflater.inflate(R.layout.item_no_action_snackbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNoActionSnackbarBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // Children are checked in field order, and the first missing one ends the block: if
            // both the image and the text are absent, the error names
            // itemNoActionSnackBarImageView.
            id = R.id.itemNoActionSnackBarImageView;
            ImageView itemNoActionSnackBarImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemNoActionSnackBarImageView == null) {
                break missingId;
            }

            id = R.id.itemNoActionSnackBarTextView;
            TextView itemNoActionSnackBarTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemNoActionSnackBarTextView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type would
            // throw ClassCastException here.
            return new ItemNoActionSnackbarBinding((ConstraintLayout) rootView,
                    itemNoActionSnackBarImageView, itemNoActionSnackBarTextView);
        }
        // id still holds the id whose lookup failed, so getResourceName turns it into the full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
