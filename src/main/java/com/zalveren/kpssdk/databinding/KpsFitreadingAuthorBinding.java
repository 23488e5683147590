/*
 * Gives typed access to the author row of the fit-reading layout: an author TextView, an expand
 * ImageButton and an expand TextView under a RelativeLayout root. inflate builds the tree and
 * passes its root to bind. bind looks up each child by ID and either returns a complete holder or
 * throws a NullPointerException naming the first missing ID.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalveren.kpssdk.R;

public final class KpsFitreadingAuthorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView author;

  /**
   * The expand control exists in two forms, this image button and the text view below, and bind
   * requires both to be present.
   */
  @NonNull
  public final ImageButton expandImageBtn;

  @NonNull
  public final TextView expandTextBtn;

  private KpsFitreadingAuthorBinding(@NonNull RelativeLayout rootView, @NonNull TextView author,
      @NonNull ImageButton expandImageBtn, @NonNull TextView expandTextBtn) {
    this.rootView = rootView;
    this.author = author;
    this.expandImageBtn = expandImageBtn;
    this.expandTextBtn = expandTextBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsFitreadingAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsFitreadingAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters here; the root is added to it
    // separately when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.kps_fitreading_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsFitreadingAuthorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break carries out the ID of the first missing view,
    // checked in the order author, expand_image_btn, expand_text_btn.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.expand_image_btn;
      ImageButton expandImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandImageBtn == null) {
        break missingId;
      }

      id = R.id.expand_text_btn;
      TextView expandTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandTextBtn == null) {
        break missingId;
      }

      // Casting requires the layout's root element to be a RelativeLayout.
      return new KpsFitreadingAuthorBinding((RelativeLayout) rootView, author, expandImageBtn,
          expandTextBtn);
    }
    // For a missing author view the message ends with a resource name of the form
    // package:id/author.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
