/*
 * View binding for the activity_main layout. inflate loads the layout, and bind resolves the
 * required child views into final fields. If a child is absent, bind throws a NullPointerException
 * naming that view's resource. The root LinearLayout is exposed twice, as getRoot() and as
 * layoutRoot, beside two tab TextViews, a tab bar and a FrameLayout container.
 */
package com.dalvavik.isezhou.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavik.isezhou.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView tabHome;

  @NonNull
  public final TextView tabYsh;

  @NonNull
  public final LinearLayout viewTab;

  @NonNull
  public final FrameLayout webviewFL;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot,
      @NonNull TextView tabHome, @NonNull TextView tabYsh, @NonNull LinearLayout viewTab,
      @NonNull FrameLayout webviewFL) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.tabHome = tabHome;
    this.tabYsh = tabYsh;
    this.viewTab = viewTab;
    this.webviewFL = webviewFL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, passing parent only for layout params, then adds the
    // view by hand; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, so the message below names exactly that view. Reaching the return means all four
    // lookups succeeded.
    missingId: {
      // layoutRoot is the root view itself, not a looked-up child, so the root must be a
      // LinearLayout or this cast throws ClassCastException.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.tab_home;
      TextView tabHome = ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tab_ysh;
      TextView tabYsh = ViewBindings.findChildViewById(rootView, id);
      if (tabYsh == null) {
        break missingId;
      }

      id = R.id.view_tab;
      LinearLayout viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        break missingId;
      }

      id = R.id.webviewFL;
      FrameLayout webviewFL = ViewBindings.findChildViewById(rootView, id);
      if (webviewFL == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, layoutRoot, tabHome, tabYsh, viewTab,
          webviewFL);
    }
    // For example, if tab_ysh is absent the message names tab_ysh in package:type/entry form.
    // tab_home was found, and the checks after tab_ysh are never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
