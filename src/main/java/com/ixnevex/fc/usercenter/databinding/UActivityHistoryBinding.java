/*
 * Wraps the inflated u_activity_history layout and holds typed references to ten of its views.
 * inflate builds the view tree from the layout and hands its root to bind. bind looks up each
 * required id under that root and throws at the first one it cannot find; if all are found, it
 * passes them to the private constructor. Every field is final and assigned once, so a binding
 * either holds all ten views or is never created.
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

public final class UActivityHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows View to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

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
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvNoDataHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * The arguments are positional and five of them are TextView, so swapping two of them in bind's
   * call would still compile but bind the wrong views; keep this list in step with that call.
   */
  private UActivityHistoryBinding(@NonNull FrameLayout rootView, @NonNull TextView clearAll,
      @NonNull TextView delete, @NonNull LinearLayout editLayout, @NonNull FrameLayout frameBar,
      @NonNull ImageView imvBack, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvEdit,
      @NonNull TextView tvNoDataHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clearAll = clearAll;
    this.delete = delete;
    this.editLayout = editLayout;
    this.frameBar = frameBar;
    this.imvBack = imvBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvEdit = tvEdit;
    this.tvNoDataHint = tvNoDataHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container, and the
    // view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind receives the layout's own root rather than
    // parent, which is what inflate returns when it attaches; parent here only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.u_activity_history, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UActivityHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, while
    // full success returns from inside it.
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

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // tvNoDataHint is the only id in this layout written in camel case, so the layout must
      // declare it with exactly that name.
      id = R.id.tvNoDataHint;
      TextView tvNoDataHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type
      // throws ClassCastException.
      return new UActivityHistoryBinding((FrameLayout) rootView, clearAll, delete, editLayout,
          frameBar, imvBack, recyclerView, refreshLayout, tvEdit, tvNoDataHint, tvTitle);
    }
    // Only the first missing view is reported: if tv_edit and tv_title were both absent, the seven
    // lookups before tv_edit succeed, tv_edit fails, and the message names tv_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
