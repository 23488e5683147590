/*
 * Wraps the item_loading_fullscreen layout, a ConstraintLayout root holding a single ProgressBar,
 * so callers reach the bar through a typed field instead of a lookup. Both inflate overloads end
 * in bind, and bind can also be called on a view inflated elsewhere. Either way the object is
 * built only after the bar is found; otherwise a NullPointerException names the missing id.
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
 * @NoParam ProgressBar 全屏加载框
 */
public final class ItemLoadingFullscreenBinding implements ViewBinding {
    /**
     * 全屏progressBar
     */
    @NonNull
    public final ProgressBar itemLoadingProgress;
    /**
     * Exposed only through getRoot; it is the very view handed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private ItemLoadingFullscreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar itemLoadingProgress) {
        this.rootView = rootView;
        this.itemLoadingProgress = itemLoadingProgress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLoadingFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater produces no parent layout params and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLoadingFullscreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_loading_fullscreen, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflating with false keeps root as the inflated layout
            // rather than the parent; parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLoadingFullscreenBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.itemLoadingProgress;
            ProgressBar itemLoadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (itemLoadingProgress == null) {
                break missingId;
            }

            return new ItemLoadingFullscreenBinding((ConstraintLayout) rootView,
                    itemLoadingProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
