/*
 * Binds the H5 TV layout, whose root FrameLayout is exposed both through getRoot and as the
 * container field. bind finds the WebView with ID webview beneath that root. inflate builds the
 * tree from R.layout.tm_qing_news_fragment_h5_tv and passes its root to bind.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.smtt.sdk.WebView;
import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsFragmentH5TvBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, since bind takes it from the root by cast rather than by ID.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final WebView webview;

  private TmQingNewsFragmentH5TvBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull WebView webview) {
    this.rootView = rootView;
    this.container = container;
    this.webview = webview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsFragmentH5TvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsFragmentH5TvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. With attachToParent true, parent must be
    // non-null, because addView is called on it below.
    View root = inflater.inflate(R.layout.tm_qing_news_fragment_h5_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsFragmentH5TvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so no child lookup is made for it. The cast throws
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      // This is the only lookup, so any NullPointerException from bind names the webview ID.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container.
      return new TmQingNewsFragmentH5TvBinding((FrameLayout) rootView, container, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
