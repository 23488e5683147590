/*
 * Holds typed references to the views of the sign-up layout so callers avoid repeated id lookups.
 * A caller gets an instance in one of two ways: inflate builds the layout from
 * R.layout.fragment_sign_up and hands the new root to bind, or bind is called directly on a view
 * that was inflated elsewhere. bind looks up 27 child views by id in a fixed order. It constructs
 * the binding only when every one is found, and otherwise throws naming the first missing id.
 * After that the instance does not change: each field is final and set once in the private
 * constructor, and getRoot returns the same root that was bound.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.lanvetec.lr1975.R;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot without knowing
 * the concrete type. The class is final and its constructor private, so bind is the only path to
 * an instance.
 */
public final class FragmentSignUpBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot. bind casts the
   * passed view to ConstraintLayout, so binding a view of another type fails with
   * ClassCastException before any instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields below are filled only from the lookups in bind, and each lookup must
   * return non-null before construction, so none of them is null on a built instance. If a view is
   * found under an id but is of a different class, bind fails at the assignment with
   * ClassCastException, because the generic lookup result is cast to the declared type.
   */
  @NonNull
  public final MaterialTextView fragmentSignUpAccountErrorTextView;

  @NonNull
  public final TextInputEditText fragmentSignUpAccountTextInputEditTextView;

  @NonNull
  public final TextInputLayout fragmentSignUpAccountTextInputLayout;

  @NonNull
  public final TextView fragmentSignUpAccountTextView;

  @NonNull
  public final TextView fragmentSignUpAlreadyHintTextView;

  @NonNull
  public final ImageView fragmentSignUpAppleLoginImageView;

  @NonNull
  public final MaterialButton fragmentSignUpButton;

  @NonNull
  public final ImageButton fragmentSignUpCloseImageButton;

  @NonNull
  public final MaterialTextView fragmentSignUpConfirmPasswordErrorTextView;

  @NonNull
  public final TextInputEditText fragmentSignUpConfirmPasswordTextInputEditTextView;

  @NonNull
  public final TextInputLayout fragmentSignUpConfirmPasswordTextInputLayout;

  @NonNull
  public final TextView fragmentSignUpConfirmPasswordTextView;

  @NonNull
  public final ConstraintLayout fragmentSignUpContainer;

  @NonNull
  public final View fragmentSignUpDivideLine1View;

  @NonNull
  public final ImageView fragmentSignUpFacebookLoginImageView;

  @NonNull
  public final ImageView fragmentSignUpGoogleLoginImageView;

  @NonNull
  public final TextView fragmentSignUpLoginTextView;

  @NonNull
  public final MaterialTextView fragmentSignUpPasswordErrorTextView;

  @NonNull
  public final TextInputEditText fragmentSignUpPasswordTextInputEditTextView;

  @NonNull
  public final TextInputLayout fragmentSignUpPasswordTextInputLayout;

  @NonNull
  public final TextView fragmentSignUpPasswordTextView;

  @NonNull
  public final AppCompatCheckBox fragmentSignUpPrivacyAndServiceTermCheckBox;

  @NonNull
  public final TextView fragmentSignUpPrivacyAndServiceTermHintTextView;

  @NonNull
  public final ScrollView fragmentSignUpScrollView;

  @NonNull
  public final ImageButton fragmentSignUpSkipImageButton;

  @NonNull
  public final TextView fragmentSignUpTitleTextView;

  @NonNull
  public final ConstraintLayout fragmentSignUpToolBar;

  private FragmentSignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView fragmentSignUpAccountErrorTextView,
      @NonNull TextInputEditText fragmentSignUpAccountTextInputEditTextView,
      @NonNull TextInputLayout fragmentSignUpAccountTextInputLayout,
      @NonNull TextView fragmentSignUpAccountTextView,
      @NonNull TextView fragmentSignUpAlreadyHintTextView,
      @NonNull ImageView fragmentSignUpAppleLoginImageView,
      @NonNull MaterialButton fragmentSignUpButton,
      @NonNull ImageButton fragmentSignUpCloseImageButton,
      @NonNull MaterialTextView fragmentSignUpConfirmPasswordErrorTextView,
      @NonNull TextInputEditText fragmentSignUpConfirmPasswordTextInputEditTextView,
      @NonNull TextInputLayout fragmentSignUpConfirmPasswordTextInputLayout,
      @NonNull TextView fragmentSignUpConfirmPasswordTextView,
      @NonNull ConstraintLayout fragmentSignUpContainer,
      @NonNull View fragmentSignUpDivideLine1View,
      @NonNull ImageView fragmentSignUpFacebookLoginImageView,
      @NonNull ImageView fragmentSignUpGoogleLoginImageView,
      @NonNull TextView fragmentSignUpLoginTextView,
      @NonNull MaterialTextView fragmentSignUpPasswordErrorTextView,
      @NonNull TextInputEditText fragmentSignUpPasswordTextInputEditTextView,
      @NonNull TextInputLayout fragmentSignUpPasswordTextInputLayout,
      @NonNull TextView fragmentSignUpPasswordTextView,
      @NonNull AppCompatCheckBox fragmentSignUpPrivacyAndServiceTermCheckBox,
      @NonNull TextView fragmentSignUpPrivacyAndServiceTermHintTextView,
      @NonNull ScrollView fragmentSignUpScrollView,
      @NonNull ImageButton fragmentSignUpSkipImageButton,
      @NonNull TextView fragmentSignUpTitleTextView,
      @NonNull ConstraintLayout fragmentSignUpToolBar) {
    this.rootView = rootView;
    this.fragmentSignUpAccountErrorTextView = fragmentSignUpAccountErrorTextView;
    this.fragmentSignUpAccountTextInputEditTextView = fragmentSignUpAccountTextInputEditTextView;
    this.fragmentSignUpAccountTextInputLayout = fragmentSignUpAccountTextInputLayout;
    this.fragmentSignUpAccountTextView = fragmentSignUpAccountTextView;
    this.fragmentSignUpAlreadyHintTextView = fragmentSignUpAlreadyHintTextView;
    this.fragmentSignUpAppleLoginImageView = fragmentSignUpAppleLoginImageView;
    this.fragmentSignUpButton = fragmentSignUpButton;
    this.fragmentSignUpCloseImageButton = fragmentSignUpCloseImageButton;
    this.fragmentSignUpConfirmPasswordErrorTextView = fragmentSignUpConfirmPasswordErrorTextView;
    this.fragmentSignUpConfirmPasswordTextInputEditTextView = fragmentSignUpConfirmPasswordTextInputEditTextView;
    this.fragmentSignUpConfirmPasswordTextInputLayout = fragmentSignUpConfirmPasswordTextInputLayout;
    this.fragmentSignUpConfirmPasswordTextView = fragmentSignUpConfirmPasswordTextView;
    this.fragmentSignUpContainer = fragmentSignUpContainer;
    this.fragmentSignUpDivideLine1View = fragmentSignUpDivideLine1View;
    this.fragmentSignUpFacebookLoginImageView = fragmentSignUpFacebookLoginImageView;
    this.fragmentSignUpGoogleLoginImageView = fragmentSignUpGoogleLoginImageView;
    this.fragmentSignUpLoginTextView = fragmentSignUpLoginTextView;
    this.fragmentSignUpPasswordErrorTextView = fragmentSignUpPasswordErrorTextView;
    this.fragmentSignUpPasswordTextInputEditTextView = fragmentSignUpPasswordTextInputEditTextView;
    this.fragmentSignUpPasswordTextInputLayout = fragmentSignUpPasswordTextInputLayout;
    this.fragmentSignUpPasswordTextView = fragmentSignUpPasswordTextView;
    this.fragmentSignUpPrivacyAndServiceTermCheckBox = fragmentSignUpPrivacyAndServiceTermCheckBox;
    this.fragmentSignUpPrivacyAndServiceTermHintTextView = fragmentSignUpPrivacyAndServiceTermHintTextView;
    this.fragmentSignUpScrollView = fragmentSignUpScrollView;
    this.fragmentSignUpSkipImageButton = fragmentSignUpSkipImageButton;
    this.fragmentSignUpTitleTextView = fragmentSignUpTitleTextView;
    this.fragmentSignUpToolBar = fragmentSignUpToolBar;
  }

  /**
   * Repeated calls return the same root instance. After inflate, this is the freshly inflated
   * layout root; after a direct bind call, it is the view that was passed in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent and no attaching. Layout parameters declared on the layout's root
   * element are not applied, and the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates R.layout.fragment_sign_up and binds it. parent may be null only when attachToParent
   * is false, because the attach step calls addView on it directly.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that it returns the layout root rather than parent. A
    // non-null parent still lets the inflater build layout parameters for the root from parent's
    // type, and addView then keeps them.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    // Because attaching is done separately after inflation, root stays the layout root in both
    // cases, so bind always receives it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind may throw if the inflated layout lacks a required id. When attachToParent was true, the
    // root has already been added to parent by that point.
    return bind(root);
  }

  /**
   * Resolves every required child view of rootView by id and builds the binding, or throws
   * NullPointerException naming the first id that could not be found. It inflates nothing itself,
   * so it can wrap a view inflated from this layout by other means.
   */
  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labelled block gives a single exit for every failed lookup. A break leaves id holding
    // the failing resource id and skips the return, while the successful path returns from inside
    // the block, so the code after the block runs only on failure.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several ids are
      // missing only the earliest is reported. Reordering these steps changes which id appears in
      // the error.
      id = R.id.fragmentSignUpAccountErrorTextView;
      MaterialTextView fragmentSignUpAccountErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpAccountErrorTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpAccountTextInputEditTextView;
      TextInputEditText fragmentSignUpAccountTextInputEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpAccountTextInputEditTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpAccountTextInputLayout;
      TextInputLayout fragmentSignUpAccountTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpAccountTextInputLayout == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpAccountTextView;
      TextView fragmentSignUpAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpAccountTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpAlreadyHintTextView;
      TextView fragmentSignUpAlreadyHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpAlreadyHintTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpAppleLoginImageView;
      ImageView fragmentSignUpAppleLoginImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpAppleLoginImageView == null) {
        break missingId;
      }

      // Example: if the layout lacked the view with id fragmentSignUpButton, the six lookups above
      // succeed, id is set here, and the lookup returns null. The break then fires, and the method
      // throws with the message Missing required view with ID: followed by the package-qualified
      // name ending in id/fragmentSignUpButton.
      id = R.id.fragmentSignUpButton;
      MaterialButton fragmentSignUpButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpButton == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpCloseImageButton;
      ImageButton fragmentSignUpCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpCloseImageButton == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpConfirmPasswordErrorTextView;
      MaterialTextView fragmentSignUpConfirmPasswordErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpConfirmPasswordErrorTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpConfirmPasswordTextInputEditTextView;
      TextInputEditText fragmentSignUpConfirmPasswordTextInputEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpConfirmPasswordTextInputEditTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpConfirmPasswordTextInputLayout;
      TextInputLayout fragmentSignUpConfirmPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpConfirmPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpConfirmPasswordTextView;
      TextView fragmentSignUpConfirmPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpConfirmPasswordTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpContainer;
      ConstraintLayout fragmentSignUpContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpContainer == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpDivideLine1View;
      View fragmentSignUpDivideLine1View = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpDivideLine1View == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpFacebookLoginImageView;
      ImageView fragmentSignUpFacebookLoginImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpFacebookLoginImageView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpGoogleLoginImageView;
      ImageView fragmentSignUpGoogleLoginImageView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpGoogleLoginImageView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpLoginTextView;
      TextView fragmentSignUpLoginTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpLoginTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpPasswordErrorTextView;
      MaterialTextView fragmentSignUpPasswordErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpPasswordErrorTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpPasswordTextInputEditTextView;
      TextInputEditText fragmentSignUpPasswordTextInputEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpPasswordTextInputEditTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpPasswordTextInputLayout;
      TextInputLayout fragmentSignUpPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpPasswordTextView;
      TextView fragmentSignUpPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpPasswordTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpPrivacyAndServiceTermCheckBox;
      AppCompatCheckBox fragmentSignUpPrivacyAndServiceTermCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpPrivacyAndServiceTermCheckBox == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpPrivacyAndServiceTermHintTextView;
      TextView fragmentSignUpPrivacyAndServiceTermHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpPrivacyAndServiceTermHintTextView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpScrollView;
      ScrollView fragmentSignUpScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpScrollView == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpSkipImageButton;
      ImageButton fragmentSignUpSkipImageButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpSkipImageButton == null) {
        break missingId;
      }

      id = R.id.fragmentSignUpTitleTextView;
      TextView fragmentSignUpTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpTitleTextView == null) {
        break missingId;
      }

      // Last of the 27 lookups; only when this one is also non-null does control reach the
      // constructor call below.
      id = R.id.fragmentSignUpToolBar;
      ConstraintLayout fragmentSignUpToolBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSignUpToolBar == null) {
        break missingId;
      }

      // The cast of rootView happens only after all lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      // Arguments must follow the constructor's parameter order, since many share a type and a
      // swap would still compile.
      return new FragmentSignUpBinding((ConstraintLayout) rootView,
          fragmentSignUpAccountErrorTextView, fragmentSignUpAccountTextInputEditTextView,
          fragmentSignUpAccountTextInputLayout, fragmentSignUpAccountTextView,
          fragmentSignUpAlreadyHintTextView, fragmentSignUpAppleLoginImageView, fragmentSignUpButton,
          fragmentSignUpCloseImageButton, fragmentSignUpConfirmPasswordErrorTextView,
          fragmentSignUpConfirmPasswordTextInputEditTextView,
          fragmentSignUpConfirmPasswordTextInputLayout, fragmentSignUpConfirmPasswordTextView,
          fragmentSignUpContainer, fragmentSignUpDivideLine1View, fragmentSignUpFacebookLoginImageView,
          fragmentSignUpGoogleLoginImageView, fragmentSignUpLoginTextView,
          fragmentSignUpPasswordErrorTextView, fragmentSignUpPasswordTextInputEditTextView,
          fragmentSignUpPasswordTextInputLayout, fragmentSignUpPasswordTextView,
          fragmentSignUpPrivacyAndServiceTermCheckBox, fragmentSignUpPrivacyAndServiceTermHintTextView,
          fragmentSignUpScrollView, fragmentSignUpSkipImageButton, fragmentSignUpTitleTextView,
          fragmentSignUpToolBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind, and no partially
    // built binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
