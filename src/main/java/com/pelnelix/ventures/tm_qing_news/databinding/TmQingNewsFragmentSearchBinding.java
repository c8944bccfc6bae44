/*
 * Binds the search layout, whose root is itself a SmartRefreshLayout, to its RecyclerView child
 * found by id. inflate builds the view without attaching it and hands it to bind. bind fails with
 * a NullPointerException naming search_res_rv if that child is absent.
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

public final class TmQingNewsFragmentSearchBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout searchRefreshLayout;

  @NonNull
  public final RecyclerView searchResRv;

  private TmQingNewsFragmentSearchBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout searchRefreshLayout, @NonNull RecyclerView searchResRv) {
    this.rootView = rootView;
    this.searchRefreshLayout = searchRefreshLayout;
    this.searchResRv = searchResRv;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TmQingNewsFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching so that bind sees the bare view. A non-null parent still supplies the
    // layout params.
    View root = inflater.inflate(R.layout.tm_qing_news_fragment_search, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsFragmentSearchBinding bind(@NonNull View rootView) {
    // The root view itself is the refresh layout.
    SmartRefreshLayout searchRefreshLayout = (SmartRefreshLayout) rootView;

    // The cast above runs before any lookup, so a root of another type fails with
    // ClassCastException rather than the missing-view error.
    int id = R.id.search_res_rv;
    RecyclerView searchResRv = ViewBindings.findChildViewById(rootView, id);
    if (searchResRv == null) {
      // getResourceName turns the numeric id into its package:type/name form, so the message shows
      // a readable name instead of a raw integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TmQingNewsFragmentSearchBinding((SmartRefreshLayout) rootView, searchRefreshLayout,
        searchResRv);
  }
}
