/*
 * Binds the nav_fragment_wrap layout, whose root is a LinearLayout, to typed fields for a fragment
 * container, a title background frame and a title TextView. Both inflate overloads inflate without
 * attaching, optionally add the root to the parent, and then call bind. bind looks the children up
 * in a fixed order (fg_container, title_bg, tv_title). It stops at the first one missing and
 * throws NullPointerException with that id's resource name. A layout lacking both title_bg and
 * tv_title therefore reports only title_bg.
 */
package com.ixnevex.fc.android.sdk.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixnevex.fc.android.sdk.navi.R;

public final class NavFragmentWrapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fgContainer;

  @NonNull
  public final FrameLayout titleBg;

  @NonNull
  public final TextView tvTitle;

  private NavFragmentWrapBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fgContainer, @NonNull FrameLayout titleBg,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fgContainer = fgContainer;
    this.titleBg = titleBg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavFragmentWrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavFragmentWrapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is the layout root that bind
    // expects; attaching is done afterwards with addView, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.nav_fragment_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavFragmentWrapBinding bind(@NonNull View rootView) {
    // id holds the view id that was being looked up when a lookup fails
    int id;
    // Breaking out of this block skips the constructor, and id then holds the id that was last
    // looked up, which is the one that failed.
    missingId: {
      id = R.id.fg_container;
      FragmentContainerView fgContainer = ViewBindings.findChildViewById(rootView, id);
      if (fgContainer == null) {
        break missingId;
      }

      id = R.id.title_bg;
      FrameLayout titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or a ClassCastException is thrown.
      return new NavFragmentWrapBinding((LinearLayout) rootView, fgContainer, titleBg, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
