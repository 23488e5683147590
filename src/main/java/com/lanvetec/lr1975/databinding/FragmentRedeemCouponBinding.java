/*
 * Holds typed references to the views of the fragment_redeem_coupon layout: a coupon text field
 * and its input layout, a label, a divider, a title text, a redeem button and a toolbar. inflate
 * creates the tree and passes its root to bind. bind resolves all seven children by id in a fixed
 * order and builds the holder only when every one is found; otherwise it throws with the missing
 * id's name. Callers read input from the edit text and attach listeners to the button through the
 * public fields, and return getRoot as the fragment's view.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanvetec.lr1975.R;

public final class FragmentRedeemCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The edit text is resolved by its own id, not taken from the input layout, so both ids must
   * exist in the layout.
   */
  @NonNull
  public final TextInputEditText fragmentRedeemCouponCouponTextInputEditText;

  @NonNull
  public final TextInputLayout fragmentRedeemCouponCouponTextInputLayout;

  @NonNull
  public final TextView fragmentRedeemCouponCouponTextView;

  /**
   * Typed as a plain View, so whatever view carries this id passes the lookup without a cast.
   */
  @NonNull
  public final View fragmentRedeemCouponDivideView;

  @NonNull
  public final TextView fragmentRedeemCouponNavTextView;

  /**
   * Must be a MaterialButton or a subclass; the typed lookup assigns the found view straight to
   * this field.
   */
  @NonNull
  public final MaterialButton fragmentRedeemCouponRedeemButton;

  @NonNull
  public final ConstraintLayout fragmentRedeemCouponToolbarLayout;

  private FragmentRedeemCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText fragmentRedeemCouponCouponTextInputEditText,
      @NonNull TextInputLayout fragmentRedeemCouponCouponTextInputLayout,
      @NonNull TextView fragmentRedeemCouponCouponTextView,
      @NonNull View fragmentRedeemCouponDivideView,
      @NonNull TextView fragmentRedeemCouponNavTextView,
      @NonNull MaterialButton fragmentRedeemCouponRedeemButton,
      @NonNull ConstraintLayout fragmentRedeemCouponToolbarLayout) {
    this.rootView = rootView;
    this.fragmentRedeemCouponCouponTextInputEditText = fragmentRedeemCouponCouponTextInputEditText;
    this.fragmentRedeemCouponCouponTextInputLayout = fragmentRedeemCouponCouponTextInputLayout;
    this.fragmentRedeemCouponCouponTextView = fragmentRedeemCouponCouponTextView;
    this.fragmentRedeemCouponDivideView = fragmentRedeemCouponDivideView;
    this.fragmentRedeemCouponNavTextView = fragmentRedeemCouponNavTextView;
    this.fragmentRedeemCouponRedeemButton = fragmentRedeemCouponRedeemButton;
    this.fragmentRedeemCouponToolbarLayout = fragmentRedeemCouponToolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own top view; addView below does the
    // attaching instead, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_redeem_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemCouponBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a failed lookup can report it.
    int id;
    // A null from any lookup breaks to the code after this block, so the constructor runs only
    // when all seven views were found. Because the edit text is checked first, a layout missing
    // both it and the button reports the edit text's id.
    missingId: {
      id = R.id.fragmentRedeemCouponCouponTextInputEditText;
      TextInputEditText fragmentRedeemCouponCouponTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRedeemCouponCouponTextInputEditText == null) {
        break missingId;
      }

      id = R.id.fragmentRedeemCouponCouponTextInputLayout;
      TextInputLayout fragmentRedeemCouponCouponTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRedeemCouponCouponTextInputLayout == null) {
        break missingId;
      }

      id = R.id.fragmentRedeemCouponCouponTextView;
      TextView fragmentRedeemCouponCouponTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRedeemCouponCouponTextView == null) {
        break missingId;
      }

      id = R.id.fragmentRedeemCouponDivideView;
      View fragmentRedeemCouponDivideView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRedeemCouponDivideView == null) {
        break missingId;
      }

      id = R.id.fragmentRedeemCouponNavTextView;
      TextView fragmentRedeemCouponNavTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRedeemCouponNavTextView == null) {
        break missingId;
      }

      id = R.id.fragmentRedeemCouponRedeemButton;
      MaterialButton fragmentRedeemCouponRedeemButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRedeemCouponRedeemButton == null) {
        break missingId;
      }

      id = R.id.fragmentRedeemCouponToolbarLayout;
      ConstraintLayout fragmentRedeemCouponToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRedeemCouponToolbarLayout == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; the cast throws ClassCastException for any
      // other root, after all child lookups have passed.
      return new FragmentRedeemCouponBinding((ConstraintLayout) rootView,
          fragmentRedeemCouponCouponTextInputEditText, fragmentRedeemCouponCouponTextInputLayout,
          fragmentRedeemCouponCouponTextView, fragmentRedeemCouponDivideView,
          fragmentRedeemCouponNavTextView, fragmentRedeemCouponRedeemButton,
          fragmentRedeemCouponToolbarLayout);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
