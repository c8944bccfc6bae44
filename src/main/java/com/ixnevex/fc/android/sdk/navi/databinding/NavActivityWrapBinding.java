/*
 * Binds the nav_activity_wrap layout, which frames a fragment container under a title bar holding
 * a back image and a title text. inflate and bind form one path: inflate builds the tree, and bind
 * resolves the four children by id in order. A caller therefore gets all four as typed, non-null
 * fields, or an exception naming the first child that is absent.
 */
package com.ixnevex.fc.android.sdk.navi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixnevex.fc.android.sdk.navi.R;

/** View binding of layout nav_activity_wrap (hand-written: the build has no view binding generator). */
public final class NavActivityWrapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout titleBg;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final TextView tvTitle;

  /**
   * The container is typed as FragmentContainerView, so the layout must declare that class for
   * fg_container, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FragmentContainerView fgContainer;

  private NavActivityWrapBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout titleBg, @NonNull ImageView imvBack, @NonNull TextView tvTitle, @NonNull FragmentContainerView fgContainer) {
    this.rootView = rootView;
    this.titleBg = titleBg;
    this.imvBack = imvBack;
    this.tvTitle = tvTitle;
    this.fgContainer = fgContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavActivityWrapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavActivityWrapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating so the returned object always binds root;
    // inflater.inflate with attach true would return parent instead.
    View root = inflater.inflate(R.layout.nav_activity_wrap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavActivityWrapBinding bind(@NonNull View rootView) {
    // Lookups run in field order, and the first missing one throws NullPointerException carrying
    // its resource name. For example, a layout without imv_back fails after title_bg is found.
    FrameLayout titleBg = ViewBindings.findChildViewById(rootView, R.id.title_bg);
    if (titleBg == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_bg));
    }
    ImageView imvBack = ViewBindings.findChildViewById(rootView, R.id.imv_back);
    if (imvBack == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imv_back));
    }
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
    }
    FragmentContainerView fgContainer = ViewBindings.findChildViewById(rootView, R.id.fg_container);
    if (fgContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fg_container));
    }
    // rootView itself must be the LinearLayout, not a child of it.
    return new NavActivityWrapBinding((LinearLayout) rootView, titleBg, imvBack, tvTitle, fgContainer);
  }
}
