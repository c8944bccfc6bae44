/*
 * Binds the H5 layout, whose root is a LinearLayout, to typed fields. inflate builds the tree from
 * R.layout.tm_qing_news_fragment_h5 and passes its root to bind. bind finds the FrameLayout
 * container and the NewsItemPlayer beneath that root. A returned binding has both views set; if
 * either ID is absent, bind throws instead of returning.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.NewsItemPlayer;

public final class TmQingNewsFragmentH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final NewsItemPlayer newsPlayer;

  private TmQingNewsFragmentH5Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull NewsItemPlayer newsPlayer) {
    this.rootView = rootView;
    this.container = container;
    this.newsPlayer = newsPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsFragmentH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsFragmentH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself, and parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.tm_qing_news_fragment_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsFragmentH5Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports container if both views are missing. It
    // reports news_player only when container was found.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.news_player;
      NewsItemPlayer newsPlayer = ViewBindings.findChildViewById(rootView, id);
      if (newsPlayer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a LinearLayout.
      return new TmQingNewsFragmentH5Binding((LinearLayout) rootView, container, newsPlayer);
    }
    // The resource name of the failed ID becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
