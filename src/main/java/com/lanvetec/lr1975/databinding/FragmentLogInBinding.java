/*
 * Binds the log-in layout: its root plus twenty-two views, among them two groups of input views,
 * several image views and image buttons, a button, a scroll view and a tool bar. inflate produces
 * the view tree and hands its root to bind, which resolves each id in turn under the root and
 * builds the binding only if every one is found. The first missing id aborts bind with an
 * exception naming it, so a returned instance never holds a null reference. Fields are final and
 * set once by the private constructor, so callers can read them but not replace them.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.lanvetec.lr1975.R;

public final class FragmentLogInBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind stores the root here after casting it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The account input spans four fields here, an error text, an edit text, its TextInputLayout and
   * a plain TextView, each with its own id and each required by bind.
   */
  @NonNull
  public final MaterialTextView fragmentLoginAccountErrorTextView;

  @NonNull
  public final TextInputEditText fragmentLoginAccountTextInputEditTextView;

  @NonNull
  public final TextInputLayout fragmentLoginAccountTextInputLayout;

  @NonNull
  public final TextView fragmentLoginAccountTextView;

  /**
   * Declared as plain ImageView, so any ImageView subclass under this id satisfies the lookup.
   */
  @NonNull
  public final ImageView fragmentLoginAppleLoginImageView;

  @NonNull
  public final MaterialButton fragmentLoginButton;

  @NonNull
  public final ImageButton fragmentLoginCloseImageButton;

  @NonNull
  public final ConstraintLayout fragmentLoginContainer;

  @NonNull
  public final View fragmentLoginDivideLine1View;

  @NonNull
  public final ImageView fragmentLoginFacebookLoginImageView;

  @NonNull
  public final TextView fragmentLoginForgotPasswordTextView;

  @NonNull
  public final ImageView fragmentLoginGoogleLoginImageView;

  /**
   * The password group mirrors the account group with four separately required views; losing any
   * one of them fails bind the same way.
   */
  @NonNull
  public final MaterialTextView fragmentLoginPasswordErrorTextView;

  @NonNull
  public final TextInputEditText fragmentLoginPasswordTextInputEditTextView;

  @NonNull
  public final TextInputLayout fragmentLoginPasswordTextInputLayout;

  @NonNull
  public final TextView fragmentLoginPasswordTextView;

  @NonNull
  public final ScrollView fragmentLoginScrollView;

  @NonNull
  public final TextView fragmentLoginSignUpHintTextView;

  @NonNull
  public final TextView fragmentLoginSignUpTextView;

  @NonNull
  public final ImageButton fragmentLoginSkipImageButton;

  @NonNull
  public final TextView fragmentLoginTitleTextView;

  @NonNull
  public final ConstraintLayout fragmentLoginToolBar;

  /**
   * bind passes the looked-up views by position in the same order as the fields, so adding a view
   * means changing the field, this parameter list, the assignment and the call in bind together.
   */
  private FragmentLogInBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView fragmentLoginAccountErrorTextView,
      @NonNull TextInputEditText fragmentLoginAccountTextInputEditTextView,
      @NonNull TextInputLayout fragmentLoginAccountTextInputLayout,
      @NonNull TextView fragmentLoginAccountTextView,
      @NonNull ImageView fragmentLoginAppleLoginImageView,
      @NonNull MaterialButton fragmentLoginButton,
      @NonNull ImageButton fragmentLoginCloseImageButton,
      @NonNull ConstraintLayout fragmentLoginContainer,
      @NonNull View fragmentLoginDivideLine1View,
      @NonNull ImageView fragmentLoginFacebookLoginImageView,
      @NonNull TextView fragmentLoginForgotPasswordTextView,
      @NonNull ImageView fragmentLoginGoogleLoginImageView,
      @NonNull MaterialTextView fragmentLoginPasswordErrorTextView,
      @NonNull TextInputEditText fragmentLoginPasswordTextInputEditTextView,
      @NonNull TextInputLayout fragmentLoginPasswordTextInputLayout,
      @NonNull TextView fragmentLoginPasswordTextView, @NonNull ScrollView fragmentLoginScrollView,
      @NonNull TextView fragmentLoginSignUpHintTextView, @NonNull TextView fragmentLoginSignUpTextView,
      @NonNull ImageButton fragmentLoginSkipImageButton, @NonNull TextView fragmentLoginTitleTextView,
      @NonNull ConstraintLayout fragmentLoginToolBar) {
    this.rootView = rootView;
    this.fragmentLoginAccountErrorTextView = fragmentLoginAccountErrorTextView;
    this.fragmentLoginAccountTextInputEditTextView = fragmentLoginAccountTextInputEditTextView;
    this.fragmentLoginAccountTextInputLayout = fragmentLoginAccountTextInputLayout;
    this.fragmentLoginAccountTextView = fragmentLoginAccountTextView;
    this.fragmentLoginAppleLoginImageView = fragmentLoginAppleLoginImageView;
    this.fragmentLoginButton = fragmentLoginButton;
    this.fragmentLoginCloseImageButton = fragmentLoginCloseImageButton;
    this.fragmentLoginContainer = fragmentLoginContainer;
    this.fragmentLoginDivideLine1View = fragmentLoginDivideLine1View;
    this.fragmentLoginFacebookLoginImageView = fragmentLoginFacebookLoginImageView;
    this.fragmentLoginForgotPasswordTextView = fragmentLoginForgotPasswordTextView;
    this.fragmentLoginGoogleLoginImageView = fragmentLoginGoogleLoginImageView;
    this.fragmentLoginPasswordErrorTextView = fragmentLoginPasswordErrorTextView;
    this.fragmentLoginPasswordTextInputEditTextView = fragmentLoginPasswordTextInputEditTextView;
    this.fragmentLoginPasswordTextInputLayout = fragmentLoginPasswordTextInputLayout;
    this.fragmentLoginPasswordTextView = fragmentLoginPasswordTextView;
    this.fragmentLoginScrollView = fragmentLoginScrollView;
    this.fragmentLoginSignUpHintTextView = fragmentLoginSignUpHintTextView;
    this.fragmentLoginSignUpTextView = fragmentLoginSignUpTextView;
    this.fragmentLoginSkipImageButton = fragmentLoginSkipImageButton;
    this.fragmentLoginTitleTextView = fragmentLoginTitleTextView;
    this.fragmentLoginToolBar = fragmentLoginToolBar;
  }

  /**
   * Returns the stored root, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogInBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means this path never reaches addView, and the root's declared
    // layout parameters are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind requires to be a
    // ConstraintLayout; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_log_in, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView before any
    // lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in the parent when bind runs, so a failing lookup leaves it attached.
    return bind(root);
  }

  /**
   * Checks twenty-two ids in the order of the fields and returns only when every one resolves.
   */
  @NonNull
  public static FragmentLogInBinding bind(@NonNull View rootView) {
    // Each lookup leaves the labeled block early when a required view is missing.
    int id;
    missingId: {
      // Assigning id before the lookup keeps it on the id under test, so whichever break fires,
      // the code after the block sees the failing id.
      id = R.id.fragmentLoginAccountErrorTextView;
      // The generic result is cast to MaterialTextView on assignment; a view of an unrelated class
      // under this id throws ClassCastException here instead of breaking out.
      MaterialTextView fragmentLoginAccountErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginAccountErrorTextView == null) {
        break missingId;
      }

      id = R.id.fragmentLoginAccountTextInputEditTextView;
      TextInputEditText fragmentLoginAccountTextInputEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginAccountTextInputEditTextView == null) {
        break missingId;
      }

      // The edit text was found by the previous lookup, so a layout that lacks only the
      // TextInputLayout id fails here with this id reported.
      id = R.id.fragmentLoginAccountTextInputLayout;
      TextInputLayout fragmentLoginAccountTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginAccountTextInputLayout == null) {
        break missingId;
      }

      id = R.id.fragmentLoginAccountTextView;
      TextView fragmentLoginAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginAccountTextView == null) {
        break missingId;
      }

      id = R.id.fragmentLoginAppleLoginImageView;
      ImageView fragmentLoginAppleLoginImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginAppleLoginImageView == null) {
        break missingId;
      }

      // Example: with both this button and the close button missing, bind breaks here and the
      // close button id is never tried, so only this name appears in the message.
      id = R.id.fragmentLoginButton;
      MaterialButton fragmentLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginButton == null) {
        break missingId;
      }

      id = R.id.fragmentLoginCloseImageButton;
      ImageButton fragmentLoginCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginCloseImageButton == null) {
        break missingId;
      }

      id = R.id.fragmentLoginContainer;
      ConstraintLayout fragmentLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginContainer == null) {
        break missingId;
      }

      id = R.id.fragmentLoginDivideLine1View;
      View fragmentLoginDivideLine1View = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginDivideLine1View == null) {
        break missingId;
      }

      id = R.id.fragmentLoginFacebookLoginImageView;
      ImageView fragmentLoginFacebookLoginImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginFacebookLoginImageView == null) {
        break missingId;
      }

      id = R.id.fragmentLoginForgotPasswordTextView;
      TextView fragmentLoginForgotPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginForgotPasswordTextView == null) {
        break missingId;
      }

      id = R.id.fragmentLoginGoogleLoginImageView;
      ImageView fragmentLoginGoogleLoginImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginGoogleLoginImageView == null) {
        break missingId;
      }

      id = R.id.fragmentLoginPasswordErrorTextView;
      MaterialTextView fragmentLoginPasswordErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginPasswordErrorTextView == null) {
        break missingId;
      }

      // The password lookups repeat the account group's four checks in the same order.
      id = R.id.fragmentLoginPasswordTextInputEditTextView;
      TextInputEditText fragmentLoginPasswordTextInputEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginPasswordTextInputEditTextView == null) {
        break missingId;
      }

      id = R.id.fragmentLoginPasswordTextInputLayout;
      TextInputLayout fragmentLoginPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.fragmentLoginPasswordTextView;
      TextView fragmentLoginPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginPasswordTextView == null) {
        break missingId;
      }

      id = R.id.fragmentLoginScrollView;
      ScrollView fragmentLoginScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginScrollView == null) {
        break missingId;
      }

      id = R.id.fragmentLoginSignUpHintTextView;
      TextView fragmentLoginSignUpHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginSignUpHintTextView == null) {
        break missingId;
      }

      id = R.id.fragmentLoginSignUpTextView;
      TextView fragmentLoginSignUpTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginSignUpTextView == null) {
        break missingId;
      }

      // Later lookups run only after every earlier one succeeded, so a missing skip button is
      // reported only if all views before it were found.
      id = R.id.fragmentLoginSkipImageButton;
      ImageButton fragmentLoginSkipImageButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginSkipImageButton == null) {
        break missingId;
      }

      id = R.id.fragmentLoginTitleTextView;
      TextView fragmentLoginTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginTitleTextView == null) {
        break missingId;
      }

      // Last required id; passing this check is the only way to reach the constructor call.
      id = R.id.fragmentLoginToolBar;
      ConstraintLayout fragmentLoginToolBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoginToolBar == null) {
        break missingId;
      }

      // Every argument is non-null here, which backs the @NonNull on each field; the root cast
      // throws ClassCastException for a root that is not a ConstraintLayout.
      return new FragmentLogInBinding((ConstraintLayout) rootView, fragmentLoginAccountErrorTextView,
          fragmentLoginAccountTextInputEditTextView, fragmentLoginAccountTextInputLayout,
          fragmentLoginAccountTextView, fragmentLoginAppleLoginImageView, fragmentLoginButton,
          fragmentLoginCloseImageButton, fragmentLoginContainer, fragmentLoginDivideLine1View,
          fragmentLoginFacebookLoginImageView, fragmentLoginForgotPasswordTextView,
          fragmentLoginGoogleLoginImageView, fragmentLoginPasswordErrorTextView,
          fragmentLoginPasswordTextInputEditTextView, fragmentLoginPasswordTextInputLayout,
          fragmentLoginPasswordTextView, fragmentLoginScrollView, fragmentLoginSignUpHintTextView,
          fragmentLoginSignUpTextView, fragmentLoginSkipImageButton, fragmentLoginTitleTextView,
          fragmentLoginToolBar);
    }
    // getResourceName maps the failing numeric id to its full resource name; for an id with no
    // resource entry it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the view's resource name, so logs show which required view
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
