/*
 * Holds references to the twelve child views of a FrameLayout-rooted layout. The layout pairs a
 * ReadingWebView and a ProgressBar with two mirrored error sections, left and right, each with a
 * title, a description, a filled button and an outline button. Callers get an instance only
 * through inflate or bind. The inflate overloads build the view tree and hand its root to bind.
 * bind resolves all twelve IDs and fills the final fields through the private constructor. If any
 * ID is absent, bind throws a NullPointerException naming that ID, so no partly filled instance is
 * ever returned.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalveren.kpssdk.R;
import com.zalveren.kpssdk.ui.utils.ReadingWebView;

public final class KpsContentTwoHtmlFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it was given to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton errorBtnFilledLeft;

  @NonNull
  public final AppCompatButton errorBtnFilledRight;

  @NonNull
  public final AppCompatButton errorBtnOutlineLeft;

  @NonNull
  public final AppCompatButton errorBtnOutlineRight;

  @NonNull
  public final TextView errorDescriptionLeft;

  @NonNull
  public final TextView errorDescriptionRight;

  /**
   * The two section containers are found from the root just like their contents, so bind does not
   * depend on how the titles, descriptions and buttons are nested under them.
   */
  @NonNull
  public final LinearLayout errorSectionLeft;

  @NonNull
  public final LinearLayout errorSectionRight;

  @NonNull
  public final TextView errorTitleLeft;

  @NonNull
  public final TextView errorTitleRight;

  @NonNull
  public final ProgressBar progress;

  /**
   * findChildViewById returns a generic type, so a view with this ID that is not a ReadingWebView
   * fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final ReadingWebView webview;

  private KpsContentTwoHtmlFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton errorBtnFilledLeft, @NonNull AppCompatButton errorBtnFilledRight,
      @NonNull AppCompatButton errorBtnOutlineLeft,
      @NonNull AppCompatButton errorBtnOutlineRight, @NonNull TextView errorDescriptionLeft,
      @NonNull TextView errorDescriptionRight, @NonNull LinearLayout errorSectionLeft,
      @NonNull LinearLayout errorSectionRight, @NonNull TextView errorTitleLeft,
      @NonNull TextView errorTitleRight, @NonNull ProgressBar progress,
      @NonNull ReadingWebView webview) {
    this.rootView = rootView;
    this.errorBtnFilledLeft = errorBtnFilledLeft;
    this.errorBtnFilledRight = errorBtnFilledRight;
    this.errorBtnOutlineLeft = errorBtnOutlineLeft;
    this.errorBtnOutlineRight = errorBtnOutlineRight;
    this.errorDescriptionLeft = errorDescriptionLeft;
    this.errorDescriptionRight = errorDescriptionRight;
    this.errorSectionLeft = errorSectionLeft;
    this.errorSectionRight = errorSectionRight;
    this.errorTitleLeft = errorTitleLeft;
    this.errorTitleRight = errorTitleRight;
    this.progress = progress;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsContentTwoHtmlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout parameters and is never attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsContentTwoHtmlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false builds the root's layout parameters for that parent without
    // adding it; the optional attach happens in the next step.
    View root = inflater.inflate(R.layout.kps_content_two_html_fragment, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it with no
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsContentTwoHtmlFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its ID into id before looking it up. On a failed check, the break leaves
    // this block with id still holding that missing view's ID. The checks run in a fixed order,
    // left and right error buttons first, then progress and webview last. So if both
    // error_title_left and webview were absent, only error_title_left would be reported.
    missingId: {
      id = R.id.error_btn_filled_left;
      AppCompatButton errorBtnFilledLeft = ViewBindings.findChildViewById(rootView, id);
      if (errorBtnFilledLeft == null) {
        break missingId;
      }

      id = R.id.error_btn_filled_right;
      AppCompatButton errorBtnFilledRight = ViewBindings.findChildViewById(rootView, id);
      if (errorBtnFilledRight == null) {
        break missingId;
      }

      id = R.id.error_btn_outline_left;
      AppCompatButton errorBtnOutlineLeft = ViewBindings.findChildViewById(rootView, id);
      if (errorBtnOutlineLeft == null) {
        break missingId;
      }

      id = R.id.error_btn_outline_right;
      AppCompatButton errorBtnOutlineRight = ViewBindings.findChildViewById(rootView, id);
      if (errorBtnOutlineRight == null) {
        break missingId;
      }

      id = R.id.error_description_left;
      TextView errorDescriptionLeft = ViewBindings.findChildViewById(rootView, id);
      if (errorDescriptionLeft == null) {
        break missingId;
      }

      id = R.id.error_description_right;
      TextView errorDescriptionRight = ViewBindings.findChildViewById(rootView, id);
      if (errorDescriptionRight == null) {
        break missingId;
      }

      id = R.id.error_section_left;
      LinearLayout errorSectionLeft = ViewBindings.findChildViewById(rootView, id);
      if (errorSectionLeft == null) {
        break missingId;
      }

      id = R.id.error_section_right;
      LinearLayout errorSectionRight = ViewBindings.findChildViewById(rootView, id);
      if (errorSectionRight == null) {
        break missingId;
      }

      id = R.id.error_title_left;
      TextView errorTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleLeft == null) {
        break missingId;
      }

      id = R.id.error_title_right;
      TextView errorTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (errorTitleRight == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.webview;
      ReadingWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a FrameLayout, and all twelve children were
      // confirmed non-null above.
      return new KpsContentTwoHtmlFragmentBinding((FrameLayout) rootView, errorBtnFilledLeft,
          errorBtnFilledRight, errorBtnOutlineLeft, errorBtnOutlineRight, errorDescriptionLeft,
          errorDescriptionRight, errorSectionLeft, errorSectionRight, errorTitleLeft,
          errorTitleRight, progress, webview);
    }
    // Reached only through a break. For example, a missing progress bar gives "Missing required
    // view with ID: " followed by a name of the form package:id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
