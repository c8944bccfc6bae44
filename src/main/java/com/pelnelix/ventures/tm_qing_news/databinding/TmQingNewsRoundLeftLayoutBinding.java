/*
 * Holds typed references to the sixteen child views of the tm_qing_news_round_left_layout layout.
 * Two of these, newsDate and newsSource, use NoSpaceTextView, and the thumbnail is a
 * RatioImageView. Both inflate methods build the tree and pass it to bind, which looks up each
 * child by id in a fixed order and passes them to the private constructor. bind can also be used
 * on an existing tree. A missing child ends binding with a NullPointerException naming the first
 * absent id.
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
import com.pelnelix.ventures.tm_qing_news.widget.NoSpaceTextView;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class TmQingNewsRoundLeftLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the passed view to ConstraintLayout
   * before storing it.
   */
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
  public final TextView liveState;

  /**
   * newsDate and newsSource are declared as NoSpaceTextView, so the views under those ids must be
   * of that class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final NoSpaceTextView newsDate;

  @NonNull
  public final NoSpaceTextView newsSource;

  @NonNull
  public final RatioImageView newsThumbnail;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView type;

  /**
   * viewLine2 and viewMagin are typed as plain View, so any view class carrying those ids is
   * accepted.
   */
  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewMagin;

  /**
   * Private, so instances come only from bind, which supplies a non-null view for each of the
   * sixteen fields.
   */
  private TmQingNewsRoundLeftLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioState, @NonNull ImageView imageAudio, @NonNull ImageView imvLike,
      @NonNull ImageView imvScan, @NonNull LinearLayout linearLabel, @NonNull TextView liveState,
      @NonNull NoSpaceTextView newsDate, @NonNull NoSpaceTextView newsSource,
      @NonNull RatioImageView newsThumbnail, @NonNull TextView newsTitle, @NonNull TextView tag,
      @NonNull TextView tvLike, @NonNull TextView tvScan, @NonNull TextView type,
      @NonNull View viewLine2, @NonNull View viewMagin) {
    this.rootView = rootView;
    this.audioState = audioState;
    this.imageAudio = imageAudio;
    this.imvLike = imvLike;
    this.imvScan = imvScan;
    this.linearLabel = linearLabel;
    this.liveState = liveState;
    this.newsDate = newsDate;
    this.newsSource = newsSource;
    this.newsThumbnail = newsThumbnail;
    this.newsTitle = newsTitle;
    this.tag = tag;
    this.tvLike = tvLike;
    this.tvScan = tvScan;
    this.type = type;
    this.viewLine2 = viewLine2;
    this.viewMagin = viewMagin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsRoundLeftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsRoundLeftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false takes the parent's layout params without
    // attaching. A true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.tm_qing_news_round_left_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsRoundLeftLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this block past the return, leaving id set to the id that was
    // not found.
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

      id = R.id.live_state;
      TextView liveState = ViewBindings.findChildViewById(rootView, id);
      if (liveState == null) {
        break missingId;
      }

      id = R.id.news_date;
      // The generic lookup result is cast by this assignment, so a view of another class under
      // news_date throws ClassCastException rather than being reported as missing.
      NoSpaceTextView newsDate = ViewBindings.findChildViewById(rootView, id);
      if (newsDate == null) {
        break missingId;
      }

      id = R.id.news_source;
      NoSpaceTextView newsSource = ViewBindings.findChildViewById(rootView, id);
      if (newsSource == null) {
        break missingId;
      }

      id = R.id.news_thumbnail;
      RatioImageView newsThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (newsThumbnail == null) {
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

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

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

      // Reached only when all sixteen lookups succeeded; the cast throws a ClassCastException if
      // rootView is not a ConstraintLayout.
      return new TmQingNewsRoundLeftLayoutBinding((ConstraintLayout) rootView, audioState,
          imageAudio, imvLike, imvScan, linearLabel, liveState, newsDate, newsSource, newsThumbnail,
          newsTitle, tag, tvLike, tvScan, type, viewLine2, viewMagin);
    }
    // For example, if all ids through tag are found but tv_like is missing, the message carries
    // tv_like's full resource name, and tv_scan and the ids after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
