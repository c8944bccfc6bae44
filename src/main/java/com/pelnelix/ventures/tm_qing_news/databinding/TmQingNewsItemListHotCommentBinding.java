/*
 * Binds the list hot-comment item: a ConstraintLayout root holding an avatar, comment and share
 * icons, several text views and a nested RecyclerView. Either inflate overload hands the new tree
 * to bind. bind resolves the nine children in a fixed order and constructs the binding only if all
 * of them are present. The first missing ID ends the search and is reported in a
 * NullPointerException, so each failure names at most one missing view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsItemListHotCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imvHead;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView original;

  /**
   * Nested list inside the item; no adapter or layout manager is set on it here, so the caller
   * must supply them.
   */
  @NonNull
  public final RecyclerView subRv;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTag;

  private TmQingNewsItemListHotCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imvHead, @NonNull ImageView ivComment, @NonNull ImageView ivShare,
      @NonNull TextView original, @NonNull RecyclerView subRv, @NonNull TextView tvContent,
      @NonNull TextView tvLikeNum, @NonNull TextView tvName, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.imvHead = imvHead;
    this.ivComment = ivComment;
    this.ivShare = ivShare;
    this.original = original;
    this.subRv = subRv;
    this.tvContent = tvContent;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsItemListHotCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsItemListHotCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_qing_news_item_list_hot_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsItemListHotCommentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress. If the check fails at sub_rv after the
    // four earlier views were found, the code after the block reports sub_rv.
    missingId: {
      id = R.id.imv_head;
      ImageView imvHead = ViewBindings.findChildViewById(rootView, id);
      if (imvHead == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.original;
      // original is typed as a TextView; a different view type with this ID raises
      // ClassCastException on assignment rather than a missing-view error.
      TextView original = ViewBindings.findChildViewById(rootView, id);
      if (original == null) {
        break missingId;
      }

      id = R.id.sub_rv;
      RecyclerView subRv = ViewBindings.findChildViewById(rootView, id);
      if (subRv == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Arguments must keep the constructor's order. Several of them are TextViews, so swapping
      // two would still compile but wire fields to the wrong views.
      return new TmQingNewsItemListHotCommentBinding((ConstraintLayout) rootView, imvHead,
          ivComment, ivShare, original, subRv, tvContent, tvLikeNum, tvName, tvTag);
    }
    // The resource name of whichever lookup failed last is put into the message, giving the full
    // package:type/name of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
