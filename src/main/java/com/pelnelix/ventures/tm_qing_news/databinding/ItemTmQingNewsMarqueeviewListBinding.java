/*
 * Binds a FrameLayout item layout that wraps a single RecyclerView with id recycler_marqueeView.
 * inflate loads the layout, adds it to the parent only when asked, and passes the root to bind.
 * bind either returns a binding with the RecyclerView found or throws a NullPointerException
 * naming the missing id.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;

public final class ItemTmQingNewsMarqueeviewListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerMarqueeView;

  private ItemTmQingNewsMarqueeviewListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerMarqueeView) {
    this.rootView = rootView;
    this.recyclerMarqueeView = recyclerMarqueeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTmQingNewsMarqueeviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTmQingNewsMarqueeviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tm_qing_news_marqueeview_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTmQingNewsMarqueeviewListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search runs within rootView; a null result means the layout has no view with this id
      // and leads to the throw below.
      id = R.id.recycler_marqueeView;
      RecyclerView recyclerMarqueeView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMarqueeView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of a type other than FrameLayout throws
      // ClassCastException here.
      return new ItemTmQingNewsMarqueeviewListBinding((FrameLayout) rootView, recyclerMarqueeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
