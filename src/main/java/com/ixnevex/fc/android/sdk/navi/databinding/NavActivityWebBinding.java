/*
 * Binds the nav_activity_web layout: a title bar, a back image and a WebView under a LinearLayout
 * root. Callers get it from inflate, which builds the tree, or from bind on a view inflated
 * elsewhere. Either way every field is non-null once construction returns.
 */
package com.ixnevex.fc.android.sdk.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.android.sdk.navi.R;

/** View binding of layout nav_activity_web (hand-written: the build has no view binding generator). */
public final class NavActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final WebView webView;

  /**
   * Private: instances come only from bind, which has already checked that no view is null.
   */
  private NavActivityWebBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout titleLayout, @NonNull ImageView tvBack, @NonNull WebView webView) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.tvBack = tvBack;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavActivityWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and only then added, so it gets parent's layout params, yet
    // inflate still returns the binding of the new root.
    View root = inflater.inflate(R.layout.nav_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavActivityWebBinding bind(@NonNull View rootView) {
    // Each lookup searches the whole subtree under rootView. A missing id stops binding at once
    // with its resource name, so a layout without title_layout fails before tv_back is looked up.
    FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, R.id.title_layout);
    if (titleLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_layout));
    }
    ImageView tvBack = ViewBindings.findChildViewById(rootView, R.id.tv_back);
    if (tvBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_back));
    }
    WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.web_view));
    }
    return new NavActivityWebBinding((LinearLayout) rootView, titleLayout, tvBack, webView);
  }
}
