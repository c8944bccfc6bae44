/*
 * Holds typed references to the twenty child views of the tm_qing_news_round_item3_layout layout:
 * three RatioImageView frames, four Space views, several text and image views, and one plain View.
 * Both inflate methods build the tree and pass it to bind, which looks up every child by id in a
 * fixed order and hands them to the private constructor. bind also works on a tree inflated
 * elsewhere. The first child that cannot be found ends binding with a NullPointerException that
 * names its id, and no binding object is returned.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class TmQingNewsRoundItem3LayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed by getRoot; bind requires the passed view to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView audioState;

  /**
   * frame1Iv, frame2Iv and frame3Iv are separate required fields, so the layout must contain all
   * three ids, even if a caller uses only some of them.
   */
  @NonNull
  public final RatioImageView frame1Iv;

  @NonNull
  public final RatioImageView frame2Iv;

  @NonNull
  public final RatioImageView frame3Iv;

  @NonNull
  public final ImageView imageAudio;

  @NonNull
  public final ImageView imvLike;

  @NonNull
  public final ImageView imvScan;

  @NonNull
  public final LinearLayout linearLabel;

  @NonNull
  public final TextView newsDate;

  @NonNull
  public final TextView newsSource;

  @NonNull
  public final TextView newsTitle;

  /**
   * The four Space fields are bound like any other child, so removing one from the layout makes
   * bind throw.
   */
  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final Space space3;

  @NonNull
  public final Space space4;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvScan;

  @NonNull
  public final TextView type;

  /**
   * Typed as a plain View, so any view class carrying view_magin satisfies the lookup.
   */
  @NonNull
  public final View viewMagin;

  /**
   * Private, so only bind constructs instances, and it supplies a non-null view for each of the
   * twenty fields.
   */
  private TmQingNewsRoundItem3LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView audioState, @NonNull RatioImageView frame1Iv,
      @NonNull RatioImageView frame2Iv, @NonNull RatioImageView frame3Iv,
      @NonNull ImageView imageAudio, @NonNull ImageView imvLike, @NonNull ImageView imvScan,
      @NonNull LinearLayout linearLabel, @NonNull TextView newsDate, @NonNull TextView newsSource,
      @NonNull TextView newsTitle, @NonNull Space space1, @NonNull Space space2,
      @NonNull Space space3, @NonNull Space space4, @NonNull TextView tag, @NonNull TextView tvLike,
      @NonNull TextView tvScan, @NonNull TextView type, @NonNull View viewMagin) {
    this.rootView = rootView;
    this.audioState = audioState;
    this.frame1Iv = frame1Iv;
    this.frame2Iv = frame2Iv;
    this.frame3Iv = frame3Iv;
    this.imageAudio = imageAudio;
    this.imvLike = imvLike;
    this.imvScan = imvScan;
    this.linearLabel = linearLabel;
    this.newsDate = newsDate;
    this.newsSource = newsSource;
    this.newsTitle = newsTitle;
    this.space1 = space1;
    this.space2 = space2;
    this.space3 = space3;
    this.space4 = space4;
    this.tag = tag;
    this.tvLike = tvLike;
    this.tvScan = tvScan;
    this.type = type;
    this.viewMagin = viewMagin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsRoundItem3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from a parent and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsRoundItem3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false applies the parent's layout params without
    // attaching. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.tm_qing_news_round_item3_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsRoundItem3LayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Leaving this labelled block by break skips the return, so control falls through to the
    // exception with id still holding the failed id.
    missingId: {
      id = R.id.audio_state;
      // findChildViewById is generic in its return type, so the assignment casts the result. A
      // view that exists under this id but has a different class raises ClassCastException here
      // rather than taking the missing-view path.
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

      // The Space lookups follow the same rule: a null result ends binding just as a missing text
      // or image view does.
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

      // This is the last lookup; only after it passes does control reach the constructor call.
      id = R.id.view_magin;
      View viewMagin = ViewBindings.findChildViewById(rootView, id);
      if (viewMagin == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a ConstraintLayout, even after
      // every child was found.
      return new TmQingNewsRoundItem3LayoutBinding((ConstraintLayout) rootView, audioState, frame1Iv,
          frame2Iv, frame3Iv, imageAudio, imvLike, imvScan, linearLabel, newsDate, newsSource,
          newsTitle, space1, space2, space3, space4, tag, tvLike, tvScan, type, viewMagin);
    }
    // getResourceName expands the failed id to its full resource name. For example, if frame1_iv
    // and frame2_iv are present but frame3_iv is not, the message names frame3_iv, and image_audio
    // and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
