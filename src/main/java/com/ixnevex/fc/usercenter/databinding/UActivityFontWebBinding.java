/*
 * Binds the font web screen layout, a FrameLayout holding a WebView, a BeautySeekBarView from the
 * SDK core package and the shared toolbar. An instance comes from inflate, which loads
 * R.layout.u_activity_font_web, or from calling bind directly on an existing root. bind requires
 * all three ids and throws on the first one that is absent.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.android.sdk.core.BeautySeekBarView;
import com.ixnevex.fc.usercenter.R;

public final class UActivityFontWebBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as BeautySeekBarView. A view of another class under seek_bar fails the cast in bind
   * rather than being reported as missing.
   */
  @NonNull
  public final BeautySeekBarView seekBar;

  @NonNull
  public final UCommonToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  private UActivityFontWebBinding(@NonNull FrameLayout rootView, @NonNull BeautySeekBarView seekBar,
      @NonNull UCommonToolbarBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityFontWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityFontWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so bind receives the root itself. Attaching happens
    // afterwards through addView, and only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.u_activity_font_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityFontWebBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.seek_bar;
      BeautySeekBarView seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped before web_view is checked. A missing web_view therefore still
      // throws after the toolbar binding has been built.
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new UActivityFontWebBinding((FrameLayout) rootView, seekBar, binding_toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
