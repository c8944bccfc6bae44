/*
 * Binds the item_hotline_reply layout, a ConstraintLayout root with a divider-like view and four
 * TextViews. Inflate builds the tree and passes its root to bind, which checks five ids in a fixed
 * order and passes the found views to the private constructor. Any missing id aborts bind with a
 * NullPointerException naming the first one absent, so a returned binding has no null fields.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemHotlineReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever view class carries this id in the layout is accepted.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvAnswerFrom1;

  @NonNull
  public final TextView tvAnswerFrom2;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores the found views unchanged; null checks are done in bind.
   */
  private ItemHotlineReplyBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView tvAnswer, @NonNull TextView tvAnswerFrom1, @NonNull TextView tvAnswerFrom2,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.line = line;
    this.tvAnswer = tvAnswer;
    this.tvAnswerFrom1 = tvAnswerFrom1;
    this.tvAnswerFrom2 = tvAnswerFrom2;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotlineReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHotlineReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it can be returned and bound; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.item_hotline_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHotlineReplyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the id being searched, so a break leaves it at the failed one.
    missingId: {
      id = R.id.line;
      // Being typed as View, this lookup cannot fail on class, unlike the TextView lookups that
      // follow.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The ConstraintLayout cast is checked only here, after all five lookups have passed.
      return new ItemHotlineReplyBinding((ConstraintLayout) rootView, line, tvAnswer, tvAnswerFrom1,
          tvAnswerFrom2, tvTime);
    }
    // If line and tvTime were both absent, line is searched first, so the message names id/line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
