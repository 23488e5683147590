/*
 * Binds the fragment_audio_play_list_bottom_sheet_dialog layout, which has three required
 * children: a close image, a title text view and a unit list. inflate reads the layout and
 * forwards its root to bind. bind checks the three ids in field order and stops at the first
 * absent one. On success it builds a holder whose final fields expose the views directly, and
 * getRoot returns the inflated root.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class FragmentAudioPlayListBottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fragmentAudioPlayListBottomSheetDialogNavCloseImageView;

  @NonNull
  public final TextView fragmentAudioPlayListBottomSheetDialogTitleTextView;

  @NonNull
  public final RecyclerView fragmentAudioPlayListBottomSheetDialogUnitRecyclerView;

  /**
   * Stores references only. All validation happens in bind before this runs, and the fields are
   * final, so each stays non-null and fixed for the life of the binding.
   */
  private FragmentAudioPlayListBottomSheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView fragmentAudioPlayListBottomSheetDialogNavCloseImageView,
      @NonNull TextView fragmentAudioPlayListBottomSheetDialogTitleTextView,
      @NonNull RecyclerView fragmentAudioPlayListBottomSheetDialogUnitRecyclerView) {
    this.rootView = rootView;
    this.fragmentAudioPlayListBottomSheetDialogNavCloseImageView = fragmentAudioPlayListBottomSheetDialogNavCloseImageView;
    this.fragmentAudioPlayListBottomSheetDialogTitleTextView = fragmentAudioPlayListBottomSheetDialogTitleTextView;
    this.fragmentAudioPlayListBottomSheetDialogUnitRecyclerView = fragmentAudioPlayListBottomSheetDialogUnitRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPlayListBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioPlayListBottomSheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false at this call, so the caller's flag is applied afterwards by
    // addView. A non-null parent still gives the root its layout parameters during inflation.
    View root = inflater.inflate(R.layout.fragment_audio_play_list_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioPlayListBottomSheetDialogBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Three lookups follow in field order. If both the title and the list are missing, the
    // exception names the title id, because that check runs first and breaks before the list is
    // looked up.
    missingId: {
      id = R.id.fragmentAudioPlayListBottomSheetDialogNavCloseImageView;
      ImageView fragmentAudioPlayListBottomSheetDialogNavCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAudioPlayListBottomSheetDialogNavCloseImageView == null) {
        break missingId;
      }

      id = R.id.fragmentAudioPlayListBottomSheetDialogTitleTextView;
      TextView fragmentAudioPlayListBottomSheetDialogTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAudioPlayListBottomSheetDialogTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragmentAudioPlayListBottomSheetDialogUnitRecyclerView;
      RecyclerView fragmentAudioPlayListBottomSheetDialogUnitRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAudioPlayListBottomSheetDialogUnitRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, which matches getRoot's return
      // type. A root of another class fails here with ClassCastException, not with the
      // missing-view exception.
      return new FragmentAudioPlayListBottomSheetDialogBinding((ConstraintLayout) rootView,
          fragmentAudioPlayListBottomSheetDialogNavCloseImageView,
          fragmentAudioPlayListBottomSheetDialogTitleTextView,
          fragmentAudioPlayListBottomSheetDialogUnitRecyclerView);
    }
    // getResourceName expands the int id into its full package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
