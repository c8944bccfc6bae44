/*
 * Binds the new_item_hot_line layout, whose LinearLayout root holds fifteen looked-up views: two
 * ConstraintLayouts, an ImageView, three LinearLayouts, a RecyclerView and eight TextViews. Both
 * inflate overloads end in bind, which searches each id in field order and keeps the results in
 * public final fields. The root is kept twice, in rootView and in a second field named root. A
 * layout missing any id fails at the first gap with a NullPointerException naming it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class NewItemHotLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAnswer;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final LinearLayout llLeaveMsg;

  @NonNull
  public final LinearLayout llSendForward;

  @NonNull
  public final LinearLayout llZan;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup, so root and
   * getRoot() return one view.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Found by an id lookup under the root, so it is a different view from root and rootView.
   */
  @NonNull
  public final ConstraintLayout rootParent;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAnswerFrom1;

  @NonNull
  public final TextView tvAnswerFrom2;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvLeaveMsgCounts;

  @NonNull
  public final TextView tvLikes;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionDesc;

  /**
   * Private, so instances come only from bind, which passes non-null views for every argument.
   */
  private NewItemHotLineBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAnswer, @NonNull ImageView ivLike,
      @NonNull LinearLayout llLeaveMsg, @NonNull LinearLayout llSendForward,
      @NonNull LinearLayout llZan, @NonNull LinearLayout root,
      @NonNull ConstraintLayout rootParent, @NonNull RecyclerView rvMedia,
      @NonNull TextView tvAnswer, @NonNull TextView tvAnswerFrom1, @NonNull TextView tvAnswerFrom2,
      @NonNull TextView tvForward, @NonNull TextView tvLeaveMsgCounts, @NonNull TextView tvLikes,
      @NonNull TextView tvQuestion, @NonNull TextView tvQuestionDesc) {
    this.rootView = rootView;
    this.clAnswer = clAnswer;
    this.ivLike = ivLike;
    this.llLeaveMsg = llLeaveMsg;
    this.llSendForward = llSendForward;
    this.llZan = llZan;
    this.root = root;
    this.rootParent = rootParent;
    this.rvMedia = rvMedia;
    this.tvAnswer = tvAnswer;
    this.tvAnswerFrom1 = tvAnswerFrom1;
    this.tvAnswerFrom2 = tvAnswerFrom2;
    this.tvForward = tvForward;
    this.tvLeaveMsgCounts = tvLeaveMsgCounts;
    this.tvLikes = tvLikes;
    this.tvQuestion = tvQuestion;
    this.tvQuestionDesc = tvQuestionDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewItemHotLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewItemHotLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below, never by the inflater. The parent only supplies layout
    // params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.new_item_hot_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewItemHotLineBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that is reported.
    int id;
    // Lookups run top to bottom and stop at the first null. For example, if the first five views
    // are found but rootParent is not, id is R.id.rootParent on exit and rvMedia through
    // tvQuestionDesc are never searched.
    missingId: {
      id = R.id.clAnswer;
      ConstraintLayout clAnswer = ViewBindings.findChildViewById(rootView, id);
      if (clAnswer == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.llLeaveMsg;
      LinearLayout llLeaveMsg = ViewBindings.findChildViewById(rootView, id);
      if (llLeaveMsg == null) {
        break missingId;
      }

      id = R.id.llSendForward;
      LinearLayout llSendForward = ViewBindings.findChildViewById(rootView, id);
      if (llSendForward == null) {
        break missingId;
      }

      id = R.id.llZan;
      LinearLayout llZan = ViewBindings.findChildViewById(rootView, id);
      if (llZan == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children, so the root itself is
      // taken by cast. A root that isn't a LinearLayout throws ClassCastException here, after the
      // first five lookups succeed and before the rest run.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rootParent;
      ConstraintLayout rootParent = ViewBindings.findChildViewById(rootView, id);
      if (rootParent == null) {
        break missingId;
      }

      id = R.id.rvMedia;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvAnswerFrom1;
      TextView tvAnswerFrom1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerFrom1 == null) {
        break missingId;
      }

      id = R.id.tvAnswerFrom2;
      TextView tvAnswerFrom2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerFrom2 == null) {
        break missingId;
      }

      id = R.id.tvForward;
      TextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tvLeaveMsgCounts;
      TextView tvLeaveMsgCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveMsgCounts == null) {
        break missingId;
      }

      id = R.id.tvLikes;
      TextView tvLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvLikes == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuestionDesc;
      TextView tvQuestionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionDesc == null) {
        break missingId;
      }

      // root is passed twice, once for rootView and once for the root field. The argument order
      // must match the constructor's parameters, since many neighbours share a type and a swap
      // would still compile.
      return new NewItemHotLineBinding(root, clAnswer, ivLike, llLeaveMsg, llSendForward, llZan,
          root, rootParent, rvMedia, tvAnswer, tvAnswerFrom1, tvAnswerFrom2, tvForward,
          tvLeaveMsgCounts, tvLikes, tvQuestion, tvQuestionDesc);
    }
    // The name has the form package:id/entry, for instance package:id/rootParent, and is appended
    // to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
