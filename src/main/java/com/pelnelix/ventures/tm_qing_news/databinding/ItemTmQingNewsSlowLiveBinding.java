/*
 * Inflates or wraps the item_tm_qing_news_slow_live layout and keeps final references to its
 * LinearLayout root, a RecyclerView, a SlowPlayer and a NoSpaceTextView. The inflate overloads
 * build the tree and pass it to bind. bind looks up recycler_live, slow_player and tv_title in
 * order and builds the instance only when all three exist, otherwise it throws with the first
 * absent ID's name.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.NoSpaceTextView;
import com.pelnelix.ventures.tm_qing_news.widget.SlowPlayer;

public final class ItemTmQingNewsSlowLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * No adapter or layout manager is set here; the code that uses this binding has to supply both.
   */
  @NonNull
  public final RecyclerView recyclerLive;

  @NonNull
  public final SlowPlayer slowPlayer;

  @NonNull
  public final NoSpaceTextView tvTitle;

  private ItemTmQingNewsSlowLiveBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerLive, @NonNull SlowPlayer slowPlayer,
      @NonNull NoSpaceTextView tvTitle) {
    this.rootView = rootView;
    this.recyclerLive = recyclerLive;
    this.slowPlayer = slowPlayer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsSlowLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsSlowLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the LinearLayout root needed by bind, while a non-null parent still
    // gives it layout params.
    View root = inflater.inflate(R.layout.item_tm_qing_news_slow_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsSlowLiveBinding bind(@NonNull View rootView) {
    // Each lookup that fails breaks out with its ID so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.recycler_live;
      RecyclerView recyclerLive = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLive == null) {
        break missingId;
      }

      id = R.id.slow_player;
      // The view under slow_player must be a SlowPlayer or a subclass; another class throws
      // ClassCastException at this assignment instead of breaking out.
      SlowPlayer slowPlayer = ViewBindings.findChildViewById(rootView, id);
      if (slowPlayer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The same type rule applies here: the view under tv_title must be a NoSpaceTextView, not
      // just any TextView.
      NoSpaceTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemTmQingNewsSlowLiveBinding((LinearLayout) rootView, recyclerLive, slowPlayer,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
