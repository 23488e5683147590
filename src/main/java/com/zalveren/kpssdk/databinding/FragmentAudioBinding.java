/*
 * Binds the views of fragment_audio to typed fields by id. inflate creates the layout and passes
 * it to bind. bind looks up each required view and builds the binding, or throws naming the first
 * id that isn't found.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalveren.kpssdk.R;
import com.zalveren.kpssdk.audio.ui.KPSPlayerControlView;

/**
 * Binds layout fragment_audio: a LinearLayout root with a title, the content list, the player
 * controls and the previous and next buttons.
 */
public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final KPSPlayerControlView fragmentAudioContentControlView;

  @NonNull
  public final RecyclerView fragmentAudioContentRecyclerView;

  @NonNull
  public final TextView fragmentAudioContentSubTitleView;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final Button prevBtn;

  /**
   * Private, so instances come only from bind, after every view was found.
   */
  private FragmentAudioBinding(@NonNull LinearLayout rootView,
      @NonNull KPSPlayerControlView fragmentAudioContentControlView,
      @NonNull RecyclerView fragmentAudioContentRecyclerView,
      @NonNull TextView fragmentAudioContentSubTitleView, @NonNull Button nextBtn,
      @NonNull Button prevBtn) {
    this.rootView = rootView;
    this.fragmentAudioContentControlView = fragmentAudioContentControlView;
    this.fragmentAudioContentRecyclerView = fragmentAudioContentRecyclerView;
    this.fragmentAudioContentSubTitleView = fragmentAudioContentSubTitleView;
    this.nextBtn = nextBtn;
    this.prevBtn = prevBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from one and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand, so bind receives the root
    // itself. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out to one error path. id is set before
    // each lookup, so it names the view that failed.
    missingId: {
      id = R.id.fragmentAudioContentControlView;
      KPSPlayerControlView fragmentAudioContentControlView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAudioContentControlView == null) {
        break missingId;
      }

      id = R.id.fragmentAudioContentRecyclerView;
      RecyclerView fragmentAudioContentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAudioContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentAudioContentSubTitleView;
      TextView fragmentAudioContentSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAudioContentSubTitleView == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.prevBtn;
      Button prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentAudioBinding((LinearLayout) rootView, fragmentAudioContentControlView,
          fragmentAudioContentRecyclerView, fragmentAudioContentSubTitleView, nextBtn, prevBtn);
    }
    // Example: if nextBtn is absent, the message ends with the full resource name of R.id.nextBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
