/*
 * Exposes the activity_article_reader layout as seven typed fields: a close button, an
 * options-menu image, a page-info label, left and right page-switch labels, the toolbar
 * ConstraintLayout and a FrameLayout container. Inflation flows through inflate into bind, which
 * looks up each required child in a fixed order and builds the object only once all seven are
 * found. The first absent child aborts binding with an exception that names its resource, so
 * callers never receive a partly filled binding.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.lanvetec.lr1975.R;

public final class ActivityArticleReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton activityArticleReaderCloseImageButton;

  @NonNull
  public final ImageView activityArticleReaderOptionMenuImageView;

  @NonNull
  public final MaterialTextView activityArticleReaderPageInfoTextView;

  @NonNull
  public final MaterialTextView activityArticleReaderSwitchPageLeftTextView;

  @NonNull
  public final MaterialTextView activityArticleReaderSwitchPageRightTextView;

  @NonNull
  public final ConstraintLayout activityArticleReaderToolBar;

  @NonNull
  public final FrameLayout container;

  private ActivityArticleReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton activityArticleReaderCloseImageButton,
      @NonNull ImageView activityArticleReaderOptionMenuImageView,
      @NonNull MaterialTextView activityArticleReaderPageInfoTextView,
      @NonNull MaterialTextView activityArticleReaderSwitchPageLeftTextView,
      @NonNull MaterialTextView activityArticleReaderSwitchPageRightTextView,
      @NonNull ConstraintLayout activityArticleReaderToolBar, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.activityArticleReaderCloseImageButton = activityArticleReaderCloseImageButton;
    this.activityArticleReaderOptionMenuImageView = activityArticleReaderOptionMenuImageView;
    this.activityArticleReaderPageInfoTextView = activityArticleReaderPageInfoTextView;
    this.activityArticleReaderSwitchPageLeftTextView = activityArticleReaderSwitchPageLeftTextView;
    this.activityArticleReaderSwitchPageRightTextView = activityArticleReaderSwitchPageRightTextView;
    this.activityArticleReaderToolBar = activityArticleReaderToolBar;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always passed false; attaching is done by hand below, which means parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_article_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleReaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order and each one sets id before searching. A layout missing both
      // the page-info label and the container therefore reports only the page-info label, the
      // earlier of the two.
      id = R.id.activityArticleReaderCloseImageButton;
      ImageButton activityArticleReaderCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (activityArticleReaderCloseImageButton == null) {
        break missingId;
      }

      id = R.id.activityArticleReaderOptionMenuImageView;
      ImageView activityArticleReaderOptionMenuImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityArticleReaderOptionMenuImageView == null) {
        break missingId;
      }

      id = R.id.activityArticleReaderPageInfoTextView;
      MaterialTextView activityArticleReaderPageInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityArticleReaderPageInfoTextView == null) {
        break missingId;
      }

      id = R.id.activityArticleReaderSwitchPageLeftTextView;
      MaterialTextView activityArticleReaderSwitchPageLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityArticleReaderSwitchPageLeftTextView == null) {
        break missingId;
      }

      id = R.id.activityArticleReaderSwitchPageRightTextView;
      MaterialTextView activityArticleReaderSwitchPageRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityArticleReaderSwitchPageRightTextView == null) {
        break missingId;
      }

      id = R.id.activityArticleReaderToolBar;
      // Each lookup's result type is inferred from the local variable, so a view with this id but
      // a type other than ConstraintLayout fails with a ClassCastException rather than returning
      // null.
      ConstraintLayout activityArticleReaderToolBar = ViewBindings.findChildViewById(rootView, id);
      if (activityArticleReaderToolBar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast requires the layout's top
      // view to be a ConstraintLayout.
      return new ActivityArticleReaderBinding((ConstraintLayout) rootView,
          activityArticleReaderCloseImageButton, activityArticleReaderOptionMenuImageView,
          activityArticleReaderPageInfoTextView, activityArticleReaderSwitchPageLeftTextView,
          activityArticleReaderSwitchPageRightTextView, activityArticleReaderToolBar, container);
    }
    // Converts the id of the first missing view into its resource name for the error message. For
    // example, if only container was absent, the message ends with container's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
