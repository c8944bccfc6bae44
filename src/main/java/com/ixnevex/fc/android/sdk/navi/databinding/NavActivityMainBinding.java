/*
 * Inflates or wraps the nav_activity_main layout and keeps typed references to its root and its
 * bottom navigation view. Both inflate overloads end in bind, which looks the child up by id once,
 * so callers read bottomNavigation directly instead of searching the tree.
 */
package com.ixnevex.fc.android.sdk.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.android.sdk.navi.R;
import com.ixnevex.fc.android.sdk.navi.view.navigation.BottomNavigationView;

/** View binding of layout nav_activity_main (hand-written: the build has no view binding generator). */
public final class NavActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  private NavActivityMainBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached but still takes its layout params from parent. It is added
    // only when asked, so the returned binding always wraps the layout root and not the parent.
    View root = inflater.inflate(R.layout.nav_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavActivityMainBinding bind(@NonNull View rootView) {
    // A missing child throws with the id's resource name, so a layout without bottom_navigation
    // fails here rather than later. The root must also be a LinearLayout, or the cast below fails.
    BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, R.id.bottom_navigation);
    if (bottomNavigation == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bottom_navigation));
    }
    return new NavActivityMainBinding((LinearLayout) rootView, bottomNavigation);
  }
}
