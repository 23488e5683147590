/*
 * Binds the item_paging_load_state layout, a ConstraintLayout root with one ProgressBar, to typed
 * fields. Both inflate overloads delegate to bind. bind is the only place an instance is built,
 * and it throws a NullPointerException naming the id when the bar is missing.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

/**
 * @NoParam loading
 */
public final class ItemPagingLoadStateBinding implements ViewBinding {
    /**
     * 加载时
     */
    @NonNull
    public final ProgressBar loadingProgressBar;
    @NonNull
    private final ConstraintLayout rootView;

    private ItemPagingLoadStateBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar loadingProgressBar) {
        this.rootView = rootView;
        this.loadingProgressBar = loadingProgressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPagingLoadStateBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a detached view: with no parent there are no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPagingLoadStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind needs;
        // attaching to parent afterwards requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_paging_load_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPagingLoadStateBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // Only one child is required here, so on failure id is always R.id.loadingProgressBar.
            id = R.id.loadingProgressBar;
            ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            // Reached only after the bar was found; the cast fails if the layout root is not a
            // ConstraintLayout.
            return new ItemPagingLoadStateBinding((ConstraintLayout) rootView, loadingProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
