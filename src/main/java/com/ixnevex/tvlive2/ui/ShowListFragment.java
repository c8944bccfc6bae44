/*
 * Loads a station's program list page by page from showList and flattens it into one
 * MultiTypeAdapter list. Each album becomes a ShowTitle head row followed by its InformationResp
 * items, and each class is drawn by its own binder. Pages only ever append. page advances only
 * after a non-empty response. The empty view shows while nothing has loaded.
 */
package com.ixnevex.tvlive2.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.tvlive2.Disposables;
import com.ixnevex.tvlive2.ServerConfig;
import com.ixnevex.tvlive2.adapter.ShowListBinder;
import com.ixnevex.tvlive2.adapter.ShowTitleBinder;
import com.ixnevex.tvlive2.data.InformationResp;
import com.ixnevex.tvlive2.data.ShowListResp;
import com.ixnevex.tvlive2.data.ShowTitle;
import com.ixnevex.tvlive2.network.Api;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.xw.tvlive2.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/** A station's programs: each album's head row, then its videos and audios; more on scroll. */
public class ShowListFragment extends Fragment {

    /**
     * A flat, mixed list shared with the adapter; it may hold only the two classes registered with
     * the adapter.
     */
    private final Items items = new Items();
    private final Disposables disposables = new Disposables();
    private MultiTypeAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private View nothing;
    /**
     * The next page to request; it starts at 1 and never resets while the fragment lives.
     */
    private int page = 1;

    public static ShowListFragment newInstance(int showId, String showType) {
        Bundle bundle = new Bundle();
        bundle.putInt("show_id", showId);
        bundle.putString("show_type", showType);
        ShowListFragment fragment = new ShowListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tvlive2_bottomsheet_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Reuses the schedule layout, with its day list hidden.
        view.findViewById(R.id.listview_day).setVisibility(View.GONE);
        nothing = view.findViewById(R.id.linear_nothing);
        RecyclerView recycler = view.findViewById(R.id.show_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter(items);
        adapter.register(ShowTitle.class, new ShowTitleBinder());
        adapter.register(InformationResp.class, new ShowListBinder(requireActivity()));
        recycler.setAdapter(adapter);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> load());
        load();
    }

    private void load() {
        // show_id and show_type are read from the arguments on every call, so each load-more asks
        // for the same station.
        disposables.add(Api.getInstance().service
                .showList(ServerConfig.getHeader(getContext()), requireArguments().getInt("show_id"), requireArguments().getString("show_type"), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    refreshLayout.finishLoadMore();
                    // An empty or missing page changes nothing but the empty view, and page stays,
                    // so the next scroll asks again.
                    if (resp.data != null && resp.data.list != null && !resp.data.list.isEmpty()) {
                        for (ShowListResp.Album album : resp.data.list) {
                            ShowTitle title = new ShowTitle();
                            title.id = album.id;
                            title.icon = album.icon;
                            title.name = album.name;
                            // The album's head row goes in before its items, so albums from later
                            // pages follow everything already shown.
                            items.add(title);
                            if (album.list != null) {
                                items.addAll(album.list);
                            }
                        }
                        page++;
                        adapter.notifyDataSetChanged();
                    }
                    nothing.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }, e -> {
                    // finishLoadMore(false) ends the footer as failed; page is unchanged, so the
                    // next scroll retries the same page.
                    refreshLayout.finishLoadMore(false);
                    nothing.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                }));
    }

    @Override
    public void onDestroyView() {
        // Pending requests are dropped with the view, since their callbacks touch refreshLayout
        // and the empty view.
        disposables.clear();
        super.onDestroyView();
    }
}
