/*
 * Binds the collect screen layout, which pairs a TabLayout and a ViewPager2 with edit controls and
 * a back image. The inflate overloads load R.layout.u_activity_collect and defer to bind. bind
 * resolves eight child views by id and builds the binding only when all are present; otherwise it
 * throws, naming the first id it could not find. The binding only holds references: it sets no
 * listeners and does not connect the tabs to the pager, which is left to the caller.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixnevex.fc.usercenter.R;

public final class UActivityCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clearAll;

  @NonNull
  public final TextView delete;

  @NonNull
  public final LinearLayout editLayout;

  @NonNull
  public final FrameLayout frameBar;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final ViewPager2 viewPager;

  private UActivityCollectBinding(@NonNull LinearLayout rootView, @NonNull TextView clearAll,
      @NonNull TextView delete, @NonNull LinearLayout editLayout, @NonNull FrameLayout frameBar,
      @NonNull ImageView imvBack, @NonNull TabLayout tabLayout, @NonNull TextView tvEdit,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.delete = delete;
    this.editLayout = editLayout;
    this.frameBar = frameBar;
    this.imvBack = imvBack;
    this.tabLayout = tabLayout;
    this.tvEdit = tvEdit;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, and the result is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the inflated root, not the parent, comes back for bind. parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.u_activity_collect, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityCollectBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.clear_all;
      TextView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      LinearLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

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

      id = R.id.tab_layout;
      // findChildViewById is generic, so this assignment casts the view it finds. A view of
      // another class under tab_layout throws ClassCastException instead of being treated as
      // missing.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. It runs only after all eight lookups
      // succeed.
      return new UActivityCollectBinding((LinearLayout) rootView, clearAll, delete, editLayout,
          frameBar, imvBack, tabLayout, tvEdit, viewPager);
    }
    // id holds the lookup that broke out. For example, if edit_layout is absent, clear_all and
    // delete were already found, id is R.id.edit_layout, and the message carries that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
