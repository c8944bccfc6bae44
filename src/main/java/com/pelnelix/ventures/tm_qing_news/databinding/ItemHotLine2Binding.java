/*
 * Wraps the item_hot_line2 layout so its views can be used as typed fields. The inflate overloads
 * build the view tree and pass its root to bind, which looks up fourteen descendant views by id
 * and hands them, with the FrameLayout root, to the private constructor. Every field is final and
 * set once there, so an instance comes only from bind or inflate and holds a non-null view in each
 * field. If an id is absent, bind throws instead of returning a partial object, and names the
 * first missing id in its fixed lookup order.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

/**
 * Implementing ViewBinding lets code that only knows the interface still reach the layout root
 * through getRoot.
 */
public final class ItemHotLine2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view passed to bind, not one found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clAnswer;

  @NonNull
  public final FrameLayout flNum;

  @NonNull
  public final ImageView ivNmu;

  @NonNull
  public final LinearLayout llLeaveMsg;

  @NonNull
  public final LinearLayout llSendForward;

  @NonNull
  public final LinearLayout llZan;

  /**
   * Found by id among the descendants, so it is a different view from rootView despite its name.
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
  public final TextView tvNum;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionDesc;

  /**
   * Performs no checks of its own; it relies on bind having already rejected every null lookup.
   */
  private ItemHotLine2Binding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clAnswer,
      @NonNull FrameLayout flNum, @NonNull ImageView ivNmu, @NonNull LinearLayout llLeaveMsg,
      @NonNull LinearLayout llSendForward, @NonNull LinearLayout llZan,
      @NonNull ConstraintLayout rootParent, @NonNull TextView tvAnswer,
      @NonNull TextView tvAnswerFrom1, @NonNull TextView tvAnswerFrom2,
      @NonNull TextView tvLeaveMsgCounts, @NonNull TextView tvNum, @NonNull TextView tvQuestion,
      @NonNull TextView tvQuestionDesc) {
    this.rootView = rootView;
    this.clAnswer = clAnswer;
    this.flNum = flNum;
    this.ivNmu = ivNmu;
    this.llLeaveMsg = llLeaveMsg;
    this.llSendForward = llSendForward;
    this.llZan = llZan;
    this.rootParent = rootParent;
    this.tvAnswer = tvAnswer;
    this.tvAnswerFrom1 = tvAnswerFrom1;
    this.tvAnswerFrom2 = tvAnswerFrom2;
    this.tvLeaveMsgCounts = tvLeaveMsgCounts;
    this.tvNum = tvNum;
    this.tvQuestion = tvQuestion;
    this.tvQuestionDesc = tvQuestionDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotLine2Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the new view gets no parent layout params and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotLine2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params, and
    // returns the layout root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_hot_line2, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root pointing at the layout root while still
      // placing it in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotLine2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before searching, so after any break id holds exactly the id that
    // failed.
    missingId: {
      id = R.id.clAnswer;
      // The lookup searches the descendants of rootView through its children, so an id set on
      // rootView itself would not match; a found view of the wrong class fails with
      // ClassCastException when assigned to the typed local.
      ConstraintLayout clAnswer = ViewBindings.findChildViewById(rootView, id);
      if (clAnswer == null) {
        break missingId;
      }

      id = R.id.flNum;
      FrameLayout flNum = ViewBindings.findChildViewById(rootView, id);
      if (flNum == null) {
        break missingId;
      }

      id = R.id.ivNmu;
      ImageView ivNmu = ViewBindings.findChildViewById(rootView, id);
      if (ivNmu == null) {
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

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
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

      // The cast runs only after every lookup has succeeded, so a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemHotLine2Binding((FrameLayout) rootView, clAnswer, flNum, ivNmu, llLeaveMsg,
          llSendForward, llZan, rootParent, tvAnswer, tvAnswerFrom1, tvAnswerFrom2,
          tvLeaveMsgCounts, tvNum, tvQuestion, tvQuestionDesc);
    }
    // Gives the full name in package:type/entry form; for example, if both tvNum and tvQuestion
    // are absent, tvNum is checked first, so the message ends with id/tvNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
