/*
 * Gives typed access to the gallery block of the fit-reading layout: a caption TextView, a
 * RecyclerView and a plain separator View, all under a LinearLayout root. The inflate overloads
 * end in bind. bind resolves all three IDs in order and throws a NullPointerException naming the
 * first one it cannot find.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalveren.kpssdk.R;

public final class KpsFitreadingGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held only as a View, so any view class carrying the sep ID satisfies bind.
   */
  @NonNull
  public final View sep;

  private KpsFitreadingGalleryBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull RecyclerView recyclerView, @NonNull View sep) {
    this.rootView = rootView;
    this.caption = caption;
    this.recyclerView = recyclerView;
    this.sep = sep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; attaching happens below and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.kps_fitreading_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so the break path knows which of caption,
    // recycler_view or sep, checked in that order, was absent.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sep;
      View sep = ViewBindings.findChildViewById(rootView, id);
      if (sep == null) {
        break missingId;
      }

      // The root element of the layout must be a LinearLayout for this cast to succeed.
      return new KpsFitreadingGalleryBinding((LinearLayout) rootView, caption, recyclerView, sep);
    }
    // getResourceName converts the recorded ID to a package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
