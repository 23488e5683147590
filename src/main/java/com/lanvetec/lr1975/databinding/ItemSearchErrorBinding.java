/*
 * Wraps the item_search_error layout, a ConstraintLayout root holding one TextView. Both inflate
 * overloads and bind yield an instance only once that TextView is found by id.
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

import com.lanvetec.lr1975.R;

public final class ItemSearchErrorBinding implements ViewBinding {
    /**
     * The view passed to bind, returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemSearchErrorTextView;

    private ItemSearchErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView itemSearchErrorTextView) {
        this.rootView = rootView;
        this.itemSearchErrorTextView = itemSearchErrorTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: a null parent means no parent layout params and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false keeps root as the layout's own root; the addView after it requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_search_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchErrorBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // With a single required child, a failure always reports R.id.itemSearchErrorTextView.
            id = R.id.itemSearchErrorTextView;
            TextView itemSearchErrorTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchErrorTextView == null) {
                break missingId;
            }

            // Runs only after the lookup succeeded; the cast needs the root to be a
            // ConstraintLayout.
            return new ItemSearchErrorBinding((ConstraintLayout) rootView, itemSearchErrorTextView);
        }
        // Resolves id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
