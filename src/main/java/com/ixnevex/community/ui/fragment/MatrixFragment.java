/*
 * Shows the main paged feed of posts for one type string, with pull-to-refresh and
 * tap-to-load-more driven by loadData and the shared page counter mPage. On first build it also
 * starts config and space requests through CommunityUtils and loads the app config, which may
 * replace TmOkClient.SAAS_V2. EventBus events keep the list in step with other screens: a refresh
 * event reloads, a MicDetailsPojo updates like state in place, and a delete event removes one
 * post. The root view is inflated once and reused, so setup runs only when needBuild is true.
 */
package com.ixnevex.community.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.DeletePublishItemBean;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.event.EventRefresh;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.pojo.MicDetailsPojo;
import com.ixnevex.community.pojo.RefreshImageEvent;
import com.ixnevex.community.utils.AppConfiger;
import com.ixnevex.community.utils.BinderUtils;
import com.ixnevex.community.utils.CommunityUtils;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.MatrixnumUtis;
import com.pelnelix.ventures.devkit.network.TmOkClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子Fragment
 */
public class MatrixFragment extends LazyFragment {

    //刷新布局
    private RefreshLayout refreshLayout;
    private RecyclerView mRecycler;
    private MultiTypeAdapter adapter;
    //当前分页
    private int mPage = 1;
    /**
     * Feed type passed to getMainLists; it stays null when the fragment has no arguments.
     */
    private String type;

    private Disposables disposables = new Disposables();
    private View rootView;
    private boolean needBuild;

    /**
     * Stores type in the arguments, where onViewCreated reads it back.
     */
    public static Fragment newInstance(String type) {
        MatrixFragment fragment = new MatrixFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reloads page 1 by calling loadData directly, without the pull-down animation that
     * autoRefresh shows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshImageEvent eventRefresh) {
        mPage = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItem(MicDetailsPojo model) {

        // Updates liked and likeNum on each row that matches matrix_id, type and id, then redraws
        // only that position.
        Items items = (Items) adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if(object instanceof MainPojo){
                MainPojo mainPojo=(MainPojo)object;
                if(mainPojo.matrixId==model.matrix_id&&mainPojo.type==model.type&&mainPojo.id==model.id){
                    final Gson gson = new Gson();
                    final String jsonStr = gson.toJson(mainPojo);
                    Log.e("------------>>", "mainPojo matrix == " + jsonStr);
                    mainPojo.liked=model.liked;
                    mainPojo.likeNum=model.likeNum;
                    adapter.notifyItemChanged(i);
                }
            }
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePublishItem(DeletePublishItemBean deletePublishItemBean) {
        // Removes the first post whose matrixId, id and type match; the break after remove is
        // required because the for-each would otherwise throw ConcurrentModificationException on
        // its next step.
        Items items = (Items) adapter.getItems();
        if (items != null && items.size()>0 ){
            for(Object object : items){
                if(object instanceof MainPojo){
                    MainPojo deleteMainPojo=(MainPojo)object;
                    if(deleteMainPojo.matrixId==deletePublishItemBean.getMatrixID()&&deleteMainPojo.id==deletePublishItemBean.getId()&&deleteMainPojo.type==deletePublishItemBean.getType()) {
                        items.remove(object);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // needBuild is true only the first time; later calls return the cached view, and
        // onViewCreated skips setup.
        needBuild = (rootView == null);
        if (needBuild) {
            rootView = inflater.inflate(R.layout.fc_community_layout_matrix, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, unlike the setup guarded below.
        MatrixnumUtis.initModule(getContext());
        EventBus.getDefault().register(this);
        if (!needBuild) return;
        // The config, space and app-config requests are made only on first build.
        CommunityUtils.getConfig(view.getContext(), null);
        CommunityUtils.getSpace(view.getContext());
        loadConfig();
        // The layout's root must be the RefreshLayout, or this cast throws.
        refreshLayout = (RefreshLayout) view;
        final Bundle bundle = getArguments();
        mRecycler = view.findViewById(R.id.recycler_view);
        //下拉刷新+上拉加载
        initRefreshAndLoad(view.getContext());
        initRecyclerView();
        if (bundle != null) {
            // Read after the listeners are set; this works because loadData reads the field only
            // when a refresh actually runs, later, from loadLazyData.
            type = bundle.getString("type");
        }
    }

    private void initRecyclerView() {

        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MultiTypeAdapter();
        Items items = new Items();
        adapter.setItems(items);
        BinderUtils.matrixBinder(adapter, false);
        mRecycler.setAdapter(adapter);
    }

    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        //下拉刷新
        refreshLayout.setOnRefreshListener(layout -> {
            // Page 1 makes loadData replace the list instead of appending to it.
            mPage = 1;
            loadData();
        });
        //上啦加载
        refreshLayout.setOnLoadMoreListener(layout -> {
            loadData();
        });
    }

    private void loadData() {
        Disposable disposable = Api.getInstance().service
                .getMainLists(ServerConfig.getUserId(), type, mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResp -> {
                    // Null or empty page data is treated as the end of the feed.
                    if (baseResp.circleResp != null && baseResp.circleResp.getData != null && !baseResp.circleResp.getData.isEmpty()) {
                        Items items = (Items) adapter.getItems();
                        if (mPage == 1) {
                            items.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        items.addAll(baseResp.circleResp.getData);
                        adapter.notifyDataSetChanged();
                        // For example, page 1 returns rows, mPage becomes 2, and the next
                        // load-more requests page 2; an empty page leaves mPage unchanged.
                        mPage++;
                    } else {
                        // An empty first page wipes the old rows so a refresh does not leave stale
                        // posts on screen.
                        if (mPage == 1) {
                            ((Items) adapter.getItems()).clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, e -> {
                    // Failure keeps mPage, so a retry asks for the same page.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMore(false);
                    }
                    e.printStackTrace();
                });
        disposables.add(disposable);
    }


    @Override
    protected void loadLazyData() {
        // Refreshes on first build or when the reused view has no rows yet.
        if (needBuild || (adapter != null && adapter.getItemCount() <= 0)) {
            //等于0说明加载失败或者一次都没有加载
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventRefresh eventRefresh) {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDetach() {
        // Requests are disposed on detach rather than with the view, so a load started before the
        // view is torn down can still finish into the cached list.
        disposables.clear();
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Paired with the register in onViewCreated, which runs each time the view is created.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void loadConfig() {
        final Disposable disposable = com.pelnelix.ventures.devkit.ServerConfig.getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appConfig -> {
                    // Saves the config only when both the response and its config part are
                    // present.
                    if (appConfig != null && appConfig.config != null) {
                        AppConfiger.getInstance().saveConfig(getContext(), appConfig.config);
                        final String saasDomain = appConfig.config.saasDomain;
                        // An empty domain keeps the current TmOkClient.SAAS_V2 value.
                        if (!TextUtils.isEmpty(saasDomain)) {
                            TmOkClient.SAAS_V2 = saasDomain;
                        }
                    }
                }, e -> {
                    e.printStackTrace();
                });
        disposables.add(disposable);
    }
}
