/*
 * Binds the fragment_account layout to a typed holder. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and passes the root to bind. bind looks up the
 * one required RecyclerView and wraps it, with the root, in final fields. If that child is absent,
 * bind throws instead of returning a partial binding, so callers can read every field without null
 * checks.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fragmentAccountRecyclerView;

  private FragmentAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fragmentAccountRecyclerView) {
    this.rootView = rootView;
    this.fragmentAccountRecyclerView = fragmentAccountRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here lets a non-null parent supply layout parameters without attaching the view
    // yet. Attaching happens only through the explicit addView below, so passing attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.fragmentAccountRecyclerView;
      RecyclerView fragmentAccountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAccountRecyclerView == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout; a root of another class
      // throws ClassCastException here.
      return new FragmentAccountBinding((ConstraintLayout) rootView, fragmentAccountRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
