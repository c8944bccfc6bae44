/*
 * Inflates or wraps the item_tm_qing_news_channel_my_header layout and keeps typed references to
 * its LinearLayout root and six children. The children are a nested LinearLayout, a plain View and
 * four TextViews. Both inflate overloads end in bind. bind resolves the six children in a fixed
 * order and returns the holder only when every one is found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent ID.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmQingNewsChannelMyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelected;

  @NonNull
  public final View titleLeft;

  @NonNull
  public final TextView tvChanelName;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvSortTips;

  @NonNull
  public final TextView tvVideoTips;

  private ItemTmQingNewsChannelMyHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelected, @NonNull View titleLeft, @NonNull TextView tvChanelName,
      @NonNull TextView tvEdit, @NonNull TextView tvSortTips, @NonNull TextView tvVideoTips) {
    this.rootView = rootView;
    this.llSelected = llSelected;
    this.titleLeft = titleLeft;
    this.tvChanelName = tvChanelName;
    this.tvEdit = tvEdit;
    this.tvSortTips = tvSortTips;
    this.tvVideoTips = tvVideoTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsChannelMyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsChannelMyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_qing_news_channel_my_header, parent, false);
    if (attachToParent) {
      // The inflater is told not to attach, so the view is added here only on request. parent must
      // be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsChannelMyHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the searched ID to id first, so the break leaves the absent child's ID in
    // place. The order is ll_selected, title_left, tv_chanel_name, tv_edit, tv_sort_tips,
    // tv_video_tips, and the earliest absent ID in that order is the one reported.
    missingId: {
      id = R.id.ll_selected;
      // The view under ll_selected must be a LinearLayout or the assignment throws
      // ClassCastException.
      LinearLayout llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.title_left;
      // titleLeft is typed as View, so any view class is accepted under title_left.
      View titleLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.tv_chanel_name;
      TextView tvChanelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChanelName == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_sort_tips;
      TextView tvSortTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSortTips == null) {
        break missingId;
      }

      id = R.id.tv_video_tips;
      TextView tvVideoTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTips == null) {
        break missingId;
      }

      // All six lookups have succeeded here. The root is cast to LinearLayout, which throws if the
      // layout root is some other type.
      return new ItemTmQingNewsChannelMyHeaderBinding((LinearLayout) rootView, llSelected, titleLeft,
          tvChanelName, tvEdit, tvSortTips, tvVideoTips);
    }
    // The numeric ID is turned into a readable resource name before the NullPointerException is
    // thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
