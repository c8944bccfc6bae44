/*
 * Shows one paged list of posts for a single matrixId and type, with pull-to-refresh and
 * tap-to-load-more. Each refresh or load first calls getIdentity, which asks the server for the
 * current user's own matrixId and sets isUserSelf. It then calls loadData, which fetches page
 * mPage and sets showDelete to 1 on each row when isUserSelf is true. mPage, the adapter's Items
 * and isUserSelf are shared between these callbacks, and mPage moves forward only after a
 * non-empty page. EventBus events can force a refresh or drop one post from the list.
 */
package com.ixnevex.community.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.community.R;
import com.ixnevex.community.bean.DeletePublishItemBean;
import com.ixnevex.community.config.ServerConfig;
import com.ixnevex.community.event.EventRefresh;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.MainPojo;
import com.ixnevex.community.utils.BinderUtils;
import com.ixnevex.community.utils.Disposables;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatrixClassFragment extends LazyFragment {

    /**
     * Collects the identity and list requests so onDestroyView can dispose them together.
     */
    private Disposables disposables = new Disposables();
    private View rootView;
    /**
     * True only on the first onCreateView; later calls reuse rootView, and onViewCreated then
     * skips all setup so the list and page number survive.
     */
    private boolean needBuild;

    private int type = 0;
    private int matrixId;

    /**
     * Next page to request; 1 means the response replaces the list instead of being appended to
     * it.
     */
    private int mPage = 1;
    //刷新布局
    private RefreshLayout refreshLayout;
    private RecyclerView mRecycler;
    private MultiTypeAdapter adapter;
    /**
     * Set by getIdentity before each loadData; decides whether the loaded rows get showDelete = 1.
     */
    private boolean isUserSelf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        needBuild = (rootView == null);
        if (needBuild) {
            rootView = inflater.inflate(R.layout.fc_community_person_item, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again whenever the cached view is reattached, so this check avoids a
        // second registration; onDestroyView unregisters each time.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        if (!needBuild) return;
        // The root of the inflated layout must itself be the RefreshLayout; any other root makes
        // this cast throw.
        refreshLayout = (RefreshLayout) view;
        mRecycler=view.findViewById(R.id.recycler_view);
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave type and matrixId at 0, since getInt returns 0 for an absent
            // key.
            this.type = bundle.getInt("type");
            this.matrixId = bundle.getInt("matrix_id");
        }
        //下拉刷新+上拉加载
        initRefreshAndLoad(view.getContext());
        //recyclerView
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter=new MultiTypeAdapter();
        Items items = new Items();
        adapter.setItems(items);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        BinderUtils.matrixBinder(adapter, false);
        mRecycler.setAdapter(adapter);
    }
    private void initRefreshAndLoad(Context context){
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        //下拉刷新
        refreshLayout.setOnRefreshListener(layout -> {
            // Reset before fetching so loadData clears the list and ends the refresh animation
            // instead of the footer.
            mPage = 1;
            getIdentity();
        });
        //上啦加载
        refreshLayout.setOnLoadMoreListener(layout -> {
            getIdentity();
        });
    }
    //个人身份
    private void getIdentity(){
        String userId = ServerConfig.getUserId();
        // Without a user id no identity request is made; the list is still loaded, with deletion
        // hidden.
        if(!TextUtils.isEmpty(userId)){
            Disposable disposable = Api.getInstance().service
                    .getIdentity(userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResp -> {
                        if(baseResp.data!=null){
                            // The user owns this list only when the server's matrixId equals this
                            // fragment's; for example, 42 against 42 sets true and 42 against 7
                            // sets false.
                            if(matrixId==baseResp.data.matrixId){
                                isUserSelf=true;
                            }else{
                                isUserSelf=false;
                            }
                        }else{
                            isUserSelf=false;
                        }
                        loadData();
                    },e -> {
                        e.printStackTrace();
                        isUserSelf=false;
                        loadData();
                    });
            disposables.add(disposable);
        }else {
            isUserSelf=false;
            loadData();
        }

    }
    //获取列表
    private void loadData() {
        Disposable disposable = Api.getInstance().service
                .getPersonalList(ServerConfig.getUserId(),matrixId,type,mPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResp -> {
                    // A null response part, a null list or an empty list all count as having no
                    // more data.
                    if (baseResp.circleResp != null && baseResp.circleResp.getData != null && !baseResp.circleResp.getData.isEmpty()) {
                        Items items = (Items) adapter.getItems();
                        if (mPage == 1) {
                            items.clear();
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        List<MainPojo> getData=baseResp.circleResp.getData;
                        for(MainPojo mainPojo:getData){
                            if(isUserSelf){
                                mainPojo.showDelete=1;
                            }
                        }
                        items.addAll(getData);
                        adapter.notifyDataSetChanged();
                        // Advances only after a non-empty page: a refresh that returns page 1
                        // moves mPage to 2, and the next load-more asks for page 2.
                        mPage++;
                    } else {
                        // An empty first page clears any old rows; the footer is then marked as
                        // having no more data, whether the page was the first or a later one.
                        if (mPage == 1) {
                            ((Items) adapter.getItems()).clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }, e -> {
                    // On failure mPage stays the same, so the next pull or load-more retries the
                    // same page.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMore( false);
                    }
                    e.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    protected void loadLazyData() {
        // Refreshes on first build, or when the reused view still has no rows because earlier
        // loads failed or never ran.
        if (needBuild || (adapter != null && adapter.getItemCount() <= 0)) {
            //等于0说明加载失败或者一次都没有加载
            refreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventRefresh eventRefresh){
        if(refreshLayout != null){
            refreshLayout.autoRefresh();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePublishItem(DeletePublishItemBean deletePublishItemBean) {
        // Removes the first post whose matrixId, id and type all match the event.
        Items items = (Items) adapter.getItems();
        if (items != null && items.size()>0 ){
            for(Object object : items){
                if(object instanceof MainPojo){
                    MainPojo deleteMainPojo=(MainPojo)object;
                    if(deleteMainPojo.matrixId==deletePublishItemBean.getMatrixID()&&deleteMainPojo.id==deletePublishItemBean.getId()&&deleteMainPojo.type==deletePublishItemBean.getType()) {
                        items.remove(object);
                        adapter.notifyDataSetChanged();
                        // Leaving the loop right after remove is required: continuing a for-each
                        // over the list it just changed would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Disposing here keeps pending responses from touching the list after the view is torn
        // down; rootView itself stays cached for reuse.
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroyView();
    }
}
