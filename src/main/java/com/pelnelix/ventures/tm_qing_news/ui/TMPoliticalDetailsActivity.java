/*
 * Shows the detail page for one theme, chosen by the "themeId" extra (default 1). loadData
 * requests page mPage. whenGetThemeList then fills the header from the response, advances the
 * page, appends the items and tells the refresh layout whether more pages remain. Scrolling to the
 * bottom triggers load-more, which calls loadData again. Two tabs toggle the introduction panel.
 * Track.showDetail and Track.disDetail are paired through the UUID created in onCreate, and all
 * subscriptions are cleared in onDestroy.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.fc.android.sdk.core.base.BaseActivity;
import com.ixnevex.tmkit.dev.track2.TrackUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.PoliticalDetailsAdapter;
import com.pelnelix.ventures.tm_qing_news.common.CommonUtils;
import com.pelnelix.ventures.tm_qing_news.common.CropCircleTransformation;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.ixnevex.community.utils.Track;
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.TResult;
import com.pelnelix.ventures.tm_qing_news.pojo.Theme;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.bravanex.android.devkit.utils.StatusBarHelper;
import me.bravanex.android.rvhelper.decoration.SimpleDivider;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class TMPoliticalDetailsActivity extends BaseActivity {

    /**
     * Number of items asked for in each page request.
     */
    private static final int PAGE_SIZE = 10;

    private Disposables mDisposables = new Disposables();

    /**
     * One-based page to request next. It is incremented only after a successful response, so a
     * failed load retries the same page.
     */
    private int mPage = 1;

    private int mThemeId;
    private View mBackView;
    private MagicIndicator mMagicIndicator;
    private SmartRefreshLayout mRefreshLayout;
    private PoliticalDetailsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private int mThemeColor;
    private ImageView mImvHead;
    private TextView mTvDes;
    private TextView mTvName;
    private TextView mTvIntroduce;
    private ViewGroup mIntroduceContainer;
    private String mUUID;

    public static void start(Context context, int themeId) {
        Intent intent = new Intent(context, TMPoliticalDetailsActivity.class);
        intent.putExtra("themeId", themeId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_qing_news_activity_political_details);
        mThemeId = getIntent().getIntExtra("themeId", 1);
        mBackView = findViewById(R.id.imv_back);
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mImvHead = findViewById(R.id.imv_head);
        mTvDes = findViewById(R.id.tv_description);
        mTvName = findViewById(R.id.tv_name);
        mTvIntroduce = findViewById(R.id.tv_introduce);
        mIntroduceContainer = findViewById(R.id.introduce_container);

        mBackView.setOnClickListener(view -> finish());
        mThemeColor = ServerConfig.getThemeColor(this);
        initToolbar();
        initAdapter();
        initIndicator();
        initRefreshAndLoad(this);
        loadData();
        // The same UUID is passed to disDetail in onDestroy, pairing the show and dismiss records
        // for this visit.
        mUUID = TrackUtils.createUUID();
        Track.showDetail(mThemeId, mUUID);
    }

    private void initToolbar() {
        StatusBarHelper.translucent(this);
        // If light status bar mode cannot be set, the status bar is darkened instead with a black
        // shade at alpha 40 out of 255.
        if (!StatusBarHelper.setStatusBarLightMode(this)) {
            StatusBarHelper.setShadeColor(this, Color.argb(40, 0, 0, 0));
        }
        StatusBarHelper.offsetViews(mBackView);
    }

    private void initAdapter() {
        mAdapter = new PoliticalDetailsAdapter(R.layout.tm_qing_news_item_political_details);
        mAdapter.setOnItemClickListener((position, information, view) -> NavigateUtils.navigate(TMPoliticalDetailsActivity.this, information));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A light gray divider of height 1 is drawn between rows.
        mRecyclerView.addItemDecoration(new SimpleDivider(Color.rgb(240, 240, 240)).setDividerHeight(1));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initIndicator() {
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("相关新闻");
        tabTitles.add("履历介绍");
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        // The navigator always has exactly these two fixed tabs.
        navigator.setAdapter(new PagerNavigator(tabTitles));
        mMagicIndicator.setNavigator(navigator);
    }

    private void initRefreshAndLoad(Context context) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setFooterHeight(80);
        // Pull-to-refresh is off. Only the load-more footer, triggered automatically at the
        // bottom, fetches further pages.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadData();
        });
    }

    private void loadData() {
        // Requests page mPage with PAGE_SIZE items. Errors are printed and end the load-more state.
        Disposable disposable = Api.getInstance().service.queryThemeList(mThemeId, mPage, PAGE_SIZE, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::whenGetThemeList, e -> {
                    e.printStackTrace();
                    mRefreshLayout.finishLoadMore(false);
                });

        // The disposable is cleared in onDestroy, so a late response does not reach the views.
        mDisposables.add(disposable);
    }

    /**
     * Worked example with totalPage 3: the first two responses leave mPage at 2 and then 3, which
     * is not above 3, so load-more stays enabled. The third response raises mPage to 4, which is
     * above 3, so no more data is signalled. With totalPage 0, the first response already ends
     * paging. The header info is reapplied on every page.
     */
    private void whenGetThemeList(TResult<Theme> themeTResult) {
        Theme theme = themeTResult.data;
        setInfo(theme.info);
        mPage++;
        if (mPage > theme.totalPage) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // The load-more footer is closed after a 300 ms delay, leaving it open for further
            // pages.
            mRefreshLayout.finishLoadMore(300);
        }
        // Items are appended to the adapter's existing data, then the whole list is redrawn.
        mAdapter.addData(theme.list);
        mAdapter.notifyDataSetChanged();
    }

    private void setInfo(JsonElement element) {
        Theme.Info info = null;
        // An info value sent as a JSON array is treated as no info. A failed parse is also
        // ignored, and either way the header keeps its previous contents.
        if (!element.isJsonArray()) {
            Gson gson = new Gson();
            try {
                info = gson.fromJson(element, Theme.Info.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (info != null) {
            // The theme image is loaded with Glide and cropped to a circle.
            Glide.with(this).load(info.themeImg).apply(new RequestOptions().transform(new CropCircleTransformation())).into(mImvHead);
            mTvName.setText(info.themeName);
            mTvDes.setText(info.keyWords);
            mTvIntroduce.setText(info.description);
        }
    }

    @Override
    protected void onDestroy() {
        Track.disDetail(mThemeId, mUUID);
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * Builds the two tab titles and the underline indicator. No pager is attached, so tab
     * selection is driven by hand from each title's click listener.
     */
    private class PagerNavigator extends CommonNavigatorAdapter {

        private List<String> mTitles;

        PagerNavigator(List<String> titles) {
            mTitles = titles;
        }

        @Override
        public int getCount() {
            // A null title list yields zero tabs instead of throwing.
            return mTitles == null ? 0 : mTitles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
            colorTransitionPagerTitleView.setNormalColor(Color.BLACK);
            colorTransitionPagerTitleView.setTextSize(18);
            colorTransitionPagerTitleView.setSelectedColor(mThemeColor);
            colorTransitionPagerTitleView.setText(mTitles.get(index));
            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tab 0 ("相关新闻") hides the introduction panel and any other tab shows it. The
                    // news list itself stays in place either way.
                    if (index == 0) {
                        mIntroduceContainer.setVisibility(View.GONE);
                    } else {
                        mIntroduceContainer.setVisibility(View.VISIBLE);
                    }
                    mMagicIndicator.getNavigator().notifyDataSetChanged();
                    // With no pager attached, onPageSelected is called directly so the indicator
                    // and title colours move to the tapped tab.
                    mMagicIndicator.onPageSelected(index);
                }
            });
            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
            // The 4 dp line height is converted to pixels for the current screen density.
            indicator.setLineHeight(CommonUtils.dip2px(context, 4));
            indicator.setRoundRadius(2);
            indicator.setColors(mThemeColor);
            return indicator;
        }
    }
}
