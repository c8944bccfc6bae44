/*
 * Builds a discovery screen with a weather header, a paged grid of services and a sectioned
 * service list whose tab strip follows the scroll position. onActivityCreated sets up the toolbar
 * and the list, then starts two independent requests: one for the app config, which fills the
 * fallback city `area`, and one for the index plates. handleSrc turns the plates into UI. Plate 0
 * drives the weather header, plate 1 fills the pager grid, and plates 2 onward become both the
 * tabs and the list rows. Every Rx subscription goes into mDisposables, which onDestroyView clears
 * along with the location client.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.android.material.appbar.AppBarLayout;
import com.ixnevex.fc.android.sdk.core.CustomPXDialog;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.adapter.PagerGridAdapter;
import com.pelnelix.ventures.tm_discover.calendar.Lunar;
import com.pelnelix.ventures.tm_discover.common.CommonUtils;
import com.pelnelix.ventures.tm_discover.common.Disposables;
import com.pelnelix.ventures.tm_discover.config.ServerConfig;
import com.pelnelix.ventures.tm_discover.navigator.DotNavigator;
import com.pelnelix.ventures.tm_discover.network.Api;
import com.pelnelix.ventures.tm_discover.pojo.PlaceholderData;
import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.pojo.TitleType;
import com.pelnelix.ventures.tm_discover.pojo.Weather;
import com.pelnelix.ventures.tm_discover.pojo.WeatherPlate;
import com.pelnelix.ventures.tm_discover.viewbinder.PlaceholderBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.ServiceViewBinder3;
import com.pelnelix.ventures.tm_discover.viewbinder.TitleViewBinder3;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.bravanex.android.permission.PermissionX;
import me.bravanex.android.permission.strategy.ReasonStrategy;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Views are looked up in onViewCreated and first used in onActivityCreated, so that lifecycle
 * order is needed.
 */
public class TMDiscoverMain4Fragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private RecyclerView mPagerGrid;
    private MagicIndicator mGridIndicator;
    private MagicIndicator mListIndicator;
    private SwipeRefreshLayout mRefreshLayout;
    private MultiTypeAdapter mAdapter;
    private AppBarLayout mAppBarLayout;
    private ViewGroup mBannerContainer;
    private TextView mTvTitle;
    private TextView mTvTitle2;
    /**
     * Replaced on every successful load; null until then, which is why the scroll listener checks
     * it.
     */
    private ListNavigator mListNavigator;
    /**
     * Holds the config, index and weather subscriptions so onDestroyView can cancel them before
     * their callbacks touch detached views.
     */
    private Disposables mDisposables = new Disposables();
    /**
     * Read before loadData because the grid dots, the tab text and the tab fill all take their
     * colour from it.
     */
    private int mThemeColor;
    private View viewMargin;
    /**
     * Written asynchronously by loadConfig, so a weather fallback that runs before that request
     * finishes sees whatever value it holds at that moment.
     */
    private String area;
    private ViewGroup mRootGroup;
    /**
     * At most one client is kept; startLoc destroys the previous one before creating another.
     */
    private AMapLocationClient locClient;

    private RelativeLayout relateWeather;
    private ImageView iconImage;
    private TextView temperatureText,airText,humidityText;
    private TextView locationText,dateText,updateText;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tm_discover_main4_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRootGroup =  view.findViewById(R.id.root_group);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mPagerGrid = view.findViewById(R.id.pager_grid);
        mGridIndicator = view.findViewById(R.id.grid_indicator);
        mListIndicator = view.findViewById(R.id.list_indicator);
        mTvTitle = view.findViewById(R.id.toolbar_tv);
        mTvTitle2 = view.findViewById(R.id.title2);
        mAppBarLayout = view.findViewById(R.id.app_bar_layout);
        mBannerContainer =  view.findViewById(R.id.banner_container);
        mRefreshLayout =  view.findViewById(R.id.refresh_layout);

        relateWeather = view.findViewById(R.id.weather_root);
        iconImage = view.findViewById(R.id.weather_icon);
        temperatureText = view.findViewById(R.id.weather_temperature);
        airText = view.findViewById(R.id.weather_air);
        humidityText = view.findViewById(R.id.weather_humidity);
        locationText = view.findViewById(R.id.weather_location);
        dateText = view.findViewById(R.id.weather_date);
        updateText = view.findViewById(R.id.weather_update);
        viewMargin = view.findViewById(R.id.view_margin);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops pending network callbacks from writing into views that no longer
        // exist.
        mDisposables.clear();
        if (locClient != null) {
            // Destroying the client ends any location callback still pending for this view.
            locClient.onDestroy();
            locClient = null;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TmDevkit.init(getContext());
        // Runs first so the refresh spinner is showing while the data loads.
        initTopAndRefresh();
        mThemeColor=ServerConfig.getThemeColor();

        // The adapter must exist before loadData, whose success callback writes into mAdapter's
        // item list.
        initListView();

        // 获取app的配置文件，获取默认城市
        loadConfig();

        // loadData does not wait for loadConfig, so the two requests race each other.
        loadData();

    }

    private void loadConfig(){
        Disposable disposable = com.pelnelix.ventures.devkit.ServerConfig.getAppConfig()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(appConfig -> {
                    // If the config or its body is missing, area keeps its previous value; errors
                    // are only logged.
                    if (appConfig != null && appConfig.config != null) {
                        area = appConfig.config.area;
                    }
                }, e -> {
                    e.printStackTrace();
                });
        mDisposables.add(disposable);
    }


    private void initTopAndRefresh() {
        // The spinner is turned off in both the success and the error branch of loadData; pulling
        // down runs loadData again.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setOnRefreshListener(this::loadData);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            CommonUtils.translucentStatusBar(activity, true);
            // The title grows by the status bar height and is padded by the same amount, so its
            // text sits below the translucent status bar. For example, 144 px plus 72 px gives 216
            // px.
            int statusBarHeight = (int) CommonUtils.getStatusBarHeight(activity);
            ViewGroup.LayoutParams layoutParams = mTvTitle.getLayoutParams();
            int defaultHeight = layoutParams.height;
            layoutParams.height = defaultHeight + statusBarHeight;
            mTvTitle.setPadding(0, 0 + statusBarHeight, 0, 0);
            mTvTitle.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams listParams = mListIndicator.getLayoutParams();
            // Uses the title height after it was enlarged above, so this step has to come after
            // that change.
            int listMinHeight = layoutParams.height + listParams.height;
            mListIndicator.setMinimumHeight(listMinHeight);
        }
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // Banner height is 0 before layout, and the ratio then stays 0. For example, a 600 px
            // banner with offset -300 gives a ratio of 0.5 and alpha 127, a half-opaque white; the
            // text stays white until the ratio passes 0.7.
            float bannerH = mBannerContainer.getHeight();
            float changeRatio = 0F;
            if (bannerH != 0) {
                changeRatio = Math.min(1F, Math.abs(verticalOffset) * 1F / bannerH);
            }
            int alphaValue = (int) (255 * changeRatio);
            int alphaColorValue = Color.argb(alphaValue, 0xFF, 0xFF, 0xFF);
            if (changeRatio <= 0.7) {
                mTvTitle.setTextColor(Color.WHITE);
            }else{
                mTvTitle.setTextColor(Color.parseColor("#333333"));
            }
            mTvTitle.setBackgroundColor(alphaColorValue);
            // Pull-to-refresh is only allowed while the app bar is fully expanded (offset 0), so a
            // downward drag on a collapsed bar expands it instead of refreshing.
            mRefreshLayout.setEnabled(verticalOffset >= 0);
        });
    }

    private void initListView() {
        mAdapter = new MultiTypeAdapter();
        // The scroll listener, the span lookup and loadData all cast getItems() to Items, which
        // relies on this instance being kept.
        mAdapter.setItems(new Items());
        mAdapter.register(TitleType.class, new TitleViewBinder3());
        mAdapter.register(Plates.Service.class, new ServiceViewBinder3());
        mAdapter.register(PlaceholderData.class, new PlaceholderBinder());
        // Four columns: each service fills one cell, and titles and the placeholder span the whole
        // row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Looks the row up in the same list that loadData fills, so positions always match
                // the adapter's data.
                Object data = ((Items) mAdapter.getItems()).get(position);
                if ((data instanceof WeatherPlate) || (data instanceof Plates.Plate)
                        || (data instanceof TitleType) || (data instanceof PlaceholderData)) {
                    return 4;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Keeps the tab strip in step with the section at the top of the list.
        mRecyclerView.addOnScrollListener(new ListIndicatorScroll());
    }

    /**
     * Each page holds 2 rows × 4 columns = 8 services, so the dot count is the ceiling of count/8.
     * For example, 13 services give (13+7)/8 = 2 dots. With 8 or fewer the dots are hidden but
     * keep their space.
     */
    private void setPagerGrid(Plates.Plate plate) {
        int count = 0;
        if (plate.serviceLists != null) {
            count = plate.serviceLists.size();
        }
        DotNavigator navigator = new DotNavigator(getContext());
        navigator.setCircleColor(mThemeColor);
        mGridIndicator.setNavigator(navigator);
        navigator.setCircleCount((count + 7) / 8);

        if (count > 8) {
            mGridIndicator.setVisibility(View.VISIBLE);
        } else {
            mGridIndicator.setVisibility(View.INVISIBLE);
        }
        PagerGridAdapter adapter = null;
        // Only the first call builds the layout manager, the snap helper and the adapter. A
        // refresh reuses the adapter and swaps its data, so no second snap helper is attached.
        if (mPagerGrid.getAdapter() == null) {
            PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 4, PagerGridLayoutManager.HORIZONTAL);
            mPagerGrid.setLayoutManager(layoutManager);

            PagerGridSnapHelper snapHelper = new PagerGridSnapHelper();
            snapHelper.attachToRecyclerView(mPagerGrid);
            layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
                @Override
                public void onPageSizeChanged(int pageSize) {

                }

                @Override
                public void onPageSelect(int pageIndex) {
                    // Moves the dot indicator when the grid snaps to a new page.
                    mGridIndicator.onPageSelected(pageIndex);
                }
            });
            adapter = new PagerGridAdapter();
            mPagerGrid.setAdapter(adapter);
        } else adapter = (PagerGridAdapter) mPagerGrid.getAdapter();
        adapter.setDatas(plate.serviceLists);
    }

    private void setListIndicator(List<Plates.Plate> plateList) {
        // A new navigator is created on each load, and replacing mListNavigator makes the scroll
        // listener use the new titles.
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);
        mListNavigator = new ListNavigator(plateList);
        navigator.setAdapter(mListNavigator);
        mListIndicator.setNavigator(navigator);
    }

    private void loadData() {
        // The map step runs after observeOn, so handleSrc touches views on the main thread. Any
        // error, including the empty-plate exception, only stops the spinner and leaves the old
        // rows shown.
        Disposable disposable = Api.getInstance()
                .service
                .getIndex(2)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(plates -> {
                    if (plates == null || plates.plateList == null || plates.plateList.isEmpty()) {
                        throw new IllegalArgumentException("服务数据异常");
                    }
                    return handleSrc(plates);
                })
                .subscribe(items -> {
                    mTvTitle2.setText(R.string.tm_discover_title);
                    // The shared list is cleared and refilled in place, then the adapter is told
                    // the whole data set changed.
                    Items adapterItems = (Items) mAdapter.getItems();
                    adapterItems.clear();
                    adapterItems.addAll(items);
                    mAdapter.notifyDataSetChanged();
                    mRefreshLayout.setRefreshing(false);
                }, e -> {
                    e.printStackTrace();
                    mRefreshLayout.setRefreshing(false);
                });
        mDisposables.add(disposable);
    }

    /**
     * Plate 0 is the weather header and plate 1 the pager grid. Plates 2 and later become list
     * rows, followed by one trailing placeholder row.
     */
    private Items handleSrc(Plates plates) {
        // Safe to index because loadData throws before this point when the list is empty.
        setWeather(plates.plateList.get(0));  //设置天气模块
        viewMargin.setVisibility(View.VISIBLE); //留出顶部背景
        if (plates.plateList.size() > 1) {
            setPagerGrid(plates.plateList.get(1)); //设置顶部圆点指示器
        }
        if (plates.plateList.size() > 2) {
            setListIndicator(plates.plateList.subList(2, plates.plateList.size())); //设置列表指示器
        }

        Items ret = new Items();
        int lastOneHeight = 0;
        // Plates that are weather or banner2 templates, or that have no services, add no rows.
        // Plate 2 never gets a title row; every later plate shown gets its title before its
        // services, the layout the tab click's position count mirrors.
        for (int i = 2; i < plates.plateList.size(); i++) {
            Plates.Plate item = plates.plateList.get(i);
            //中部模块布局排版，从第三个元素开始
            if ("weather".equals(item.templateName) || "banner2".equals(item.templateName)
                    || item.serviceLists == null || item.serviceLists.isEmpty()) {
                continue;
            }
            if (i !=2 ){
                TitleType title = new TitleType();
                title.title = item.plateName;
                ret.add(title);
            }
            for (Plates.Service s : item.serviceLists) {
                // Tagging each service with its plate name lets the scroll listener map a top
                // service row back to its tab.
                s.plateName = item.plateName;
                ret.add(s);
            }
        }

        if (plates.plateList.size()>2){
            Plates.Plate lastPlates = plates.plateList.get(plates.plateList.size()-1);
            int lastSize = lastPlates.serviceLists == null ? 0 : lastPlates.serviceLists.size();
            // Counts the rows the last plate takes in four columns, at 58 dp per row. For example,
            // 6 services give 6/4 = 1 plus 1 for the remainder, so 2 rows and 116 dp.
            int mod = lastSize % 4;
            int lines = lastSize / 4 + (mod > 0 ? 1: 0);
            lastOneHeight  = lines * CommonUtils.dip2px(getContext(), 58);
        }

        // Fills the space left below the last section so it can still scroll up under the tab
        // strip. Heights are read now, and a view not yet laid out counts as 0. For example, 2000
        // − 216 − 120 − 174 − 348 = 1142 px.
        int placeholderHeight = mRootGroup.getHeight() - mTvTitle.getHeight() - mListIndicator.getHeight() - CommonUtils.dip2px(getContext(), 58) -  lastOneHeight;
        PlaceholderData placeholder = new PlaceholderData();
        placeholder.height = placeholderHeight;
        ret.add(placeholder);
        return ret;
    }


    /**
     * Runs on every load, so each refresh goes through the permission flow again. The ask interval
     * is 48 h in milliseconds, 172,800,000. Granted leads to a location fix; a denial falls back
     * to the config city and shows a toast.
     */
    private void setWeather(Plates.Plate plates){
        PermissionX.with(this)
                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                .setReasonStrategy(ReasonStrategy.BeforeRequest)
                .setReasonDialog(
                        new CustomPXDialog(
                                getContext(),
                                getString(R.string.tm_apply_address_permission_hint),
                                getString(R.string.tm_location)
                        )
                )
                .setAskInterval(1000L * 60 * 60 * 48)
                .request((allGranted, grantedList, deniedList) -> {

                    if (allGranted) {
                        startLoc();
                    }else {
                        getWeather(area);
                        Toast.makeText(getContext(), getString(R.string.tm_get_location_permission_failed), Toast.LENGTH_SHORT).show();
                    }
                });

        // The background image only loads when this plate has services; the bundled weather
        // drawable shows until the image arrives.
        if (plates.serviceLists != null && !plates.serviceLists.isEmpty()){
            //加载背景图片
            Glide.with(getContext()).load(plates.plateImg).apply(new RequestOptions().placeholder(R.drawable.tm_discover_weather_bg)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    relateWeather.setBackground(resource);
                }
            });
        }

    }

    /**
     * Sends the location text to a fixed weather endpoint. Errors are only logged, so the header
     * keeps its previous values.
     */
    private void getWeather(String location){
        Disposable disposable = Api.getInstance().service
                .getWeather("https://saas.example/saas/api/getweather", location)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((weatherBean) -> {
                    // bind copes with a null weather object, but not with a null response or
                    // dataBean.
                    bind(weatherBean.dataBean.weather);
                },(e) -> {
                    e.printStackTrace();
                });
        mDisposables.add(disposable);
    }

    private void bind(Weather weatherData){
        // Without current conditions nothing in the header is updated.
        if (weatherData != null && weatherData.nowWeather != null){
            Weather.NowWeather nowWeather = weatherData.nowWeather;
            Glide.with(getContext()).load(nowWeather.weatherPic).into(iconImage);
            temperatureText.setText(getResources().getString(R.string.tm_discover_weather_temperature, nowWeather.temperature));
            airText.setText(getResources().getString(R.string.tm_discover_weather_air, nowWeather.aqi.quality));
            humidityText.setText(getResources().getString(R.string.tm_discover_weather_humidity, nowWeather.humidity));

            Weather.City city = weatherData.city;
            if (city != null){
                // Shows both city and district when they differ, otherwise only the city name.
                if (!city.city.equals(city.distinct)){ //市 != 区
                    String value = getResources().getString(R.string.tm_discover_weather_location, city.city, city.distinct);
                    locationText.setText(value);
                }else {
                    locationText.setText(city.city);
                }
            }

            long currentTime = System.currentTimeMillis();
            String typeStr = "yyyy年MM月dd日";
            String dateStr = CommonUtils.dateFormat(currentTime, typeStr);
            if (TextUtils.isEmpty(nowWeather.temperatureTime)){
                nowWeather.temperatureTime = "00:00";
            }
            // The update time is today's date plus the reported time, and the label shows minutes
            // since then. For example, a reading at 14:00 seen at 14:25 gives "25min". An empty
            // time counts from midnight, and a time later than now gives a negative count.
            long updateTime = CommonUtils.parseData(dateStr + " " +nowWeather.temperatureTime, "yyyy年MM月dd日 HH:mm");
            long diff = currentTime - updateTime;
            updateText.setText(getResources().getString(R.string.tm_discover_weather_update, (diff / 60000) + "min"));

            //更新日期
            Lunar lunar = new Lunar();
            // Joins the Gregorian date with the Lunar object's stem-branch year and its month and
            // day in Chinese.
            String value = dateStr + " " +lunar.getGan()+lunar.getZhi()+"年 "+ lunar.getMonthInChinese() +"月"+ lunar.getDayInChinese() + "日";
            LogUtils.d("TAG", value);
            dateText.setText(value);
        }
    }

    //根据经纬度，反解析出地址
    private void startLoc(){
        //初始化定位
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption;
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true); //设置是否返回地址信息
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors为仅设备模式
        // Once mode delivers a single fix, so the listener below normally runs once per request.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        try {
            // Destroying the previous client first keeps overlapping refreshes from leaving
            // several clients running.
            if (locClient != null) {
                locClient.onDestroy();
            }
            locClient = new AMapLocationClient(getContext());
            //设置定位回调监听
            locClient.setLocationListener((amapLocation) -> {
                String areaName = amapLocation.getDistrict();
                // City and district are joined into one query. When both are empty the config city
                // `area` is used instead.
                String city = amapLocation.getCity() + areaName;
                if (!city.isEmpty()){
                    getWeather(city);
                }else {
                    getWeather(area);
                }
                // Stopping after the first result ends location updates until the next load.
                locClient.stopLocation();
            });
            //给定位客户端对象设置定位参数
            locClient.setLocationOption(mLocationOption);
            //启动定位
            locClient.startLocation();
        } catch (Exception e) {
            // A failure to create or start the client is only logged, and no weather is requested
            // on this path.
            e.printStackTrace();
        }
    }

    /**
     * Finds the first visible row, takes its title or its service's plate name, and selects the
     * tab with that name. Placeholder rows carry no title and leave the selection unchanged.
     */
    private class ListIndicatorScroll extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (recyclerView.getChildCount() > 0) {
                int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                Object data = ((Items) mAdapter.getItems()).get(position);
                String title = null;
                if (data instanceof TitleType) {
                    title = ((TitleType) data).title;
                } else if (data instanceof Plates.Service) {
                    title = ((Plates.Service) data).plateName;
                }
                if (!TextUtils.isEmpty(title) && mListNavigator != null) {
                    int index = mListNavigator.indexTitle(title);
                    // The navigator is refreshed before selecting so the highlight is redrawn for
                    // the new index.
                    mListIndicator.getNavigator().notifyDataSetChanged();
                    mListIndicator.onPageSelected(index);
                }
            }
        }
    }

    /**
     * Tabs are built from plates 2 onward without filtering, so plates skipped by handleSrc still
     * get a tab; the click handler makes up for the rows they lack.
     */
    private class ListNavigator extends CommonNavigatorAdapter {

        private List<Plates.Plate> mPlateList;

        ListNavigator(List<Plates.Plate> plateList) {
            mPlateList = plateList;
        }

        @Override
        public int getCount() {
            // With no list, no tabs are shown.
            return mPlateList == null ? 0 : mPlateList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int index) {
            String title = mPlateList.get(index).plateName;
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
            simplePagerTitleView.setNormalColor(Color.parseColor("#161616"));
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            simplePagerTitleView.setSelectedColor(mThemeColor);
            // Bold is added to the view's current typeface rather than replacing it.
            simplePagerTitleView.setTypeface(Typeface.create(simplePagerTitleView.getTypeface(), Typeface.BOLD));
            simplePagerTitleView.setText(title);
            simplePagerTitleView.setOnClickListener((v) -> {
                // The adapter position of a plate's first row is the services of all earlier
                // shown plates plus one title row for each earlier shown plate except the first.
                // With 5 and 3 services in tabs 0 and 1, tab 2 lands on 8 + 1 = 9.
                int position = 0;
                // A skipped plate adds no services and no title. Because the title term below
                // counts one title for every earlier tab, a skipped tab after the first subtracts
                // one. For example, tab 0 with 5 services, tab 1 skipped and tab 2 as the target
                // give 5 − 1 + 1 = 5.
                for (int i = 0; i < index; i++) {
                    Plates.Plate p = mPlateList.get(i);
                    if ("weather".equals(p.templateName) || "banner2".equals(p.templateName)
                            || p.serviceLists == null || p.serviceLists.isEmpty()) {
                        if (i > 0) {
                            position--;
                        }
                        continue;
                    }
                    position += p.serviceLists.size();
                }
                // 加上各板块标题所占的位置（第一个板块没有标题）
                position += Math.max(0, index - 1);
                // Collapses the header and halts any fling, so the jump is not overridden and the
                // target section lands at the top.
                mAppBarLayout.setExpanded(false, true);
                mRecyclerView.stopScroll();
                GridLayoutManager manager = (GridLayoutManager) mRecyclerView.getLayoutManager();
                manager.scrollToPositionWithOffset(position, 0);
                mListIndicator.getNavigator().notifyDataSetChanged();
                // Selects the tapped tab directly, not waiting for the scroll listener.
                mListIndicator.onPageSelected(index);
            });

            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
            wrapPagerIndicator.setRoundRadius(2);

            int b = Color.blue(mThemeColor);
            int g = Color.green(mThemeColor);
            // Theme colour at alpha 25 of 255, about 10 % opacity, as the pill behind the selected
            // tab.
            wrapPagerIndicator.setFillColor(Color.argb(25, Color.red(mThemeColor), g, b));

            return wrapPagerIndicator;
        }

        /**
         * Returns the first plate whose name matches. Duplicate names resolve to the earliest, and
         * an unknown name or a null list gives 0.
         */
        private int indexTitle(String title) {
            if (mPlateList != null) {
                for (int i = 0; i < mPlateList.size(); i++) {
                    if (TextUtils.equals(mPlateList.get(i).plateName, title)) {
                        return i;
                    }
                }
            }
            return 0;
        }
    }
}
