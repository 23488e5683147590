/*
 * Binds fragment_change_display_name to its root and ten required child views. inflate creates the
 * tree and forwards it to bind. bind checks each id in the same order as the fields, from the
 * button through the toolbar, and throws on the first one that is absent, giving its resource
 * name. The children include a TextInputLayout, a TextInputEditText, a scroll view, a container
 * and a plain divider View. All are exposed as public final fields, so callers read and wire them
 * directly. The instance holds no other state.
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
import com.lanvetec.lr1975.R;

public final class FragmentChangeDisplayNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton fragmentChangeDisplayNameButton;

  @NonNull
  public final ConstraintLayout fragmentChangeDisplayNameContainer;

  /**
   * Typed as a plain View, so bind accepts any view class under this id without a cast failure.
   */
  @NonNull
  public final View fragmentChangeDisplayNameDivideLine1View;

  @NonNull
  public final TextView fragmentChangeDisplayNameNavTextView;

  /**
   * Bound apart from the TextInputLayout field, so callers reach the edit text directly. bind
   * requires each of the two ids to be found on its own.
   */
  @NonNull
  public final TextInputEditText fragmentChangeDisplayNameNickNameTextInputEditTextView;

  @NonNull
  public final TextInputLayout fragmentChangeDisplayNameNickNameTextInputLayout;

  @NonNull
  public final TextView fragmentChangeDisplayNameNickNameTextView;

  @NonNull
  public final ScrollView fragmentChangeDisplayNameScrollView;

  @NonNull
  public final TextView fragmentChangeDisplayNameTitleTextView;

  @NonNull
  public final ConstraintLayout fragmentChangeDisplayNameToolBar;

  /**
   * Parameters follow bind's lookup order. Several share the types TextView or ConstraintLayout,
   * so swapping two of those arguments would still compile while assigning views to the wrong
   * fields.
   */
  private FragmentChangeDisplayNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton fragmentChangeDisplayNameButton,
      @NonNull ConstraintLayout fragmentChangeDisplayNameContainer,
      @NonNull View fragmentChangeDisplayNameDivideLine1View,
      @NonNull TextView fragmentChangeDisplayNameNavTextView,
      @NonNull TextInputEditText fragmentChangeDisplayNameNickNameTextInputEditTextView,
      @NonNull TextInputLayout fragmentChangeDisplayNameNickNameTextInputLayout,
      @NonNull TextView fragmentChangeDisplayNameNickNameTextView,
      @NonNull ScrollView fragmentChangeDisplayNameScrollView,
      @NonNull TextView fragmentChangeDisplayNameTitleTextView,
      @NonNull ConstraintLayout fragmentChangeDisplayNameToolBar) {
    this.rootView = rootView;
    this.fragmentChangeDisplayNameButton = fragmentChangeDisplayNameButton;
    this.fragmentChangeDisplayNameContainer = fragmentChangeDisplayNameContainer;
    this.fragmentChangeDisplayNameDivideLine1View = fragmentChangeDisplayNameDivideLine1View;
    this.fragmentChangeDisplayNameNavTextView = fragmentChangeDisplayNameNavTextView;
    this.fragmentChangeDisplayNameNickNameTextInputEditTextView = fragmentChangeDisplayNameNickNameTextInputEditTextView;
    this.fragmentChangeDisplayNameNickNameTextInputLayout = fragmentChangeDisplayNameNickNameTextInputLayout;
    this.fragmentChangeDisplayNameNickNameTextView = fragmentChangeDisplayNameNickNameTextView;
    this.fragmentChangeDisplayNameScrollView = fragmentChangeDisplayNameScrollView;
    this.fragmentChangeDisplayNameTitleTextView = fragmentChangeDisplayNameTitleTextView;
    this.fragmentChangeDisplayNameToolBar = fragmentChangeDisplayNameToolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeDisplayNameBinding inflate(@NonNull LayoutInflater inflater) {
    // The same as inflate(inflater, null, false): there is no parent to supply layout parameters,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeDisplayNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached regardless of the flag, so the later addView is the only attachment.
    // Passing true with a null parent makes that call throw.
    View root = inflater.inflate(R.layout.fragment_change_display_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeDisplayNameBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // For example, if only the scroll view and the title text view are absent, the first seven
    // lookups succeed and the eighth, for the scroll view, breaks out. Only that name appears in
    // the message, because the title is never looked up.
    missingId: {
      id = R.id.fragmentChangeDisplayNameButton;
      MaterialButton fragmentChangeDisplayNameButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangeDisplayNameButton == null) {
        break missingId;
      }

      id = R.id.fragmentChangeDisplayNameContainer;
      // Both this container and the toolbar must be ConstraintLayout views. Because
      // findChildViewById has a generic return type, a view of another class throws
      // ClassCastException at the assignment rather than breaking out.
      ConstraintLayout fragmentChangeDisplayNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangeDisplayNameContainer == null) {
        break missingId;
      }

      id = R.id.fragmentChangeDisplayNameDivideLine1View;
      View fragmentChangeDisplayNameDivideLine1View = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangeDisplayNameDivideLine1View == null) {
        break missingId;
      }

      id = R.id.fragmentChangeDisplayNameNavTextView;
      TextView fragmentChangeDisplayNameNavTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangeDisplayNameNavTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangeDisplayNameNickNameTextInputEditTextView;
      TextInputEditText fragmentChangeDisplayNameNickNameTextInputEditTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangeDisplayNameNickNameTextInputEditTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangeDisplayNameNickNameTextInputLayout;
      TextInputLayout fragmentChangeDisplayNameNickNameTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangeDisplayNameNickNameTextInputLayout == null) {
        break missingId;
      }

      id = R.id.fragmentChangeDisplayNameNickNameTextView;
      TextView fragmentChangeDisplayNameNickNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangeDisplayNameNickNameTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangeDisplayNameScrollView;
      ScrollView fragmentChangeDisplayNameScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangeDisplayNameScrollView == null) {
        break missingId;
      }

      id = R.id.fragmentChangeDisplayNameTitleTextView;
      TextView fragmentChangeDisplayNameTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangeDisplayNameTitleTextView == null) {
        break missingId;
      }

      id = R.id.fragmentChangeDisplayNameToolBar;
      ConstraintLayout fragmentChangeDisplayNameToolBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChangeDisplayNameToolBar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. The root cast requires the
      // layout's top view to be a ConstraintLayout.
      return new FragmentChangeDisplayNameBinding((ConstraintLayout) rootView,
          fragmentChangeDisplayNameButton, fragmentChangeDisplayNameContainer,
          fragmentChangeDisplayNameDivideLine1View, fragmentChangeDisplayNameNavTextView,
          fragmentChangeDisplayNameNickNameTextInputEditTextView,
          fragmentChangeDisplayNameNickNameTextInputLayout, fragmentChangeDisplayNameNickNameTextView,
          fragmentChangeDisplayNameScrollView, fragmentChangeDisplayNameTitleTextView,
          fragmentChangeDisplayNameToolBar);
    }
    // getResourceName gives the full package-qualified form. If only the toolbar is missing, the
    // message ends in id/fragmentChangeDisplayNameToolBar.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception also escapes both inflate overloads, since they return bind's result
    // directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
