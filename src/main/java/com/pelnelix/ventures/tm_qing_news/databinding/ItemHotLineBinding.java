/*
 * Wraps the item_hot_line layout, whose root is a LinearLayout. The inflate overloads create the
 * view tree and pass it to bind. Bind finds eleven descendants by id, takes the root itself as the
 * root field, and passes everything to the private constructor, which stores each value once in a
 * final field. A missing id stops bind with an exception naming the first failed id, so a returned
 * instance always has all of its views.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the layout root
 * through getRoot.
 */
public final class ItemHotLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAnswer;

  @NonNull
  public final LinearLayout llLeaveMsg;

  @NonNull
  public final LinearLayout llSendForward;

  @NonNull
  public final LinearLayout llZan;

  /**
   * Holds the same object as rootView, because bind takes it from the root by cast rather than by
   * lookup; root and getRoot() are interchangeable.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Looked up among the descendants, so it is not the layout root even though its name suggests
   * so.
   */
  @NonNull
  public final ConstraintLayout rootParent;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAnswerFrom1;

  @NonNull
  public final TextView tvAnswerFrom2;

  @NonNull
  public final TextView tvLeaveMsgCounts;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionDesc;

  /**
   * Stores the views without checks; bind guarantees none of them is null.
   */
  private ItemHotLineBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clAnswer,
      @NonNull LinearLayout llLeaveMsg, @NonNull LinearLayout llSendForward,
      @NonNull LinearLayout llZan, @NonNull LinearLayout root,
      @NonNull ConstraintLayout rootParent, @NonNull TextView tvAnswer,
      @NonNull TextView tvAnswerFrom1, @NonNull TextView tvAnswerFrom2,
      @NonNull TextView tvLeaveMsgCounts, @NonNull TextView tvQuestion,
      @NonNull TextView tvQuestionDesc) {
    this.rootView = rootView;
    this.clAnswer = clAnswer;
    this.llLeaveMsg = llLeaveMsg;
    this.llSendForward = llSendForward;
    this.llZan = llZan;
    this.root = root;
    this.rootParent = rootParent;
    this.tvAnswer = tvAnswer;
    this.tvAnswerFrom1 = tvAnswerFrom1;
    this.tvAnswerFrom2 = tvAnswerFrom2;
    this.tvLeaveMsgCounts = tvLeaveMsgCounts;
    this.tvQuestion = tvQuestion;
    this.tvQuestionDesc = tvQuestionDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view has no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout root; the parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_hot_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotLineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search, so when a lookup fails and the block is left, id names that
    // failed view.
    missingId: {
      id = R.id.clAnswer;
      ConstraintLayout clAnswer = ViewBindings.findChildViewById(rootView, id);
      if (clAnswer == null) {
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

      // No lookup is needed because this is the root itself. The cast happens before the remaining
      // lookups, so a non-LinearLayout root throws ClassCastException here and a later missing id
      // such as rootParent goes unreported.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rootParent;
      ConstraintLayout rootParent = ViewBindings.findChildViewById(rootView, id);
      if (rootParent == null) {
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

      id = R.id.tvLeaveMsgCounts;
      TextView tvLeaveMsgCounts = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveMsgCounts == null) {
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

      // Repeats the cast already done for root; both arguments end up as the same LinearLayout.
      return new ItemHotLineBinding((LinearLayout) rootView, clAnswer, llLeaveMsg, llSendForward,
          llZan, root, rootParent, tvAnswer, tvAnswerFrom1, tvAnswerFrom2, tvLeaveMsgCounts,
          tvQuestion, tvQuestionDesc);
    }
    // The message carries the resource name in package:type/entry form; if llZan and tvAnswer were
    // both absent, llZan comes first in the order and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
