/*
 * Wraps the search page layout so callers reach each child through a final field: a LinearLayout
 * root holding two FrameLayouts, a RecyclerView and a SmartRefreshLayout. Both inflate overloads
 * end in bind. bind resolves every child by id once and builds the instance through the private
 * constructor, and no field changes after that.
 */
package com.pelnelix.ventures.tm_qing_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsPageSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameTitleHead;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout titleContainer;

  private TmQingNewsPageSearchFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameTitleHead, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.frameTitleHead = frameTitleHead;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsPageSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsPageSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value the layout's own root, which bind
    // needs, while the parent still supplies layout params. The addView below does the attaching,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.tm_qing_news_page_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsPageSearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all lookups one failure path: a failed check breaks out with id
    // still holding the id just searched. For example, if frame_title_head is found but
    // recycler_view is not, id equals R.id.recycler_view, the last two lookups never run, and the
    // exception names that resource.
    missingId: {
      id = R.id.frame_title_head;
      FrameLayout frameTitleHead = ViewBindings.findChildViewById(rootView, id);
      if (frameTitleHead == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout.
      return new TmQingNewsPageSearchFragmentBinding((LinearLayout) rootView, frameTitleHead,
          recyclerView, refreshLayout, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
