/*
 * Binds a section header layout into typed fields: a prefix view, a right-hand image, a group
 * title and a "more" text. inflate creates the layout and defers to bind, which looks up children
 * by ID and throws on the first missing one. One field differs: layoutBack is not looked up but is
 * the root itself. So layoutBack and getRoot() return the same object, and anything set on either
 * applies to the whole header.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.NoSpaceTextView;

public final class TmQingNewsNewsTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View groupPrefix;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final ConstraintLayout layoutBack;

  @NonNull
  public final TextView newsGroupMore;

  @NonNull
  public final NoSpaceTextView newsGroupText;

  /**
   * Private, so only bind builds instances; rootView and layoutBack receive the same view.
   */
  private TmQingNewsNewsTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View groupPrefix, @NonNull ImageView imageRight,
      @NonNull ConstraintLayout layoutBack, @NonNull TextView newsGroupMore,
      @NonNull NoSpaceTextView newsGroupText) {
    this.rootView = rootView;
    this.groupPrefix = groupPrefix;
    this.imageRight = imageRight;
    this.layoutBack = layoutBack;
    this.newsGroupMore = newsGroupMore;
    this.newsGroupText = newsGroupText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsNewsTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsNewsTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.tm_qing_news_news_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsNewsTitleLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the code after the block can name it.
    int id;
    missingId: {
      id = R.id.group_prefix;
      View groupPrefix = ViewBindings.findChildViewById(rootView, id);
      if (groupPrefix == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageView imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      // No lookup and no null check here, because rootView is the required argument itself. The
      // cast throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout layoutBack = (ConstraintLayout) rootView;

      id = R.id.news_group_more;
      TextView newsGroupMore = ViewBindings.findChildViewById(rootView, id);
      if (newsGroupMore == null) {
        break missingId;
      }

      id = R.id.news_group_text;
      NoSpaceTextView newsGroupText = ViewBindings.findChildViewById(rootView, id);
      if (newsGroupText == null) {
        break missingId;
      }

      // The first argument and layoutBack are the same view, cast twice.
      return new TmQingNewsNewsTitleLayoutBinding((ConstraintLayout) rootView, groupPrefix,
          imageRight, layoutBack, newsGroupMore, newsGroupText);
    }
    // Example: if news_group_more is absent, group_prefix and image_right were found and
    // layoutBack was taken from the root, then the message names news_group_more and
    // news_group_text is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
