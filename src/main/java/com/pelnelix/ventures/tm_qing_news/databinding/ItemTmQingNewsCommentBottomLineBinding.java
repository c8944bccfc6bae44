/*
 * Inflates or wraps the item_tm_qing_news_comment_bottom_line layout, whose FrameLayout root is
 * also exposed as frameDividingLine. Unlike the child lookups in similar holders, bind searches
 * nothing. It only null-checks and casts the root.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmQingNewsCommentBottomLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameDividingLine;

  private ItemTmQingNewsCommentBottomLineBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameDividingLine) {
    this.rootView = rootView;
    this.frameDividingLine = frameDividingLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsCommentBottomLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsCommentBottomLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_qing_news_comment_bottom_line, parent, false);
    if (attachToParent) {
      // The view is added to the parent only here, since inflation does not attach. parent must be
      // non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsCommentBottomLineBinding bind(@NonNull View rootView) {
    // This explicit check runs even though the parameter is annotated @NonNull, and it throws with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done, because the dividing line is the root view itself. Both fields
    // below therefore reference the same FrameLayout.
    FrameLayout frameDividingLine = (FrameLayout) rootView;

    // A root that is not a FrameLayout already fails at the cast above, with ClassCastException.
    return new ItemTmQingNewsCommentBottomLineBinding((FrameLayout) rootView, frameDividingLine);
  }
}
