/*
 * Binds the web-page layout: a toolbar, a divider view and a WebView under a LinearLayout root.
 * inflate builds the tree and hands its root to bind. bind resolves the three ids in order and
 * only then builds the instance, throwing a NullPointerException that names the first id it cannot
 * find.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.usercenter.R;

public final class UActivityWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UCommonToolbarBinding toolbar;

  /**
   * Kept as a plain View, so any view type with that id satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final WebView webView;

  private UActivityWebBinding(@NonNull LinearLayout rootView, @NonNull UCommonToolbarBinding toolbar,
      @NonNull View viewLine, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.viewLine = viewLine;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind gets the layout root; parent only supplies layout
    // parameters and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.u_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityWebBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and its id is reported.
    int id;
    missingId: {
      // The toolbar is checked first, so its nested bind, which can throw for the toolbar's own
      // missing children, runs before the divider and WebView lookups.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      UCommonToolbarBinding binding_toolbar = UCommonToolbarBinding.bind(toolbar);

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all three views are found; a non-LinearLayout root throws
      // ClassCastException at this cast.
      return new UActivityWebBinding((LinearLayout) rootView, binding_toolbar, viewLine, webView);
    }
    // Turns the id of the first missing view into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
