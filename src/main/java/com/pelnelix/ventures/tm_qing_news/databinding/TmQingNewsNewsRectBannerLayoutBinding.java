/*
 * Binds a banner card layout into typed fields: a thumbnail, topic text, two live-status text
 * views and two divider views. inflate builds the layout without attaching it, optionally adds it
 * to the parent, and passes the root to bind. bind finds all six child views by ID and either
 * returns a complete binding or throws, naming the first missing ID.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class TmQingNewsNewsRectBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView liveDownTime;

  @NonNull
  public final TextView liveState;

  @NonNull
  public final RatioImageView newsThumbnail;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  /**
   * Only bind calls this, after all six views were found, so every field is non-null.
   * liveDownTime, liveState and tvTopic are all TextViews, so their order here and in bind's call
   * must match.
   */
  private TmQingNewsNewsRectBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView liveDownTime, @NonNull TextView liveState,
      @NonNull RatioImageView newsThumbnail, @NonNull TextView tvTopic, @NonNull View viewLine1,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.liveDownTime = liveDownTime;
    this.liveState = liveState;
    this.newsThumbnail = newsThumbnail;
    this.tvTopic = tvTopic;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsNewsRectBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsRectBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here; attachment happens in the next step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tm_qing_news_news_rect_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNewsRectBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's ID, skipping
    // the constructor.
    missingId: {
      id = R.id.live_down_time;
      TextView liveDownTime = ViewBindings.findChildViewById(rootView, id);
      if (liveDownTime == null) {
        break missingId;
      }

      id = R.id.live_state;
      TextView liveState = ViewBindings.findChildViewById(rootView, id);
      if (liveState == null) {
        break missingId;
      }

      id = R.id.news_thumbnail;
      RatioImageView newsThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (newsThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_topic;
      TextView tvTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvTopic == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new TmQingNewsNewsRectBannerLayoutBinding((ConstraintLayout) rootView, liveDownTime,
          liveState, newsThumbnail, tvTopic, viewLine1, viewLine2);
    }
    // Example: if view_line1 is absent, the first four lookups succeed and the exception names
    // view_line1; view_line2 is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
