/*
 * Binds the views of the fragment_web_content_issue_info_bottom_sheet layout to eight typed
 * fields. The fields cover two nested layouts, a scroll view, three text views and two image
 * views. Both inflate overloads create the tree from that layout resource and then delegate to
 * bind, which may also be called directly on an existing tree. bind checks each id in declaration
 * order and stops at the first one it cannot resolve. Either every field is filled or the call
 * throws, so a half-built binding is never returned.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

/**
 * Holds only view references and no state of its own. Setting text, images or listeners is left to
 * whoever owns the instance.
 */
public final class FragmentWebContentIssueInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name is taken as is from the layout id. Renaming it means changing the id in the
   * layout, since bind looks it up through R.id under the same name.
   */
  @NonNull
  public final ConstraintLayout fragmentWebContentIssueInfContentLayout;

  @NonNull
  public final ScrollView fragmentWebContentIssueInfScrollView;

  @NonNull
  public final TextView fragmentWebContentIssueInfoAuthorTextView;

  @NonNull
  public final ImageView fragmentWebContentIssueInfoCoverImageView;

  @NonNull
  public final TextView fragmentWebContentIssueInfoDescTextView;

  @NonNull
  public final TextView fragmentWebContentIssueInfoTitleTextView;

  @NonNull
  public final ImageView fragmentWebContentIssueInfoToolbarCloseImageView;

  @NonNull
  public final ConstraintLayout fragmentWebContentIssueInfoToolbarLayout;

  /**
   * Private constructor; the order of its parameters must match the argument order in the single
   * call inside bind.
   */
  private FragmentWebContentIssueInfoBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentWebContentIssueInfContentLayout,
      @NonNull ScrollView fragmentWebContentIssueInfScrollView,
      @NonNull TextView fragmentWebContentIssueInfoAuthorTextView,
      @NonNull ImageView fragmentWebContentIssueInfoCoverImageView,
      @NonNull TextView fragmentWebContentIssueInfoDescTextView,
      @NonNull TextView fragmentWebContentIssueInfoTitleTextView,
      @NonNull ImageView fragmentWebContentIssueInfoToolbarCloseImageView,
      @NonNull ConstraintLayout fragmentWebContentIssueInfoToolbarLayout) {
    this.rootView = rootView;
    this.fragmentWebContentIssueInfContentLayout = fragmentWebContentIssueInfContentLayout;
    this.fragmentWebContentIssueInfScrollView = fragmentWebContentIssueInfScrollView;
    this.fragmentWebContentIssueInfoAuthorTextView = fragmentWebContentIssueInfoAuthorTextView;
    this.fragmentWebContentIssueInfoCoverImageView = fragmentWebContentIssueInfoCoverImageView;
    this.fragmentWebContentIssueInfoDescTextView = fragmentWebContentIssueInfoDescTextView;
    this.fragmentWebContentIssueInfoTitleTextView = fragmentWebContentIssueInfoTitleTextView;
    this.fragmentWebContentIssueInfoToolbarCloseImageView = fragmentWebContentIssueInfoToolbarCloseImageView;
    this.fragmentWebContentIssueInfoToolbarLayout = fragmentWebContentIssueInfoToolbarLayout;
  }

  /**
   * Returns the same view that was handed to bind, typed as ConstraintLayout because bind casts it
   * to that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebContentIssueInfoBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a container, so root-level layout parameters from the XML are dropped, and
    // the caller must add getRoot() to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebContentIssueInfoBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root view returned is the inflated
    // layout root rather than the parent. Attaching, when requested, is done by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_web_content_issue_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView call, so a missing id still throws even when the root has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentWebContentIssueInfoBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The block label lets each failed lookup jump straight to the shared error path without
    // nesting eight if statements.
    missingId: {
      id = R.id.fragmentWebContentIssueInfContentLayout;
      ConstraintLayout fragmentWebContentIssueInfContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentIssueInfContentLayout == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentIssueInfScrollView;
      ScrollView fragmentWebContentIssueInfScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentIssueInfScrollView == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentIssueInfoAuthorTextView;
      TextView fragmentWebContentIssueInfoAuthorTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentIssueInfoAuthorTextView == null) {
        break missingId;
      }

      // If the layout lacked the cover image, the first three lookups would succeed and this one
      // would return null. id would then still hold
      // R.id.fragmentWebContentIssueInfoCoverImageView, and the exception would name that
      // resource.
      id = R.id.fragmentWebContentIssueInfoCoverImageView;
      ImageView fragmentWebContentIssueInfoCoverImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentIssueInfoCoverImageView == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentIssueInfoDescTextView;
      TextView fragmentWebContentIssueInfoDescTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentIssueInfoDescTextView == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentIssueInfoTitleTextView;
      TextView fragmentWebContentIssueInfoTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentIssueInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentIssueInfoToolbarCloseImageView;
      ImageView fragmentWebContentIssueInfoToolbarCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentIssueInfoToolbarCloseImageView == null) {
        break missingId;
      }

      id = R.id.fragmentWebContentIssueInfoToolbarLayout;
      ConstraintLayout fragmentWebContentIssueInfoToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentWebContentIssueInfoToolbarLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The unchecked cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentWebContentIssueInfoBottomSheetBinding((ConstraintLayout) rootView,
          fragmentWebContentIssueInfContentLayout, fragmentWebContentIssueInfScrollView,
          fragmentWebContentIssueInfoAuthorTextView, fragmentWebContentIssueInfoCoverImageView,
          fragmentWebContentIssueInfoDescTextView, fragmentWebContentIssueInfoTitleTextView,
          fragmentWebContentIssueInfoToolbarCloseImageView, fragmentWebContentIssueInfoToolbarLayout);
    }
    // Runs only after a break; id is always assigned before any break, so it names the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
