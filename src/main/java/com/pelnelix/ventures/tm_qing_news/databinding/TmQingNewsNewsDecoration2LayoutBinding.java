/*
 * Wraps a layout that has no bound children, so getRoot is the only view it exposes. Both inflate
 * overloads and bind return a binding around whatever root view they are given.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsNewsDecoration2LayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TmQingNewsNewsDecoration2LayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsNewsDecoration2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsDecoration2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, because inflation is never attached here.
    // Attaching happens below through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_news_decoration2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNewsDecoration2LayoutBinding bind(@NonNull View rootView) {
    // Since no children are looked up, a null root is the only case bind rejects.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TmQingNewsNewsDecoration2LayoutBinding(rootView);
  }
}
