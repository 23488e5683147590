/*
 * Binds the views of the fragment_change_password layout to typed fields, so callers reach each
 * view through a field instead of repeated id lookups. A caller either inflates the layout through
 * one of the two inflate methods, both of which end in bind, or hands an already inflated root
 * straight to bind. bind looks up eighteen child views in a fixed order and builds the holder only
 * when every lookup succeeds. The first id that cannot be found stops the whole bind with an
 * exception naming that id, so a holder never exists with only some views found. The root is kept
 * privately and exposed through getRoot, while each child view is a public final field.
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

/**
 * Every field is final and set once by the private constructor, so an instance always refers to
 * the views under the single root it was built from and cannot be re-pointed later.
 */
public final class FragmentChangePasswordBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts whatever view it receives to ConstraintLayout, so
   * binding a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is guaranteed non-null because the constructor is reached only after
   * bind has found each one.
   */
  @NonNull
  public final MaterialButton fragmentChangePasswordButton;

  @NonNull
  public final ConstraintLayout fragmentChangePasswordContainer;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View fragmentChangePasswordDivideLine1View;

  @NonNull
  public final TextView fragmentChangePasswordNavTextView;

  /**
   * The old, new and confirm groups are each bound as three separate fields: an error
   * MaterialTextView, a TextInputLayout and a TextInputEditText. Code that reads input or shows an
   * error must pick the right one of the three.
   */
  @NonNull
  public final MaterialTextView fragmentChangePasswordNewPasswordConfirmErrorTextView;

  @NonNull
  public final TextInputEditText fragmentChangePasswordNewPasswordConfirmTextInputEditTextView;

  @NonNull
  public final TextInputLayout fragmentChangePasswordNewPasswordConfirmTextInputLayout;

  @NonNull
  public final MaterialTextView fragmentChangePasswordNewPasswordErrorTextView;

  @NonNull
  public final TextInputEditText fragmentChangePasswordNewPasswordTextInputEditTextView;

  @NonNull
  public final TextInputLayout fragmentChangePasswordNewPasswordTextInputLayout;

  @NonNull
  public final TextView fragmentChangePasswordNewPasswordTextView;

  @NonNull
  public final MaterialTextView fragmentChangePasswordOldPasswordErrorTextView;

  @NonNull
  public final TextInputEditText fragmentChangePasswordOldPasswordTextInputEditTextView;

  @NonNull
  public final TextInputLayout fragmentChangePasswordOldPasswordTextInputLayout;

  @NonNull
  public final TextView fragmentChangePasswordOldPasswordTextView;

  @NonNull
  public final ScrollView fragmentChangePasswordScrollView;

  @NonNull
  public final TextView fragmentChangePasswordTitleTextView;

  @NonNull
  public final ConstraintLayout fragmentChangePasswordToolBar;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * argument for null.
   */
  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton fragmentChangePasswordButton,
      @NonNull ConstraintLayout fragmentChangePasswordContainer,
      @NonNull View fragmentChangePasswordDivideLine1View,
      @NonNull TextView fragmentChangePasswordNavTextView,
      @NonNull MaterialTextView fragmentChangePasswordNewPasswordConfirmErrorTextView,
      @NonNull TextInputEditText fragmentChangePasswordNewPasswordConfirmTextInputEditTextView,
      @NonNull TextInputLayout fragmentChangePasswordNewPasswordConfirmTextInputLayout,
      @NonNull MaterialTextView fragmentChangePasswordNewPasswordErrorTextView,
      @NonNull TextInputEditText fragmentChangePasswordNewPasswordTextInputEditTextView,
      @NonNull TextInputLayout fragmentChangePasswordNewPasswordTextInputLayout,
      @NonNull TextView fragmentChangePasswordNewPasswordTextView,
      @NonNull MaterialTextView fragmentChangePasswordOldPasswordErrorTextView,
      @NonNull TextInputEditText fragmentChangePasswordOldPasswordTextInputEditTextView,
      @NonNull TextInputLayout fragmentChangePasswordOldPasswordTextInputLayout,
      @NonNull TextView fragmentChangePasswordOldPasswordTextView,
      @NonNull ScrollView fragmentChangePasswordScrollView,
      @NonNull TextView fragmentChangePasswordTitleTextView,
      @NonNull ConstraintLayout fragmentChangePasswordToolBar) {
    this.rootView = rootView;
    this.fragmentChangePasswordButton = fragmentChangePasswordButton;
    this.fragmentChangePasswordContainer = fragmentChangePasswordContainer;
    this.fragmentChangePasswordDivideLine1View = fragmentChangePasswordDivideLine1View;
    this.fragmentChangePasswordNavTextView = fragmentChangePasswordNavTextView;
    this.fragmentChangePasswordNewPasswordConfirmErrorTextView = fragmentChangePasswordNewPasswordConfirmErrorTextView;
    this.fragmentChangePasswordNewPasswordConfirmTextInputEditTextView = fragmentChangePasswordNewPasswordConfirmTextInputEditTextView;
    this.fragmentChangePasswordNewPasswordConfirmTextInputLayout = fragmentChangePasswordNewPasswordConfirmTextInputLayout;
    this.fragmentChangePasswordNewPasswordErrorTextView = fragmentChangePasswordNewPasswordErrorTextView;
    this.fragmentChangePasswordNewPasswordTextInputEditTextView = fragmentChangePasswordNewPasswordTextInputEditTextView;
    this.fragmentChangePasswordNewPasswordTextInputLayout = fragmentChangePasswordNewPasswordTextInputLayout;
    this.fragmentChangePasswordNewPasswordTextView = fragmentChangePasswordNewPasswordTextView;
    this.fragmentChangePasswordOldPasswordErrorTextView = fragmentChangePasswordOldPasswordErrorTextView;
    this.fragmentChangePasswordOldPasswordTextInputEditTextView = fragmentChangePasswordOldPasswordTextInputEditTextView;
    this.fragmentChangePasswordOldPasswordTextInputLayout = fragmentChangePasswordOldPasswordTextInputLayout;
    this.fragmentChangePasswordOldPasswordTextView = fragmentChangePasswordOldPasswordTextView;
    this.fragmentChangePasswordScrollView = fragmentChangePasswordScrollView;
    this.fragmentChangePasswordTitleTextView = fragmentChangePasswordTitleTextView;
    this.fragmentChangePasswordToolBar = fragmentChangePasswordToolBar;
  }

  /**
   * Returns the same view bind was given, already cast to ConstraintLayout, which is how this
   * class meets the ViewBinding contract.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root; with true,
    // LayoutInflater would return the parent and bind would search the wrong view. The parent is
    // still passed so the root's layout parameters are built for that container.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    // Attaching is done by hand after inflation. This needs a non-null parent: attachToParent set
    // to true with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break anywhere in this labeled block skips the constructor and falls through to the error
    // path with id still holding the id that failed. For example, if the button is found but the
    // container is not, id equals R.id.fragmentChangePasswordContainer when the break fires.
    missingId: {
      id = R.id.fragmentChangePasswordButton;
      // findChildViewById returns null when no view under the root has this id. Its result is cast
      // to the variable's type, so a view of another type under this id fails with
      // ClassCastException instead of yielding null.
      MaterialButton fragmentChangePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordButton == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordContainer;
      ConstraintLayout fragmentChangePasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordContainer == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordDivideLine1View;
      View fragmentChangePasswordDivideLine1View = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordDivideLine1View == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordNavTextView;
      TextView fragmentChangePasswordNavTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordNavTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordNewPasswordConfirmErrorTextView;
      MaterialTextView fragmentChangePasswordNewPasswordConfirmErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordNewPasswordConfirmErrorTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordNewPasswordConfirmTextInputEditTextView;
      TextInputEditText fragmentChangePasswordNewPasswordConfirmTextInputEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordNewPasswordConfirmTextInputEditTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordNewPasswordConfirmTextInputLayout;
      TextInputLayout fragmentChangePasswordNewPasswordConfirmTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordNewPasswordConfirmTextInputLayout == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordNewPasswordErrorTextView;
      MaterialTextView fragmentChangePasswordNewPasswordErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordNewPasswordErrorTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordNewPasswordTextInputEditTextView;
      TextInputEditText fragmentChangePasswordNewPasswordTextInputEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordNewPasswordTextInputEditTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordNewPasswordTextInputLayout;
      TextInputLayout fragmentChangePasswordNewPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordNewPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordNewPasswordTextView;
      TextView fragmentChangePasswordNewPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordNewPasswordTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordOldPasswordErrorTextView;
      MaterialTextView fragmentChangePasswordOldPasswordErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordOldPasswordErrorTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordOldPasswordTextInputEditTextView;
      TextInputEditText fragmentChangePasswordOldPasswordTextInputEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordOldPasswordTextInputEditTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordOldPasswordTextInputLayout;
      TextInputLayout fragmentChangePasswordOldPasswordTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordOldPasswordTextInputLayout == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordOldPasswordTextView;
      TextView fragmentChangePasswordOldPasswordTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordOldPasswordTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordScrollView;
      ScrollView fragmentChangePasswordScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordScrollView == null) {
        break missingId;
      }

      id = R.id.fragmentChangePasswordTitleTextView;
      TextView fragmentChangePasswordTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordTitleTextView == null) {
        break missingId;
      }

      // The last lookup. Order only decides which id is reported when several views are missing at
      // once, because the first failure ends the block.
      id = R.id.fragmentChangePasswordToolBar;
      ConstraintLayout fragmentChangePasswordToolBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangePasswordToolBar == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null. The cast assumes the given root
      // itself is a ConstraintLayout.
      return new FragmentChangePasswordBinding((ConstraintLayout) rootView,
          fragmentChangePasswordButton, fragmentChangePasswordContainer,
          fragmentChangePasswordDivideLine1View, fragmentChangePasswordNavTextView,
          fragmentChangePasswordNewPasswordConfirmErrorTextView,
          fragmentChangePasswordNewPasswordConfirmTextInputEditTextView,
          fragmentChangePasswordNewPasswordConfirmTextInputLayout,
          fragmentChangePasswordNewPasswordErrorTextView,
          fragmentChangePasswordNewPasswordTextInputEditTextView,
          fragmentChangePasswordNewPasswordTextInputLayout,
          fragmentChangePasswordNewPasswordTextView, fragmentChangePasswordOldPasswordErrorTextView,
          fragmentChangePasswordOldPasswordTextInputEditTextView,
          fragmentChangePasswordOldPasswordTextInputLayout, fragmentChangePasswordOldPasswordTextView,
          fragmentChangePasswordScrollView, fragmentChangePasswordTitleTextView,
          fragmentChangePasswordToolBar);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // message names the missing view instead of printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, not a custom type, so code that wants to recover from a
    // missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
