/*
 * Binds the fragment_account_setting layout. inflate creates the view tree and passes its root to
 * bind. bind resolves four required children (two text views, a list and a nested constraint
 * layout) and stores them, with the root, in final fields. Lookups run in field order, so the
 * first missing view ends the search and its resource name goes into the thrown exception. getRoot
 * returns that same root instance.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class FragmentAccountSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragmentAccountSettingNavTextView;

  @NonNull
  public final RecyclerView fragmentAccountSettingRecyclerView;

  @NonNull
  public final ConstraintLayout fragmentAccountSettingToolbarLayout;

  @NonNull
  public final TextView fragmentAccountSettingVersionAndIdTextView;

  /**
   * Private, so instances come only from bind, after every view has been checked to be non-null.
   */
  private FragmentAccountSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fragmentAccountSettingNavTextView,
      @NonNull RecyclerView fragmentAccountSettingRecyclerView,
      @NonNull ConstraintLayout fragmentAccountSettingToolbarLayout,
      @NonNull TextView fragmentAccountSettingVersionAndIdTextView) {
    this.rootView = rootView;
    this.fragmentAccountSettingNavTextView = fragmentAccountSettingNavTextView;
    this.fragmentAccountSettingRecyclerView = fragmentAccountSettingRecyclerView;
    this.fragmentAccountSettingToolbarLayout = fragmentAccountSettingToolbarLayout;
    this.fragmentAccountSettingVersionAndIdTextView = fragmentAccountSettingVersionAndIdTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when a parent is given, so the caller's
    // attachToParent flag takes effect only through addView. A non-null parent still supplies the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_account_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the throw. For example, if the nav text view exists but the recycler view does
    // not, the second check breaks with id set to fragmentAccountSettingRecyclerView.
    missingId: {
      id = R.id.fragmentAccountSettingNavTextView;
      TextView fragmentAccountSettingNavTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingNavTextView == null) {
        break missingId;
      }

      id = R.id.fragmentAccountSettingRecyclerView;
      RecyclerView fragmentAccountSettingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragmentAccountSettingToolbarLayout;
      // findChildViewById has a generic return type, so a view of another class under this id
      // fails with ClassCastException at this assignment rather than breaking out.
      ConstraintLayout fragmentAccountSettingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fragmentAccountSettingVersionAndIdTextView;
      TextView fragmentAccountSettingVersionAndIdTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountSettingVersionAndIdTextView == null) {
        break missingId;
      }

      return new FragmentAccountSettingBinding((ConstraintLayout) rootView,
          fragmentAccountSettingNavTextView, fragmentAccountSettingRecyclerView,
          fragmentAccountSettingToolbarLayout, fragmentAccountSettingVersionAndIdTextView);
    }
    // getResourceName turns the int id into its full resource name, so the message names the exact
    // layout id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
