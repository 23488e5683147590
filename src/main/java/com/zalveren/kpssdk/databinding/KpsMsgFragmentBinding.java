/*
 * Holds a typed reference to the single TextView of the kps_msg_fragment layout, under a
 * RelativeLayout root. The inflate overloads inflate the layout and hand its root to bind. bind
 * either wraps the root and the TextView or throws, naming the missing id.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalveren.kpssdk.R;

public final class KpsMsgFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView message;

  private KpsMsgFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpsMsgFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpsMsgFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated RelativeLayout itself, while the parent still supplies suitable
    // layout params; attaching is handled by the branch below.
    View root = inflater.inflate(R.layout.kps_msg_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true would throw on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KpsMsgFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, a break always means the message view was absent, and id holds its
      // id for the exception.
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new KpsMsgFragmentBinding((RelativeLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
