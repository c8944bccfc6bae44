/*
 * Binds the news item layout tm_qing_news_news_item1_layout to typed references for its sixteen
 * named child views and its ConstraintLayout root. Both inflate overloads inflate the layout and
 * then pass it to bind. A view inflated elsewhere can go straight to bind. bind resolves every
 * child by ID and calls the private constructor only after all sixteen are found, so no field of
 * an instance is ever null. Callers fill the item through the public final fields and display
 * getRoot.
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

public final class TmQingNewsNewsItem1LayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from the view handed to bind, so that view's own type must be
   * ConstraintLayout.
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
   * Date and source are declared as the NoSpaceTextView subclass here, so code that assigns them
   * must use that type rather than plain TextView.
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

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewMagin;

  /**
   * The constructor is private, so bind is the only way to build an instance. It stores views that
   * bind has already checked for null and performs no checks of its own.
   */
  private TmQingNewsNewsItem1LayoutBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Returns the same object that was passed to bind, already typed as ConstraintLayout, with no
   * cast needed by the caller.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * until the caller adds it somewhere.
   */
  @NonNull
  public static TmQingNewsNewsItem1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsItem1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false so that the call returns the item's
    // own root, which bind needs. The parent, when given, still supplies layout params for that
    // root.
    View root = inflater.inflate(R.layout.tm_qing_news_news_item1_layout, parent, false);
    // Adding the view by hand gives the same tree as attaching during inflation while keeping root
    // pointing at the item. A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all sixteen IDs and which is itself a
   * ConstraintLayout. Children are searched under rootView with ViewBindings.findChildViewById.
   */
  @NonNull
  public static TmQingNewsNewsItem1LayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each step writes id before its lookup, so a break from this block leaves id holding the ID
    // that was not found. When several views are missing, only the earliest one in this order gets
    // reported.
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

      // Reached only when all sixteen lookups returned non-null. The cast throws
      // ClassCastException if the root is some other kind of view.
      return new TmQingNewsNewsItem1LayoutBinding((ConstraintLayout) rootView, audioState,
          imageAudio, imvLike, imvScan, linearLabel, liveState, newsDate, newsSource,
          newsThumbnail, newsTitle, tag, tvLike, tvScan, type, viewLine2, viewMagin);
    }
    // Example: if audio_state through news_thumbnail resolve but news_title does not, id holds
    // R.id.news_title. getResourceName then returns a name ending in id/news_title, and that name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
