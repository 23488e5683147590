/*
 * Holds typed references to two plain child Views of the kps_fitreading_sep layout, under a
 * ConstraintLayout root. The inflate overloads inflate the layout and hand its root to bind. bind
 * requires both children to be present, checking the first and then the second. It throws on the
 * first one missing, using the failing id's resource name in the message.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalveren.kpssdk.R;

public final class KpsFitreadingSepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so the layout may declare any widget for this id.
   */
  @NonNull
  public final View kpsFitReadingSepDivideLineView1;

  @NonNull
  public final View kpsFitReadingSepDivideLineView2;

  private KpsFitreadingSepBinding(@NonNull ConstraintLayout rootView,
      @NonNull View kpsFitReadingSepDivideLineView1, @NonNull View kpsFitReadingSepDivideLineView2) {
    this.rootView = rootView;
    this.kpsFitReadingSepDivideLineView1 = kpsFitReadingSepDivideLineView1;
    this.kpsFitReadingSepDivideLineView2 = kpsFitReadingSepDivideLineView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingSepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingSepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false yields parent-appropriate layout params
    // but returns the layout's own root for bind.
    View root = inflater.inflate(R.layout.kps_fitreading_sep, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, since it receives the inflated root
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingSepBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go first line then second line, assigning id before each one. If the first is
    // present and the second missing, id ends holding the second id. If the first is missing, the
    // second is not searched at all.
    missingId: {
      id = R.id.kpsFitReadingSepDivideLineView1;
      View kpsFitReadingSepDivideLineView1 = ViewBindings.findChildViewById(rootView, id);
      if (kpsFitReadingSepDivideLineView1 == null) {
        break missingId;
      }

      id = R.id.kpsFitReadingSepDivideLineView2;
      View kpsFitReadingSepDivideLineView2 = ViewBindings.findChildViewById(rootView, id);
      if (kpsFitReadingSepDivideLineView2 == null) {
        break missingId;
      }

      // Only reached with both views found. The cast requires a ConstraintLayout root, or
      // ClassCastException is thrown.
      return new KpsFitreadingSepBinding((ConstraintLayout) rootView,
          kpsFitReadingSepDivideLineView1, kpsFitReadingSepDivideLineView2);
    }
    // Resolves the id still held from the failed step to its full package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
