/*
 * Gives typed access to a fit-reading image block: an ImageView and a caption TextView under a
 * LinearLayout root. The inflate overloads create the tree and hand it to bind. bind finds both
 * children by ID and either returns a filled holder or throws a NullPointerException naming the
 * missing one.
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

public final class KpsFitreadingImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView image;

  private KpsFitreadingImageBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.caption = caption;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters for it; when attachToParent is
    // true the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kps_fitreading_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingImageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so if caption is found but image is not, the break leaves
    // id equal to R.id.image and the message names image.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Casting needs the layout's root element to be a LinearLayout.
      return new KpsFitreadingImageBinding((LinearLayout) rootView, caption, image);
    }
    // The message ends with the resource name in the form package:id/caption or package:id/image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
