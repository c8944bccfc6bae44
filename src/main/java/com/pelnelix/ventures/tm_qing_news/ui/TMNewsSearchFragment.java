/*
 * Lists the news matching the keyword from the fragment arguments, PAGE_SIZE at a time, inside a
 * pull-to-refresh layout. onViewCreated wires the adapter and both listeners, logs the search and
 * starts an automatic refresh, which runs the first load. page is shared state: a refresh resets
 * it to 1, each success advances it by one, and load-more simply requests the current value.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixnevex.community.network.NetDataUtil;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.GSEventManager;
import com.pelnelix.ventures.tm_qing_news.common.StatisticsManager;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.databinding.TmQingNewsFragmentSearchBinding;
import com.pelnelix.ventures.tm_qing_news.network.Api;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** The news found for a keyword, page by page. */
public class TMNewsSearchFragment extends Fragment {
    private static final int PAGE_SIZE = 20;
    private final Disposables disposables = new Disposables();
    private final Items items = new Items();
    private MultiTypeAdapter adapter;
    private TmQingNewsFragmentSearchBinding binding;
    private String keyword;
    /**
     * The next page to request; a failed request leaves it unchanged, so the next pull asks for
     * the same page again.
     */
    private int page = 1;

    public static TMNewsSearchFragment newInstance(String keyword) {
        TMNewsSearchFragment fragment = new TMNewsSearchFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TmQingNewsFragmentSearchBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A missing arguments bundle leaves keyword null, and that null is still passed to the
        // events and the request.
        keyword = getArguments() == null ? null : getArguments().getString("keyword");
        adapter = new MultiTypeAdapter(items);
        CommonUtils.registerInformation(adapter);
        binding.searchResRv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.searchResRv.setAdapter(adapter);
        binding.searchRefreshLayout.setOnRefreshListener(layout -> {
            page = 1;
            load();
        });
        binding.searchRefreshLayout.setOnLoadMoreListener(layout -> load());
        GSEventManager.getInstance(getContext()).searchEvent(keyword);
        StatisticsManager.searchInfo(ServerConfig.getUserMobile(), keyword);
        // Fires the refresh listener, so the first page loads through the same path as a pull.
        binding.searchRefreshLayout.autoRefresh();
    }

    private void load() {
        disposables.add(Api.getInstance().service.getInformationList(0, page, ServerConfig.getUserId(getContext()), PAGE_SIZE, 1, keyword, ServerConfig.areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Page 1 replaces the old results and later pages append; finishRefresh is
                    // called only here because a load-more response has no refresh to end.
                    if (page == 1) {
                        items.clear();
                        binding.searchRefreshLayout.finishRefresh();
                    }
                    if (res.page != null && res.page.list != null) {
                        items.addAll(res.page.list);
                    }
                    adapter.notifyDataSetChanged();
                    // Missing page info, or reaching the last page, turns off further load-more.
                    // For example, with totalPage 3, pages 1 and 2 end normally and page 3 shows
                    // "no more data".
                    if (res.page == null || page >= res.page.totalPage) {
                        binding.searchRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        binding.searchRefreshLayout.finishLoadMore();
                    }
                    page++;
                }, e -> {
                    // Ends both the refresh and the load-more as failed, without checking which
                    // one started the request.
                    binding.searchRefreshLayout.finishRefresh(false);
                    binding.searchRefreshLayout.finishLoadMore(false);
                    ToastUtils.showToast(getContext(), NetDataUtil.getMessage(e));
                }));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
