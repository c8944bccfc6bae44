/*
 * Binds the bottom layout, whose only bound view is its LinearLayout root. inflate creates the
 * view from the layout resource, and bind wraps that root without any child lookup.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout frameLayoutBottom;

  private TmQingNewsBottomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout frameLayoutBottom) {
    this.rootView = rootView;
    this.frameLayoutBottom = frameLayoutBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params; adding to it happens next.
    View root = inflater.inflate(R.layout.tm_qing_news_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsBottomLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check stands in for lookups, and the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // frameLayoutBottom is the root itself, so both fields reference the same view. A root that is
    // not a LinearLayout throws ClassCastException.
    LinearLayout frameLayoutBottom = (LinearLayout) rootView;

    return new TmQingNewsBottomLayoutBinding((LinearLayout) rootView, frameLayoutBottom);
  }
}
