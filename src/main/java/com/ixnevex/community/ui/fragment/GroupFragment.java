/*
 * Shows a community feed whose first row is a fixed header, followed by a block of the user's
 * joined groups and then paged feed entries fetched for the type given at creation. A pull to
 * refresh, or the first lazy load, goes through fetchPageOne. It resets the list to just the
 * header and starts loadGroup and loadData in parallel, while load-more calls loadData alone with
 * the next page number. All requests go into one Disposables holder, which is cleared on refresh
 * and when the view is destroyed. EventBus events delivered on the main thread update like state,
 * remove deleted entries or trigger a full refresh.
 */
package com.ixnevex.community.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.DeletePublishItemBean;
import com.ixnevex.community.bean.PrePagePojo;
import com.ixnevex.community.binder.GroupBinder;
import com.ixnevex.community.binder.TitleBinder;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.pojo.MicDetailsPojo;
import com.ixnevex.community.pojo.RefreshImageEvent;
import com.ixnevex.community.pojo.TitlePojo;
import com.ixnevex.community.utils.BinderUtils;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.MatrixnumUtis;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupFragment extends LazyFragment {
    private View rootView;
    /**
     * True only when onCreateView had to inflate a new root view; a recreated view reuses
     * rootView, and onViewCreated then skips all setup.
     */
    private boolean needBuild;
    private Disposables disposables = new Disposables();
    /**
     * Next feed page for loadData; set to 1 by fetchPageOne and advanced only after a page arrives
     * with entries.
     */
    private int mPage = 1;
    private RefreshLayout refreshLayout;
    private RecyclerView mRecycler;
    private MultiTypeAdapter adapter;
    private TextView listTips1;
    private TextView listTips2;
    private LinearLayout linearTips;
    /**
     * Feed type from the "type" argument, passed unchanged to getMainLists; stays null when no
     * arguments were set.
     */
    private String type;


    /**
     * Stores the caller's value under "type", which onViewCreated reads back into the type field.
     */
    public static Fragment newInstance(String from) {
        GroupFragment fragment = new GroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Registration here is paired with unregister in onDestroy, so subscriptions cover the
     * fragment's whole life rather than just its view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any RefreshImageEvent discards the current list and reloads from page 1, including the group
     * block.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshImageEvent event) {
        fetchPageOne();
    }

    /**
     * Copies like state from the event into every MainPojo whose id, matrixId and type all equal
     * the event's, and redraws only those rows; the loop does not stop at the first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItem(MicDetailsPojo pojo) {
        Items items = (Items) adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (o instanceof MainPojo) {
                MainPojo mainPojo = (MainPojo) o;
                if (mainPojo.id == pojo.id
                        && mainPojo.matrixId == pojo.matrix_id
                        && mainPojo.type == pojo.type) {
                    Log.e("------------>>", "mainPojo group == " + new Gson().toJson(mainPojo));
                    mainPojo.liked = pojo.liked;
                    mainPojo.likeNum = pojo.likeNum;
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * Removes the first MainPojo matching the event's matrix ID, id and type; a null or empty list
     * is left untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePublishItem(DeletePublishItemBean mutableLiveData) {
        Items items = (Items) adapter.getItems();
        if (items != null && items.size() > 0) {
            for (Object o : items) {
                if (o instanceof MainPojo) {
                    MainPojo mainPojo = (MainPojo) o;
                    if (mainPojo.matrixId == mutableLiveData.getMatrixID()
                            && mainPojo.id == mutableLiveData.getId()
                            && mainPojo.type == mutableLiveData.getType()) {
                        items.remove(o);
                        adapter.notifyDataSetChanged();
                        // the list was modified, so iteration must stop here
                        break;
                    }
                }
            }
        }
    }

    /**
     * The inflated root is kept in rootView and returned again when the view is recreated, so the
     * list and its adapter survive; needBuild records which case happened for onViewCreated and
     * loadLazyData.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        needBuild = rootView == null;
        if (needBuild) rootView = inflater.inflate(R.layout.fc_community_layout_attention, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, before the early return for a reused view.
        MatrixnumUtis.initModule(getContext());
        if (!needBuild) return;
        CommunityUtils.getConfig(view.getContext(), null);
        CommunityUtils.getSpace(view.getContext());
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRecycler = view.findViewById(R.id.recycler_view);
        listTips1 = view.findViewById(R.id.list_tips1);
        listTips2 = view.findViewById(R.id.list_tips2);
        linearTips = view.findViewById(R.id.linear_tips);
        initRefreshAndLoad(view.getContext());
        initRecyclerView();
        // The type is read last, but no request goes out until a refresh is started, so loadData
        // already sees it.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
    }

    /**
     * Starts with an empty Items list that the other methods cast back from getItems; header rows
     * use TitleBinder, PrePagePojo group blocks use GroupBinder, and the feed binders come from
     * BinderUtils.matrixBinder.
     */
    private void initRecyclerView() {
        adapter = new MultiTypeAdapter();
        Items items = new Items();
        adapter.setItems(items);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        BinderUtils.matrixBinder(adapter, false);
        adapter.register(TitlePojo.class, new TitleBinder());
        adapter.register(PrePagePojo.class, new GroupBinder());
        mRecycler.setAdapter(adapter);
    }

    /**
     * Builds the header row placed at index 0 on each refresh, with type "group".
     */
    private TitlePojo addHeadItems() {
        TitlePojo pojo = new TitlePojo();
        pojo.name = "我加入的圈子";
        pojo.type = "group";
        return pojo;
    }

    /**
     * Load-more is manual, with no auto load at the bottom, and the content stays touchable while
     * refreshing or loading; refresh restarts at page 1, while load-more requests the current
     * mPage.
     */
    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> fetchPageOne());
        refreshLayout.setOnLoadMoreListener(refreshlayout -> loadData());
    }

    /**
     * The header must be in place at index 0 before loadGroup and loadData. Page 1 restarts the
     * feed paging.
     */
    private void fetchPageOne() {
        // Cancelling pending requests first keeps a late response from an earlier load from adding
        // rows to the list being rebuilt.
        disposables.clear();
        mPage = 1;
        Items items = (Items) adapter.getItems();
        items.clear();
        items.add(addHeadItems());
        adapter.notifyDataSetChanged();
        loadGroup();
        loadData();
    }

    /**
     * Always asks for page 1 of joined groups; a missing or empty result shows the empty tips
     * instead of a group block and leaves the list as it is.
     */
    private void loadGroup() {
        Disposable disposable = Api.getInstance().service.joinGroupList(ServerConfig.getUserId(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.circleResp == null
                            || resp.circleResp.getData == null
                            || resp.circleResp.getData.isEmpty()) {
                        listTips1.setText("暂未加入圈子");
                        listTips2.setText("快去加入吧");
                        linearTips.setVisibility(View.VISIBLE);
                    } else {
                        // If the feed page landed before this response, MainPojo entries already
                        // follow the header, so the check below still places the group block
                        // directly under it.
                        Items items = (Items) adapter.getItems();
                        // When only the header is present, or index 1 holds a main item, the group
                        // block is inserted at index 1. Otherwise the entry at index 1 is replaced.
                        if (items.size() == 1 || items.get(1) instanceof MainPojo) {
                            items.add(1, resp.circleResp);
                        } else {
                            items.set(1, resp.circleResp);
                        }
                        adapter.notifyDataSetChanged();
                        linearTips.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    /**
     * Appends one feed page for type and mPage. A response with entries advances mPage, so after
     * pages 1 and 2 the next load-more asks for 3. An empty page ends the refresh when on page 1
     * and marks the footer as having no more data, without changing mPage.
     */
    private void loadData() {
        Disposable disposable = Api.getInstance().service.getMainLists(ServerConfig.getUserId(), type, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.circleResp == null
                            || resp.circleResp.getData == null
                            || resp.circleResp.getData.isEmpty()) {
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // Any page with entries hides the empty tips, even if loadGroup showed
                        // them.
                        linearTips.setVisibility(View.GONE);
                        Items items = (Items) adapter.getItems();
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        items.addAll(resp.circleResp.getData);
                        adapter.notifyDataSetChanged();
                        mPage++;
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // On failure mPage is unchanged, so the next load-more asks for the same page
                    // again.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    protected void loadLazyData() {
        // A reused view refreshes only when the adapter exists and holds no more than the header. A
        // newly built view always refreshes.
        if (!needBuild && (adapter == null || adapter.getItemCount() > 1)) return;
        refreshLayout.autoRefresh();
    }

    /**
     * Pending requests are cancelled with the view because their callbacks touch its widgets; the
     * kept rootView and adapter remain for reuse.
     */
    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }
}
