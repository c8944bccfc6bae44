/*
 * Binds the hot-comment item layout, whose ConstraintLayout root holds an avatar image plus
 * article, content, like-count and name views, the content view being a LineTextView. Both inflate
 * overloads end in bind. bind looks the five children up in a fixed order and either returns a
 * binding holding all of them or throws a NullPointerException naming the first ID not found. The
 * fields are final and set once, so a binding refers to one inflated tree.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.LineTextView;

public final class TmQingNewsItemHotCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvHead;

  @NonNull
  public final TextView tvArticle;

  @NonNull
  public final LineTextView tvContent;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvName;

  private TmQingNewsItemHotCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvHead, @NonNull TextView tvArticle, @NonNull LineTextView tvContent,
      @NonNull TextView tvLikeNum, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imvHead = imvHead;
    this.tvArticle = tvArticle;
    this.tvContent = tvContent;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsItemHotCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsItemHotCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_qing_news_item_hot_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsItemHotCommentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order imv_head, tv_article, tv_content, tv_like_num, tv_name, and id is
    // reassigned before each one. If tv_article and tv_name are both missing, the block exits at
    // tv_article and only that name appears in the message.
    missingId: {
      id = R.id.imv_head;
      ImageView imvHead = ViewBindings.findChildViewById(rootView, id);
      if (imvHead == null) {
        break missingId;
      }

      id = R.id.tv_article;
      TextView tvArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // The result is assigned to a LineTextView, so a view with this ID of another type fails
      // with ClassCastException rather than coming back null.
      LineTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_like_num;
      TextView tvLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new TmQingNewsItemHotCommentBinding((ConstraintLayout) rootView, imvHead, tvArticle,
          tvContent, tvLikeNum, tvName);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the error states
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
