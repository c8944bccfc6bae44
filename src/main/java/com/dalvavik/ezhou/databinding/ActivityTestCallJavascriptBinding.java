/*
 * Gives typed access to the activity_test_call_javascript layout: an included title bar, a
 * RecyclerView and a BSWebView under a LinearLayout root. The inflate overloads create the tree,
 * attach it only on request, and pass it to bind. bind resolves the three IDs in order and either
 * builds the binding or names the first missing ID in a NullPointerException.
 */
package com.dalvavik.ezhou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.h5.dsbridge.BSWebView;

public final class ActivityTestCallJavascriptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBarBinding includeTitleBar;

  @NonNull
  public final RecyclerView rvTest;

  /**
   * The lookup result is assigned as BSWebView, so a view of another class under this ID throws
   * ClassCastException at that assignment.
   */
  @NonNull
  public final BSWebView webview;

  private ActivityTestCallJavascriptBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBarBinding includeTitleBar, @NonNull RecyclerView rvTest,
      @NonNull BSWebView webview) {
    this.rootView = rootView;
    this.includeTitleBar = includeTitleBar;
    this.rvTest = rvTest;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestCallJavascriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestCallJavascriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as this layout's top view for bind. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_test_call_javascript, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestCallJavascriptBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.include_title_bar;
      View includeTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBar == null) {
        break missingId;
      }
      // The raw include view is wrapped right away, and only the TitleBarBinding is kept in the
      // new instance.
      TitleBarBinding binding_includeTitleBar = TitleBarBinding.bind(includeTitleBar);

      id = R.id.rvTest;
      RecyclerView rvTest = ViewBindings.findChildViewById(rootView, id);
      if (rvTest == null) {
        break missingId;
      }

      id = R.id.webview;
      BSWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new ActivityTestCallJavascriptBinding((LinearLayout) rootView, binding_includeTitleBar,
          rvTest, webview);
    }
    // id still holds the ID of the failed lookup; for example, a missing web view gives a message
    // ending in id/webview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
