/*
 * Gives typed access to the main fragment layout: two buttons, three frame containers, and the
 * root exposed again as main. inflate creates the layout and passes it to bind. bind finds the
 * five child views by id in order and then reuses the root for main. If any child is absent, no
 * object is built and bind throws, naming the first missing id.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

@SuppressWarnings("unused")
public final class MainFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btn;

  @NonNull
  public final FrameLayout fragmentContentContainer;

  @NonNull
  public final FrameLayout fragmentFolderContainer;

  @NonNull
  public final FrameLayout fragmentHomeContainer;

  @NonNull
  public final Button loginBtn;

  /**
   * The same object as rootView, with no id lookup behind it, so it is present whenever the root
   * is.
   */
  @NonNull
  public final ConstraintLayout main;

  private MainFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btn,
      @NonNull FrameLayout fragmentContentContainer,
      @NonNull FrameLayout fragmentFolderContainer, @NonNull FrameLayout fragmentHomeContainer,
      @NonNull Button loginBtn, @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.btn = btn;
    this.fragmentContentContainer = fragmentContentContainer;
    this.fragmentFolderContainer = fragmentFolderContainer;
    this.fragmentHomeContainer = fragmentHomeContainer;
    this.loginBtn = loginBtn;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.fragmentContentContainer;
      FrameLayout fragmentContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentContainer == null) {
        break missingId;
      }

      id = R.id.fragmentFolderContainer;
      FrameLayout fragmentFolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFolderContainer == null) {
        break missingId;
      }

      id = R.id.fragmentHomeContainer;
      FrameLayout fragmentHomeContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeContainer == null) {
        break missingId;
      }

      // The resource id is spelled with an underscore while the field is loginBtn, so renaming
      // either one needs both sides kept in step.
      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step cannot break out of the block. It
      // fails only with a ClassCastException when the root is another type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      // Passes the root twice, once as rootView and once as main.
      return new MainFragmentBinding((ConstraintLayout) rootView, btn, fragmentContentContainer,
          fragmentFolderContainer, fragmentHomeContainer, loginBtn, main);
    }
    // Only the five child lookups can reach this line. id holds the first of them that returned
    // null, turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
