/*
 * Binds the title_bar layout, whose root is a FrameLayout, to a TitleBarBinding that exposes its
 * titleBar child. Both inflate overloads inflate the layout and pass its root to bind. bind looks
 * the child up by R.id.titleBar and builds the binding, and it also serves views inflated
 * elsewhere.
 */
package com.dalvavik.ezhou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.dalvavik.ezhou.R;

import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  private TitleBarBinding(@NonNull FrameLayout rootView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand afterwards, so root is
    // always the layout's own root and not parent, which is what bind needs.
    View root = inflater.inflate(R.layout.title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    TitleBar titleBar = ViewBindings.findChildViewById(rootView, R.id.titleBar);
    if (titleBar == null) {
      String missingId = rootView.getResources().getResourceName(R.id.titleBar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast expects the passed view to be the layout's FrameLayout root, and any other view
    // type fails here.
    return new TitleBarBinding((FrameLayout) rootView, titleBar);
  }
}
