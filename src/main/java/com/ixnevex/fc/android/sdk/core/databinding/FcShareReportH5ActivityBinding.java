/*
 * Wraps an inflated fc_share_report_h5_activity layout, exposing its toolbar frame, back
 * ImageView, title TextView and WebView as fields over a LinearLayout root. Callers either call
 * inflate, which always inflates unattached and then optionally adds the root to the parent, or
 * call bind on a view already inflated. bind searches the four ids in a fixed order (toolbar,
 * imv_back, tv_title, web_view). It throws a NullPointerException naming the first one it cannot
 * find, so a layout that lacks several of these views reports only the earliest.
 */
package com.ixnevex.fc.android.sdk.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.android.sdk.core.R;

/** View binding of layout fc_share_report_h5_activity (hand-written: the build has no view binding generator). */
public final class FcShareReportH5ActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private FcShareReportH5ActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout toolbar, @NonNull ImageView imvBack, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imvBack = imvBack;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FcShareReportH5ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FcShareReportH5ActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root itself. The addView call below
    // then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fc_share_report_h5_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FcShareReportH5ActivityBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, so each view may sit at any depth under
    // the root, not only as a direct child.
    FrameLayout toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    ImageView imvBack = ViewBindings.findChildViewById(rootView, R.id.imv_back);
    if (imvBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imv_back));
    }
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
    }
    WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.web_view));
    }
    // The cast throws a ClassCastException if the layout's root is not a LinearLayout.
    return new FcShareReportH5ActivityBinding((LinearLayout) rootView, toolbar, imvBack, tvTitle, webView);
  }
}
