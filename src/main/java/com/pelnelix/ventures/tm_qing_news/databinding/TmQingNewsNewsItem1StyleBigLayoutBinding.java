/*
 * Binds the large-style news item layout tm_qing_news_news_item1_style_big_layout to typed
 * references for its ten named children and its ConstraintLayout root. Both inflate overloads
 * inflate the layout and hand it to bind. bind finds every child by ID and builds the instance
 * through the private constructor only when none is missing. Compared with the plain item binding,
 * this one adds a liveDownTime text view, keeps date and source as plain TextView, and has no like
 * or scan views.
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
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class TmQingNewsNewsItem1StyleBigLayoutBinding implements ViewBinding {
  /**
   * The item root that getRoot returns. bind fills it with a cast, so the layout's top view must
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioState;

  @NonNull
  public final ImageView imageAudio;

  @NonNull
  public final LinearLayout linearLabel;

  @NonNull
  public final TextView liveDownTime;

  @NonNull
  public final TextView liveState;

  @NonNull
  public final TextView newsDate;

  @NonNull
  public final TextView newsSource;

  @NonNull
  public final RatioImageView newsThumbnail;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final TextView type;

  /**
   * The constructor is private, so every instance comes from bind with all ten children already
   * proven non-null.
   */
  private TmQingNewsNewsItem1StyleBigLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioState, @NonNull ImageView imageAudio,
      @NonNull LinearLayout linearLabel, @NonNull TextView liveDownTime,
      @NonNull TextView liveState, @NonNull TextView newsDate, @NonNull TextView newsSource,
      @NonNull RatioImageView newsThumbnail, @NonNull TextView newsTitle, @NonNull TextView type) {
    this.rootView = rootView;
    this.audioState = audioState;
    this.imageAudio = imageAudio;
    this.linearLabel = linearLabel;
    this.liveDownTime = liveDownTime;
    this.liveState = liveState;
    this.newsDate = newsDate;
    this.newsSource = newsSource;
    this.newsThumbnail = newsThumbnail;
    this.newsTitle = newsTitle;
    this.type = type;
  }

  /**
   * Returns the root exactly as it was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with a null parent and no attaching, so the root is left without
   * container layout params.
   */
  @NonNull
  public static TmQingNewsNewsItem1StyleBigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsItem1StyleBigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the item root that bind expects. The
    // parent only lends layout params here.
    View root = inflater.inflate(R.layout.tm_qing_news_news_item1_style_big_layout, parent, false);
    // Attaching is done after inflation so the item root stays in hand. This call needs a non-null
    // parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any ConstraintLayout whose subtree contains all ten IDs, whether it came from inflate
   * or from elsewhere.
   */
  @NonNull
  public static TmQingNewsNewsItem1StyleBigLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is set before each lookup, so after a break it names the view that failed. The order of
    // lookups decides which ID is reported when several are absent.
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

      id = R.id.linear_label;
      LinearLayout linearLabel = ViewBindings.findChildViewById(rootView, id);
      if (linearLabel == null) {
        break missingId;
      }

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

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new TmQingNewsNewsItem1StyleBigLayoutBinding((ConstraintLayout) rootView, audioState,
          imageAudio, linearLabel, liveDownTime, liveState, newsDate, newsSource, newsThumbnail,
          newsTitle, type);
    }
    // Example: if audio_state, image_audio and linear_label are found but live_down_time is not,
    // the fourth step breaks with id equal to R.id.live_down_time. The message then ends with the
    // resource name for that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
