/*
 * Wraps a layout that has no bound children, exposing only its root view through getRoot. The
 * inflate overloads inflate the layout, optionally add it to a parent, and hand the result to
 * bind, which just checks for null.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsNewsDecorationLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private TmQingNewsNewsDecorationLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsNewsDecorationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsDecorationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is attached afterwards by addView. That
    // call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tm_qing_news_news_decoration_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNewsDecorationLayoutBinding bind(@NonNull View rootView) {
    // With nothing to look up, a null root is the only failure, reported under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TmQingNewsNewsDecorationLayoutBinding(rootView);
  }
}
