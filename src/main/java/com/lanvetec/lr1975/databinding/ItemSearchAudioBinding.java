/*
 * Binds the item_search_audio layout, whose ConstraintLayout root holds an ImageButton, a duration
 * TextView, a cover ImageView, title and description TextViews and a LottieAnimationView. Callers
 * inflate through either overload or call bind on an existing view. bind fetches all six children
 * by id in field order and only then calls the private constructor, so a partly bound instance
 * cannot exist.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvetec.lr1975.R;

public final class ItemSearchAudioBinding implements ViewBinding {
    /**
     * Root of the bound tree, given back by getRoot; bind finds the six public fields beneath it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton cover;

    @NonNull
    public final TextView duration;

    @NonNull
    public final ImageView itemSearchAudioCoverImageView;

    @NonNull
    public final TextView itemSearchAudioDescTextView;

    @NonNull
    public final TextView itemSearchAudioTitleTextView;

    @NonNull
    public final LottieAnimationView playingLottieView;

    /**
     * Takes the children in the same order bind resolves them and stores each in a final field.
     */
    private ItemSearchAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton cover,
            @NonNull TextView duration, @NonNull ImageView itemSearchAudioCoverImageView,
            @NonNull TextView itemSearchAudioDescTextView,
            @NonNull TextView itemSearchAudioTitleTextView,
            @NonNull LottieAnimationView playingLottieView) {
        this.rootView = rootView;
        this.cover = cover;
        this.duration = duration;
        this.itemSearchAudioCoverImageView = itemSearchAudioCoverImageView;
        this.itemSearchAudioDescTextView = itemSearchAudioDescTextView;
        this.itemSearchAudioTitleTextView = itemSearchAudioTitleTextView;
        this.playingLottieView = playingLottieView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false so the inflater returns the layout root, which bind
        // expects; parent, if given, only supplies layout params.
        View root = inflater.inflate(R.layout.item_search_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchAudioBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // The ImageButton is checked first, so a layout missing every child reports
            // R.id.cover.
            id = R.id.cover;
            ImageButton cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.itemSearchAudioCoverImageView;
            ImageView itemSearchAudioCoverImageView = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchAudioCoverImageView == null) {
                break missingId;
            }

            id = R.id.itemSearchAudioDescTextView;
            TextView itemSearchAudioDescTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchAudioDescTextView == null) {
                break missingId;
            }

            id = R.id.itemSearchAudioTitleTextView;
            TextView itemSearchAudioTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchAudioTitleTextView == null) {
                break missingId;
            }

            // The animation view is checked last, so its id shows up in the error only when the
            // other five were all found.
            id = R.id.playingLottieView;
            LottieAnimationView playingLottieView = ViewBindings.findChildViewById(rootView, id);
            if (playingLottieView == null) {
                break missingId;
            }

            // The cast to ConstraintLayout holds only if the layout root is one; otherwise a
            // ClassCastException is thrown instead of the NullPointerException below.
            return new ItemSearchAudioBinding((ConstraintLayout) rootView, cover, duration,
                    itemSearchAudioCoverImageView, itemSearchAudioDescTextView,
                    itemSearchAudioTitleTextView, playingLottieView);
        }
        // getResourceName expands the numeric id into its package:type/name form, which makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
