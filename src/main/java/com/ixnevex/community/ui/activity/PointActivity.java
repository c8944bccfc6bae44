/*
 * Shows the point total and a paged list of point records for the account whose id arrives as
 * matrix_id. Pull-to-refresh sets mPage to 1 and load-more keeps it; loadData then asks for 10
 * records of mPage, hands them to the adapter with the page number, and advances mPage only after
 * a non-empty page. The total is shown from the first page alone. An id of 0 or less closes the
 * screen with a toast.
 */
package com.ixnevex.community.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.community.R;
import com.ixnevex.community.binder.adapter.PointRecordAdapter;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.utils.Disposables;
import com.ixnevex.community.utils.UITools;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PointActivity extends BaseActivity {

    private TextView tvPoint;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private PointRecordAdapter recordAdapter;
    /**
     * The next page to request, counted from 1.
     */
    private int mPage = 1;
    private int matrixId;
    private Disposables disposables = new Disposables();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc_community_activity_point);
        UITools.initSecondTitleBar(this, findViewById(R.id.framelayout_record));
        TextView tvTitle = findViewById(R.id.image_media_title);
        findViewById(R.id.image_media_back).setOnClickListener(v -> finish());
        tvPoint = findViewById(R.id.tv_point);
        refreshLayout = findViewById(R.id.refreshLayout);
        recycler = findViewById(R.id.recycler);
        tvTitle.setText("积分列表");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setNestedScrollingEnabled(false);
        recordAdapter = new PointRecordAdapter();
        recycler.setAdapter(recordAdapter);
        // The listeners must be set before autoRefresh, which triggers the refresh listener and
        // with it the first loadData.
        initRefreshAndLoad();
        matrixId = getIntent().getIntExtra("matrix_id", 0);
        if (matrixId > 0) {
            refreshLayout.autoRefresh();
        } else {
            UITools.toastShowLong(this, "参数错误");
            finish();
        }

    }

    private void initRefreshAndLoad() {
        ClassicsHeader classicsHeader = new ClassicsHeader(this);
        refreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicFooter = new ClassicsFooter(this);
        refreshLayout.setRefreshFooter(classicFooter);
        refreshLayout.setFooterHeight(80f);
        // Further pages load only when the user pulls up, not on reaching the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(layout -> {
            mPage = 1;
            loadData();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData());
    }

    private void loadData() {
        Disposable disposable = Api.getInstance().service.pointList(matrixId, mPage, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An empty or missing page stops the pull: after pages 1 and 2 have loaded,
                    // mPage is 3, and an empty third page marks the list as having no more data.
                    if (result.circleResp == null || result.circleResp.getData.isEmpty()) {
                        if (mPage == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                        return;
                    }
                    if (mPage == 1) {
                        // The total is read only from the first page, so it refreshes on
                        // pull-to-refresh but not on load-more.
                        tvPoint.setText(String.valueOf(result.circleResp.totalPoint));
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    // The adapter gets mPage before it is incremented, so page 1 can be told apart
                    // from later pages.
                    recordAdapter.addList(result.circleResp.getData, mPage);
                    mPage++;
                }, e -> {
                    // An error ends the pending animation without changing mPage, so the next pull
                    // asks for the same page again.
                    if (mPage == 1) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    e.printStackTrace();
                });
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any request still running so its callback cannot touch the views after the
        // activity is gone.
        disposables.clear();
    }
}
