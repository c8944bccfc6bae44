/*
 * Binds a card-style three-image news item whose root is a FrameLayout, exposing fifteen child
 * views as final public fields. The inflate overloads create the tree from the item3 card layout
 * and delegate to bind. bind checks each id in turn and either builds the binding through the
 * private constructor or throws, naming the first id it could not find. This card layout carries a
 * newsTop text view. It has no like, scan, tag or viewMagin fields, so code written against the
 * plain item3 binding cannot use it directly.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

/**
 * The root field is declared after the children, but that does not affect behaviour. The
 * constructor still assigns it first.
 */
public final class TmQingNewsNewsItem3StyleCardLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView audioState;

  @NonNull
  public final RatioImageView frame1Iv;

  @NonNull
  public final RatioImageView frame2Iv;

  @NonNull
  public final RatioImageView frame3Iv;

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

  /**
   * Looked up like the other children, so a card layout must include news_top or bind fails.
   */
  @NonNull
  public final TextView newsTop;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final TextView type;

  /**
   * FrameLayout here, matching the cast in bind and the return type of getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Takes the root plus the fifteen children in the same order bind finds them. No argument is
   * checked here.
   */
  private TmQingNewsNewsItem3StyleCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView audioState, @NonNull RatioImageView frame1Iv,
      @NonNull RatioImageView frame2Iv, @NonNull RatioImageView frame3Iv,
      @NonNull ImageView imageAudio, @NonNull LinearLayout linearLabel, @NonNull TextView newsDate,
      @NonNull TextView newsSource, @NonNull TextView newsTitle, @NonNull TextView newsTop,
      @NonNull Space space1, @NonNull Space space2, @NonNull Space space3, @NonNull Space space4,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.audioState = audioState;
    this.frame1Iv = frame1Iv;
    this.frame2Iv = frame2Iv;
    this.frame3Iv = frame3Iv;
    this.imageAudio = imageAudio;
    this.linearLabel = linearLabel;
    this.newsDate = newsDate;
    this.newsSource = newsSource;
    this.newsTitle = newsTitle;
    this.newsTop = newsTop;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.type = type;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root that bind was given.
    return rootView;
  }

  @NonNull
  public static TmQingNewsNewsItem3StyleCardLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root's layout attributes wait until some container adds
    // the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsItem3StyleCardLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the right LayoutParams type, while false keeps the inflater from
    // attaching so the check below decides.
    View root = inflater.inflate(R.layout.tm_qing_news_news_item3_style_card_layout, parent, false);
    // Requires a non-null parent whenever this is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach, so a throw here leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNewsItem3StyleCardLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break exits with the failing id. If news_top is missing,
    // nine lookups pass and the tenth breaks with id set to R.id.news_top.
    missingId: {
      id = R.id.audio_state;
      TextView audioState = ViewBindings.findChildViewById(rootView, id);
      if (audioState == null) {
        break missingId;
      }

      id = R.id.frame1_iv;
      RatioImageView frame1Iv = ViewBindings.findChildViewById(rootView, id);
      if (frame1Iv == null) {
        break missingId;
      }

      id = R.id.frame2_iv;
      RatioImageView frame2Iv = ViewBindings.findChildViewById(rootView, id);
      if (frame2Iv == null) {
        break missingId;
      }

      id = R.id.frame3_iv;
      RatioImageView frame3Iv = ViewBindings.findChildViewById(rootView, id);
      if (frame3Iv == null) {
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

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.space3;
      Space space3 = ViewBindings.findChildViewById(rootView, id);
      if (space3 == null) {
        break missingId;
      }

      id = R.id.space4;
      Space space4 = ViewBindings.findChildViewById(rootView, id);
      if (space4 == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups are non-null. The cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new TmQingNewsNewsItem3StyleCardLayoutBinding((FrameLayout) rootView, audioState,
          frame1Iv, frame2Iv, frame3Iv, imageAudio, linearLabel, newsDate, newsSource, newsTitle,
          newsTop, space1, space2, space3, space4, type);
    }
    // Converts the failing id into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
