/*
 * Binds a card-style news item layout with a FrameLayout root to seven typed child fields, mostly
 * TextViews plus an ImageView and a LinearLayout. Both inflate overloads inflate the layout,
 * optionally attach it, and pass the root to bind. Bind looks up each child in turn and constructs
 * the binding only once all seven are found. Otherwise it throws a NullPointerException carrying
 * the resource name of the first id it could not find.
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

public final class TmQingNewsNewsItem0StyleCardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView audioState;

  @NonNull
  public final ImageView imageAudio;

  @NonNull
  public final LinearLayout linearLabel;

  @NonNull
  public final TextView newsDate;

  @NonNull
  public final TextView newsSource;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final TextView newsTop;

  private TmQingNewsNewsItem0StyleCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView audioState, @NonNull ImageView imageAudio,
      @NonNull LinearLayout linearLabel, @NonNull TextView newsDate, @NonNull TextView newsSource,
      @NonNull TextView newsTitle, @NonNull TextView newsTop) {
    this.rootView = rootView;
    this.audioState = audioState;
    this.imageAudio = imageAudio;
    this.linearLabel = linearLabel;
    this.newsDate = newsDate;
    this.newsSource = newsSource;
    this.newsTitle = newsTitle;
    this.newsTop = newsTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsNewsItem0StyleCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsItem0StyleCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that only layout parameters come from the parent. Adding to the parent
    // is a separate step that needs the parent to be non-null.
    View root = inflater.inflate(R.layout.tm_qing_news_news_item0_style_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNewsItem0StyleCardLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Breaking out of this block skips the constructor call. The id of the failed lookup is left
    // in id for the error path.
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

      id = R.id.news_top;
      TextView newsTop = ViewBindings.findChildViewById(rootView, id);
      if (newsTop == null) {
        break missingId;
      }

      // Reached only after all seven lookups found their views. The unchecked cast requires the
      // layout root to be a FrameLayout.
      return new TmQingNewsNewsItem0StyleCardLayoutBinding((FrameLayout) rootView, audioState,
          imageAudio, linearLabel, newsDate, newsSource, newsTitle, newsTop);
    }
    // The numeric id is turned into its resource name for the exception message, so the layout
    // file missing the view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
