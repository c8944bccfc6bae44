/*
 * Wraps the item_tm_qing_news_political_voice layout, whose root is a CardView, and holds final
 * references to twelve of its child views: two FrameLayouts, three ImageViews, one LinearLayout,
 * one RecyclerView and five TextViews. The inflate overloads build the view tree and hand it to
 * bind. bind checks each ID in a fixed order before calling the private constructor. Callers reach
 * the children through the public fields and the CardView through getRoot.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmQingNewsPoliticalVoiceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout frameImg;

  @NonNull
  public final FrameLayout frameVideo;

  @NonNull
  public final ImageView imageHeadIcon;

  @NonNull
  public final ImageView imagePic;

  @NonNull
  public final ImageView imageVideo;

  @NonNull
  public final LinearLayout linearMenu;

  /**
   * Nothing in this class sets an adapter or layout manager on this RecyclerView; the code that
   * uses the binding has to do that.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvImg;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final TextView tvWork;

  /**
   * The argument order must match the call in bind. Several arguments share a type (three
   * ImageViews, five TextViews), so swapping two of them would still compile but would wire the
   * wrong view to a field.
   */
  private ItemTmQingNewsPoliticalVoiceBinding(@NonNull CardView rootView,
      @NonNull FrameLayout frameImg, @NonNull FrameLayout frameVideo,
      @NonNull ImageView imageHeadIcon, @NonNull ImageView imagePic, @NonNull ImageView imageVideo,
      @NonNull LinearLayout linearMenu, @NonNull RecyclerView recycler, @NonNull TextView tvImg,
      @NonNull TextView tvMore, @NonNull TextView tvName, @NonNull TextView tvVideo,
      @NonNull TextView tvWork) {
    this.rootView = rootView;
    this.frameImg = frameImg;
    this.frameVideo = frameVideo;
    this.imageHeadIcon = imageHeadIcon;
    this.imagePic = imagePic;
    this.imageVideo = imageVideo;
    this.linearMenu = linearMenu;
    this.recycler = recycler;
    this.tvImg = tvImg;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvVideo = tvVideo;
    this.tvWork = tvWork;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsPoliticalVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so
    // whichever parent later adds the CardView supplies its defaults instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsPoliticalVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with true it would return the parent instead
    // of the CardView that bind needs.
    View root = inflater.inflate(R.layout.item_tm_qing_news_political_voice, parent, false);
    // When attachToParent is true, a non-null parent is required, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsPoliticalVoiceBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its ID so the error can name the missing view.
    int id;
    missingId: {
      // The lookups follow field order. The first ID not found under rootView is the one reported,
      // and the IDs after it are never checked.
      id = R.id.frame_img;
      FrameLayout frameImg = ViewBindings.findChildViewById(rootView, id);
      if (frameImg == null) {
        break missingId;
      }

      id = R.id.frame_video;
      FrameLayout frameVideo = ViewBindings.findChildViewById(rootView, id);
      if (frameVideo == null) {
        break missingId;
      }

      id = R.id.image_head_icon;
      ImageView imageHeadIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageHeadIcon == null) {
        break missingId;
      }

      id = R.id.image_pic;
      ImageView imagePic = ViewBindings.findChildViewById(rootView, id);
      if (imagePic == null) {
        break missingId;
      }

      id = R.id.image_video;
      ImageView imageVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageVideo == null) {
        break missingId;
      }

      id = R.id.linear_menu;
      LinearLayout linearMenu = ViewBindings.findChildViewById(rootView, id);
      if (linearMenu == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tv_img;
      TextView tvImg = ViewBindings.findChildViewById(rootView, id);
      if (tvImg == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // Getting past this check means all twelve child views were found.
      id = R.id.tv_work;
      TextView tvWork = ViewBindings.findChildViewById(rootView, id);
      if (tvWork == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView. A view of any other type throws
      // ClassCastException here, even when every child is present.
      return new ItemTmQingNewsPoliticalVoiceBinding((CardView) rootView, frameImg, frameVideo,
          imageHeadIcon, imagePic, imageVideo, linearMenu, recycler, tvImg, tvMore, tvName, tvVideo,
          tvWork);
    }
    // getResourceName turns the int ID back into a package:type/entry name, so a missing tv_work
    // gives a name ending in id/tv_work. It throws Resources.NotFoundException if the ID is
    // unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
