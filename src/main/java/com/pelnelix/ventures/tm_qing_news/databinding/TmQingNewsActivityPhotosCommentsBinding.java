/*
 * Binds the photos comments layout, a FrameLayout root with twenty-five child views looked up by
 * id, among them a RecyclerView, a SmartRefreshLayout, a KEditText and two CheckBox controls.
 * inflate reads R.layout.tm_qing_news_activity_photos_comments and forwards the root to bind. bind
 * resolves every id in a fixed order and either returns a holder with all of them set or throws on
 * the first one that is absent. The fields are final and set only at construction, so a binding
 * never picks up views added to the tree after bind ran.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bravanex.chatkeyboard.lib.view.KEditText;
import cn.bravanex.chatkeyboard.lib.view.SoftHandleLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsActivityPhotosCommentsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same View that was passed to bind, cast to
   * FrameLayout once all lookups succeeded.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView className;

  @NonNull
  public final TextView commTitle;

  @NonNull
  public final TextView editor;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final KEditText etInput;

  @NonNull
  public final LinearLayout flEmoji;

  @NonNull
  public final CheckBox follow;

  @NonNull
  public final ImageView imvHead;

  @NonNull
  public final CheckBox likeNum;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final LinearLayout linearEdtorMsg;

  @NonNull
  public final LinearLayout linearScan;

  @NonNull
  public final TextView num;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView reporter;

  @NonNull
  public final TextView scanNum;

  @NonNull
  public final ImageView send;

  @NonNull
  public final SoftHandleLayout softLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSrc;

  @NonNull
  public final TextView tvTime;

  /**
   * Only stores the references; every check happens in bind, which is the only caller because the
   * constructor is private.
   */
  private TmQingNewsActivityPhotosCommentsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView back, @NonNull TextView className, @NonNull TextView commTitle,
      @NonNull TextView editor, @NonNull ImageView emoji, @NonNull KEditText etInput,
      @NonNull LinearLayout flEmoji, @NonNull CheckBox follow, @NonNull ImageView imvHead,
      @NonNull CheckBox likeNum, @NonNull LinearLayout linearContent,
      @NonNull LinearLayout linearEdtorMsg, @NonNull LinearLayout linearScan, @NonNull TextView num,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView reporter, @NonNull TextView scanNum, @NonNull ImageView send,
      @NonNull SoftHandleLayout softLayout, @NonNull TextView title,
      @NonNull FrameLayout titleContainer, @NonNull TextView tvLocation, @NonNull TextView tvSrc,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.back = back;
    this.className = className;
    this.commTitle = commTitle;
    this.editor = editor;
    this.emoji = emoji;
    this.etInput = etInput;
    this.flEmoji = flEmoji;
    this.follow = follow;
    this.imvHead = imvHead;
    this.likeNum = likeNum;
    this.linearContent = linearContent;
    this.linearEdtorMsg = linearEdtorMsg;
    this.linearScan = linearScan;
    this.num = num;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.reporter = reporter;
    this.scanNum = scanNum;
    this.send = send;
    this.softLayout = softLayout;
    this.title = title;
    this.titleContainer = titleContainer;
    this.tvLocation = tvLocation;
    this.tvSrc = tvSrc;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsActivityPhotosCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached, so the root gets no layout params
    // from a container until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsActivityPhotosCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false so that attaching happens only through the explicit
    // addView; parent is still passed so the root's layout params are built for it. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.tm_qing_news_activity_photos_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsActivityPhotosCommentsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // id is reassigned before every lookup, so when a break leaves the block it names the view
      // that failed; for example, if back is found but class_name is not, the message names
      // class_name and no later id is checked.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.class_name;
      TextView className = ViewBindings.findChildViewById(rootView, id);
      if (className == null) {
        break missingId;
      }

      id = R.id.comm_title;
      TextView commTitle = ViewBindings.findChildViewById(rootView, id);
      if (commTitle == null) {
        break missingId;
      }

      id = R.id.editor;
      TextView editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.et_input;
      // findChildViewById returns its result through a generic type, so the cast to KEditText
      // happens at this assignment; a view of another class under et_input throws
      // ClassCastException here instead of taking the missing-view branch.
      KEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_emoji;
      LinearLayout flEmoji = ViewBindings.findChildViewById(rootView, id);
      if (flEmoji == null) {
        break missingId;
      }

      id = R.id.follow;
      // follow and likeNum are typed CheckBox, so the views under these ids must be CheckBox or a
      // subclass; any other class fails with ClassCastException at the assignment, as with
      // et_input.
      CheckBox follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.imv_head;
      ImageView imvHead = ViewBindings.findChildViewById(rootView, id);
      if (imvHead == null) {
        break missingId;
      }

      id = R.id.like_num;
      CheckBox likeNum = ViewBindings.findChildViewById(rootView, id);
      if (likeNum == null) {
        break missingId;
      }

      id = R.id.linear_content;
      LinearLayout linearContent = ViewBindings.findChildViewById(rootView, id);
      if (linearContent == null) {
        break missingId;
      }

      id = R.id.linear_edtor_msg;
      LinearLayout linearEdtorMsg = ViewBindings.findChildViewById(rootView, id);
      if (linearEdtorMsg == null) {
        break missingId;
      }

      id = R.id.linear_scan;
      LinearLayout linearScan = ViewBindings.findChildViewById(rootView, id);
      if (linearScan == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // Reached only after fourteen earlier lookups succeeded; a layout missing several ids
      // reports just the first one in this order, so restoring one id may surface the next on the
      // following bind.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.reporter;
      TextView reporter = ViewBindings.findChildViewById(rootView, id);
      if (reporter == null) {
        break missingId;
      }

      id = R.id.scan_num;
      TextView scanNum = ViewBindings.findChildViewById(rootView, id);
      if (scanNum == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.soft_layout;
      SoftHandleLayout softLayout = ViewBindings.findChildViewById(rootView, id);
      if (softLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_src;
      TextView tvSrc = ViewBindings.findChildViewById(rootView, id);
      if (tvSrc == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast runs only after all twenty-five lookups; a root that is not a FrameLayout
      // throws ClassCastException here, not the missing-view error.
      return new TmQingNewsActivityPhotosCommentsBinding((FrameLayout) rootView, back, className,
          commTitle, editor, emoji, etInput, flEmoji, follow, imvHead, likeNum, linearContent,
          linearEdtorMsg, linearScan, num, recyclerView, refreshLayout, reporter, scanNum, send,
          softLayout, title, titleContainer, tvLocation, tvSrc, tvTime);
    }
    // Converts the failing numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding that has a null field; the exception
    // names only the first id that was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
