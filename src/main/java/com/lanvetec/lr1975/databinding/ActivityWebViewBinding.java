/*
 * Binds the activity_web_view layout, a ConstraintLayout root holding one WebView with id
 * activityWebview. inflate builds the tree, and bind looks the WebView up, throwing with its id
 * name if it is absent.
 */
package com.lanvetec.lr1975.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvetec.lr1975.R;

public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout and fails with
   * ClassCastException for any other root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView activityWebview;

  private ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView activityWebview) {
    this.rootView = rootView;
    this.activityWebview = activityWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and parent only shapes the root's layout params. addView
    // attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.activityWebview;
      // A view with this id that is not a WebView fails on the implicit cast here; no view with
      // the id gives null.
      WebView activityWebview = ViewBindings.findChildViewById(rootView, id);
      if (activityWebview == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((ConstraintLayout) rootView, activityWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
