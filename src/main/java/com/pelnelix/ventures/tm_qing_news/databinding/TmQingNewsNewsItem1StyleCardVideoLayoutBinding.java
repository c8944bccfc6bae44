/*
 * Binds the card-style video news item layout tm_qing_news_news_item1_style_card_video_layout to
 * typed references for six children and its FrameLayout root. Both inflate overloads inflate the
 * layout and pass it to bind. bind looks up every child by ID and builds the instance only when
 * none is missing. The children include a NewsItemPlayer and a newsTop text view, with no
 * thumbnail image.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.NewsItemPlayer;

public final class TmQingNewsNewsItem1StyleCardVideoLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the view given to bind, so the layout's top view must be
   * a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLabel;

  @NonNull
  public final TextView newsDate;

  @NonNull
  public final NewsItemPlayer newsPlayer;

  @NonNull
  public final TextView newsSource;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final TextView newsTop;

  /**
   * The constructor is private. bind reaches it only after all six children have been found, so no
   * field is null.
   */
  private TmQingNewsNewsItem1StyleCardVideoLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearLabel, @NonNull TextView newsDate,
      @NonNull NewsItemPlayer newsPlayer, @NonNull TextView newsSource,
      @NonNull TextView newsTitle, @NonNull TextView newsTop) {
    this.rootView = rootView;
    this.linearLabel = linearLabel;
    this.newsDate = newsDate;
    this.newsPlayer = newsPlayer;
    this.newsSource = newsSource;
    this.newsTitle = newsTitle;
    this.newsTop = newsTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and without attaching, so the root has no container layout params.
   */
  @NonNull
  public static TmQingNewsNewsItem1StyleCardVideoLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsItem1StyleCardVideoLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, so the item root comes back for binding. A
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.tm_qing_news_news_item1_style_card_video_layout, parent, false);
    // Attaching by hand keeps root pointing at the item view. A non-null parent is required
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNewsItem1StyleCardVideoLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // id is updated before each lookup, so a break leaves it naming the first child in this order
    // that was not found.
    missingId: {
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

      id = R.id.news_player;
      NewsItemPlayer newsPlayer = ViewBindings.findChildViewById(rootView, id);
      if (newsPlayer == null) {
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

      // Reached only when all six lookups returned non-null. The cast throws ClassCastException
      // for a root that is not a FrameLayout.
      return new TmQingNewsNewsItem1StyleCardVideoLayoutBinding((FrameLayout) rootView, linearLabel,
          newsDate, newsPlayer, newsSource, newsTitle, newsTop);
    }
    // Example: if the first five children resolve but news_top, the last one checked, does not, id
    // holds R.id.news_top and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
