/*
 * Wraps the nav_activity_splash layout and gives typed access to its pager and its count text.
 * inflate creates the view tree and hands it to bind, which checks each required child in turn and
 * fails fast on the first one absent.
 */
package com.ixnevex.fc.android.sdk.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.android.sdk.navi.R;
import com.ixnevex.fc.android.sdk.navi.view.SplashViewPager;

/** View binding of layout nav_activity_splash (hand-written: the build has no view binding generator). */
public final class NavActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SplashViewPager viewPager;

  @NonNull
  public final TextView tvCount;

  private NavActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull SplashViewPager viewPager, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. With the one-argument inflate it is null, so the
    // root's layout_ attributes are not turned into params.
    View root = inflater.inflate(R.layout.nav_activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavActivitySplashBinding bind(@NonNull View rootView) {
    // Children are checked in order, pager first, so when both are missing the exception names
    // view_pager.
    SplashViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
    if (viewPager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_pager));
    }
    TextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tv_count);
    if (tvCount == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_count));
    }
    // The cast assumes the layout root is a FrameLayout; bind on any other root throws
    // ClassCastException.
    return new NavActivitySplashBinding((FrameLayout) rootView, viewPager, tvCount);
  }
}
