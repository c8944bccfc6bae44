/*
 * Binds a list item layout rooted in a ConstraintLayout to thirteen typed child fields: text,
 * icon, label container and two plain View fields. Both inflate overloads delegate to bind, which
 * checks each child id in declaration order. Construction happens only when every lookup succeeds.
 * So a binding that exists always has all thirteen fields non-null, and callers can set text or
 * listeners on them without null checks. A layout missing any of these ids makes bind throw a
 * NullPointerException naming the first absent id.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsNewsItem0LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioState;

  @NonNull
  public final ImageView imageAudio;

  @NonNull
  public final ImageView imvLike;

  @NonNull
  public final ImageView imvScan;

  @NonNull
  public final LinearLayout linearLabel;

  @NonNull
  public final TextView newsDate;

  @NonNull
  public final TextView newsSource;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvScan;

  /**
   * Typed as plain View, so bind accepts any widget class for this id.
   */
  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewMagin;

  private TmQingNewsNewsItem0LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioState, @NonNull ImageView imageAudio, @NonNull ImageView imvLike,
      @NonNull ImageView imvScan, @NonNull LinearLayout linearLabel, @NonNull TextView newsDate,
      @NonNull TextView newsSource, @NonNull TextView newsTitle, @NonNull TextView tag,
      @NonNull TextView tvLike, @NonNull TextView tvScan, @NonNull View viewLine2,
      @NonNull View viewMagin) {
    this.rootView = rootView;
    this.audioState = audioState;
    this.imageAudio = imageAudio;
    this.imvLike = imvLike;
    this.imvScan = imvScan;
    this.linearLabel = linearLabel;
    this.newsDate = newsDate;
    this.newsSource = newsSource;
    this.newsTitle = newsTitle;
    this.tag = tag;
    this.tvLike = tvLike;
    this.tvScan = tvScan;
    this.viewLine2 = viewLine2;
    this.viewMagin = viewMagin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsNewsItem0LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsItem0LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, which keeps the parent's layout parameters on the root.
    // When attachToParent is true the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.tm_qing_news_news_item0_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNewsItem0LayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each lookup stores its id before searching. A break then leaves the failing id in place for
    // the error message after the block.
    missingId: {
      id = R.id.audio_state;
      TextView audioState = ViewBindings.findChildViewById(rootView, id);
      if (audioState == null) {
        break missingId;
      }

      id = R.id.image_audio;
      ImageView imageAudio = ViewBindings.findChildViewById(rootView, id);
      if (imageAudio == null) {
        break missingId;
      }

      id = R.id.imv_like;
      ImageView imvLike = ViewBindings.findChildViewById(rootView, id);
      if (imvLike == null) {
        break missingId;
      }

      id = R.id.imv_scan;
      ImageView imvScan = ViewBindings.findChildViewById(rootView, id);
      if (imvScan == null) {
        break missingId;
      }

      id = R.id.linear_label;
      LinearLayout linearLabel = ViewBindings.findChildViewById(rootView, id);
      if (linearLabel == null) {
        break missingId;
      }

      id = R.id.news_date;
      TextView newsDate = ViewBindings.findChildViewById(rootView, id);
      if (newsDate == null) {
        break missingId;
      }

      id = R.id.news_source;
      TextView newsSource = ViewBindings.findChildViewById(rootView, id);
      if (newsSource == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      TextView tvScan = ViewBindings.findChildViewById(rootView, id);
      if (tvScan == null) {
        break missingId;
      }

      // These last two lookups only need the id to exist, since their result type is View.
      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      id = R.id.view_magin;
      View viewMagin = ViewBindings.findChildViewById(rootView, id);
      if (viewMagin == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a different root class throws
      // ClassCastException here.
      return new TmQingNewsNewsItem0LayoutBinding((ConstraintLayout) rootView, audioState, imageAudio,
          imvLike, imvScan, linearLabel, newsDate, newsSource, newsTitle, tag, tvLike, tvScan,
          viewLine2, viewMagin);
    }
    // The failing id is turned into its resource name, so the message names the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
