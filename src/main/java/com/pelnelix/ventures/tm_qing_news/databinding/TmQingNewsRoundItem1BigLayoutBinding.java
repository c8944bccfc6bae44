/*
 * Holds typed references to the ten child views of the tm_qing_news_round_item1_big_layout layout,
 * so callers reach them without repeated id lookups. Both inflate methods build the view tree and
 * pass it to bind, which looks up each child by id and hands them all to the private constructor.
 * bind can also be called directly on a tree that has already been inflated. If any child is
 * absent, binding stops with a NullPointerException naming that id.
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

public final class TmQingNewsRoundItem1BigLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the passed view to ConstraintLayout
   * before storing it here.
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
   * Private, so instances come only from bind, which passes a non-null view for every field.
   */
  private TmQingNewsRoundItem1BigLayoutBinding(@NonNull ConstraintLayout rootView,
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsRoundItem1BigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsRoundItem1BigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the inflater take layout params from the
    // parent while leaving attachment to the next step. Calling with attachToParent true and a
    // null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.tm_qing_news_round_item1_big_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsRoundItem1BigLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this labelled block and skips the return below, leaving id set
    // to the id that failed.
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

      // Reached only when all ten lookups succeeded; the cast throws a ClassCastException if
      // rootView is not a ConstraintLayout.
      return new TmQingNewsRoundItem1BigLayoutBinding((ConstraintLayout) rootView, audioState,
          imageAudio, linearLabel, liveDownTime, liveState, newsDate, newsSource, newsThumbnail,
          newsTitle, type);
    }
    // Lookups stop at the first gap. For example, if audio_state is found but image_audio is not,
    // the message carries the full resource name of image_audio, and the later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
