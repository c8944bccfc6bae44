/*
 * Binds the nav_fragment_web layout, whose root is a LinearLayout holding a status-bar background
 * view and a WebView, to typed fields. Both inflate overloads end in bind, and bind can also be
 * called directly on a root that is already inflated. bind looks up each required child by id and
 * throws NullPointerException naming the first id it cannot find.
 */
package com.ixnevex.fc.android.sdk.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.android.sdk.navi.R;

public final class NavFragmentWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View statusBarBg;

  @NonNull
  public final WebView webView;

  private NavFragmentWebBinding(@NonNull LinearLayout rootView, @NonNull View statusBarBg,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.statusBarBg = statusBarBg;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavFragmentWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavFragmentWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the inflated layout root, not the parent, is what reaches
    // bind; when attachToParent is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_fragment_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavFragmentWebBinding bind(@NonNull View rootView) {
    // id holds the view id that was being looked up when a lookup fails
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id that
    // failed, so the message below names exactly that view.
    missingId: {
      id = R.id.status_bar_bg;
      View statusBarBg = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBg == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new NavFragmentWebBinding((LinearLayout) rootView, statusBarBg, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
