/*
 * Builds a configurable home page. A home-page request returns page settings and an ordered
 * component list, and from these the fragment adds banners, image rows and grids to a container,
 * plus a tab strip whose tabs drive a ViewPager of channel fragments. The tab categories come from
 * a category request; they are filtered by which optional module classes can be loaded, saved to
 * the channel cache and read back from it. Every click on a component or a service item goes
 * through jump, checkAuthentication or linkToNative, which choose between H5 pages, native
 * screens, login or authorisation pages and EventBus events. Pull-to-refresh clears the container
 * and repeats the same chain, and the isSticky and isSearch flags from the page config decide
 * which search bar and navigation background are shown and how tall the pager is.
 */
package com.pelnelix.ventures.tm_qing_news.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.community.ui.activity.CommonActivity;
import com.ixnevex.fc.android.sdk.core.base.BaseFragment;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.event.ChangeBottomNaviPosition;
import com.ixnevex.fc.android.sdk.core.event.FoldStateEvent;
import com.ixnevex.fc.android.sdk.core.event.GotoEZhouH5Event;
import com.ixnevex.fc.android.sdk.core.event.H5ToCommunityGroupEvent;
import com.ixnevex.fc.android.sdk.core.event.NaviteEvent;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.pelnelix.ventures.devkit.ServerConfig;
import com.pelnelix.ventures.devkit.network.TmOkClient;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.utils.LogUtils;
import com.pelnelix.ventures.tm_qing_news.R;
import com.pelnelix.ventures.tm_qing_news.adapter.HomeServiceListRVAdapter;
import com.pelnelix.ventures.tm_qing_news.adapter.InfoTabRVAdapter;
import com.pelnelix.ventures.tm_qing_news.adapter.MyRVAdapter;
import com.pelnelix.ventures.tm_qing_news.adapter.TMNewsMainAdapter;
import com.ixnevex.community.utils.AppConfiger;
import com.pelnelix.ventures.tm_qing_news.common.CategoryHelper;
import com.pelnelix.ventures.tm_qing_news.common.ChannelUtils;
import com.pelnelix.ventures.tm_qing_news.common.Disposables;
import com.pelnelix.ventures.tm_qing_news.common.NavigateUtils;
import com.pelnelix.ventures.tm_qing_news.common.NewsUtils;
import com.pelnelix.ventures.tm_qing_news.common.ToastUtils;
import com.pelnelix.ventures.tm_qing_news.network.Api;
import com.pelnelix.ventures.tm_qing_news.pojo.ChannelWarp;
import com.pelnelix.ventures.tm_qing_news.pojo.HomeDataBean;
import com.pelnelix.ventures.tm_qing_news.pojo.HomeInfoTabBean;
import com.pelnelix.ventures.tm_qing_news.pojo.NewHomeDataBean;
import com.pelnelix.ventures.tm_qing_news.pojo.PCategory;
import com.pelnelix.ventures.tm_qing_news.pojo.ServiceConfigResp;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.bravanex.android.permission.PermissionX;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every Rx request made here is added to one Disposables set, which onDestroy clears. EventBus
 * handlers are live from onCreate until onDestroy.
 */
public class NewTMNewsMainFragment extends BaseFragment {

    // 频道页请求码
    private static final int REQUEST_CHANNEL = 1;
    /**
     * A horizontal tab list built in code in onViewCreated. Its adapter is replaced on every
     * category load, and its item decorations are replaced on every category load and every
     * page-config fetch.
     */
    private RecyclerView rvIndicator;
    /**
     * Recreated by each call to initIndicatorAndPager. foldStateFromNewsConsult reads its category
     * list, so that handler needs the categories to be loaded first.
     */
    private TMNewsMainAdapter pagerAdapter;
    /**
     * Plate id sent with the home service list request. It stays 2 unless the json_parameter
     * argument carries a non-empty plantId.
     */
    private int mPlateId = 2;
    private ViewPager viewPager;
    /**
     * The row that holds rvIndicator and the plus icon. It is not part of the inflated layout and
     * appears only after LoadData adds it at the position of an infoTabList component.
     */
    private LinearLayout llIndicator;
    /**
     * Gets setNeedScroll from the scroll listener, saying whether the tab row is still below its
     * target line, and receives fold states forwarded from FoldStateEvent.
     */
    private JudgeNestedScrollView scrollView;
    private FrameLayout flParent;
    private LinearLayout rootView;
    private ImageView ivNavigate2;
    private SmartRefreshLayout refreshLayout;
    /**
     * Latest parsed home-page config. It is null until the first fetch succeeds and is read by
     * both the scroll listener and LoadData.
     */
    private HomeDataBean dataBean;
    private ImageView ivSearchLogo_top;
    private ImageView ivSearchLogo3;
    private LinearLayout llSearch1_top;
    private LinearLayout llSearch3;
    private TextView tvSearch_top;
    private TextView tvSearch3;
    private ImageView ivScan_top;
    private ImageView ivScan3;
    /**
     * Both flags start as true and are overwritten by fetchData from the page config. Together
     * they choose the visible search bar, the navigation background, the target line for the tab
     * row and the pager height.
     */
    private boolean isSticky = true;
    private boolean isSearch = true;
    private View viewSpace;
    private View viewNavigate1;
    private ImageView ivNavigate1;
    /**
     * Top margin in pixels given to the tab row. It is negative when the component before the row
     * is a swiper with a nonzero nextMarginTop.
     */
    private int infoMarginTop = 0;
    private HomeServiceListRVAdapter homeServiceListAdapter;
    private int userID;
    /**
     * Set in initViewPager. It is the height of the top search bar when sticky with search, and 0
     * otherwise. The same value is subtracted from the pager height.
     */
    private int targetSpace;//目标滑动位置
    /**
     * Zero-based index of the tab selected after a load. It comes from the config's one-based
     * defaultIndex minus one, or from the channel page result.
     */
    private int mStartIndex = 0;
    /**
     * Count passed to ChannelUtils when the cached channels are read; taken from the config's
     * fixedCount.
     */
    private int mFixCount = 0;
    private ImageView ivStatusNavigate1;
    private View viewStatusNavigate1;
    private View viewNavigate2;
    /**
     * Holds the base URL under the key domain. loadInfoTabList puts this map into the app config
     * before saving it.
     */
    private Map<String, Object> header = new HashMap<>();
    /**
     * Collects the fragment's Rx subscriptions so onDestroy can cancel any still-pending request
     * in one call.
     */
    private Disposables disposables = new Disposables();
    /**
     * Sent with the category request. It is also the key for saving and reading cached channels
     * and is handed to the channel management page.
     */
    private Integer buildType = 1;
    private LinearLayout llComponentContainer;
    /**
     * Kept so the previous listener can be removed before a new one is added on each pager
     * rebuild.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The app-status listener and the EventBus registration are both undone in onDestroy.
        // Registering in onCreate keeps the @Subscribe handlers working while the view is
        // recreated.
        super.onCreate(savedInstanceState);
        AppUtils.registerAppStatusChangedListener(appListener);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled before the rest of the teardown, so their callbacks no
        // longer reach this fragment's views.
        disposables.clear();
        super.onDestroy();
        AppUtils.unregisterAppStatusChangedListener(appListener);
        EventBus.getDefault().unregister(this);
    }

    // 种草跳转到小组
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toCommunityGroup(H5ToCommunityGroupEvent event){
        // Opens CommonActivity. The fragment_name extra names the group details fragment class for
        // it to show.
        Intent intent = new Intent(getContext(), CommonActivity.class);
        intent.putExtra("fragment_name","com.ixnevex.community.ui.fragment.GroupDetailsFragment");

        // The event's id is passed through unchanged as details_id.
        intent.putExtra("details_id",event.getId());
        startActivity(intent);
    }

    /**
     * 折叠事件监听
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void foldStateFromNewsConsult(FoldStateEvent event){
        // 获取当前列表滑动位置
        int currentItem = viewPager.getCurrentItem();
        // 判断当前是否是新闻资讯
        if (pagerAdapter.getCategoryList().get(currentItem).fragmentName.contains("matrixnum.ui.MediaFragment")) {
            // Only pages whose fragmentName, set in getCategoryFormCache, contains the media
            // fragment name pass the fold state on; on any other current page the event is
            // dropped.
            scrollView.setNewsConsultFoldState(event.getState());
        }
    }
    /**
     * Logs the top activity on each foreground or background change. It is registered in onCreate
     * and removed in onDestroy.
     */
    private Utils.OnAppStatusChangedListener appListener = new Utils.OnAppStatusChangedListener() {
        @Override
        public void onForeground(Activity activity) {
            Log.e("----栈顶activity-->>>>",ActivityUtils.getTopActivity().toString());
        }

        @Override
        public void onBackground(Activity activity) {
            Log.e("----栈顶activity-->>>>",ActivityUtils.getTopActivity().toString());

        }

    };
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only the static layout. The tab row and every component view are added later in
        // code.
        return inflater.inflate(R.layout.fragment_new_tm_news_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The json_parameter argument is optional. Even when present, only a non-empty plantId in
        // it replaces the default plate id.
        Bundle arguments = getArguments();
        if (arguments != null && !TextUtils.isEmpty(arguments.getString("json_parameter"))) {
            String parameter =  arguments.getString("json_parameter");
            Log.e("---------->>>>","parameter == "+parameter);
            ServiceConfigResp config = new Gson().fromJson(parameter, ServiceConfigResp.class);
            // Integer.parseInt throws NumberFormatException for a plantId that is not numeric, so
            // that value must be a plain integer string.
            if (config!=null && !TextUtils.isEmpty(config.plantId)) {
                mPlateId = Integer.parseInt(config.plantId);
            }
        }

        //选项卡recyclerview
        rvIndicator = new RecyclerView(getContext());
        // A width of 0 with weight 1 makes the tab list take all the width left by the 30dp plus
        // icon. The 50dp height matches the row height and the 50dp subtracted from the pager
        // height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ConvertUtils.dp2px(50));
        layoutParams.weight = 1;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);


        rvIndicator.setLayoutParams(layoutParams);
        // This layout manager stays attached for the fragment's lifetime; later rebuilds only swap
        // the adapter and decorations.
        rvIndicator.setLayoutManager(layoutManager);

        //右侧加号
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConvertUtils.dp2px(30), ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);

        // The plus icon is padded 15dp on the right and 3dp on top inside its 30dp slot.
        imageView.setImageResource(R.mipmap.tm_qing_news_nm_add);
        imageView.setPadding(0, ConvertUtils.dp2px(3), ConvertUtils.dp2px(15), 0);

        // Opens the channel management page. Its result comes back through onActivityResult under
        // REQUEST_CHANNEL.
        imageView.setOnClickListener(v -> {
            gotoManageChannel();
        });


        //选项卡线性容器
        llIndicator = new LinearLayout(getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(50));
        // The row is 50dp high and centres its two children vertically. This height is the 50dp
        // that initViewPager subtracts.
        llIndicator.setLayoutParams(param);
        llIndicator.setGravity(Gravity.CENTER_VERTICAL);
        llIndicator.setOrientation(LinearLayout.HORIZONTAL);
        llIndicator.addView(rvIndicator);
        llIndicator.addView(imageView);

        // Navigation background views. ivNavigate1, viewNavigate1 and their Status variants are
        // used only in non-sticky mode; ivNavigate2 and viewNavigate2 are used only in sticky mode
        // after scrolling. LoadData and the scroll listener switch them between GONE and VISIBLE.
        ivNavigate1 = view.findViewById(R.id.ivNavigate1);
        viewNavigate1 = view.findViewById(R.id.viewNavigate1);
        ivStatusNavigate1 = view.findViewById(R.id.ivStatusNavigate1);
        viewStatusNavigate1 = view.findViewById(R.id.viewStatusNavigate1);
        ivNavigate2 = view.findViewById(R.id.ivNavigate2);
        viewNavigate2 = view.findViewById(R.id.viewNavigate2);
        flParent = view.findViewById(R.id.flRoot);
        rootView = view.findViewById(R.id.root);

        // The _top search bar is used when sticky, the 3 bar when not. Both bars open the search
        // page and the scanner in the same way.
        ivSearchLogo_top = view.findViewById(R.id.ivSearchLogo2);
        ivScan_top = view.findViewById(R.id.image_scan2);
        tvSearch_top = view.findViewById(R.id.tv_search2);
        llSearch1_top = view.findViewById(R.id.llSearch2);

        ivSearchLogo3 = view.findViewById(R.id.ivSearchLogo3);
        tvSearch3 = view.findViewById(R.id.tv_search3);
        ivScan3 = view.findViewById(R.id.image_scan3);
        llSearch3 = view.findViewById(R.id.llSearch3);
        viewSpace = view.findViewById(R.id.viewSpace);
        llComponentContainer = view.findViewById(R.id.llContainer);
        // Both search texts start the same search activity with no extras.
        tvSearch_top.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(),TMNewsSearchActivity.class);
            startActivity(intent);
        });
        tvSearch3.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(),TMNewsSearchActivity.class);
            startActivity(intent);
        });
        // Both scan icons go through scan, which asks for permissions before opening the scanner.
        ivScan_top.setOnClickListener(v -> {
            scan();
        });
        ivScan3.setOnClickListener(v -> {
            scan();
        });


        scrollView = view.findViewById(R.id.scrollView);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // Runs on every scroll change and does two jobs: it tells the scroll view whether the tab
        // row has reached its line, and in sticky mode it switches the top navigation background.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The target line is in window coordinates. It is targetSpace when sticky;
                // otherwise it is the inline search bar height plus 40dp, or 40dp alone without
                // search. Example with search, a 150px bar and density 3: 150 + 120 = 270.
                int targetYPosition = 0;
                if (isSticky) {
                    targetYPosition = targetSpace;
                }else{
                    if (isSearch) {
                        targetYPosition = llSearch3.getHeight() + ConvertUtils.dp2px(40);
                    }else{
                        targetYPosition =  ConvertUtils.dp2px(40);
                    }
                }

                // getLocationInWindow gives the top edge of the tab row. When that edge is at or
                // above the target line, false is passed to setNeedScroll; below it, true is
                // passed.
                int[] location = new int[2];
                llIndicator.getLocationInWindow(location);
                int currentYPosition = location[1];
                if (currentYPosition <= targetYPosition) {
                    Log.e("----------------->>>>>","不需要滑动 currentYPosition == "+currentYPosition+"   targetYPosition == "+targetYPosition+"  scrollY == "+scrollY+"   oldScrollY == "+oldScrollY);
                    scrollView.setNeedScroll(false);
                }else{
                    Log.e("----------------->>>>>","需要滑动 currentYPosition == "+currentYPosition+"   targetYPosition == "+targetYPosition+"  scrollY == "+scrollY+"   oldScrollY == "+oldScrollY);
                    scrollView.setNeedScroll(true);
                }
                // In sticky mode with search, once scrolled 120dp (360px at density 3) the top
                // navigation gets a background: a colour view when navBackStyle is "color",
                // otherwise a Glide image. Below that point both views are hidden. This needs
                // dataBean to be loaded.
                if (isSticky) {
                    if (isSearch) {
                        // Neither view is touched when not sticky or without search; LoadData has
                        // already set them for those cases.
                        if (scrollY >= ConvertUtils.dp2px(120)) {
                            if (dataBean.getPageConfig().getNavBackStyle().equals("color")) {
                                viewNavigate2.setBackgroundColor(Color.parseColor(dataBean.getPageConfig().getNavBackgroundColor()));
                                viewNavigate2.setVisibility(View.VISIBLE);
                                ivNavigate2.setVisibility(View.GONE);
                            } else {
                                Glide.with(getContext()).load(dataBean.getPageConfig().getNavBackgroundImage()).into(ivNavigate2);
                                viewNavigate2.setVisibility(View.GONE);
                                ivNavigate2.setVisibility(View.VISIBLE);

                            }
                        }else{
                            viewNavigate2.setVisibility(View.GONE);
                            ivNavigate2.setVisibility(View.GONE);
                        }
                    }
                }

            }
        });

        //初始化news模块
        NewsUtils.initModule(getContext());

        // The base URL from Config is what loadInfoTabList attaches to the saved app config.
        String domain = Config.getInstance().getBaseUrl();
        this.header.put("domain", domain);



        // The pager must be found before fetchData, because initViewPager and
        // initIndicatorAndPager use it when the data arrives.
        viewPager = view.findViewById(R.id.viewPager);
        //获取首页数据
        fetchData();
        // A refresh clears every component view, llIndicator included, before fetching again.
        // LoadData adds llIndicator back, which would throw if it still had a parent.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // If the fetch then fails, the container stays empty until a later refresh
                // succeeds.
                llComponentContainer.removeAllViews();
                fetchData();

            }
        });

    }


    /**
     * 跳转到管理频道页面
     */
    private void gotoManageChannel() {
        // The request code must match REQUEST_CHANNEL for onActivityResult to handle the returned
        // result.
        TMNewsManage2Activity.start(this, buildType, REQUEST_CHANNEL);
    }




    /**
     * 初始化viewpager
     * @param dataBean
     */
    private void initViewPager(HomeDataBean dataBean) {
        // The 100ms delay lets the heights read below come from a laid-out view. targetSpace must
        // end up as the same value the scroll listener uses as its sticky target.
        viewPager.postDelayed(()->{
            LinearLayout.LayoutParams pParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            Log.e("----------->>>>>","appHeight == "+ScreenUtils.getAppScreenHeight()+"    rootHeight == "+flParent.getHeight());
            if (isSticky) {
                if (isSearch) {
                    targetSpace = llSearch1_top.getHeight();
                }else{
                    targetSpace = 0;
                }
            }else{
                targetSpace = 0;
            }
            Log.e("----___---->>>","targetSpace == "+targetSpace);
            // The pager fills the parent minus the pinned search bar and the 50dp tab row, plus
            // 10px. Example: parent 2000px, bar 150px, density 3 gives 2000 - 150 - 150 + 10 =
            // 1710px.
            pParams.height = flParent.getHeight() - targetSpace - ConvertUtils.dp2px(50)+10;
            viewPager.setLayoutParams(pParams);
        },100);
    }


    private void fetchData(){
        // The request runs on the io scheduler and is handled on the main thread. On failure only
        // the refresh indicator is finished as failed, and the current views are left alone.
        disposables.add(Api.getInstance().service.getHomeData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean ->{
                    // The response is converted through JSON twice: first the whole bean into
                    // NewHomeDataBean, then its data part into HomeDataBean.
                    String back = GsonUtils.toJson(bean);
                    NewHomeDataBean newHomeDataBean = GsonUtils.fromJson(back, NewHomeDataBean.class);
                    HomeDataBean homeDataBean = GsonUtils.fromJson(GsonUtils.toJson(newHomeDataBean.getData()), HomeDataBean.class);
                    dataBean = homeDataBean;
                    Log.e("--------------->>>>>>","homeDataBean == "+GsonUtils.toJson(homeDataBean));

                    // Old gradient decorations are removed from the back so that index shifts skip
                    // none. Without this, each refresh would stack another gradient.
                    for (int i = rvIndicator.getItemDecorationCount() - 1; i >= 0; i--) {
                        if (rvIndicator.getItemDecorationAt(i) instanceof GradientItemDecoration) {
                            rvIndicator.removeItemDecorationAt(i);
                        }
                    }
                    // A non-empty page background colours the container and becomes the gradient's
                    // end colour, so the tab fade blends into the page. Otherwise the fade ends in
                    // white. Color.parseColor throws for a string it cannot read.
                    if (!TextUtils.isEmpty(homeDataBean.getPageConfig().getBackground())) {
                        llComponentContainer.setBackgroundColor(Color.parseColor(homeDataBean.getPageConfig().getBackground()));
                        rvIndicator.addItemDecoration(new GradientItemDecoration(Color.parseColor(homeDataBean.getPageConfig().getBackground())));
                    }else{
                        rvIndicator.addItemDecoration(new GradientItemDecoration(Color.WHITE));
                    }

                    // The flags are set before the delayed LoadData and initViewPager run, because
                    // both read them.
                    isSticky = homeDataBean.getPageConfig().isSticky();
                    isSearch = homeDataBean.getPageConfig().isSearch();
                    // After 100ms, LoadData builds the components and initViewPager then sizes the
                    // pager; initViewPager adds its own 100ms delay.
                    llComponentContainer.postDelayed(()->{
                        LoadData();
                        initViewPager(homeDataBean);
                    },100);
                    // The refresh indicator finishes at once, before the delayed rebuild has run.
                    refreshLayout.finishRefresh();
                },error ->{
                    refreshLayout.finishRefresh(false);
                    error.printStackTrace();
                }));

    }

    private void LoadData() {
        // The logo is loaded into both search bars, since either one may be the visible bar
        // depending on isSticky.
        Glide.with(getContext()).load(dataBean.getPageConfig().getLogoUrl()).into((ImageView) ivSearchLogo_top);
        Glide.with(getContext()).load(dataBean.getPageConfig().getLogoUrl()).into((ImageView) ivSearchLogo3);
        // Sticky mode shows only the top search bar, and only when isSearch is set. All non-sticky
        // navigation views are hidden, and the scroll listener shows the sticky background later.
        if (isSticky) {
            llSearch1_top.setVisibility(isSearch?View.VISIBLE:View.GONE);
            llSearch3.setVisibility(View.GONE);
            viewSpace.setVisibility(View.GONE);
            ivNavigate1.setVisibility(View.GONE);
            viewNavigate1.setVisibility(View.GONE);
            ivStatusNavigate1.setVisibility(View.GONE);
            viewStatusNavigate1.setVisibility(View.GONE);
        }else{
            llSearch1_top.setVisibility(View.GONE);
            viewNavigate2.setVisibility(View.GONE);
            ivNavigate2.setVisibility(View.GONE);
            llSearch3.setVisibility(isSearch?View.VISIBLE:View.GONE);
            viewSpace.setVisibility(View.VISIBLE);

            //底部背景
            if (dataBean.getPageConfig().getNavBackStyle().equals("color")) {
                if (isSearch) {
                    viewNavigate1.setBackgroundColor(Color.parseColor(dataBean.getPageConfig().getNavBackgroundColor()));
                    viewNavigate1.setVisibility(View.VISIBLE);
                    ivNavigate1.setVisibility(View.GONE);
                    ivStatusNavigate1.setVisibility(View.GONE);
                    viewStatusNavigate1.setVisibility(View.GONE);
                }else {
                    viewStatusNavigate1.setBackgroundColor(Color.parseColor(dataBean.getPageConfig().getNavBackgroundColor()));
                    viewStatusNavigate1.setVisibility(View.VISIBLE);
                    ivNavigate1.setVisibility(View.GONE);
                    ivStatusNavigate1.setVisibility(View.GONE);
                    viewNavigate1.setVisibility(View.GONE);
                }
            } else {
                if (isSearch) {
                    Glide.with(getContext()).load(dataBean.getPageConfig().getNavBackgroundImage()).into(ivNavigate1);
                    ivNavigate1.setVisibility(View.VISIBLE);
                    viewNavigate1.setVisibility(View.GONE);
                    ivStatusNavigate1.setVisibility(View.GONE);
                    viewStatusNavigate1.setVisibility(View.GONE);
                }else{
                    Glide.with(getContext()).load(dataBean.getPageConfig().getNavBackgroundImage()).into(ivStatusNavigate1);
                    ivStatusNavigate1.setVisibility(View.VISIBLE);
                    viewNavigate1.setVisibility(View.GONE);
                    ivNavigate1.setVisibility(View.GONE);
                    viewStatusNavigate1.setVisibility(View.GONE);
                }
            }
        }


        // First pass. A swiper with nextMarginTop N pulls the next component up by N dp, stored as
        // a negative pixel margin in that component's nextRealMarginTop. Example: N = 20 at
        // density 3 gives -60px. A swiper that is last in the list changes nothing.
        List<HomeDataBean.ComponentsTreeBean> componentsTree = dataBean.getComponentsTree();
          for (HomeDataBean.ComponentsTreeBean item: componentsTree) {
            if (TextUtils.equals(item.getType(), "swiper")) {
                if (item.getStyle().getNextMarginTop() != 0) {
                    int marginTop = -ConvertUtils.dp2px(item.getStyle().getNextMarginTop());
                    int index = componentsTree.indexOf(item);
                    if (index < componentsTree.size() - 1 && marginTop!=0) {
                        componentsTree.get(index + 1).getStyle().setNextRealMarginTop(marginTop);

                    }
                }
            }
        }

        // Second pass. Views are built into llComponentContainer in list order; component types
        // other than the four cases are skipped.
        for (HomeDataBean.ComponentsTreeBean item:componentsTree) {
            switch (item.getType()){
                case "infoTabList":
                    //添加分类tab
                    llComponentContainer.addView(llIndicator);
                    // The tab row takes the negative margin left by a swiper above it, if any. The
                    // same llIndicator instance is reused on every refresh.
                    if (item.getStyle().getNextRealMarginTop() != 0) {
                        infoMarginTop = item.getStyle().getNextRealMarginTop();
                        LinearLayout.LayoutParams pParams  = (LinearLayout.LayoutParams) llIndicator.getLayoutParams();
                        pParams.setMargins(0,infoMarginTop,0,0);
                        llIndicator.setLayoutParams(pParams);
                    }
                    loadInfoTabList(item);
                    break;
                case "swiper":
                    // indicatorNeedMove comes from the original pageDotMarginBottom, before the
                    // increase below. So a banner whose original value is 0 keeps the default
                    // indicator margins.
                    boolean indicatorNeedMove = item.getProps().getPageDotMarginBottom() > 0;
                    if (item.getStyle().getNextMarginTop() != 0) {
                        int originMarginBottom = item.getProps().getPageDotMarginBottom();
                        // Raising the dot margin by the overlap keeps the dots above the strip the
                        // next component covers. Example: 8 + 20 = 28dp.
                        item.getProps().setPageDotMarginBottom(originMarginBottom + item.getStyle().getNextMarginTop());
                    }
                    loadBanner(item, indicatorNeedMove);
                    break;
                case "grid":
                    loadGrid(item);
                    break;
                case "teletext":
                    loadImageNav(item);
                    break;
            }
        }
    }

    private void loadInfoTabList(HomeDataBean.ComponentsTreeBean item) {
        // Loads the app config and applies its values, then calls loadData to fetch the categories
        // for the tabs.
        Disposable subscribe = ServerConfig.getAppConfig()
                .map(config -> {
                    if (config != null && config.config != null) {
                        config.config.header = header;
                        AppConfiger.getInstance().saveConfig(getContext(), config.config);
                        if (!TextUtils.isEmpty(config.config.saasDomain)) {
                            TmOkClient.SAAS_V2 = config.config.saasDomain;
                        }
                         mStartIndex = config.config.defaultIndex - 1;
                         mFixCount = config.config.fixedCount;
                        ChannelUtils.setDefaultNum(config.config.defaultCount);
                    } else {
                        LogUtils.e("config", "app config error");
                    }
                    return config;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> {
                    // loadData runs in both branches, so the tabs still load when the config
                    // request fails; they then use whatever mStartIndex and mFixCount already
                    // hold.
                    if (config != null) {
                        AppConfig.Config config1 = config.config;
                    }
                    loadData();
                }, e -> {
                    e.printStackTrace();
                    loadData();
                });
        disposables.add(subscribe);
    }

    private void loadBanner(HomeDataBean.ComponentsTreeBean item,boolean indicatorNeedMove) {
        // Builds one banner inside a padded FrameLayout and appends it to the container.
        Banner banner = new Banner(getContext());
        FrameLayout.LayoutParams pParams  = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // borderradius is parsed as a float in dp and the paddings as integer dp strings; a value
        // that is not numeric throws NumberFormatException.
        banner.setBannerRound(ConvertUtils.dp2px(Float.parseFloat(item.getStyle().getBorderradius())));
        if (!TextUtils.isEmpty(item.getStyle().getColor())) {
            banner.setBackgroundColor(Color.parseColor(item.getStyle().getColor()));
        }
        String ratio = item.getProps().getRatio();
        float widthRatio  = Float.parseFloat(ratio.substring(0, ratio.indexOf(":")));
        float heightRatio = Float.parseFloat(ratio.substring(ratio.indexOf(":")+1));
        // The height applies the ratio "w:h" to the width left after horizontal padding. Example:
        // screen 1080px, 12dp padding on each side at density 3 (36px), ratio "16:9": (1080 - 72)
        // / 16 * 9 = 567px. A ratio without ':' makes substring throw.
        pParams.height = (int) (((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingleft())) - ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingright()))) / widthRatio * heightRatio)) ;
        banner.setLayoutParams(pParams);
        banner.setAdapter(new BannerImageAdapter<HomeDataBean.ComponentsTreeBean.DataBean>(item.getData()) {
            @Override
            public void onBindView(BannerImageHolder bannerImageHolder, HomeDataBean.ComponentsTreeBean.DataBean dataBean, int position, int size) {
                //图片加载自己实现
                bannerImageHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Images are stretched with FIT_XY, so the ratio above sets their shape.
                Glide.with(NewTMNewsMainFragment.this.getContext()).load(dataBean.getImage()).into(bannerImageHolder.imageView);
                //添加点击事件
                bannerImageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click looks up the component's data item by position and sends it to
                        // jump with the component's props.
                        jump(item.getData().get(position),item.getProps());
                    }
                });
            }
        });
        //添加生命周期观察者
        banner.addBannerLifecycleObserver(this);
        // The banner is tied to this fragment through a lifecycle observer; the indicator draws
        // rectangular dots.
        banner.setIndicator(new RectangleIndicator(getContext()));
        if (indicatorNeedMove) {
            IndicatorConfig.Margins indicatorMargin = new IndicatorConfig.Margins();
            indicatorMargin.bottomMargin = ConvertUtils.dp2px(item.getProps().getPageDotMarginBottom());
            banner.setIndicatorMargins(indicatorMargin);
        }
        banner.setIndicatorSelectedColor(Color.WHITE);
        // Unselected dots are white at 0x80 alpha. The selected dot is white and 12dp wide, all
        // dots are 4dp high, and the slides change every 5000ms.
        banner.setIndicatorNormalColor(Color.parseColor("#80ffffff"));
        banner.setIndicatorSelectedWidth(ConvertUtils.dp2px(12));
        banner.setIndicatorHeight(ConvertUtils.dp2px(4));
        banner.setLoopTime(5000);

        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The negative margin from the first pass in LoadData lets this frame overlap the swiper
        // above it.
        if (item.getStyle().getNextRealMarginTop() != 0) {
            frameParams.setMargins(0,item.getStyle().getNextRealMarginTop(),0,0);
        }
        frameLayout.setLayoutParams(frameParams);
        frameLayout.setBackgroundColor(Color.parseColor(item.getStyle().getBackground()));
        frameLayout.setPadding(
                ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingleft())),
                ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingtop())),
                ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingright())),
                ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingbottom()))
        );
        frameLayout.addView(banner);
        llComponentContainer.addView(frameLayout);
    }


    /**
     * 根据跳转类型跳转
     * @param dataBean
     * @param propsBean
     */
    private void jump(HomeDataBean.ComponentsTreeBean.DataBean dataBean, HomeDataBean.ComponentsTreeBean.PropsBean propsBean){
        // Only three route types act: h5 with a non-empty URL, native, and moreService; any other
        // type does nothing. Service items go through the authorisation check, while other H5
        // items open directly. Integer.parseInt throws for an id that is not numeric.
        if (TextUtils.equals(dataBean.getRouteType(), "h5")) {
            if (!TextUtils.isEmpty(dataBean.getH5Url())) {
                if (TextUtils.equals(propsBean.getDataType(), "service")) {
                    checkAuthentication(Integer.parseInt(dataBean.getId()),dataBean.getName(), dataBean.getImage(), dataBean.getH5Url());
                }else{
                    NavigateUtils.navigateForService(getContext(),dataBean.getName(), dataBean.getH5Url(), dataBean.getImage());
                }
            }
        }else if(TextUtils.equals(dataBean.getRouteType(), "native")){
            // isEZHomeEdit is true on this component path, and false on the service list and
            // EventBus paths.
            linkToNative(dataBean.getAndroidUrl(),dataBean.getAndroidArg(),dataBean.getName(), true,dataBean.getImage());
        }else if(TextUtils.equals(dataBean.getRouteType(), "moreService")){
            // moreService posts a NaviteEvent naming the discover fragment class, for the event's
            // subscribers to handle.
            NaviteEvent event = new NaviteEvent();
            event.setAndroidSrc("com.pelnelix.ventures.tm_discover.ui.TMDiscoverMain7Fragment");
            EventBus.getDefault().post(event);
        }
    }

    // 判断是否需要登录或是否已授权，已授权的账号直接进入服务，未授权的账号跳转服务授权页面，不需要登录直接跳转H5
    private void checkAuthentication(int serviceId, String serviceName, String serviceThumbnail, String serviceH5) {
        // userID is 0 when no user with a non-empty id is present. 0 means "not logged in"
        // in the branches below.
        if (UserManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getUser().getId())) {
            userID = Integer.parseInt(UserManager.getInstance().getUser().getId());
        } else {
            userID = 0;
        }
        // authorize_required 0 opens the service. Otherwise there are three cases: with no user,
        // the login page opens; with authorize_status 0, the authorisation page opens with the
        // service details and the authorisation data as JSON; with any other status, the service
        // opens. Failures are only printed.
        disposables.add(Api.getInstance().service.getAuthenticationState(serviceId, userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(authenticationBaseBean -> {
                            if (authenticationBaseBean.getData().getAuthorize_required() == 0) {
                                // 不需要登录授权
                                NavigateUtils.navigateForService(getContext(),serviceName, serviceH5, serviceThumbnail);
                            } else {
                                // 需要登录授权的服务
                                if (userID == 0) {
                                    // The action is the app package name plus a suffix.
                                    // startActivity throws ActivityNotFoundException if no
                                    // activity in the app declares it.
                                    Intent intent = new Intent(getContext().getPackageName() + ".usercenter.login");
                                    getContext().startActivity(intent);
                                } else if (authenticationBaseBean.getData().getAuthorize_status() == 0) {
                                    // 没有授权直接跳转授权详情页面
                                    Intent mIntent = new Intent(getContext().getPackageName()+".discover.serviceAuthentication");
                                    // The authorisation page gets everything it needs to open the
                                    // service after consent, including the raw response data.
                                    mIntent.putExtra("serviceH5",serviceH5);
                                    mIntent.putExtra("serviceThumbnail",serviceThumbnail);
                                    mIntent.putExtra("serviceId",serviceId);
                                    mIntent.putExtra("serviceName",serviceName);
                                    mIntent.putExtra("authenticationData",new Gson().toJson(authenticationBaseBean.getData()));
                                    getContext().startActivity(mIntent);
                                } else {
                                    NavigateUtils.navigateForService(getContext(),serviceName, serviceH5, serviceThumbnail);
                                }
                            }
                        }, e -> {
                    e.printStackTrace();
                }
                ));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotoH5FromFCDiscover(GotoEZhouH5Event event) {
        // An isNative event goes through linkToNative with isEZHomeEdit false. Any other event
        // opens as an H5 service with no authorisation check.
        if (event.isNative()) {
            linkToNative(event.getUrl(), event.getAndroidParams(),event.getTitle(), false,event.getThumbnail());
        } else {
            NavigateUtils.navigateForService(getContext(),event.getTitle(), event.getUrl(), event.getThumbnail());
        }
    }

    /**
     * 加载图片导航
     * @param item
     */
    private void loadImageNav(HomeDataBean.ComponentsTreeBean item) {
        // Builds a row of getColumn image cells on a rounded background, wrapped in a padded
        // FrameLayout like the other components.
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(llParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Corner radius and fill colour come from the style; without a colour the drawable stays
        // unfilled.
        GradientDrawable extracted = new GradientDrawable();
        extracted.setCornerRadius(ConvertUtils.dp2px(Float.parseFloat(item.getStyle().getBorderradius())));
        if (!TextUtils.isEmpty(item.getStyle().getColor())) {
            extracted.setColor(Color.parseColor(item.getStyle().getColor()));
        }
        linearLayout.setBackground(extracted);

        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        if (item.getStyle().getNextRealMarginTop() != 0) {
            frameParams.setMargins(0,item.getStyle().getNextRealMarginTop(),0,0);
        }
        frameLayout.setLayoutParams(frameParams);
        frameLayout.setBackgroundColor(Color.parseColor(item.getStyle().getBackground()));
        frameLayout.setPadding(
                ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingleft())),
                ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingtop())),
                ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingright())),
                ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingbottom()))
        );
        frameLayout.addView(linearLayout);
        llComponentContainer.addView(frameLayout);
        // One cell is made per column even when the data has fewer items. The extra cells get no
        // image and ignore clicks.
        for (int i = 0; i < item.getProps().getColumn(); i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_component_single_view, linearLayout, false);
            LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The total gutter in dp is (columns - 1) * gutter. Example: 3 columns with gutter 10
            // give 20dp; a single column gives 0.
            int gutter =  item.getProps().getColumn() - 1;
            if (gutter > 0) {
                gutter = (gutter * item.getProps().getGutter());
            }
            else {
                gutter = 0;
            }
            String ratio = item.getProps().getRatio();
            float widthRatio  = Float.parseFloat(ratio.substring(0, ratio.indexOf(":")));
            float heightRatio = Float.parseFloat(ratio.substring(ratio.indexOf(":")+1));
            // Cell width is the padded screen width minus the gutters, integer-divided by the
            // column count, and the height applies the ratio to it. Example: 1080px, no padding, 2
            // columns, gutter 10dp at density 3: (1080 - 30) / 2 = 525px wide; ratio "4:3" gives
            // 525 / 4 * 3 = 393px.
            pParams.height = (int) (((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingleft())) - ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingright())) - ConvertUtils.dp2px(gutter)) / item.getProps().getColumn()) / widthRatio * heightRatio) ;
            pParams.width = (int) (((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingleft())) - ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingright())) - ConvertUtils.dp2px(gutter)) / item.getProps().getColumn())) ;
            // Only cells before the last get the right gutter and the vertical gap margins; the
            // last cell has no margins at all.
            if (i < (item.getProps().getColumn() - 1)) {
                pParams.setMargins(0,ConvertUtils.dp2px(item.getProps().getGap()),ConvertUtils.dp2px(item.getProps().getGutter()),ConvertUtils.dp2px(item.getProps().getGap()));
            }
            view.setLayoutParams(pParams);
            ImageView imageView = view.findViewById(R.id.image);
            if (i < item.getData().size()) {
                // A border_radius of 0 or less loads the image as is. Above 0, the image is
                // center-cropped and its corners are rounded by that many dp.
                if(item.getProps().getBorder_radius() <= 0){
                    Glide.with(getContext()).load(item.getData().get(i).getImage()).into(imageView);
                }else{
                    Glide.with(getContext()).load(item.getData().get(i).getImage()).apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(item.getProps().getBorder_radius())))).into(imageView);
                }
            }
            // finalI copies the loop index for the lambda. The size is checked again at click
            // time.
            int finalI = i;
            view.setOnClickListener(v -> {
                if (finalI < item.getData().size()) {
                    jump(item.getData().get(finalI),item.getProps());
                }
            });
            linearLayout.addView(view);
        }
    }

    /**
     * 加载grid
     * @param item
     */
    private void loadGrid(HomeDataBean.ComponentsTreeBean item) {
        // Uses a GridLayoutManager with getColumn spans. Nested scrolling is turned off so drags
        // go to the outer scroll view.
        RecyclerView rvGrid = new RecyclerView(getContext());
        rvGrid.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GradientDrawable extracted = new GradientDrawable();
        extracted.setCornerRadius(ConvertUtils.dp2px(Float.parseFloat(item.getStyle().getBorderradius())));
        if (!TextUtils.isEmpty(item.getStyle().getColor())) {
            extracted.setColor(Color.parseColor(item.getStyle().getColor()));
        }
        rvGrid.setBackground(extracted);
        // Adds gap dp of padding below the last row.
        rvGrid.setPadding(0,0,0,ConvertUtils.dp2px(item.getProps().getGap()));
        rvGrid.setNestedScrollingEnabled(false);
        rvGrid.setLayoutManager(new GridLayoutManager(getContext(),item.getProps().getColumn()));

        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        if (item.getStyle().getNextRealMarginTop() != 0) {
            frameParams.setMargins(0,item.getStyle().getNextRealMarginTop(),0,0);
        }
        frameLayout.setLayoutParams(frameParams);
        frameLayout.setBackgroundColor(Color.parseColor(item.getStyle().getBackground()));
        frameLayout.setPadding(
                ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingleft())),
                ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingtop())),
                ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingright())),
                ConvertUtils.dp2px(Integer.parseInt(item.getStyle().getPaddingbottom()))
        );
        frameLayout.addView(rvGrid);
        llComponentContainer.addView(frameLayout);

        // A service grid starts with an empty adapter that fetchHomeServiceData fills; any other
        // grid binds the component's own data.
        if (TextUtils.equals(item.getProps().getDataType(), "service")) {
            // 首页服务
            homeServiceListAdapter = new HomeServiceListRVAdapter(getContext(), new ArrayList<>(), item.getProps().getFont_size(), item.getProps().getColor(), item.getProps().getGutter(), item.getProps().getGap(), item.getProps().getImage_text_space(), item.getProps().getColumn(),item.getStyle());
            // is_more 1 posts the discover event. service_type 2 with a URL goes through the
            // authorisation check, and type 1 goes to linkToNative; other types do nothing. The
            // listener returns null as its result.
            homeServiceListAdapter.setOnClickListener(result -> {
                if (result.getIs_more() == 1) {
                    NaviteEvent event = new NaviteEvent();
                    event.setAndroidSrc("com.pelnelix.ventures.tm_discover.ui.TMDiscoverMain7Fragment");
                    EventBus.getDefault().post(event);
                }else {
                    if (result.getService_type() == 2) {
                        if(!TextUtils.isEmpty(result.getUrl())){
                            checkAuthentication(result.getService_id(),result.getName(), result.getThumbnail(), result.getUrl());
                        }
                    }else if (result.getService_type() == 1) {
                        linkToNative(result.getAndroid_src(),result.getAndroid_conf(),result.getName(), false,result.getThumbnail());
                    }
                }
                return null;
            });
            // The callback writes to the homeServiceListAdapter field, so when there are several
            // service grids only the most recently created adapter receives the data.
            fetchHomeServiceData();
            rvGrid.setAdapter(homeServiceListAdapter);

        }else{
            MyRVAdapter adapter = new MyRVAdapter(getContext(), item.getData(), item.getProps().getFont_size(), item.getProps().getColor(), item.getProps().getGutter(), item.getProps().getGap(), item.getProps().getImage_text_space(), item.getProps().getColumn(),item.getStyle());
            adapter.setOnClickListener(result -> {
                jump(result,item.getProps());
                return null;
            });
            rvGrid.setAdapter(adapter);
        }
    }

    private void linkToNative(String androidSrc, String androidConf,String title,boolean isEZHomeEdit,String thumbnail) {
        // A non-empty androidConf decides the route from its JSON keys. Without it, a non-empty
        // androidSrc opens a native page and an empty one does nothing.
        if (!TextUtils.isEmpty(androidConf)) {
            try {
                JSONObject jsonObject = new JSONObject(androidConf);
                boolean requireLogin=false,navigateTab=false;
                // Keys are scanned until the first requires_login or navbar_index, ignoring case.
                // Whichever of the two comes first in iteration wins, and the other is ignored.
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Log.e("------------>>>>","key == "+key);
                    if (key.equalsIgnoreCase("requires_login")) {
                        requireLogin = true;
                        break;
                    }else if(key.equalsIgnoreCase("navbar_index")){
                        navigateTab = true;
                        break;
                    }
                }

                if (requireLogin) {
                    // Each flag is read as a string and parsed. A missing key counts as "0", only
                    // the value 1 turns a flag on, and a value that is not numeric throws
                    // NumberFormatException.
                    boolean needLogin = Integer.parseInt(jsonObject.optString("requires_login", "0"))==1;
                    boolean needAuth = Integer.parseInt(jsonObject.optString("requires_authentication", "0")) == 1;
                    boolean needHeader =  Integer.parseInt(jsonObject.optString("show_header", "0")) == 1;
                    boolean needShare = Integer.parseInt(jsonObject.optString("show_share", "0")) == 1;
                    String h5Url = jsonObject.optString("h5url");
                    if (needLogin) {
                        // Here a null user, or a user whose id is "0", counts as logged out and is
                        // sent to the login page.
                        if (UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().getId().equals("0")) {
                            Intent intent = new Intent(getContext().getPackageName() + ".usercenter.login");
                            getContext().startActivity(intent);
                            return;
                        }
                    }
                    // Authentication also needs a logged-in user first, so the same login check is
                    // repeated.
                    if (needAuth) {
                        if (UserManager.getInstance().getUser() == null || UserManager.getInstance().getUser().getId().equals("0")) {
                            Intent intent = new Intent(getContext().getPackageName() + ".usercenter.login");
                            getContext().startActivity(intent);
                            return;
                        }else{
                            // A logged-in user whose is_certification is not 1 goes to the info
                            // edit page instead of the H5 page.
                            if(UserManager.getInstance().getUser().is_certification()!=1){
                                Intent intent = new Intent(getContext().getPackageName() + ".usercenter.authentication.editinfo");
                                getContext().startActivity(intent);
                                return;
                            }
                        }
                    }
                    // Once every check has passed, the H5 page opens with header and share options
                    // from show_header and show_share.
                    NavigateUtils.ez2H5New(getContext(),title, h5Url, thumbnail,needHeader,needShare);
                }else if(navigateTab){
                    String navbarIndex = jsonObject.optString("navbar_index", "0");
                    // navbar_index is one-based: "2" gives index 1 in the posted
                    // ChangeBottomNaviPosition event.
                    int index = Integer.parseInt(navbarIndex) - 1;
                    ChangeBottomNaviPosition event = new ChangeBottomNaviPosition();
                    event.setIndex(index);
                    EventBus.getDefault().post(event);
                }else{
                    NavigateUtils.navigate2Native(getContext(), androidSrc, androidConf == null ? "":androidConf,title,isEZHomeEdit);
                }
            } catch (JSONException e) {
                // A malformed androidConf string surfaces from the click handler as an unchecked
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }else{
            if (!TextUtils.isEmpty(androidSrc)) {
                NavigateUtils.navigate2Native(getContext(), androidSrc, androidConf == null ? "":androidConf,title,isEZHomeEdit);
            }
        }
    }

    private void fetchHomeServiceData() {
        // The user id is 0 when there is no user or the id is empty; a non-numeric id throws
        // NumberFormatException.
        if (UserManager.getInstance().getUser() != null && !TextUtils.isEmpty(UserManager.getInstance().getUser().getId())) {
            userID = Integer.parseInt(UserManager.getInstance().getUser().getId());
        } else {
            userID = 0;
        }
        // The request uses mPlateId and the current user id, runs on the io scheduler and is
        // handled on the main thread.
        disposables.add(Api.getInstance().service.getHomeServiceList(mPlateId,userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A null or empty list is not passed on, so the adapter keeps what it had,
                    // which is empty on first load.
                    if(result.getData()!=null && result.getData().size()>0){
                        homeServiceListAdapter.setNewData(result.getData());
                    }
                },error -> {
                    error.printStackTrace();
                }));
    }

    /**
     * The channel page returns is_edited and click_position. After an edit, the cached channels
     * are re-read off the main thread and the tabs and pager are rebuilt on the clicked position,
     * or on 0. Without an edit, only positions of 0 or above change the page, so the default -1
     * leaves it where it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHANNEL:
                if (data != null) {
                    boolean isEdited = data.getBooleanExtra("is_edited", false);
                    int clickPosition = data.getIntExtra("click_position", -1);
                    if (isEdited) {
                        // create emits one list and never completes. The subscription goes into
                        // disposables so that onDestroy ends it.
                        Disposable disposable = Observable.create((ObservableEmitter<List<PCategory.Category>> s) -> {
                                    s.onNext(getCategoryFormCache());
                                }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(cList -> {
                                    if (clickPosition > 0) {
                                        mStartIndex = clickPosition;
                                    } else {
                                        mStartIndex = 0;
                                    }
                                    initIndicatorAndPager(cList);
                                });
                        disposables.add(disposable);
                    } else {
                        if (clickPosition >= 0) {
                            // The false argument switches pages without animation.
                            viewPager.setCurrentItem(clickPosition, false);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * 加载栏目列表
     */
    private void loadData() {
        // Fully qualified because a different ServerConfig is imported. This one supplies the user
        // id for the category request.
        String userId = com.pelnelix.ventures.tm_qing_news.config.ServerConfig.getUserId(getActivity());
        // preHandleCategory runs in map before observeOn, so its class probes and cache writes
        // stay off the main thread. On failure a toast is shown and the current tabs are kept.
        Disposable disposable = Api.getInstance().service.getCategory(userId,buildType)
                .subscribeOn(Schedulers.io())
                .map(category -> preHandleCategory(category))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    initIndicatorAndPager(categories);
                }, e -> {
                    e.printStackTrace();
                    ToastUtils.showToast(getActivity(), "获取分类失败，请检查网络");
                });
        disposables.add(disposable);

    }

    /**
     * 初始化指示器和vp
     *
     * @param categories
     */
    private void initIndicatorAndPager(List<PCategory.Category> categories) {

        // One tab bean per category. Only the bean at mStartIndex is marked selected, and an
        // mStartIndex outside the list selects none.
        List<HomeInfoTabBean> list = new ArrayList<>();
        for (int i = 0; i <categories.size(); i++) {
            Log.e("--------->>>>","fragment name == "+categories.get(i).fragmentName);
            HomeInfoTabBean homeInfoTabBean = new HomeInfoTabBean();
            homeInfoTabBean.setIndex(i);
            homeInfoTabBean.setTitle(categories.get(i).plateName);
            if(i == mStartIndex){
                homeInfoTabBean.setSelected(true);
            }else{
                homeInfoTabBean.setSelected(false);
            }
            list.add(homeInfoTabBean);
        }
        // A new adapter replaces the old one on every call; the channel fragments belong to
        // getChildFragmentManager.
        pagerAdapter = new TMNewsMainAdapter(getContext(),
                getChildFragmentManager(),
                categories,
                "main");
        // Up to 8 pages on each side of the current one stay alive.
        viewPager.setOffscreenPageLimit(8);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager clamps an index outside the page range to the nearest valid page.
        viewPager.setCurrentItem(mStartIndex);  //设置默认选项

        InfoTabRVAdapter infoTabRVAdapter  = new InfoTabRVAdapter(getContext(), list);
        // A tab click only changes the pager page; the tab highlight then follows through
        // onPageSelected below.
        infoTabRVAdapter.setOnClickListener(result -> {
            viewPager.setCurrentItem(result.getIndex());
            return null;
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Removes the earlier end-padding decoration so repeated rebuilds leave exactly one.
        for (int i = rvIndicator.getItemDecorationCount() - 1; i >= 0; i--) {
            if (rvIndicator.getItemDecorationAt(i) instanceof MyItemDecoration) {
                rvIndicator.removeItemDecorationAt(i);
            }
        }
        rvIndicator.addItemDecoration(new MyItemDecoration());
        rvIndicator.setAdapter(infoTabRVAdapter);


        // The old listener refers to the previous tab adapter. Removing it stops page changes from
        // updating that detached adapter and stops listeners from piling up.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with both swipes and pages set in code.
                infoTabRVAdapter.setCurrentSelectedPage(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }


    /**
     * 分类预处理
     * @param pCategory 接口返回的所有分类
     */
    private List<PCategory.Category> preHandleCategory(PCategory pCategory) {
        // Each optional module is probed by loading its classes through the context class loader.
        // Any class that fails to load marks that module as absent.
        if (pCategory.categoryList != null) {
            boolean isLiveRun = true;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.LiveListFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.video.ui.WaterFallFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.pelbelio.news.mobile.live_xm.video.ui.WaterFallRectangleFragment");
            } catch (ClassNotFoundException e) {
                isLiveRun = false;
            }
            boolean isMatrixRun = true;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.MatrixFragment");
            } catch (ClassNotFoundException e) {
                isMatrixRun = false;
            }
            boolean isMatrixShortVideoRun = true;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.ShortVideoListFragment");
            } catch (ClassNotFoundException e) {
                isMatrixShortVideoRun = false;
            }
            boolean isTvRun = true;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.TvShowDetailsFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.RadioDetailsNewFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.TvShowZjFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.tvlive2.ui.RadioShowZjFragment");
            } catch (ClassNotFoundException e) {
                isTvRun = false;
            }
            boolean isMatrixAreaOrClassRun = true;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.MediaChannelManagerFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.ClassChannelManagerFragment");
            } catch (ClassNotFoundException e) {
                isMatrixAreaOrClassRun = false;
            }
            boolean isPoliticsRun = true;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.MainFragmentQingHai");
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.MainFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.SubmitAskPoliticsFragment");

            } catch (ClassNotFoundException e) {
                isPoliticsRun = false;
            }
            boolean isQuestionRun = true;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.example.pengpai.SubmitAskPoliticsFragment");
            } catch (ClassNotFoundException e) {
                isQuestionRun = false;
            }
            boolean isBurstRun = true;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("org.quavetor.app.ui.DiscloseNoTopFragment");
            } catch (ClassNotFoundException e) {
                isBurstRun = false;
            }
            boolean isMatrixMapRun = true;
            try {
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.AreaMapFragment");
                Thread.currentThread().getContextClassLoader().loadClass("com.ixnevex.matrixnum.ui.LocationMapFragment");
            } catch (ClassNotFoundException e) {
                isMatrixMapRun = false;
            }
            // Hidden categories are removed first. The rest are removed when their module is
            // absent; the else-if chain stops at the first group that matches.
            Iterator<PCategory.Category> iterator = pCategory.categoryList.iterator();
            while (iterator.hasNext()) {
                PCategory.Category category = iterator.next();
                // Example: isShow 2 removes the category whatever its type.
                if (category.isShow ==2){
                    iterator.remove();
                    continue;
                }
                if (isLiveFuc(category) && !isLiveRun) {
                    iterator.remove();
                } else if (isMatrix(category) && !isMatrixRun) {
                    iterator.remove();
                } else if (isShortVideo(category) && !isMatrixShortVideoRun) {
                    iterator.remove();
                } else if (isTvRadio(category) && !isTvRun) {
                    iterator.remove();
                } else if (isMatrixAreaOrClass(category) && !isMatrixAreaOrClassRun) {
                    iterator.remove();
                } else if (isPolitics(category) && !isPoliticsRun) {
                    iterator.remove();
                } else if (isBurst(category) && !isBurstRun) {
                    iterator.remove();
                } else if (isQuestion(category) && !isQuestionRun) {
                    iterator.remove();
                } else if (isMatrixMap(category) && !isMatrixMapRun) {
                    iterator.remove();
                }
            }
        }
        // The filtered list is saved to the channel cache and the return value is read back from
        // that cache, so the tabs show the cached channel selection rather than the raw response.
        ChannelUtils.saveAllChannel(getActivity(), buildType, pCategory.categoryList);
        return getCategoryFormCache();
    }

    /**
     * Every predicate below needs isOther == 1 and a listed typeName, so a category with isOther 0
     * is never removed for a missing module. Example: typeName "video" with isOther 1 belongs to
     * the live group.
     */
    private boolean isLiveFuc(PCategory.Category category) {
        String typeName = category.typeName;
        boolean isOtherChannel = category.isOther == 1;
        boolean isTargetTypeName = "live".equals(typeName)
                || "radio".equals(typeName)
                || "tv".equals(typeName)
                || "waterfall_yj".equals(typeName)
                || "waterfall_zj".equals(typeName)
                || "video".equals(typeName);
        return isOtherChannel && isTargetTypeName;
    }

    /**
     * matrixFollow and matrixRecommend are checked against the MatrixFragment probe.
     */
    private boolean isMatrix(PCategory.Category category) {
        String typeName = category.typeName;
        boolean isOtherChannel = category.isOther == 1;
        boolean isTargetTypeName = "matrixFollow".equals(typeName)
                || "matrixRecommend".equals(typeName);
        return isOtherChannel && isTargetTypeName;
    }

    /**
     * matrixShortVideo is checked against the ShortVideoListFragment probe.
     */
    private boolean isShortVideo(PCategory.Category category) {
        String typeName = category.typeName;
        boolean isOtherChannel = category.isOther == 1;
        boolean isTargetTypeName = "matrixShortVideo".equals(typeName);
        return isOtherChannel && isTargetTypeName;
    }

    /**
     * Area and class plates are checked against the two channel manager fragment probes.
     */
    private boolean isMatrixAreaOrClass(PCategory.Category category) {
        String typeName = category.typeName;
        boolean isOtherChannel = category.isOther == 1;
        boolean isTargetTypeName = "matrixAreaPlate".equals(typeName)
                || "matrixClassPlate".equals(typeName);
        return isOtherChannel && isTargetTypeName;
    }

    /**
     * matrixMap and matrixMap2 are checked against the two map fragment probes.
     */
    private boolean isMatrixMap(PCategory.Category category) {
        String typeName = category.typeName;
        boolean isOtherChannel = category.isOther == 1;
        boolean isTargetTypeName = "matrixMap".equals(typeName)
                || "matrixMap2".equals(typeName);
        return isOtherChannel && isTargetTypeName;
    }

    /**
     * originalTv and originalRadio are checked against the four TV and radio fragment probes.
     */
    private boolean isTvRadio(PCategory.Category category) {
        String typeName = category.typeName;
        boolean isOtherChannel = category.isOther == 1;
        boolean isTargetTypeName = "originalTv".equals(typeName)
                || "originalRadio".equals(typeName);
        return isOtherChannel && isTargetTypeName;
    }

    /**
     * question also matches isQuestion, but this politics group is tested first in
     * preHandleCategory.
     */
    private boolean isPolitics(PCategory.Category category) {
        String typeName = category.typeName;
        boolean isOtherChannel = category.isOther == 1;
        boolean isTargetTypeName = "newPolitics".equals(typeName)
                || "politics".equals(typeName)
                || "question".equals(typeName);
        return isOtherChannel && isTargetTypeName;
    }

    /**
     * Matches question alone; it is reached only when the politics branch did not remove the
     * category.
     */
    private boolean isQuestion(PCategory.Category category) {
        String typeName = category.typeName;
        boolean isOtherChannel = category.isOther == 1;
        boolean isTargetTypeName = "question".equals(typeName);
        return isOtherChannel && isTargetTypeName;
    }

    /**
     * burst is checked against the DiscloseNoTopFragment probe.
     */
    private boolean isBurst(PCategory.Category category) {
        String typeName = category.typeName;
        boolean isOtherChannel = category.isOther == 1;
        boolean isTargetTypeName = "burst".equals(typeName);
        return isOtherChannel && isTargetTypeName;
    }

    /**
     * Reads the cached channel selection for buildType, using mFixCount.
     */
    private List<PCategory.Category> getCategoryFormCache() {
        ChannelWarp channelWarp = ChannelUtils.getChannelWarp(getActivity(), buildType, mFixCount);
        List<PCategory.Category> categoryList = new ArrayList<>();
        // Each Category object from the cache gets its fragmentName here, in place.
        // foldStateFromNewsConsult relies on that name.
        for (PCategory.Category category : channelWarp.myChannel) {
            category.fragmentName = CategoryHelper.getFragmentName(category);
            categoryList.add(category);
        }
        return categoryList;
    }


    private void scan() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        // From API 33 (TIRAMISU) image access uses READ_MEDIA_IMAGES; older releases ask for
        // external storage read and write instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        }else{
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // The ask interval is 24 * 60 * 60 * 1000 * 2 = 172,800,000 ms, which is two days and
        // still fits in an int.
        PermissionX.with(this)
                .permissions(permissions)
                .setAskInterval(24 * 60 * 60 * 1000 * 2)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        try {
                            // The scanner activity is looked up by class name at run time. If the
                            // class is not in the app, the ClassNotFoundException is only printed.
                            startActivity(new Intent(getContext(), Class.forName("com.pelnelix.ventures.qrcode.QRActivity")));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(getContext(), "请开启必要的权限", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private class MyItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Adds 23dp to the right of the last tab only. It needs an adapter to be attached,
            // which initIndicatorAndPager does.
            int itemCount = parent.getAdapter().getItemCount();
            if (parent.getChildAdapterPosition(view) == (itemCount - 1)) {
                outRect.right = ConvertUtils.dp2px(23);
            }
        }
    }

    /**
     * Draws after the tabs, so the fade covers them, across the full height of the list. It runs
     * from fully transparent to endColor over the rightmost 90dp.
     */
    public class GradientItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Reused across draws; only its shader changes.
         */
        private Paint gradientPaint = new Paint();
        /**
         * The page background colour from fetchData, or white.
         */
        private int endColor;

        public GradientItemDecoration(int endColor) {
            this.endColor = endColor;
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);

            int childCount = parent.getChildCount();
            int width = parent.getWidth();
            int height = parent.getHeight();

            // 定义渐变的起始位置和结束位置
            int startPos = width - ConvertUtils.dp2px(90);
            // Example: a 1000px-wide list at density 3 fades from x = 730 to x = 1000.
            int endPos = width;

            // CLAMP holds the end colours outside the range, though the rectangle drawn covers
            // only the gradient span.
            LinearGradient linearGradient = new LinearGradient(
                    startPos, 0,
                    endPos, 0,
                    0x00000000, // 起始颜色，这里是完全透明
                    endColor, // 结束颜色，这里由上层传入
                    Shader.TileMode.CLAMP
            );

            gradientPaint.setShader(linearGradient);

            // 绘制渐变矩形
            c.drawRect(startPos, 0, endPos, height, gradientPaint);
        }
    }

}
