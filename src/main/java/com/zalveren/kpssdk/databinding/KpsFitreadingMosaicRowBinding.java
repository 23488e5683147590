/*
 * Gives typed access to one mosaic row of the fit-reading layout. The row is a LinearLayout
 * holding three slots, left, center and right, each with an ImageView, a caption TextView and a
 * shadow View, nine children in all. The inflate overloads build the tree and pass its root to
 * bind. bind resolves the nine IDs in order and hands them to the private constructor. The first
 * missing ID stops binding with a NullPointerException naming it, so callers can address any slot
 * without null checks.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalveren.kpssdk.R;

public final class KpsFitreadingMosaicRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView centerCaption;

  @NonNull
  public final ImageView centerImg;

  /**
   * The shadow views are held only as View, so any view class with these IDs satisfies bind; the
   * same holds for the left and right shadows.
   */
  @NonNull
  public final View centerShadow;

  @NonNull
  public final TextView leftCaption;

  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final View leftShadow;

  @NonNull
  public final TextView rightCaption;

  @NonNull
  public final ImageView rightImg;

  @NonNull
  public final View rightShadow;

  /**
   * Parameter order groups each slot's caption, image and shadow, center first, and must match the
   * argument order used in bind.
   */
  private KpsFitreadingMosaicRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView centerCaption, @NonNull ImageView centerImg, @NonNull View centerShadow,
      @NonNull TextView leftCaption, @NonNull ImageView leftImg, @NonNull View leftShadow,
      @NonNull TextView rightCaption, @NonNull ImageView rightImg, @NonNull View rightShadow) {
    this.rootView = rootView;
    this.centerCaption = centerCaption;
    this.centerImg = centerImg;
    this.centerShadow = centerShadow;
    this.leftCaption = leftCaption;
    this.leftImg = leftImg;
    this.leftShadow = leftShadow;
    this.rightCaption = rightCaption;
    this.rightImg = rightImg;
    this.rightShadow = rightShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingMosaicRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no parent-based layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingMosaicRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the root's layout parameters match that parent
    // without adding it; a true attachToParent then adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.kps_fitreading_mosaic_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingMosaicRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break exits with the ID that failed.
    // The nine checks run center, then left, then right, and within each slot caption, image,
    // shadow. So if left_img and right_shadow were both missing, left_img is reported because it
    // comes first.
    missingId: {
      id = R.id.center_caption;
      TextView centerCaption = ViewBindings.findChildViewById(rootView, id);
      if (centerCaption == null) {
        break missingId;
      }

      id = R.id.center_img;
      ImageView centerImg = ViewBindings.findChildViewById(rootView, id);
      if (centerImg == null) {
        break missingId;
      }

      id = R.id.center_shadow;
      View centerShadow = ViewBindings.findChildViewById(rootView, id);
      if (centerShadow == null) {
        break missingId;
      }

      id = R.id.left_caption;
      TextView leftCaption = ViewBindings.findChildViewById(rootView, id);
      if (leftCaption == null) {
        break missingId;
      }

      id = R.id.left_img;
      ImageView leftImg = ViewBindings.findChildViewById(rootView, id);
      if (leftImg == null) {
        break missingId;
      }

      id = R.id.left_shadow;
      View leftShadow = ViewBindings.findChildViewById(rootView, id);
      if (leftShadow == null) {
        break missingId;
      }

      id = R.id.right_caption;
      TextView rightCaption = ViewBindings.findChildViewById(rootView, id);
      if (rightCaption == null) {
        break missingId;
      }

      id = R.id.right_img;
      ImageView rightImg = ViewBindings.findChildViewById(rootView, id);
      if (rightImg == null) {
        break missingId;
      }

      id = R.id.right_shadow;
      View rightShadow = ViewBindings.findChildViewById(rootView, id);
      if (rightShadow == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout's root element
      // to be a LinearLayout.
      return new KpsFitreadingMosaicRowBinding((LinearLayout) rootView, centerCaption, centerImg,
          centerShadow, leftCaption, leftImg, leftShadow, rightCaption, rightImg, rightShadow);
    }
    // Only the break path reaches here. A missing center_img, for instance, gives "Missing
    // required view with ID: " followed by a name of the form package:id/center_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
