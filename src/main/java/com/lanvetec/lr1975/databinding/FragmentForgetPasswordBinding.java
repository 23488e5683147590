/*
 * Wraps the inflated forget-password layout and holds typed references to its root and eleven of
 * its views. Callers get an instance from inflate, which builds the view tree and passes its root
 * to bind, or from bind directly on a view they already have. bind looks up each view once, in a
 * fixed order, and either returns a fully filled object or throws, so an instance never holds a
 * null reference. All fields are final and the constructor is private, so the references cannot
 * change after bind returns.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentForgetPasswordBinding implements ViewBinding {
  /**
   * The layout's top view, kept as the ConstraintLayout that bind casts it to; getRoot hands back
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field below is found by its own id under the root and is required, because bind
   * throws before construction if any lookup fails.
   */
  @NonNull
  public final MaterialTextView fragmentForgetPasswordAccountErrorTextView;

  /**
   * This edit text and the TextInputLayout on the next field are looked up separately, so a layout
   * that keeps one of the two ids but drops the other still fails in bind.
   */
  @NonNull
  public final TextInputEditText fragmentForgetPasswordAccountTextInputEditTextView;

  @NonNull
  public final TextInputLayout fragmentForgetPasswordAccountTextInputLayout;

  @NonNull
  public final TextView fragmentForgetPasswordAccountTextView;

  @NonNull
  public final MaterialButton fragmentForgetPasswordButton;

  @NonNull
  public final ConstraintLayout fragmentForgetPasswordContainer;

  @NonNull
  public final View fragmentForgetPasswordDivideLine1View;

  @NonNull
  public final TextView fragmentForgetPasswordNavTextView;

  @NonNull
  public final ScrollView fragmentForgetPasswordScrollView;

  @NonNull
  public final TextView fragmentForgetPasswordTitleTextView;

  @NonNull
  public final ConstraintLayout fragmentForgetPasswordToolBar;

  /**
   * Only bind calls this, and only after every lookup returned non-null; the arguments are stored
   * without further checks.
   */
  private FragmentForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView fragmentForgetPasswordAccountErrorTextView,
      @NonNull TextInputEditText fragmentForgetPasswordAccountTextInputEditTextView,
      @NonNull TextInputLayout fragmentForgetPasswordAccountTextInputLayout,
      @NonNull TextView fragmentForgetPasswordAccountTextView,
      @NonNull MaterialButton fragmentForgetPasswordButton,
      @NonNull ConstraintLayout fragmentForgetPasswordContainer,
      @NonNull View fragmentForgetPasswordDivideLine1View,
      @NonNull TextView fragmentForgetPasswordNavTextView,
      @NonNull ScrollView fragmentForgetPasswordScrollView,
      @NonNull TextView fragmentForgetPasswordTitleTextView,
      @NonNull ConstraintLayout fragmentForgetPasswordToolBar) {
    this.rootView = rootView;
    this.fragmentForgetPasswordAccountErrorTextView = fragmentForgetPasswordAccountErrorTextView;
    this.fragmentForgetPasswordAccountTextInputEditTextView = fragmentForgetPasswordAccountTextInputEditTextView;
    this.fragmentForgetPasswordAccountTextInputLayout = fragmentForgetPasswordAccountTextInputLayout;
    this.fragmentForgetPasswordAccountTextView = fragmentForgetPasswordAccountTextView;
    this.fragmentForgetPasswordButton = fragmentForgetPasswordButton;
    this.fragmentForgetPasswordContainer = fragmentForgetPasswordContainer;
    this.fragmentForgetPasswordDivideLine1View = fragmentForgetPasswordDivideLine1View;
    this.fragmentForgetPasswordNavTextView = fragmentForgetPasswordNavTextView;
    this.fragmentForgetPasswordScrollView = fragmentForgetPasswordScrollView;
    this.fragmentForgetPasswordTitleTextView = fragmentForgetPasswordTitleTextView;
    this.fragmentForgetPasswordToolBar = fragmentForgetPasswordToolBar;
  }

  /**
   * Returns the view that inflate produced or bind received, not the parent it may have been added
   * to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so any layout parameters declared on the layout's root are dropped at
   * inflation; use the three-argument form when the view goes into a known container.
   */
  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so inflate returns the layout's
    // own root rather than the parent, which is what bind needs to cast; the parent here only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_forget_password, parent, false);
    // With attachToParent true the parent must be non-null, or addView is called on null and
    // throws NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in the parent when bind runs, so a failing lookup throws with the view
    // still attached.
    return bind(root);
  }

  /**
   * Returns a binding only when all eleven ids resolve under rootView; a root that is not a
   * ConstraintLayout makes the cast at construction throw ClassCastException.
   */
  @NonNull
  public static FragmentForgetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup leaves the labeled block early when a required view is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed and
      // the code after the block can name it.
      id = R.id.fragmentForgetPasswordAccountErrorTextView;
      // The generic lookup result is cast to this local's type on assignment, so a view of an
      // unrelated class under this id throws ClassCastException here instead of breaking out.
      MaterialTextView fragmentForgetPasswordAccountErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordAccountErrorTextView == null) {
        break missingId;
      }

      id = R.id.fragmentForgetPasswordAccountTextInputEditTextView;
      TextInputEditText fragmentForgetPasswordAccountTextInputEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordAccountTextInputEditTextView == null) {
        break missingId;
      }

      id = R.id.fragmentForgetPasswordAccountTextInputLayout;
      TextInputLayout fragmentForgetPasswordAccountTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordAccountTextInputLayout == null) {
        break missingId;
      }

      id = R.id.fragmentForgetPasswordAccountTextView;
      TextView fragmentForgetPasswordAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordAccountTextView == null) {
        break missingId;
      }

      // Lookups stop at the first missing id: if both the button and the container were absent, id
      // would hold the button's id and the container would never be searched.
      id = R.id.fragmentForgetPasswordButton;
      MaterialButton fragmentForgetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordButton == null) {
        break missingId;
      }

      id = R.id.fragmentForgetPasswordContainer;
      ConstraintLayout fragmentForgetPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordContainer == null) {
        break missingId;
      }

      id = R.id.fragmentForgetPasswordDivideLine1View;
      View fragmentForgetPasswordDivideLine1View = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordDivideLine1View == null) {
        break missingId;
      }

      id = R.id.fragmentForgetPasswordNavTextView;
      TextView fragmentForgetPasswordNavTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordNavTextView == null) {
        break missingId;
      }

      id = R.id.fragmentForgetPasswordScrollView;
      ScrollView fragmentForgetPasswordScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordScrollView == null) {
        break missingId;
      }

      id = R.id.fragmentForgetPasswordTitleTextView;
      TextView fragmentForgetPasswordTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragmentForgetPasswordToolBar;
      ConstraintLayout fragmentForgetPasswordToolBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentForgetPasswordToolBar == null) {
        break missingId;
      }

      // Reached only when all eleven locals are non-null, which is what backs the @NonNull on
      // every field.
      return new FragmentForgetPasswordBinding((ConstraintLayout) rootView,
          fragmentForgetPasswordAccountErrorTextView, fragmentForgetPasswordAccountTextInputEditTextView,
          fragmentForgetPasswordAccountTextInputLayout, fragmentForgetPasswordAccountTextView,
          fragmentForgetPasswordButton, fragmentForgetPasswordContainer,
          fragmentForgetPasswordDivideLine1View, fragmentForgetPasswordNavTextView,
          fragmentForgetPasswordScrollView, fragmentForgetPasswordTitleTextView,
          fragmentForgetPasswordToolBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message; for an id
    // with no resource entry it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only the last lookup fails, the message ends with the resource name for
    // fragmentForgetPasswordToolBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
