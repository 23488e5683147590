/*
 * Binds the activity_web_content layout to seven typed views under a ConstraintLayout root: an
 * ImageButton, an ImageView, three MaterialTextViews, a nested ConstraintLayout and a FrameLayout.
 * inflate turns the layout resource into a tree and passes its root to bind, and bind can also
 * take a tree already inflated from this layout. bind finds the views by id in declaration order
 * and throws on the first missing one, so a binding that exists has every field set. The
 * FrameLayout is looked up under R.id.container, the same id ActivityTestReadingBinding binds in
 * its own layout.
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

public final class ActivityWebContentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the root to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton activityWebContentReaderCloseImageButton;

  @NonNull
  public final ImageView activityWebContentReaderOptionMenuImageView;

  @NonNull
  public final MaterialTextView activityWebContentReaderPageInfoTextView;

  @NonNull
  public final MaterialTextView activityWebContentReaderSwitchPageLeftTextView;

  @NonNull
  public final MaterialTextView activityWebContentReaderSwitchPageRightTextView;

  @NonNull
  public final ConstraintLayout activityWebContentReaderToolBar;

  @NonNull
  public final FrameLayout container;

  /**
   * Private; bind calls it only after all seven lookups have returned views.
   */
  private ActivityWebContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton activityWebContentReaderCloseImageButton,
      @NonNull ImageView activityWebContentReaderOptionMenuImageView,
      @NonNull MaterialTextView activityWebContentReaderPageInfoTextView,
      @NonNull MaterialTextView activityWebContentReaderSwitchPageLeftTextView,
      @NonNull MaterialTextView activityWebContentReaderSwitchPageRightTextView,
      @NonNull ConstraintLayout activityWebContentReaderToolBar, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.activityWebContentReaderCloseImageButton = activityWebContentReaderCloseImageButton;
    this.activityWebContentReaderOptionMenuImageView = activityWebContentReaderOptionMenuImageView;
    this.activityWebContentReaderPageInfoTextView = activityWebContentReaderPageInfoTextView;
    this.activityWebContentReaderSwitchPageLeftTextView = activityWebContentReaderSwitchPageLeftTextView;
    this.activityWebContentReaderSwitchPageRightTextView = activityWebContentReaderSwitchPageRightTextView;
    this.activityWebContentReaderToolBar = activityWebContentReaderToolBar;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching is done by the addView below, only when
    // attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_web_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step writes id before searching, so a break reports the first absent view in order. If
    // the close button and option image are found but the page info text view is not, the message
    // names activityWebContentReaderPageInfoTextView and the last four views are not searched.
    missingId: {
      id = R.id.activityWebContentReaderCloseImageButton;
      ImageButton activityWebContentReaderCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (activityWebContentReaderCloseImageButton == null) {
        break missingId;
      }

      id = R.id.activityWebContentReaderOptionMenuImageView;
      ImageView activityWebContentReaderOptionMenuImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityWebContentReaderOptionMenuImageView == null) {
        break missingId;
      }

      id = R.id.activityWebContentReaderPageInfoTextView;
      // The generic lookup is cast to MaterialTextView on assignment, so a plain TextView under
      // this id throws ClassCastException rather than yielding null.
      MaterialTextView activityWebContentReaderPageInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityWebContentReaderPageInfoTextView == null) {
        break missingId;
      }

      id = R.id.activityWebContentReaderSwitchPageLeftTextView;
      MaterialTextView activityWebContentReaderSwitchPageLeftTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityWebContentReaderSwitchPageLeftTextView == null) {
        break missingId;
      }

      id = R.id.activityWebContentReaderSwitchPageRightTextView;
      MaterialTextView activityWebContentReaderSwitchPageRightTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityWebContentReaderSwitchPageRightTextView == null) {
        break missingId;
      }

      id = R.id.activityWebContentReaderToolBar;
      ConstraintLayout activityWebContentReaderToolBar = ViewBindings.findChildViewById(rootView, id);
      if (activityWebContentReaderToolBar == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached only once every lookup is non-null; the arguments follow the constructor's order.
      return new ActivityWebContentBinding((ConstraintLayout) rootView,
          activityWebContentReaderCloseImageButton, activityWebContentReaderOptionMenuImageView,
          activityWebContentReaderPageInfoTextView, activityWebContentReaderSwitchPageLeftTextView,
          activityWebContentReaderSwitchPageRightTextView, activityWebContentReaderToolBar,
          container);
    }
    // The numeric id becomes its package:type/entry name for the message; getResourceName throws
    // Resources.NotFoundException for an id with no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
