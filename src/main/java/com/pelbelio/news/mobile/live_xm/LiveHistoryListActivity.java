/*
 * Shows a paged list of History entries with pull-to-refresh and load-more, and opens
 * CreateLiveActivity from the create button. getList sends user_id and page to either the Api
 * service or, when config says "V2", the Api2 service. On the main thread it replaces or appends
 * the results and advances the page only when items came back. The list reloads from page 1 on
 * refresh, on restart and on LiveCreatedEvent or LiveEndEvent. onDestroy unregisters from EventBus
 * and disposes any pending requests.
 */
package com.pelbelio.news.mobile.live_xm;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbelio.news.mobile.base.entity.History;
import com.pelbelio.news.mobile.base.event.LiveCreatedEvent;
import com.pelbelio.news.mobile.base.rep.HistoryListRep;
import com.pelbelio.news.mobile.base.util.ToastUtil;
import com.pelbelio.news.mobile.live_xm.adapter.HistoryAdapter;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.network.Api;
import com.pelbelio.news.mobile.live_xm.network.Api2;
import com.pelbelio.news.mobile.live_xm.util.CommonUtils;
import com.pelbelio.news.mobile.live_xm.util.ServerConfig;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.bravanex.android.permission.PermissionX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播历史列表Activity
 */
public class LiveHistoryListActivity extends AppCompatActivity {
    int seven = 8;
    /**
     * Next page to request; it starts at 1 and is reset to 1 before every full reload.
     */
    int page = 1;
    RecyclerView recyclerView;
    /**
     * Assigned once in init and handed to HistoryAdapter; after that it is only cleared and
     * appended to, never reassigned.
     */
    List<History> mList;
    HistoryAdapter adapter;
    private TextView tvTips;
    SmartRefreshLayout refreshLayout;
    /**
     * Collects each request's subscription so onDestroy can dispose them and stop callbacks from
     * reaching views after destroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoa01_live_history_list);
        // Registered before any event can arrive; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        CommonUtils.initSecondTitleBar(this, findViewById(R.id.title_container));
        init();
        StreamingEnv.init(getApplicationContext(), String.valueOf(ServerConfig.getUserId(this)));
    }

    /**
     * Reloads from page 1 whenever the activity comes back from being stopped, for example after
     * returning from CreateLiveActivity.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        page = 1;
        getList(false);
    }

    private void init() {
        tvTips = findViewById(R.id.tv_tips);
        recyclerView = findViewById(R.id.cd_recycle_view);
        refreshLayout = findViewById(R.id.cd_swipe_refresh_layout);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        adapter = new HistoryAdapter(mList, this);
        recyclerView.setAdapter(adapter);

        ImageView back = findViewById(R.id.back_img);
        ImageView create = findViewById(R.id.create_img);
        TextView backTv = findViewById(R.id.back_tv);
        TextView title = findViewById(R.id.tv_title);

        CommonUtils.setImageColor(back);
        CommonUtils.setImageColor(create);
        CommonUtils.setTitleColor(backTv);
        CommonUtils.setTitleColor(title);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLive();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(true);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getList(false);
            }
        });

        // Triggers the refresh listener, which performs the first load from page 1.
        refreshLayout.autoRefresh();
    }

    private void requestLivePermissions() {
        PermissionX.with(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION
                        , Manifest.permission.CAMERA
                        , Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.RECORD_AUDIO)
                .setAskInterval(2 * 24 * 60 * 60 * 1000L)
                .request((allGranted, grantedList, deniedList) -> {
                    // toLive runs only when all four permissions are granted; otherwise a toast
                    // asks for them.
                    if (allGranted) {
                        toLive();
                    }else ToastUtil.showToast("需要获取相关权限");
                });
    }

    private void getList(boolean isLoadMore){
        // Hidden at the start of every load and shown again only if the list is still empty after
        // a successful response.
        tvTips.setVisibility(View.GONE);
        HashMap<String, Object> map = new HashMap<>();
        User user = UserManager.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            map.put("user_id", user.getId());
        }
        map.put("page", page);
        Observable<HistoryListRep> observable = Api.getInstance().service.getHistoryList(map);

        AppConfig.Config config = AppConfiger.getInstance().getConfig(this);
        // Switches to the V2 service only for the exact string "V2", passing the configured header
        // along with the same parameters.
        if(config != null && !TextUtils.isEmpty(config.liveVersion) && config.liveVersion.equals("V2")){
            observable = Api2.getService().getHistoryListV2(config.header, map);
        }

        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rep -> {
                    // A full reload clears the old items only when the response arrives, so the
                    // list stays visible while the request is pending.
                    if (!isLoadMore) {
                        mList.clear();
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // Advances only when items came back. Example: page 1 returning 10 items moves
                    // to page 2, and page 2 returning none stays at 2, so the next load-more asks
                    // for page 2 again.
                    if (rep.getData().getData().size() > 0) {
                        page++;
                    }
                    mList.addAll(rep.getData().getData());
                    adapter.notifyDataSetChanged();
                    if(mList == null || mList.isEmpty()){
                        tvTips.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // On failure the current list is kept and only the matching spinner is
                    // stopped.
                    if (!isLoadMore) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }));
    }


    /**
     * No threadMode is given, so EventBus uses its default POSTING mode and calls this on
     * whichever thread posted the event.
     */
    @Subscribe
    public void onLiveCreated(LiveCreatedEvent event) {
        page = 1;
        getList(false);
    }

    /**
     * Delivered on the main thread, so the reload starts on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endLive(LiveEndEvent liveEndEvent) {
        page = 1;
        getList(false);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        disposables.dispose();
        super.onDestroy();
    }
    /**
     * Opens CreateLiveActivity directly, without the permission request.
     */
    private void toLive(){
        Intent intent = new Intent();
        intent.setClass(LiveHistoryListActivity.this, CreateLiveActivity.class);
        startActivity(intent);
    }
}
