/*
 * Binds the activity_all_peopl_hot_line_deal_detail layout to typed fields for 36 child views
 * under a ConstraintLayout root. Either inflate overload builds the view tree and passes its root
 * to bind. bind fetches each child by id in a fixed order and calls the private constructor only
 * when all are found; otherwise it throws with the name of the first missing id. A binding never
 * holds a null field, and each field keeps the view instance found at bind time.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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

/**
 * Every field is final, and all but the root are public, so callers reach views directly. A fresh
 * inflate or bind is the only way to get the views of another tree.
 */
public final class ActivityAllPeoplHotLineDealDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clComment;

  /**
   * Declared as TextView while editInputComment2 is an EditText. bind assigns each lookup to
   * exactly these types, so changing either view's class in the layout needs a matching change
   * here.
   */
  @NonNull
  public final TextView editInputComment;

  @NonNull
  public final EditText editInputComment2;

  @NonNull
  public final FrameLayout flComment;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivShare;

  /**
   * One of seven image fields, ivWatermask1 to ivWatermask7, each a separate required view. The
   * binding offers no array or list, so code that updates all of them must name each field.
   */
  @NonNull
  public final ImageView ivWatermask1;

  @NonNull
  public final ImageView ivWatermask2;

  @NonNull
  public final ImageView ivWatermask3;

  @NonNull
  public final ImageView ivWatermask4;

  @NonNull
  public final ImageView ivWatermask5;

  @NonNull
  public final ImageView ivWatermask6;

  @NonNull
  public final ImageView ivWatermask7;

  @NonNull
  public final ImageView ivZan;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llNoCommentTag;

  @NonNull
  public final LinearLayout llRealSendComment;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final LinearLayout llZan;

  /**
   * rvComment, rvMedia and rvReply are only stored; the binding sets no adapter or layout manager
   * on any of them.
   */
  @NonNull
  public final RecyclerView rvComment;

  @NonNull
  public final RecyclerView rvMedia;

  @NonNull
  public final RecyclerView rvReply;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentHint;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvDealState;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvNoCommentHint;

  @NonNull
  public final TextView tvSendComment;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZan;

  private ActivityAllPeoplHotLineDealDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clComment, @NonNull TextView editInputComment,
      @NonNull EditText editInputComment2, @NonNull FrameLayout flComment,
      @NonNull ImageView ivBack, @NonNull ImageView ivComment, @NonNull ImageView ivHeader,
      @NonNull ImageView ivShare, @NonNull ImageView ivWatermask1, @NonNull ImageView ivWatermask2,
      @NonNull ImageView ivWatermask3, @NonNull ImageView ivWatermask4,
      @NonNull ImageView ivWatermask5, @NonNull ImageView ivWatermask6,
      @NonNull ImageView ivWatermask7, @NonNull ImageView ivZan, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llNoCommentTag, @NonNull LinearLayout llRealSendComment,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llUserInfo,
      @NonNull LinearLayout llZan, @NonNull RecyclerView rvComment,
      @NonNull RecyclerView rvMedia, @NonNull RecyclerView rvReply, @NonNull TextView tvComment,
      @NonNull TextView tvCommentHint, @NonNull TextView tvContent,
      @NonNull TextView tvCreateTime, @NonNull TextView tvDealState,
      @NonNull TextView tvNickName, @NonNull TextView tvNoCommentHint,
      @NonNull TextView tvSendComment, @NonNull TextView tvShare, @NonNull TextView tvTitle,
      @NonNull TextView tvZan) {
    this.rootView = rootView;
    this.clComment = clComment;
    this.editInputComment = editInputComment;
    this.editInputComment2 = editInputComment2;
    this.flComment = flComment;
    this.ivBack = ivBack;
    this.ivComment = ivComment;
    this.ivHeader = ivHeader;
    this.ivShare = ivShare;
    this.ivWatermask1 = ivWatermask1;
    this.ivWatermask2 = ivWatermask2;
    this.ivWatermask3 = ivWatermask3;
    this.ivWatermask4 = ivWatermask4;
    this.ivWatermask5 = ivWatermask5;
    this.ivWatermask6 = ivWatermask6;
    this.ivWatermask7 = ivWatermask7;
    this.ivZan = ivZan;
    this.llComment = llComment;
    this.llNoCommentTag = llNoCommentTag;
    this.llRealSendComment = llRealSendComment;
    this.llShare = llShare;
    this.llUserInfo = llUserInfo;
    this.llZan = llZan;
    this.rvComment = rvComment;
    this.rvMedia = rvMedia;
    this.rvReply = rvReply;
    this.tvComment = tvComment;
    this.tvCommentHint = tvCommentHint;
    this.tvContent = tvContent;
    this.tvCreateTime = tvCreateTime;
    this.tvDealState = tvDealState;
    this.tvNickName = tvNickName;
    this.tvNoCommentHint = tvNoCommentHint;
    this.tvSendComment = tvSendComment;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.tvZan = tvZan;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument, the top of the inflated or
   * bound tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllPeoplHotLineDealDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no LayoutParams from a container
    // until something adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllPeoplHotLineDealDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies LayoutParams. The
    // inflated root comes back, not the parent that LayoutInflater.inflate returns when it
    // attaches, so bind receives the right view.
    View root = inflater.inflate(R.layout.activity_all_peopl_hot_line_deal_detail, parent, false);
    // When attachToParent is true, parent must not be null or addView throws NullPointerException.
    // The view is added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already made from this layout, not only one from inflate. The root must be a
   * ConstraintLayout, but that cast happens only after all lookups succeed.
   */
  @NonNull
  public static ActivityAllPeoplHotLineDealDetailBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      // The lookups follow this fixed order, and the first missing view ends the block. With both
      // ivZan and tvZan absent, the error names ivZan because it is checked earlier.
      id = R.id.clComment;
      ConstraintLayout clComment = ViewBindings.findChildViewById(rootView, id);
      if (clComment == null) {
        break missingId;
      }

      id = R.id.editInputComment;
      // findChildViewById is generic, so the cast to TextView happens at this assignment. A view
      // of an unrelated class throws ClassCastException instead of taking the missing-id path.
      TextView editInputComment = ViewBindings.findChildViewById(rootView, id);
      if (editInputComment == null) {
        break missingId;
      }

      id = R.id.editInputComment2;
      // Found as EditText, unlike editInputComment above, so a plain TextView with this id would
      // fail the cast here.
      EditText editInputComment2 = ViewBindings.findChildViewById(rootView, id);
      if (editInputComment2 == null) {
        break missingId;
      }

      id = R.id.flComment;
      FrameLayout flComment = ViewBindings.findChildViewById(rootView, id);
      if (flComment == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivComment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // The seven watermark lookups are independent. If ivWatermask4 is absent, id holds
      // R.id.ivWatermask4 for the message and ivWatermask5 to ivWatermask7 are never tried.
      id = R.id.ivWatermask1;
      ImageView ivWatermask1 = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermask1 == null) {
        break missingId;
      }

      id = R.id.ivWatermask2;
      ImageView ivWatermask2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermask2 == null) {
        break missingId;
      }

      id = R.id.ivWatermask3;
      ImageView ivWatermask3 = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermask3 == null) {
        break missingId;
      }

      id = R.id.ivWatermask4;
      ImageView ivWatermask4 = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermask4 == null) {
        break missingId;
      }

      id = R.id.ivWatermask5;
      ImageView ivWatermask5 = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermask5 == null) {
        break missingId;
      }

      id = R.id.ivWatermask6;
      ImageView ivWatermask6 = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermask6 == null) {
        break missingId;
      }

      id = R.id.ivWatermask7;
      ImageView ivWatermask7 = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermask7 == null) {
        break missingId;
      }

      id = R.id.ivZan;
      ImageView ivZan = ViewBindings.findChildViewById(rootView, id);
      if (ivZan == null) {
        break missingId;
      }

      // The six LinearLayout lookups from llComment to llZan follow the same rule: a different
      // ViewGroup type under any of these ids fails its cast.
      id = R.id.llComment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llNoCommentTag;
      LinearLayout llNoCommentTag = ViewBindings.findChildViewById(rootView, id);
      if (llNoCommentTag == null) {
        break missingId;
      }

      id = R.id.llRealSendComment;
      LinearLayout llRealSendComment = ViewBindings.findChildViewById(rootView, id);
      if (llRealSendComment == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.llUserInfo;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.llZan;
      LinearLayout llZan = ViewBindings.findChildViewById(rootView, id);
      if (llZan == null) {
        break missingId;
      }

      // From here the lookups are RecyclerViews and then TextViews. Any absent view skips every
      // lookup after it, so the message names at most one id even when several are absent.
      id = R.id.rvComment;
      RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
      if (rvComment == null) {
        break missingId;
      }

      id = R.id.rvMedia;
      RecyclerView rvMedia = ViewBindings.findChildViewById(rootView, id);
      if (rvMedia == null) {
        break missingId;
      }

      id = R.id.rvReply;
      RecyclerView rvReply = ViewBindings.findChildViewById(rootView, id);
      if (rvReply == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCommentHint;
      TextView tvCommentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentHint == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCreateTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tvDealState;
      TextView tvDealState = ViewBindings.findChildViewById(rootView, id);
      if (tvDealState == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvNoCommentHint;
      TextView tvNoCommentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCommentHint == null) {
        break missingId;
      }

      id = R.id.tvSendComment;
      TextView tvSendComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSendComment == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last lookup; getting past it means all 36 views were found and the constructor below
      // receives no null.
      id = R.id.tvZan;
      TextView tvZan = ViewBindings.findChildViewById(rootView, id);
      if (tvZan == null) {
        break missingId;
      }

      // The root cast runs only now. A tree that holds every child but whose root is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-id exception.
      return new ActivityAllPeoplHotLineDealDetailBinding((ConstraintLayout) rootView, clComment,
          editInputComment, editInputComment2, flComment, ivBack, ivComment, ivHeader, ivShare,
          ivWatermask1, ivWatermask2, ivWatermask3, ivWatermask4, ivWatermask5, ivWatermask6,
          ivWatermask7, ivZan, llComment, llNoCommentTag, llRealSendComment, llShare, llUserInfo,
          llZan, rvComment, rvMedia, rvReply, tvComment, tvCommentHint, tvContent, tvCreateTime,
          tvDealState, tvNickName, tvNoCommentHint, tvSendComment, tvShare, tvTitle, tvZan);
    }
    // getResourceName returns the full package:type/entry form, so a missing tvTitle is reported
    // as ending in id/tvTitle. It throws Resources.NotFoundException if id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never see a partly filled binding. The type
    // is NullPointerException even though nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
