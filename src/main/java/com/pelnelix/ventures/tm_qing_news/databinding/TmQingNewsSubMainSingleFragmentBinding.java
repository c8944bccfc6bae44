/*
 * Binds a layout whose root FrameLayout is itself the fragmentSubMain view, so getRoot() and
 * fragmentSubMain return the same object. bind does no child lookup; it only checks rootView for
 * null and casts it.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsSubMainSingleFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentSubMain;

  private TmQingNewsSubMainSingleFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentSubMain) {
    this.rootView = rootView;
    this.fragmentSubMain = fragmentSubMain;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsSubMainSingleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsSubMainSingleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_qing_news_sub_main_single_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsSubMainSingleFragmentBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based bind methods above, the only failure checked here is a null root,
    // reported as a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the container field. A root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout fragmentSubMain = (FrameLayout) rootView;

    // Both constructor arguments are the same view, so both fields point at one object.
    return new TmQingNewsSubMainSingleFragmentBinding((FrameLayout) rootView, fragmentSubMain);
  }
}
