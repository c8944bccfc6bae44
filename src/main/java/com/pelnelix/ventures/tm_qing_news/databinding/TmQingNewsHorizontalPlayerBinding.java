/*
 * Wraps the horizontal-player layout, whose root is a JellyLayout holding a RecyclerView, and
 * exposes both as typed fields. Either inflate overload builds the view tree and passes it to
 * bind, which finds the RecyclerView by ID and throws a NullPointerException naming that ID if it
 * is absent. bind can also be called directly on a tree that is already inflated.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.JellyLayout;

public final class TmQingNewsHorizontalPlayerBinding implements ViewBinding {
  @NonNull
  private final JellyLayout rootView;

  @NonNull
  public final RecyclerView horizontalPlayerRecyclerView;

  @NonNull
  public final JellyLayout jelly;

  private TmQingNewsHorizontalPlayerBinding(@NonNull JellyLayout rootView,
      @NonNull RecyclerView horizontalPlayerRecyclerView, @NonNull JellyLayout jelly) {
    this.rootView = rootView;
    this.horizontalPlayerRecyclerView = horizontalPlayerRecyclerView;
    this.jelly = jelly;
  }

  @Override
  @NonNull
  public JellyLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsHorizontalPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsHorizontalPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false still lets a non-null parent supply layout parameters; attaching by
    // hand below keeps bind working on the layout's own root rather than on the parent.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.tm_qing_news_horizontal_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsHorizontalPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the missing view,
    // so the code after the block can name that ID.
    missingId: {
      id = R.id.horizontal_player_recycler_view;
      RecyclerView horizontalPlayerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPlayerRecyclerView == null) {
        break missingId;
      }

      // The root itself becomes the jelly field, so jelly and getRoot() return the same object;
      // the cast throws ClassCastException if the root is not a JellyLayout.
      JellyLayout jelly = (JellyLayout) rootView;

      return new TmQingNewsHorizontalPlayerBinding((JellyLayout) rootView, horizontalPlayerRecyclerView, jelly);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
