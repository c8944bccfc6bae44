/*
 * Binds a LinearLayout root that holds one InnerRecyclerView. inflate creates the tree and
 * forwards it to bind. bind finds the list by ID and returns the binding, or throws a
 * NullPointerException naming recyclerView when the child is absent.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.widget.InnerRecyclerView;

public final class TmQingNewsItemMainOneTopicLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InnerRecyclerView recyclerView;

  private TmQingNewsItemMainOneTopicLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull InnerRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsItemMainOneTopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsItemMainOneTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tm_qing_news_item_main_one_topic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsItemMainOneTopicLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This recyclerView ID is also looked up by the main topic layout binding, so renaming it in
      // one layout without the other breaks only one of the two bindings.
      id = R.id.recyclerView;
      InnerRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that is not a LinearLayout is caught only
      // once the list has been found.
      return new TmQingNewsItemMainOneTopicLayoutBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
