/*
 * Binds the tm_qing_news_leader_title_layout layout, exposing a plain View groupPrefix and a
 * TextView newsGroupText inside a ConstraintLayout root. inflate builds the tree and passes it to
 * bind, which looks up both ids and throws, naming the first one that is absent.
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

public final class TmQingNewsLeaderTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as View, so only the base View methods are available without a cast.
   */
  @NonNull
  public final View groupPrefix;

  @NonNull
  public final TextView newsGroupText;

  private TmQingNewsLeaderTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View groupPrefix, @NonNull TextView newsGroupText) {
    this.rootView = rootView;
    this.groupPrefix = groupPrefix;
    this.newsGroupText = newsGroupText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsLeaderTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsLeaderTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView instead of the inflater keeps root as the inflated view that bind
    // expects.
    View root = inflater.inflate(R.layout.tm_qing_news_leader_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsLeaderTitleLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // group_prefix is searched first, so a layout missing both views reports group_prefix.
    missingId: {
      id = R.id.group_prefix;
      View groupPrefix = ViewBindings.findChildViewById(rootView, id);
      if (groupPrefix == null) {
        break missingId;
      }

      id = R.id.news_group_text;
      TextView newsGroupText = ViewBindings.findChildViewById(rootView, id);
      if (newsGroupText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast even when both
      // children are found.
      return new TmQingNewsLeaderTitleLayoutBinding((ConstraintLayout) rootView, groupPrefix,
          newsGroupText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
