/*
 * Holds a typed reference to the single TextView of the kps_fitreading_preface layout under a
 * LinearLayout root. Inflating goes through bind. bind looks the TextView up by id and either
 * wraps it with the root or throws, naming the missing id.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalveren.kpssdk.R;

public final class KpsFitreadingPrefaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView preface;

  private KpsFitreadingPrefaceBinding(@NonNull LinearLayout rootView, @NonNull TextView preface) {
    this.rootView = rootView;
    this.preface = preface;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingPrefaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingPrefaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params. Because false returns the layout's own root, bind
    // gets the LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.kps_fitreading_preface, parent, false);
    if (attachToParent) {
      // Explicit attach; a null parent with attachToParent true would fail on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingPrefaceBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup: on a miss, id still holds the preface id, which becomes the resource name
    // in the exception.
    missingId: {
      id = R.id.preface;
      TextView preface = ViewBindings.findChildViewById(rootView, id);
      if (preface == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new KpsFitreadingPrefaceBinding((LinearLayout) rootView, preface);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
