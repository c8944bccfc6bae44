/*
 * Binds the u_activity_message layout, whose root is a LinearLayout, to six typed views, including
 * a RecyclerView and a SmartRefreshLayout from the refresh library. inflate builds the tree and
 * delegates to bind. bind resolves the ids in field order and stops at the first absent one with a
 * NullPointerException that names it. The private constructor only stores what bind found, and
 * every field is final.
 */
package com.ixnevex.fc.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixnevex.fc.usercenter.R;

public final class UActivityMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameBar;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * setting is an ImageView, so the layout must give that id an ImageView or a subclass.
   */
  @NonNull
  public final ImageView setting;

  @NonNull
  public final TextView tvTitle;

  /**
   * imvBack and setting are both ImageView, so swapping them in bind's call would still compile.
   */
  private UActivityMessageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameBar,
      @NonNull ImageView imvBack, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView setting,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.frameBar = frameBar;
    this.imvBack = imvBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.setting = setting;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated view unattached and without a parent for its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind sees the layout's own root rather than parent, which is
    // what inflate returns when it attaches.
    View root = inflater.inflate(R.layout.u_activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the missing view can be named in the exception.
    int id;
    // A failed lookup breaks here with id still set, skipping the return.
    missingId: {
      id = R.id.frame_bar;
      FrameLayout frameBar = ViewBindings.findChildViewById(rootView, id);
      if (frameBar == null) {
        break missingId;
      }

      id = R.id.imv_back;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root element in the layout.
      return new UActivityMessageBinding((LinearLayout) rootView, frameBar, imvBack, recyclerView,
          refreshLayout, setting, tvTitle);
    }
    // If refresh_layout were absent, frame_bar, imv_back and recycler_view would be found first,
    // and then the break would carry refresh_layout's id into this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
