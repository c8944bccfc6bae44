/*
 * Binds the three-image news-item layout, whose root is a ConstraintLayout, to final typed fields
 * so adapters can fill it without repeated view lookups. Calls flow one way: either inflate
 * overload builds the tree from the item3 layout, then bind resolves twenty child ids and passes
 * them to the private constructor. bind can also be called on a tree inflated elsewhere, as long
 * as that tree holds every id. A missing id is reported by name through an exception, never by a
 * null field.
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

/**
 * Holds twenty child references plus the root. Three RatioImageView frames, four Space views and
 * the like and scan views sit alongside the title, source and date text.
 */
public final class TmQingNewsNewsItem3LayoutBinding implements ViewBinding {
  /**
   * Not public, so callers reach the root only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final ImageView imvLike;

  @NonNull
  public final ImageView imvScan;

  @NonNull
  public final LinearLayout linearLabel;

  /**
   * Date and source here are plain TextView. A layout that declares a TextView subclass at these
   * ids still binds, because the lookup accepts subclasses.
   */
  @NonNull
  public final TextView newsDate;

  @NonNull
  public final TextView newsSource;

  @NonNull
  public final TextView newsTitle;

  /**
   * The four Space fields are looked up and held like any other view. A layout without any one of
   * them fails in bind.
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

  @NonNull
  public final View viewMagin;

  /**
   * Stores its arguments unchanged. It is private, and bind calls it only after confirming that
   * every argument is non-null.
   */
  private TmQingNewsNewsItem3LayoutBinding(@NonNull ConstraintLayout rootView,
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
    // Always the object given to bind. No new view is created on later calls.
    return rootView;
  }

  @NonNull
  public static TmQingNewsNewsItem3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach. The returned root then has no LayoutParams
    // resolved from its XML attributes until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsItem3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, and the attach is done by hand below. That keeps the
    // parent's LayoutParams type while letting the caller choose whether to attach.
    View root = inflater.inflate(R.layout.tm_qing_news_news_item3_layout, parent, false);
    // When true, parent must not be null, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind comes after the attach, so a failed bind can leave root inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNewsItem3LayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before every lookup, so when a break leaves this block it holds exactly the id
    // that returned null. With space3 absent, the first thirteen lookups pass, id is R.id.space3
    // at the break, and the exception names space3.
    missingId: {
      id = R.id.audio_state;
      TextView audioState = ViewBindings.findChildViewById(rootView, id);
      if (audioState == null) {
        break missingId;
      }

      id = R.id.frame1_iv;
      // Returns null when no view carries the id. Returns a view of the wrong class throws
      // ClassCastException at this assignment instead.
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

      id = R.id.view_magin;
      View viewMagin = ViewBindings.findChildViewById(rootView, id);
      if (viewMagin == null) {
        break missingId;
      }

      // Runs only after all twenty lookups are non-null. A root that is not a ConstraintLayout
      // fails this cast with ClassCastException.
      return new TmQingNewsNewsItem3LayoutBinding((ConstraintLayout) rootView, audioState, frame1Iv,
          frame2Iv, frame3Iv, imageAudio, imvLike, imvScan, linearLabel, newsDate, newsSource,
          newsTitle, space1, space2, space3, space4, tag, tvLike, tvScan, type, viewMagin);
    }
    // Reached only through a break. getResourceName turns the stored id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
