/*
 * Binds the hot-comment flipper card: a CardView root with a CommentFlipper and a title TextView.
 * inflate builds the tree from its layout and calls bind. bind finds the flipper and then the
 * title, returns a binding only when both exist, and otherwise throws a NullPointerException
 * naming the missing ID.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.CommentFlipper;

public final class TmQingNewsItemHotCommentFlipperBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CommentFlipper flipper;

  @NonNull
  public final TextView title;

  private TmQingNewsItemHotCommentFlipperBinding(@NonNull CardView rootView,
      @NonNull CommentFlipper flipper, @NonNull TextView title) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsItemHotCommentFlipperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsItemHotCommentFlipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that bind receives the CardView itself rather than
    // the parent.
    View root = inflater.inflate(R.layout.tm_qing_news_item_hot_comment_flipper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsItemHotCommentFlipperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The flipper is checked first, so if both children are absent the error names flipper, not
      // title.
      id = R.id.flipper;
      CommentFlipper flipper = ViewBindings.findChildViewById(rootView, id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after both children are found; getRoot() returns this CardView.
      return new TmQingNewsItemHotCommentFlipperBinding((CardView) rootView, flipper, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
