/*
 * Builds the discover screen: a pull-to-refresh list whose rows come from an index request for one
 * plate id. The request result is flattened into weather, title, banner and service items and
 * shown in a 12-column grid, with a binder chosen per item type. Each refresh fetches the index
 * and replaces the adapter's items. If a weather row is present, it asks for coarse location, then
 * either locates once with the AMap client or uses the configured area, and fetches the weather.
 * The weather response fills the weather row and ends the refresh, and every subscription is
 * gathered in one container that is cleared on detach along with the location client.
 */
package com.pelnelix.ventures.tm_discover.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.ixnevex.fc.android.sdk.core.CustomPXDialog;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.pelnelix.ventures.tm_discover.R;
import com.pelnelix.ventures.tm_discover.common.CountUtils;
import com.pelnelix.ventures.tm_discover.common.Disposables;
import com.pelnelix.ventures.tm_discover.common.HistoryManger;
import com.pelnelix.ventures.tm_discover.network.Api;
import com.pelnelix.ventures.tm_discover.pojo.Plates;
import com.pelnelix.ventures.tm_discover.pojo.ServiceConfigResp;
import com.pelnelix.ventures.tm_discover.pojo.TitleType;
import com.pelnelix.ventures.tm_discover.pojo.WeatherPlate;
import com.pelnelix.ventures.tm_discover.viewbinder.CenterTitleBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.NineImageBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.PagerGridViewBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.RecordTitleViewBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.RecordViewBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.ServiceViewBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.TitleViewBinder;
import com.pelnelix.ventures.tm_discover.viewbinder.WeatherViewBinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.bravanex.android.permission.PermissionX;
import me.bravanex.android.permission.strategy.ReasonStrategy;

public class TMDiscoverMainFragment extends BaseFragment{

    /**
     * Holds every subscription started here (config, index, weather) so onDetach can clear them in
     * one call; it is set to null after that.
     */
    private Disposables disposables = new Disposables();
    private RefreshLayout refreshLayout;
    private MultiTypeAdapter adapter;
    /**
     * Plate id sent to getIndex. It stays 2 unless the arguments carry a json_parameter whose
     * plantId parses as an integer: for example "7" gives 7, while "abc" throws, is caught, and
     * keeps 2.
     */
    private int mPlateId = 2;
    /**
     * Weather area from the app config, null until loadConfig's response arrives with a non-null
     * config. It is used when permission is denied, when the located city and district are both
     * empty, or when location setup throws.
     */
    private String area;
    /**
     * Client from the latest startLoc call; the previous one is destroyed before a new one is
     * made, and onDetach destroys the last one.
     */
    private AMapLocationClient locClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tm_discover_main_fragment_layout,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TmDevkit.init(getContext());
        CountUtils.upload(getContext());

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // The inflated root itself is used as the refresh layout, so the layout's root element
        // must implement RefreshLayout or this cast throws.
        refreshLayout = (RefreshLayout) view;
        // 获取外界传入的参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            String str = bundle.getString("json_parameter");
            try {
                Gson gson = new Gson();
                // A missing json_parameter gives a null string, which Gson turns into a null
                // result, so the default id is kept. Malformed JSON or a non-numeric plantId lands
                // in the catch with the same outcome.
                ServiceConfigResp serviceConfigResp = gson.fromJson(str, ServiceConfigResp.class);
                if (serviceConfigResp != null) {
                    mPlateId = Integer.parseInt(serviceConfigResp.plantId);
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The first refresh is started only by autoRefresh at the end, after the adapter and
        // layout manager are in place, since getDiscoverList writes into the adapter.
        initRefreshAndLoad(getContext());
        // Runs independently of the refresh; its only effect is setting area.
        loadConfig();
        adapter = new MultiTypeAdapter();
        adapter.setItems(new Items());
        adapter.register(WeatherPlate.class, new WeatherViewBinder());
        // Titles pick a binder by its index in the to() list. isCenter wins and gives
        // CenterTitleBinder (2); otherwise haveClear gives RecordTitleViewBinder (0), and anything
        // else gets TitleViewBinder (1).
        adapter.register(TitleType.class)
                .to(new RecordTitleViewBinder(), new TitleViewBinder(), new CenterTitleBinder())
                .withLinker((position, item) -> item.isCenter?2:item.haveClear?0:1);
        adapter.register(Plates.Service.class)
                .to(new RecordViewBinder(), new ServiceViewBinder(), new NineImageBinder())
                .withLinker((position, item) -> {
                    // Services tagged "jgg" by getDiscoverList use NineImageBinder; the rest use
                    // RecordViewBinder when isLoc is set, else ServiceViewBinder.
                    if ("jgg".equals(item.plateName)) {
                        // 2 是九宫格
                        return 2;
                    }

                    return item.isLoc?0:1;
                });
        // Banner plates with more than four services use the binder built with (2,4), and all
        // others, including a null list, use the (1,4) one. For example, five services give index
        // 1 and four give index 0.
        adapter.register(Plates.Plate.class)
                .to(new PagerGridViewBinder(1,4), new PagerGridViewBinder(2,4))
                .withLinker((position, item) -> (item.serviceLists != null?item.serviceLists.size():0) > 4?1:0);


        // Twelve columns let rows mix widths: full-width items span 12, nine-grid services span 4
        // so three share a row, and other services span 3 so four share a row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 12);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //不用关心第几行第几列，只管跨几格
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = adapter.getItems().get(position);
                // Weather rows, banner plates and titles take a whole row; any other item,
                // including services without the "jgg" tag, falls through to 3.
                if (item instanceof WeatherPlate ||
                        item instanceof Plates.Plate ||
                        item instanceof TitleType) {
                    return 12;
                } else if (item instanceof Plates.Service) {
                    if ("jgg".equals(((Plates.Service) item).plateName)) {
                        return 12/3;
                    }
                }
                return 3;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Starts the first refresh through the listener set in initRefreshAndLoad, which calls
        // getDiscoverList.
        refreshLayout.autoRefresh();
    }

    private void loadConfig() {
        // Config is fetched on the io scheduler and applied on the main thread; errors are only
        // printed, leaving area unchanged.
        Disposable disposable = ServerConfig.getAppConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appConfig -> {
                    // 天气预报配置
                    if (appConfig != null && appConfig.config != null) {
                        area = appConfig.config.area;
                    }
                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    @Override
    public void onDetach() {
        // locClient is still null if no refresh ever got location permission.
        if (locClient != null) {
            locClient.onDestroy();
        }
        disposables.clear();
        disposables = null;
        HistoryManger.getInstance().destroy();
        super.onDetach();
    }

    /**
     * Must run after refreshLayout is assigned in onViewCreated.
     */
    private void initRefreshAndLoad(Context context) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setFooterHeight(80);
        refreshLayout.setEnableAutoLoadMore(true);//启用自动加载
        refreshLayout.setEnableOverScrollDrag(true);//启用越界拖动（仿苹果效果）
        refreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getDiscoverList();
        });
        // Switched off after the auto-load settings, so the footer never triggers loading and only
        // a refresh calls getDiscoverList, reloading the whole list.
        refreshLayout.setEnableLoadMore(false);
    }

    private void getDiscoverList() {
        // Flattens the index on the io thread so the main thread only swaps the list. Any
        // exception thrown here, such as the null check below or a plate without templateConf,
        // goes to the error handler, which ends the refresh as failed and keeps the old items.
        Disposable disposable = Api.getInstance().service.getIndex(mPlateId)
                .subscribeOn(Schedulers.io())
                .map(plates -> {
                    if (plates == null || plates.plateList == null) {
                        throw new IllegalArgumentException("服务数据异常");
                    }
                    Items items = new Items();
                    // Example: a weather plate, a banner with showName 1, a "jgg" plate with three
                    // services and another plate with two services yield a weather row, a centred
                    // title, the banner plate, three tagged services, a plain title and two
                    // services, in that order.
                    for (Plates.Plate plate : plates.plateList) {
                        if ("weather".equals(plate.templateName)) {
                            WeatherPlate weatherPlate = new WeatherPlate();
                            weatherPlate.plate = plate;
                            items.add(weatherPlate);
                        } else if ("banner".equals(plate.templateName)) {
                            if (plate.showName == 1) {
                                TitleType titleType = new TitleType();
                                titleType.title = plate.plateName;
                                titleType.isCenter = true;
                                items.add(titleType);
                            }
                            items.add(plate);
                        } else {
                            // Plates with a null or empty service list add nothing, not even a
                            // title.
                            if (plate.serviceLists != null && !plate.serviceLists.isEmpty()) {

                                if (!"jgg".equals(plate.templateConf.style)) {
                                    TitleType titleType = new TitleType();
                                    titleType.title = plate.plateName;
                                    items.add(titleType);
                                }
                                if ("jgg".equals(plate.templateConf.style)) {
                                    for (Plates.Service service : plate.serviceLists) {
                                        // Copying the style into each service is what lets the
                                        // linker and span lookup recognise nine-grid cells, since
                                        // they see only the service.
                                        service.plateName = plate.templateConf.style;
                                        items.add(service);
                                    }
                                } else {
                                    items.addAll(plate.serviceLists);
                                }
                            }
                        }
                    }
                    return items;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    // The cast holds because the adapter was given an Items list in onViewCreated;
                    // that list is refilled in place rather than replaced.
                    Items adapterItems = (Items) adapter.getItems();
                    adapterItems.clear();
                    adapterItems.addAll(items);
                    adapter.notifyDataSetChanged();
                    // 1.有天气模块，请求相关权限，再进行获取天气
                    boolean hasWeather = false;
                    for (Object item : items) {
                        if (item instanceof WeatherPlate) {
                            hasWeather = true;
                            break;
                        }
                    }
                    if (hasWeather) {
                        // 2.请求权限
                        PermissionX.with(this)
                                .permissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                                .setReasonStrategy(ReasonStrategy.BeforeRequest)
                                .setReasonDialog(new CustomPXDialog(getContext(),getString(R.string.tm_apply_address_permission_hint),getString(R.string.tm_location)))
                                .setAskInterval( 2 * 24 * 60 * 60 * 1000L)
                                .request((allGranted, grantedList, deniedList) -> {
                                    // Both branches lead to getWeather, either after locating or
                                    // directly with the configured area, and the refresh is ended
                                    // there.
                                    if (allGranted) {
                                        // 启动高德地图定位
                                        startLoc();
                                    } else {
                                        // 没有权限，请求默认天气
                                        getWeather(area);
                                        Toast.makeText(getContext(), getString(R.string.tm_get_location_permission_failed), Toast.LENGTH_SHORT).show();
                                    }
                                });

                    } else {
                        refreshLayout.finishRefresh();
                    }
                }, throwable -> {
                    refreshLayout.finishRefresh(false);
                    throwable.printStackTrace();
                });
        disposables.add(disposable);
    }

    private void getWeather(String area) {
        // The weather endpoint is passed as a full URL together with the area string.
        Disposable disposable = Api.getInstance().service.getWeather("https://weather.example/saas/api/getweather",area)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tmWeather -> {
                    // 设置天气
                    for (Object item : (Items) adapter.getItems()) {
                        // Only the first weather row is filled, and only when dataBean and weather
                        // are both non-null; otherwise nothing is set, but the adapter is still
                        // notified.
                        if (item instanceof WeatherPlate) {
                            if (tmWeather.dataBean != null && tmWeather.dataBean.weather != null) {
                                ((WeatherPlate) item).weather = tmWeather.dataBean.weather;
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }, throwable -> {
                    refreshLayout.finishRefresh(false);
                    throwable.printStackTrace();
                }, () -> {
                    // Completion, not the value callback, ends the refresh as successful, so it
                    // runs after the row has been filled.
                    refreshLayout.finishRefresh(true);
                });
        disposables.add(disposable);
    }

    private void startLoc() {
        // Requests one fresh, high-accuracy fix with address data, which supplies the city and
        // district read in the callback.
        AMapLocationClientOption locClientOption = new AMapLocationClientOption();
        locClientOption.setNeedAddress(true);
        //高精度模式
        locClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 只获取一次
        locClientOption.setOnceLocation(true);
        // 强制返回最新的定位结果（忽略缓存结果）
        locClientOption.setOnceLocationLatest(true);

        try {
            // Destroying the earlier client first keeps repeated refreshes from leaving several
            // clients alive.
            if (locClient != null) {
                locClient.onDestroy();
            }
            locClient = new AMapLocationClient(getContext());
            locClient.setLocationListener(aMapLocation -> {
                String city = aMapLocation.getCity();

                String region = aMapLocation.getDistrict();
                // The area is the city followed by the district, e.g. city "X" and district "Y"
                // give "XY"; only when both are empty does it fall back to area.
                String locArea = city + region;
                if (!locArea.isEmpty()) {
                    getWeather(locArea);
                } else {
                    getWeather(area);
                }
                // Stopped after the first callback so each locate leads to a single weather
                // request.
                locClient.stopLocation();
            });
            locClient.setLocationOption(locClientOption);
            locClient.startLocation();
        } catch (Exception e) {
            // Any failure to create or start the client still fetches weather for the configured
            // area, so the refresh ends through getWeather.
            e.printStackTrace();
            getWeather(area);
        }
    }
}
