/*
 * Inflates or wraps the item_tm_qing_news_channel_other_header layout and keeps its FrameLayout
 * root and two TextViews. Each inflate overload ends in bind. bind looks up tv_bottom_selected and
 * then tv_bottom_tips, and throws a NullPointerException naming the first one absent.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmQingNewsChannelOtherHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBottomSelected;

  @NonNull
  public final TextView tvBottomTips;

  private ItemTmQingNewsChannelOtherHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvBottomSelected, @NonNull TextView tvBottomTips) {
    this.rootView = rootView;
    this.tvBottomSelected = tvBottomSelected;
    this.tvBottomTips = tvBottomTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsChannelOtherHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsChannelOtherHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_qing_news_channel_other_header, parent, false);
    // Inflation uses attachToRoot false, so the parent only provides layout params and addView
    // does the attaching. A null parent here throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsChannelOtherHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so leaving the block through a break carries the ID that
    // was not found. If both children are absent, tv_bottom_selected is reported, because it is
    // checked first.
    missingId: {
      id = R.id.tv_bottom_selected;
      // The lookup result is cast to TextView on assignment, so a view of another class under this
      // ID throws ClassCastException.
      TextView tvBottomSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomSelected == null) {
        break missingId;
      }

      id = R.id.tv_bottom_tips;
      TextView tvBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomTips == null) {
        break missingId;
      }

      // Reached only when both children exist. The cast requires the root to be a FrameLayout.
      return new ItemTmQingNewsChannelOtherHeaderBinding((FrameLayout) rootView, tvBottomSelected,
          tvBottomTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name of the absent ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
