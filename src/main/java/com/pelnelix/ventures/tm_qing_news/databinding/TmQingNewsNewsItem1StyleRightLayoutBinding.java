/*
 * Gives typed, direct access to the views of one news-item layout whose root is a
 * ConstraintLayout, so callers reach each child without looking it up again. The inflate overloads
 * build the view tree from the item1 right-style layout and pass it to bind. bind looks up sixteen
 * child ids in a fixed order and hands them to the private constructor, which is the only way an
 * instance is made. Every field is final and set once, so a binding stays tied to the one view
 * tree it was built from. If any id is absent, bind throws rather than returning a partly filled
 * binding.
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

public final class TmQingNewsNewsItem1StyleRightLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is ConstraintLayout because bind casts
   * the incoming root to that class.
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
   * Date, source, like and scan counts use NoSpaceTextView here rather than plain TextView. The
   * layout must declare that same class for the lookup in bind to succeed.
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
  public final NoSpaceTextView tvLike;

  @NonNull
  public final NoSpaceTextView tvScan;

  @NonNull
  public final TextView type;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewMagin;

  private TmQingNewsNewsItem1StyleRightLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioState, @NonNull ImageView imageAudio, @NonNull ImageView imvLike,
      @NonNull ImageView imvScan, @NonNull LinearLayout linearLabel,
      @NonNull TextView liveState, @NonNull NoSpaceTextView newsDate,
      @NonNull NoSpaceTextView newsSource, @NonNull RatioImageView newsThumbnail,
      @NonNull TextView newsTitle, @NonNull TextView tag, @NonNull NoSpaceTextView tvLike,
      @NonNull NoSpaceTextView tvScan, @NonNull TextView type, @NonNull View viewLine2,
      @NonNull View viewMagin) {
    // Performs no checks of its own. Non-null values rely on bind, which reaches this call only
    // after all sixteen lookups have succeeded.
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
    // Returns the same root view that bind received, typed as ConstraintLayout rather than plain
    // View.
    return rootView;
  }

  @NonNull
  public static TmQingNewsNewsItem1StyleRightLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams for, so the layout_*
    // attributes on the XML root are not applied until the view is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsItem1StyleRightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so LayoutParams match the parent's type, but always passes false so attaching
    // is decided by the check below.
    View root = inflater.inflate(R.layout.tm_qing_news_news_item1_style_right_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws while root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNewsItem1StyleRightLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id that
    // failed. If imv_like is absent, the audio_state and image_audio lookups pass, the third
    // breaks out, and the message below names imv_like.
    missingId: {
      id = R.id.audio_state;
      // The lookup is generic, so a view whose class differs from the declared local type raises
      // ClassCastException here rather than returning null.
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
      NoSpaceTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_scan;
      NoSpaceTextView tvScan = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all sixteen lookups are non-null. The cast throws ClassCastException if
      // the root passed to bind is not a ConstraintLayout.
      return new TmQingNewsNewsItem1StyleRightLayoutBinding((ConstraintLayout) rootView, audioState,
          imageAudio, imvLike, imvScan, linearLabel, liveState, newsDate, newsSource, newsThumbnail,
          newsTitle, tag, tvLike, tvScan, type, viewLine2, viewMagin);
    }
    // Turns the failing numeric id into its full resource name so the message identifies the view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
