/*
 * Binds the list-more layout, whose root is a SmartRefreshLayout. That root is exposed both
 * through getRoot and as the smartRefreshLayout field. bind needs only one lookup, the
 * RecyclerView with ID recycler_view beneath the root. inflate builds the tree from
 * R.layout.tm_qing_news_fragment_list_more and passes the root to bind.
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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelnelix.ventures.tm_qing_news.R;

public final class TmQingNewsFragmentListMoreBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as rootView, since bind takes it from the root by cast rather than by ID.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private TmQingNewsFragmentListMoreBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsFragmentListMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and carries no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsFragmentListMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. With attachToParent true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.tm_qing_news_fragment_list_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsFragmentListMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // recycler_view is the only lookup, so it is the only ID the exception can name.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it is cast rather than looked up. The cast
      // throws ClassCastException if the root is another type.
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;

      // The root is passed twice, once as rootView and once as smartRefreshLayout.
      return new TmQingNewsFragmentListMoreBinding((SmartRefreshLayout) rootView, recyclerView,
          smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
