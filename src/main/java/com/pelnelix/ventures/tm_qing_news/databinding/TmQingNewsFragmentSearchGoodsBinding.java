/*
 * Binds the goods-search layout, a SmartRefreshLayout root wrapping a RecyclerView, to typed
 * fields. Its shape matches the plain search binding, but it inflates its own layout resource.
 * Both inflate overloads route through bind, which needs search_res_rv to be present under the
 * root.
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

public final class TmQingNewsFragmentSearchGoodsBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Same instance as rootView, so getRoot() and this field can be used interchangeably.
   */
  @NonNull
  public final SmartRefreshLayout searchRefreshLayout;

  @NonNull
  public final RecyclerView searchResRv;

  private TmQingNewsFragmentSearchGoodsBinding(@NonNull SmartRefreshLayout rootView,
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
  public static TmQingNewsFragmentSearchGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmQingNewsFragmentSearchGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached, and a non-null parent only contributes layout params here;
    // attaching, if requested, follows.
    View root = inflater.inflate(R.layout.tm_qing_news_fragment_search_goods, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise a NullPointerException
      // is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmQingNewsFragmentSearchGoodsBinding bind(@NonNull View rootView) {
    // The root view itself is the refresh layout.
    SmartRefreshLayout searchRefreshLayout = (SmartRefreshLayout) rootView;

    // The root cast has already succeeded at this point, so the only remaining failure is a
    // missing RecyclerView.
    int id = R.id.search_res_rv;
    RecyclerView searchResRv = ViewBindings.findChildViewById(rootView, id);
    if (searchResRv == null) {
      // The resource name of the missing id goes into the exception text so the failing view can
      // be identified.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TmQingNewsFragmentSearchGoodsBinding((SmartRefreshLayout) rootView,
        searchRefreshLayout, searchResRv);
  }
}
