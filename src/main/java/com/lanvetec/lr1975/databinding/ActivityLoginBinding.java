/*
 * Holds typed references to the sixteen child views of the activity_login layout. inflate builds
 * the layout from the resource and passes its root to bind, which looks up each view by id and
 * only then calls the private constructor. A binding therefore either has every reference set or
 * is never created. The fields are final and public, while the root stays private behind getRoot.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, so the element with this id must be a ConstraintLayout or a
   * subclass for the assignment in bind to succeed. The same holds for the other two fields of
   * this type whose names end in LoginButton.
   */
  @NonNull
  public final ConstraintLayout activityAuthAppleLoginButton;

  @NonNull
  public final ImageView activityAuthAppleLogoImageView;

  @NonNull
  public final TextView activityAuthAppleTitleTextView;

  @NonNull
  public final ImageButton activityAuthCloseImageButton;

  /**
   * Plain View type, so only the presence of this id is checked.
   */
  @NonNull
  public final View activityAuthDivideLine1View;

  @NonNull
  public final ConstraintLayout activityAuthFacebookLoginButton;

  @NonNull
  public final ImageView activityAuthFacebookLogoImageView;

  @NonNull
  public final TextView activityAuthFacebookTitleTextView;

  @NonNull
  public final FrameLayout activityAuthFrameLayout;

  @NonNull
  public final ConstraintLayout activityAuthGoogleLoginButton;

  @NonNull
  public final ImageView activityAuthGoogleLogoImageView;

  @NonNull
  public final TextView activityAuthGoogleTitleTextView;

  @NonNull
  public final TextView activityAuthPrivacyTextView;

  @NonNull
  public final ImageButton activityAuthSkipImageButton;

  @NonNull
  public final TextView activityAuthTitleTextView;

  @NonNull
  public final ConstraintLayout activityAuthToolBar;

  /**
   * Private; bind is its only caller and passes every argument after a non-null check. Several
   * parameters share a type, so the argument order in bind must follow this list, or views land in
   * the wrong fields without any compile error.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityAuthAppleLoginButton,
      @NonNull ImageView activityAuthAppleLogoImageView,
      @NonNull TextView activityAuthAppleTitleTextView,
      @NonNull ImageButton activityAuthCloseImageButton, @NonNull View activityAuthDivideLine1View,
      @NonNull ConstraintLayout activityAuthFacebookLoginButton,
      @NonNull ImageView activityAuthFacebookLogoImageView,
      @NonNull TextView activityAuthFacebookTitleTextView,
      @NonNull FrameLayout activityAuthFrameLayout,
      @NonNull ConstraintLayout activityAuthGoogleLoginButton,
      @NonNull ImageView activityAuthGoogleLogoImageView,
      @NonNull TextView activityAuthGoogleTitleTextView,
      @NonNull TextView activityAuthPrivacyTextView,
      @NonNull ImageButton activityAuthSkipImageButton, @NonNull TextView activityAuthTitleTextView,
      @NonNull ConstraintLayout activityAuthToolBar) {
    this.rootView = rootView;
    this.activityAuthAppleLoginButton = activityAuthAppleLoginButton;
    this.activityAuthAppleLogoImageView = activityAuthAppleLogoImageView;
    this.activityAuthAppleTitleTextView = activityAuthAppleTitleTextView;
    this.activityAuthCloseImageButton = activityAuthCloseImageButton;
    this.activityAuthDivideLine1View = activityAuthDivideLine1View;
    this.activityAuthFacebookLoginButton = activityAuthFacebookLoginButton;
    this.activityAuthFacebookLogoImageView = activityAuthFacebookLogoImageView;
    this.activityAuthFacebookTitleTextView = activityAuthFacebookTitleTextView;
    this.activityAuthFrameLayout = activityAuthFrameLayout;
    this.activityAuthGoogleLoginButton = activityAuthGoogleLoginButton;
    this.activityAuthGoogleLogoImageView = activityAuthGoogleLogoImageView;
    this.activityAuthGoogleTitleTextView = activityAuthGoogleTitleTextView;
    this.activityAuthPrivacyTextView = activityAuthPrivacyTextView;
    this.activityAuthSkipImageButton = activityAuthSkipImageButton;
    this.activityAuthTitleTextView = activityAuthTitleTextView;
    this.activityAuthToolBar = activityAuthToolBar;
  }

  /**
   * Returns exactly the view that was given to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and no attachment, which leaves the
   * root detached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the inflater returns the layout root itself; the
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Because the root is attached by hand, parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere; it must be a ConstraintLayout, because the constructor
   * call casts it.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // The checks run in field order, so when several views are missing the earliest one here is
      // named. With both this button and the toolbar absent, this id goes into the message.
      id = R.id.activityAuthAppleLoginButton;
      ConstraintLayout activityAuthAppleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthAppleLoginButton == null) {
        break missingId;
      }

      id = R.id.activityAuthAppleLogoImageView;
      ImageView activityAuthAppleLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthAppleLogoImageView == null) {
        break missingId;
      }

      id = R.id.activityAuthAppleTitleTextView;
      TextView activityAuthAppleTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthAppleTitleTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthCloseImageButton;
      // The ImageButton local casts the found view, so a view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      ImageButton activityAuthCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthCloseImageButton == null) {
        break missingId;
      }

      id = R.id.activityAuthDivideLine1View;
      View activityAuthDivideLine1View = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthDivideLine1View == null) {
        break missingId;
      }

      id = R.id.activityAuthFacebookLoginButton;
      ConstraintLayout activityAuthFacebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthFacebookLoginButton == null) {
        break missingId;
      }

      id = R.id.activityAuthFacebookLogoImageView;
      ImageView activityAuthFacebookLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthFacebookLogoImageView == null) {
        break missingId;
      }

      id = R.id.activityAuthFacebookTitleTextView;
      TextView activityAuthFacebookTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthFacebookTitleTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthFrameLayout;
      FrameLayout activityAuthFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthFrameLayout == null) {
        break missingId;
      }

      id = R.id.activityAuthGoogleLoginButton;
      ConstraintLayout activityAuthGoogleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthGoogleLoginButton == null) {
        break missingId;
      }

      id = R.id.activityAuthGoogleLogoImageView;
      ImageView activityAuthGoogleLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthGoogleLogoImageView == null) {
        break missingId;
      }

      id = R.id.activityAuthGoogleTitleTextView;
      TextView activityAuthGoogleTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthGoogleTitleTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthPrivacyTextView;
      TextView activityAuthPrivacyTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthPrivacyTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthSkipImageButton;
      ImageButton activityAuthSkipImageButton = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthSkipImageButton == null) {
        break missingId;
      }

      id = R.id.activityAuthTitleTextView;
      TextView activityAuthTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthTitleTextView == null) {
        break missingId;
      }

      id = R.id.activityAuthToolBar;
      ConstraintLayout activityAuthToolBar = ViewBindings.findChildViewById(rootView, id);
      if (activityAuthToolBar == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups have succeeded; the root is cast only at this
      // point.
      return new ActivityLoginBinding((ConstraintLayout) rootView, activityAuthAppleLoginButton,
          activityAuthAppleLogoImageView, activityAuthAppleTitleTextView,
          activityAuthCloseImageButton, activityAuthDivideLine1View,
          activityAuthFacebookLoginButton, activityAuthFacebookLogoImageView,
          activityAuthFacebookTitleTextView, activityAuthFrameLayout, activityAuthGoogleLoginButton,
          activityAuthGoogleLogoImageView, activityAuthGoogleTitleTextView,
          activityAuthPrivacyTextView, activityAuthSkipImageButton, activityAuthTitleTextView,
          activityAuthToolBar);
    }
    // Reached only through a break, with id still set to the lookup that failed; getResourceName
    // turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends bind, so no login binding with a null field can ever be returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
