/*
 * Binds a layout made of a single TextView with no children, so the root and the comment field are
 * the same view. inflate creates it and passes it to bind, which needs no ID lookup and only
 * checks for null before casting.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsItemHotCommentSubBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvComment;

  private TmQingNewsItemHotCommentSubBinding(@NonNull TextView rootView,
      @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsItemHotCommentSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsItemHotCommentSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_qing_news_item_hot_comment_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsItemHotCommentSubBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView. A root that is
    // not a TextView fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvComment = (TextView) rootView;

    return new TmQingNewsItemHotCommentSubBinding((TextView) rootView, tvComment);
  }
}
