/*
 * Wraps the mosaic caption layout, a LinearLayout root with a single caption TextView. inflate
 * builds the tree and calls bind. bind performs one lookup and throws a NullPointerException
 * naming the caption ID when it is absent, so callers never receive a holder with a null caption.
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

public final class KpsFitreadingMosaicCaptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  private KpsFitreadingMosaicCaptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView caption) {
    this.rootView = rootView;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingMosaicCaptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingMosaicCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout parameters; the root is attached in the next step
    // only when asked, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.kps_fitreading_mosaic_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingMosaicCaptionBinding bind(@NonNull View rootView) {
    // A single required view needs no labeled block; a null result is reported as a name of the
    // form package:id/caption.
    int id = R.id.caption;
    TextView caption = ViewBindings.findChildViewById(rootView, id);
    if (caption == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The layout's root element must be a LinearLayout for this cast to succeed.
    return new KpsFitreadingMosaicCaptionBinding((LinearLayout) rootView, caption);
  }
}
