/*
 * Binds the second ad layout, whose root view is itself the ImageView, so bind needs no child
 * lookup. inflate creates that root and bind wraps it.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsAdLayout2Binding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageAd;

  private TmQingNewsAdLayout2Binding(@NonNull ImageView rootView, @NonNull ImageView imageAd) {
    this.rootView = rootView;
    this.imageAd = imageAd;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsAdLayout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsAdLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true, the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.tm_qing_news_ad_layout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsAdLayout2Binding bind(@NonNull View rootView) {
    // A null root is rejected at once, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and imageAd are the same object. A root that is not an ImageView throws
    // ClassCastException here.
    ImageView imageAd = (ImageView) rootView;

    return new TmQingNewsAdLayout2Binding((ImageView) rootView, imageAd);
  }
}
