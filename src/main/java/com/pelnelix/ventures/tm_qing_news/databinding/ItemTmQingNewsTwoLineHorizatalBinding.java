/*
 * Binds the item_tm_qing_news_two_line_horizatal layout: a LinearLayout root holding a
 * RatioImageView image_cover and a TextView tv_title. bind finds the two children in that order.
 * linearTwoLine is not looked up but is the root itself, so linearTwoLine and getRoot() return the
 * same view.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.RatioImageView;

public final class ItemTmQingNewsTwoLineHorizatalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioImageView imageCover;

  @NonNull
  public final LinearLayout linearTwoLine;

  @NonNull
  public final TextView tvTitle;

  private ItemTmQingNewsTwoLineHorizatalBinding(@NonNull LinearLayout rootView,
      @NonNull RatioImageView imageCover, @NonNull LinearLayout linearTwoLine,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imageCover = imageCover;
    this.linearTwoLine = linearTwoLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsTwoLineHorizatalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsTwoLineHorizatalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment goes through addView below, not the inflater, so a parent is required only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_tm_qing_news_two_line_horizatal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsTwoLineHorizatalBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    // If image_cover is missing, id stays R.id.image_cover and tv_title is never searched, so the
    // message names only the first absent view.
    missingId: {
      id = R.id.image_cover;
      RatioImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children, so the root is taken by
      // casting. A root that isn't a LinearLayout throws ClassCastException here, after
      // image_cover is found and before tv_title is checked.
      LinearLayout linearTwoLine = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTmQingNewsTwoLineHorizatalBinding((LinearLayout) rootView, imageCover,
          linearTwoLine, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
