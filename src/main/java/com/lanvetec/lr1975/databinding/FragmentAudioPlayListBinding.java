/*
 * Binds fragment_audio_play_list, whose only required child is a RecyclerView. inflate builds the
 * tree from the layout and delegates to bind. bind either returns a holder of the root and that
 * list, or throws an exception that names the missing id.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class FragmentAudioPlayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentAudioPlayListRecyclerView;

  private FragmentAudioPlayListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentAudioPlayListRecyclerView) {
    this.rootView = rootView;
    this.fragmentAudioPlayListRecyclerView = fragmentAudioPlayListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_play_list, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent; addView places
      // the root after parent's existing children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioPlayListBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.fragmentAudioPlayListRecyclerView;
      RecyclerView fragmentAudioPlayListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAudioPlayListRecyclerView == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded; the root must be a ConstraintLayout for this cast
      // to pass.
      return new FragmentAudioPlayListBinding((ConstraintLayout) rootView,
          fragmentAudioPlayListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
