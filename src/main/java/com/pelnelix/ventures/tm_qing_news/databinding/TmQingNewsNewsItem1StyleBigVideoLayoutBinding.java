/*
 * Binds the large video news item layout tm_qing_news_news_item1_style_big_video_layout to typed
 * references for six children and its ConstraintLayout root. Both inflate overloads inflate the
 * layout and pass it to bind. bind looks up each child by ID and constructs the instance only when
 * all six are present. The children include a CardView and a NewsItemPlayer in place of a
 * thumbnail image.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.NewsItemPlayer;

public final class TmQingNewsNewsItem1StyleBigVideoLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It comes from a cast in bind, so the layout's top view must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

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

  /**
   * The constructor is private. bind calls it only after every child has been found, so no field
   * is null.
   */
  private TmQingNewsNewsItem1StyleBigVideoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull LinearLayout linearLabel, @NonNull TextView newsDate,
      @NonNull NewsItemPlayer newsPlayer, @NonNull TextView newsSource,
      @NonNull TextView newsTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.linearLabel = linearLabel;
    this.newsDate = newsDate;
    this.newsPlayer = newsPlayer;
    this.newsSource = newsSource;
    this.newsTitle = newsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and without attaching, leaving the root with no container layout
   * params.
   */
  @NonNull
  public static TmQingNewsNewsItem1StyleBigVideoLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsItem1StyleBigVideoLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the item root itself comes back for binding. The
    // parent, if any, still supplies layout params.
    View root = inflater.inflate(R.layout.tm_qing_news_news_item1_style_big_video_layout, parent, false);
    // Manual attaching keeps root pointing at the item view. A non-null parent is required
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNewsItem1StyleBigVideoLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup writes its ID to id first, so a break leaves id naming the missing child. Only
    // the first missing child in this order is reported.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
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

      // Reached only when all six lookups returned non-null. The cast fails with
      // ClassCastException for a root of another type.
      return new TmQingNewsNewsItem1StyleBigVideoLayoutBinding((ConstraintLayout) rootView,
          cardView, linearLabel, newsDate, newsPlayer, newsSource, newsTitle);
    }
    // Example: if card_view, linear_label and news_date resolve but news_player does not, id holds
    // R.id.news_player, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
