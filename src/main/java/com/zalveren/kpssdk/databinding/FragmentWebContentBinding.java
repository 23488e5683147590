/*
 * Holds typed references to the views of the fragment_web_content layout, so callers need no
 * lookups of their own. Both inflate overloads end in bind, which looks up errorMsg, progress and
 * viewpager by id in that order and fails on the first one absent. The root itself also fills the
 * frameLayout field. A binding can only be built through these static factories, because the
 * constructor is private.
 */
package com.zalveren.kpssdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zalveren.kpssdk.R;

/**
 * Binds layout fragment_web_content: a FrameLayout root with the pager, an error message and a
 * progress bar.
 */
public final class FragmentWebContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView errorMsg;

  /**
   * The same object as rootView: bind casts the root to FrameLayout and passes it for both.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ViewPager2 viewpager;

  private FragmentWebContentBinding(@NonNull FrameLayout rootView, @NonNull TextView errorMsg,
      @NonNull FrameLayout frameLayout, @NonNull ProgressBar progress,
      @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.errorMsg = errorMsg;
    this.frameLayout = frameLayout;
    this.progress = progress;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root the parent's layout params without adding
    // it. The addView below attaches it only when asked, so the view is never added twice.
    View root = inflater.inflate(R.layout.fragment_web_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebContentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to the error path. id always holds the last
    // id tried, so the message names the missing view: viewpager, for example, when only it is
    // absent.
    missingId: {
      id = R.id.errorMsg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a FrameLayout fails here
      // with a ClassCastException instead of the missing-id message.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentWebContentBinding((FrameLayout) rootView, errorMsg, frameLayout, progress,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
