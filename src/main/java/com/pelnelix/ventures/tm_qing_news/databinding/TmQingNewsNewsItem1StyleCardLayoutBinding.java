/*
 * Binds the card-style news item layout tm_qing_news_news_item1_style_card_layout to typed
 * references for its eleven named children and its FrameLayout root. Both inflate overloads
 * inflate the layout and then call bind. A view inflated elsewhere can be bound directly. bind
 * resolves each child by ID and reaches the private constructor only when all eleven are found.
 * Unlike the ConstraintLayout-rooted bindings, this one expects a FrameLayout at the top, and it
 * adds a newsTop text view next to the thumbnail, live and audio views.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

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

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class TmQingNewsNewsItem1StyleCardLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout to fill it, so the layout's top
   * view must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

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
  public final TextView newsTop;

  @NonNull
  public final TextView type;

  /**
   * The constructor is private, so instances exist only through bind, with every child checked for
   * null beforehand.
   */
  private TmQingNewsNewsItem1StyleCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView audioState, @NonNull ImageView imageAudio,
      @NonNull LinearLayout linearLabel, @NonNull TextView liveDownTime,
      @NonNull TextView liveState, @NonNull TextView newsDate, @NonNull TextView newsSource,
      @NonNull RatioImageView newsThumbnail, @NonNull TextView newsTitle, @NonNull TextView newsTop,
      @NonNull TextView type) {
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
    this.newsTop = newsTop;
    this.type = type;
  }

  /**
   * Returns the view given to bind, typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root has no layout params from a container
   * yet.
   */
  @NonNull
  public static TmQingNewsNewsItem1StyleCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsItem1StyleCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, so that the item root is returned for bind.
    // The parent, when present, provides layout params.
    View root = inflater.inflate(R.layout.tm_qing_news_news_item1_style_card_layout, parent, false);
    // Attaching after inflation keeps the item root in hand. A non-null parent is needed whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a FrameLayout whose subtree holds all eleven IDs. Each child is located under rootView
   * with ViewBindings.findChildViewById.
   */
  @NonNull
  public static TmQingNewsNewsItem1StyleCardLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id set to the ID that
    // failed. The fixed order decides which ID is named when several are missing.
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

      id = R.id.news_top;
      TextView newsTop = ViewBindings.findChildViewById(rootView, id);
      if (newsTop == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new TmQingNewsNewsItem1StyleCardLayoutBinding((FrameLayout) rootView, audioState,
          imageAudio, linearLabel, liveDownTime, liveState, newsDate, newsSource, newsThumbnail,
          newsTitle, newsTop, type);
    }
    // Example: if the first nine views resolve but news_top does not, the tenth step breaks with
    // id equal to R.id.news_top. That ID's resource name then completes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
