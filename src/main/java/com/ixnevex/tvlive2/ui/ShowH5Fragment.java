/*
 * Shows a web page in an AgentWeb view, loaded from the "load_url" argument with the signed-in
 * member's id, name and portrait appended, and reloads it with fresh member parameters on every
 * login. A JavaScript object "tmObj" lets the page read the user as JSON, open login, and start,
 * stop or delete an audio recording. A bottom sheet, built on first open and then reused, lists
 * week days and a paged program list; picking a day or reopening the sheet restarts at page 1, and
 * load-more fetches the next page. A non-empty show_type argument selects the radio path (radio
 * program API, RadioShowZjFragment parent, MusicPlayer playlist); otherwise the TV path is used.
 * stationPage, startTime and the per-item playing flags are shared between the loaders and the
 * item click handlers.
 */
package com.ixnevex.tvlive2.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.ixnevex.fc.musicplayer.bean.Music;
import com.ixnevex.tvlive2.Disposables;
import com.ixnevex.tvlive2.ServerConfig;
import com.ixnevex.tvlive2.adapter.TvShowAdapter;
import com.ixnevex.tvlive2.adapter.WeekRecyclerAdapter;
import com.ixnevex.tvlive2.data.RadioProgram;
import com.ixnevex.tvlive2.data.RecordJson;
import com.ixnevex.tvlive2.data.TvProgramData;
import com.ixnevex.tvlive2.data.WebUser;
import com.ixnevex.tvlive2.data.WeekDayBean;
import com.ixnevex.tvlive2.network.Api;
import com.ixnevex.fc.android.sdk.core.util.DeviceIdUtils;
import com.ixnevex.tvlive2.utils.RecordUtils;
import com.ixnevex.tvlive2.utils.UITools;
import com.ixnevex.tvlive2.view.callback.TvRadioProgramCallBack;
import com.pelnelix.ventures.devkit.web.TmHttpsWebViewClient;
import com.xw.tvlive2.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.bravanex.android.permission.PermissionX;

import org.greenrobot.eventbus.EventBus;

/**
 * 节目H5的webView！
 * <p>
 * 参数：是否是节目预告：isShowProgram
 */
public class ShowH5Fragment extends Fragment {
    /**
     * Built once by showBottomSheet and reused; until then mRefreshLayout, showAdapter,
     * linear_nothing and linear_recycler are null, so the loaders must only run after the sheet
     * exists.
     */
    private BottomSheetDialog sheetDialog;
    private SmartRefreshLayout mRefreshLayout;
    private List<WeekDayBean> weekDayList = new ArrayList<>();
    private TvShowAdapter showAdapter;//节目列表适配器
    private AgentWeb mAgentWeb;
    /**
     * isShowProgram == 1 shows the program-name row; both values come from the fragment arguments.
     */
    private int isShowProgram, newsId;
    private WeekRecyclerAdapter recyclerAdapter;//周适配器
    private List<TvProgramData.DataBean.ListBean> programDataList = new ArrayList<>();//电视台节目列表
    private List<RadioProgram.DataBean.ListBean> radioProgramDataList = new ArrayList<>();//广播台节目列表
    /**
     * stationPage is the next page to request: reset to 1 by reloadShows and incremented only
     * after a non-empty page. mShowId is the station id sent with every program-list request.
     */
    private int stationPage = 1, mShowId;//台的页码
    /**
     * Holds the pending program-list requests so reloadShows can cancel them before starting
     * again.
     */
    private Disposables disposables = new Disposables();
    /**
     * Empty until a day is picked; then the current year, a "-" and the picked WeekDayBean's day
     * text, sent as the date filter.
     */
    private String startTime = "";//周的日期时间
    /**
     * Only the year is formatted; the day part comes from the week list.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
    /**
     * Set when a TV replay item is clicked; while above 0, loadShows marks the item with this id
     * as playing instead of deciding by the clock.
     */
    private int tvProgrameId;//电视台节目ID
    /**
     * Only one of zjFragment and radioShowZjFragment is set, chosen by showType in onViewCreated.
     */
    private TvShowZjFragment zjFragment;
    private RadioShowZjFragment radioShowZjFragment;

    private LinearLayout mLinearShowName, linear_nothing, linear_recycler;
    private TextView tvShow;
    private String showName, showType, radioLogo;
    private String loadUrl;

    /**
     * fcJsStartRecord needs all three granted; it compares the granted count with this array's
     * length.
     */
    private String[] permission = new String[]{
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};//录音权限和文件读写

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates; every view lookup and the web setup happen in onViewCreated.
        return inflater.inflate(R.layout.tv_live2_show_h5_fragment, container, false);
    }

    //登录状态改变
    private OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onLogin(User user) {
            // Works on the URL currently shown, not the one first loaded.
            String url = mAgentWeb.getWebCreator().getWebView().getUrl();
            if (!TextUtils.isEmpty(url)) {
                // Makes doUpdateVisitedHistory wipe the history once, so Back does not return to
                // the page loaded with the previous member parameters.
                needClearHistory = true;
                int idx = url.indexOf("member_id=");
                // The separator check stops a key that merely ends in "member_id=" from matching.
                // On a match, everything from the separator on is dropped:
                // "page?a=1&member_id=5&username=x" becomes "page?a=1", discarding any parameters
                // after member_id too.
                if (idx > 0 && (url.charAt(idx - 1) == '&' || url.charAt(idx - 1) == '?')) {
                    url = url.substring(0, idx - 1);
                }
                // Picks the separator after stripping: "page?a=1" gets "&member_id=…", while
                // "page" gets "?member_id=…".
                url = url + (url.contains("?") ? "&" : "?") + "member_id=" + user.getId() + "&username=" + user.getName() + "&avatar=" + user.getPortrait();
                mAgentWeb.getUrlLoader().loadUrl(url);
            }
        }
    };

    /**
     * One-shot flag set by onLoginListener and cleared by mWebViewClient.
     */
    private boolean needClearHistory;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Arguments missing from the bundle leave the ints at 0 and the strings null.
        Bundle bundle = getArguments();
        String url = null;
        if (null != bundle) {
            url = bundle.getString("load_url");
            newsId = bundle.getInt("news_id");
            isShowProgram = bundle.getInt("is_show_program");
            mShowId = bundle.getInt("show_id");
            showName = bundle.getString("show_name");
            showType = bundle.getString("show_type");
            radioLogo = bundle.getString("radio_logo");
        }
        FrameLayout framelayout_h5 = view.findViewById(R.id.framelayout_h5);

        // The parent fragment is cast by this choice; a parent of the other type makes the cast
        // throw ClassCastException.
        if (!TextUtils.isEmpty(showType)) {
            radioShowZjFragment = (RadioShowZjFragment) getParentFragment();
        } else {
            zjFragment = (TvShowZjFragment) getParentFragment();
        }

        mLinearShowName = view.findViewById(R.id.linear_show_name);//节目名称是否显示
        tvShow = view.findViewById(R.id.tv_show);
        ImageView mImageView = view.findViewById(R.id.image_showList);
        mImageView.setOnClickListener(v -> showBottomSheet(view.getContext()));

        // Value 1 means the page was opened from the program forecast.
        if (isShowProgram == 1) {//从节目预告跳过来的
            mLinearShowName.setVisibility(View.VISIBLE);//让显示节目名称
            // The format string is filled with showName from the arguments.
            String content = String.format(getResources().getString(R.string.matrix_topic_string_last), showName);
            tvShow.setText(content);//节目名称
        } else {
            mLinearShowName.setVisibility(View.GONE);//隐藏节目名称
        }

        //这里拼接成员ID
        String urls = url;
        // Member parameters are appended with "&" only, so the argument URL is expected to already
        // carry a query string.
        User user = UserManager.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            urls = urls + "&member_id=" + user.getId() + "&username=" + user.getName() + "&avatar=" + user.getPortrait();
        }
        // mWebViewClient is a field initializer, so it is already built when this chain runs.
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
            .setAgentWebParent(framelayout_h5, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件 ,必须是 ViewGroup ，
            .useDefaultIndicator()// 使用默认进度条
            .setWebViewClient(mWebViewClient)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)// 打开其他应用时，弹窗咨询用户是否前往其他应用
            .interceptUnkownUrl() // 拦截找不到相关页面的Scheme
            .createAgentWeb()//创建AgentWeb
            .ready()//设置 WebSettings
            .go(urls);
        // Kept for getTMUser, which only hands out user data while the page is on this URL's host.
        loadUrl = urls;

        WebSettings webSettings = mAgentWeb.getAgentWebSettings().getWebSettings();
        // With setUseWideViewPort, pages wider than the screen are zoomed out to fit on first
        // load.
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕大小
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        // Fixes text at 100% so the system font-size setting does not rescale the page text.
        webSettings.setTextZoom(100);


        //这里是js调用原生方法
        mAgentWeb.getJsInterfaceHolder().addJavaObject("tmObj", new AndroidInterface(getContext()));


        //登录状态监听
        UserManager.getInstance().addOnLoginListener(onLoginListener);
    }

    /**
     * Clears the back stack once, right after the entry for the post-login reload is recorded,
     * leaving that page as the only entry.
     */
    private TmHttpsWebViewClient mWebViewClient = new TmHttpsWebViewClient() {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
        }
    };

    /**
     * 底部
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showBottomSheet(Context context) {
        // All views, adapters and listeners are created only on the first call; later calls just
        // reload page 1 and show the dialog.
        if (sheetDialog == null) {
            View view = View.inflate(context, R.layout.tvlive2_bottomsheet_layout, null);
            RecyclerView recycler_day = view.findViewById(R.id.listview_day);
            RecyclerView show_recycler = view.findViewById(R.id.show_recycler);
            show_recycler.setLayoutManager(new LinearLayoutManager(context));
            linear_nothing = view.findViewById(R.id.linear_nothing);//无数据
            linear_recycler = view.findViewById(R.id.linear_recycler);//有数据

            // Nested scrolling is turned off on both lists.
            show_recycler.setNestedScrollingEnabled(false);
            recycler_day.setNestedScrollingEnabled(false);

            mRefreshLayout = view.findViewById(R.id.refreshLayout);
            ClassicsFooter classicsFooter = new ClassicsFooter(context);
            mRefreshLayout.setRefreshFooter(classicsFooter);
            // Only load-more is used; pull-down refresh is disabled.
            mRefreshLayout.setEnableRefresh(false);//禁用下拉
            // Requests stationPage; the loaders advance it after each non-empty page, so repeated
            // load-mores walk through the pages.
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
                loadStationShows();

            });

            //获取当前周的日期
            weekDayList = UITools.getWeekDay(context);

            recycler_day.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerAdapter = new WeekRecyclerAdapter(weekDayList);
            recycler_day.setAdapter(recyclerAdapter);//日期适配器

            showAdapter = new TvShowAdapter();
            show_recycler.setAdapter(showAdapter);//节目列表适配器


            sheetDialog = new BottomSheetDialog(context, R.style.tv_live_BottomSheetDialog);
            sheetDialog.setContentView(view);

            //将带有BottomSheet行为的View传进去即可
            View bottomSheet = (View) view.getParent();
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from(bottomSheet);
            view.measure(0, 0);
            // Peek height and layout height are both 500dp, so the collapsed sheet already shows
            // its whole height.
            mBehavior.setPeekHeight(UITools.dip2px(context, 500));//弹出后布局的显示高度
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            params.height = UITools.dip2px(context, 500);
            bottomSheet.setLayoutParams(params);

            sheetDialog.setCanceledOnTouchOutside(true);

            // Picking a day rebuilds startTime, leaves only that day checked and reloads page 1
            // for it.
            recyclerAdapter.setOnItemClickListener(position -> {//日期的Item点击的
                // The year is taken from today's date, so every day in the list is treated as this
                // year.
                startTime = dateFormat.format(new Date()) + "-" + weekDayList.get(position).getDay();
                for (WeekDayBean dayBean : weekDayList) {
                    dayBean.setChecked(false);
                }
                weekDayList.get(position).setChecked(true);
                recyclerAdapter.notifyDataSetChanged();
                reloadShows();
            });
            showAdapter.setTrProgramCallBack(new TvRadioProgramCallBack() {
                @Override
                public void ItemClick(int position, TvProgramData.DataBean.ListBean data) {//电视台节目Item
                    // An item without a replay URL sends the parent back to live station playback
                    // and clears every highlight.
                    if (TextUtils.isEmpty(data.getReplay_url())) {//判断是不是回看链接
                        zjFragment.playStation();
                        showAdapter.setPlayShowId(0);
                        for (TvProgramData.DataBean.ListBean dataBean : programDataList) {
                            dataBean.setPlaying(false);
                        }
                        showAdapter.notifyDataSetChanged();
                        return;
                    }
                    tvProgrameId = data.getTv_program_id();
                    // Starts replay of this program in the parent; the last argument passes the
                    // item's app-auth value.
                    zjFragment.updateShows(data.getTv_id(), data.getTv_program_id(), data.getReplay_url(), false, data.getIs_app_auth());
                    // The label is only refreshed while the name row is visible, and for TV it
                    // shows showName, not the clicked program.
                    if (mLinearShowName.getVisibility() == View.VISIBLE) {
                        String content = String.format(getResources().getString(R.string.matrix_topic_string_last), showName);
                        tvShow.setText(content);//节目名称
                    }


                    // Exactly one item, the clicked one, stays marked as playing.
                    for (TvProgramData.DataBean.ListBean dataBean : programDataList) {
                        dataBean.setPlaying(false);
                    }
                    programDataList.get(position).setPlaying(true);
                    showAdapter.notifyDataSetChanged();
                }

                @Override
                public void RadioItemClick(int position, RadioProgram.DataBean.ListBean data) {//广播台节目Item
                    // Radio live case: switches the parent to the live station, then clears the
                    // first item marked playing and refreshes once.
                    if (TextUtils.isEmpty(data.getReplay_url())) {//判断是不是回看链接
                        radioShowZjFragment.playStation();
                        showAdapter.setPlayShowId(0);
                        for (int i = 0; i < radioProgramDataList.size(); i++) {
                            if (radioProgramDataList.get(i).isPlaying()) {
                                radioProgramDataList.get(i).setPlaying(false);
                                showAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        return;
                    }
                    // Tells the parent which radio program is now selected.
                    radioShowZjFragment.updateProgramId(data.getRadio_program_id(), data.getRadio_program_name());

                    if (mLinearShowName.getVisibility() == View.VISIBLE) {
                        String content = String.format(getResources().getString(R.string.matrix_topic_string_last),
                            data.getRadio_program_name());
                        tvShow.setText(content);//节目名称
                    }

                    // One Music per listed program, in list order, so index position in the
                    // playlist is the clicked program and play(position) starts it.
                    List<Music> musics = new ArrayList<>();

                    for (int i = 0; i < radioProgramDataList.size(); i++) {
                        RadioProgram.DataBean.ListBean dataBean = radioProgramDataList.get(i);
                        if (i == position) {//点击的那个
                            dataBean.setPlaying(true);
                        } else {
                            dataBean.setPlaying(false);
                        }

                        Music music = new Music();//填充列表
                        music.setThumbnail(radioLogo);//使用Logo
                        music.setMusicId(String.valueOf(dataBean.getRadio_program_id()));
                        music.setTitle(dataBean.getRadio_program_name());
                        music.setSummary(dataBean.getRadio_program_name());
                        music.setUrl(dataBean.getReplay_url());
                        music.setRadioPlay(true);//是电台节目
                        // Marks the URL as needing auth handling when is_app_auth is 1.
                        music.setQiniuUrl(dataBean.getIs_app_auth() == 1);
                        musics.add(music);
                    }
                    //判断列表是否需要覆盖
                    List<Music> musicList = MusicPlayer.getInstance().getMusicList();
                    if (MusicPlayer.isInitialize()) {
                        if (!musicList.containsAll(musics)) {//判断两个列表是否相同
                            MusicPlayer.getInstance().setMusicList(musics);
                            MusicPlayer.getInstance().play(position);
                            MusicPlayer.getInstance().showFloatingView(getActivity());
                            // Posts this string on the default EventBus after starting playback.
                            EventBus.getDefault().post("audio_player_host_is_tvradio");
                        }
                    }

                    showAdapter.notifyDataSetChanged();
                }
            });
        }

        // Runs on every open, so the list always starts from page 1 for the current startTime.
        reloadShows();


        sheetDialog.show();
    }

    /**
     * 加载电视台节目
     */
    /** The programs from page 1 again; a page still loading is cancelled. */
    private void reloadShows() {
        // Dropping the pending request keeps a late page from the previous day from being
        // appended; the footer is closed in case a load-more was running.
        disposables.clear();
        mRefreshLayout.finishLoadMore();
        stationPage = 1;
        loadStationShows();
    }

    private void loadStationShows() {
        // A non-empty showType means a radio station; otherwise the TV list is loaded.
        if (!TextUtils.isEmpty(showType)) {//请求广播台节目列表
            loadRadioShows();
        } else {//电视台节目列表
            loadShows();
        }
    }

    /**
     * Requests stationPage of mShowId's TV programs for startTime on the IO scheduler and handles
     * the result on the main thread.
     */
    private void loadShows() {
        Disposable disposable = Api.getInstance().service
            .tvProgramList(ServerConfig.getHeader(getContext()), stationPage, mShowId, startTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(data -> {
                // An empty page closes the footer and, on page 1, shows the empty view;
                // stationPage is not advanced, so the next load-more asks for the same page.
                if (data.getData() == null || data.getData().getList() == null || data.getData().getList().isEmpty()) {
                    mRefreshLayout.finishLoadMore();
                    if (stationPage == 1) {
                        linear_nothing.setVisibility(View.VISIBLE);
                        linear_recycler.setVisibility(View.GONE);
                    }
                    return;
                }
                linear_nothing.setVisibility(View.GONE);
                linear_recycler.setVisibility(View.VISIBLE);
                // Page 1 replaces the list; later pages append to it.
                if (stationPage == 1) {
                    programDataList.clear();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
                programDataList.addAll(data.getData().getList());
                // The whole accumulated list is re-marked on each page, not only the new items.
                for (int i = 0; i < programDataList.size(); i++) {
                    if (tvProgrameId > 0) {
                        if (tvProgrameId == programDataList.get(i).getTv_program_id()) {
                            programDataList.get(i).setPlaying(true);
                        } else {
                            programDataList.get(i).setPlaying(false);
                        }
                    } else {
                        // An item is playing when status is 1, judged from its start time and the
                        // next item's start time; the last item passes null as its end. With three
                        // items, index 0 uses (start0, start1) and index 2 uses (start2, null).
                        int status = i == programDataList.size() - 1 ?
                            UITools.isPlayingState(programDataList.get(i).getStart_time(), null) :
                            UITools.isPlayingState(programDataList.get(i).getStart_time(), programDataList.get(i + 1).getStart_time());
                        if (status == 1) {
                            programDataList.get(i).setPlaying(true);
                        } else {
                            programDataList.get(i).setPlaying(false);
                        }
                    }
                }
                // Passes the full list with type 1 for TV items.
                showAdapter.addList(programDataList, 1);
                stationPage++;
            }, (e) -> {
                e.printStackTrace();
                // An error on page 1 shows the empty view; on later pages it only closes the
                // footer.
                if (stationPage == 1) {
                    linear_nothing.setVisibility(View.VISIBLE);
                    linear_recycler.setVisibility(View.GONE);
                }
                if (stationPage > 1) {
                    mRefreshLayout.finishLoadMore();
                }
            });
        disposables.add(disposable);
    }

    /**
     * 请求广播台节目列表
     */
    private void loadRadioShows() {
        // Same paging as loadShows, but for radio programs, with the playing item matched against
        // MusicPlayer.
        Disposable disposable = Api.getInstance().service
            .radioProgramList(ServerConfig.getHeader(getContext()), stationPage, mShowId, startTime)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(program -> {
                if (program.getData() == null || program.getData().getList() == null || program.getData().getList().isEmpty()) {
                    // Unlike the TV branch, an empty radio page marks the footer as having no more
                    // data.
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (stationPage == 1) {
                        linear_nothing.setVisibility(View.VISIBLE);
                        linear_recycler.setVisibility(View.GONE);
                    }
                    return;
                }
                linear_nothing.setVisibility(View.GONE);
                linear_recycler.setVisibility(View.VISIBLE);
                if (stationPage == 1) {
                    radioProgramDataList.clear();
                } else {
                    mRefreshLayout.finishLoadMore();
                }

                radioProgramDataList.addAll(program.getData().getList());

                //找到正在播放的哪一条,所对应的id
                int playingIndex = MusicPlayer.getInstance().getPlayingIndex();
                Music music = MusicPlayer.getInstance().getMusic(playingIndex);
                int radio_program_id = 0;
                if (music != null) {
                    try {
                        radio_program_id = Integer.parseInt(music.getMusicId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                for (int i = 0; i < radioProgramDataList.size(); i++) {
                    //先比较id，有了id，肯定比较的是id
                    if (MusicPlayer.getInstance().isPlaying() && radio_program_id > 0) {
                        if (radio_program_id == radioProgramDataList.get(i).getRadio_program_id()) {//ID相同
                            radioProgramDataList.get(i).setPlaying(true);
                        } else {
                            radioProgramDataList.get(i).setPlaying(false);
                        }
                    } else {//比较的当前时间！
                        int status = i == radioProgramDataList.size() - 1 ?
                            UITools.isPlayingState(radioProgramDataList.get(i).getStart_time(), null) :
                            UITools.isPlayingState(radioProgramDataList.get(i).getStart_time(), radioProgramDataList.get(i + 1).getStart_time());
                        if (status == 1) {
                            radioProgramDataList.get(i).setPlaying(true);
                        } else {
                            radioProgramDataList.get(i).setPlaying(false);
                        }
                    }
                }
                // Passes the full list with type 2 for radio items.
                showAdapter.addRadioList(radioProgramDataList, 2, null);
                stationPage++;
            }, (e) -> {
                if (stationPage > 1) {
                    // Closes the footer with a failed result.
                    mRefreshLayout.finishLoadMore(false);
                }
                e.printStackTrace();
                if (stationPage == 1) {
                    linear_nothing.setVisibility(View.VISIBLE);
                    linear_recycler.setVisibility(View.GONE);
                }
            });
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // Stops a recording still running when the page's view goes away.
        if (isRecordStart) {
            isRecordStart = false;
            RecordUtils.getInstance().stopRecording();
        }
        // Unregisters so later logins no longer touch this fragment's web view.
        UserManager.getInstance().removeOnLoginListener(onLoginListener);
        super.onDestroyView();
    }

    private class AndroidInterface {
        private Context context;

        AndroidInterface(Context context) {
            this.context = context;
        }

        //把用户信息传给js

        @JavascriptInterface
        public String getTMUser() {
            // User data is returned only when mWebViewClient reports the page is on loadUrl's
            // host; otherwise, or when nobody is logged in, the page gets an empty string.
            if (context != null && mWebViewClient.isPageOnHostOf(loadUrl)) {
                User user = UserManager.getInstance().getUser();
                if (user != null) {
                    WebUser webUser = new WebUser();
                    webUser.head_pic = user.getPortrait();
                    webUser.member_code = user.getCode();
                    webUser.member_id = user.getId();
                    webUser.member_name = user.getName();
                    // Nickname is filled from the same name as member_name.
                    webUser.member_nickname = user.getName();
                    webUser.member_real_name = user.getRealName();
                    webUser.mobile = user.getMobile();
                    webUser.token = user.getToken();
                    webUser.device_code = DeviceIdUtils.getDeviceId();
                    Gson gson = new Gson();
                    return gson.toJson(webUser);
                }
            }
            return "";
        }

        @JavascriptInterface
        public void goToLogin() {
            if (context != null) {
                // Opens login through an implicit action built from the package name;
                // startActivity throws ActivityNotFoundException if nothing handles it.
                String s = context.getPackageName() + ".usercenter.login";
                Intent intent = new Intent(s);
                context.startActivity(intent);
            }
        }

        @JavascriptInterface
        public void fcJsStartRecord() {
            // Moved to the UI thread because the bridge call arrives on a background thread and
            // the permission request and toasts need the main thread.
            getActivity().runOnUiThread(() -> {
                PermissionX.with(ShowH5Fragment.this)
                    .permissions(permission)
                    .request((granted, grantedList, deniedList) -> {
                        // Recording starts only if every permission in the array was granted.
                        if (granted && grantedList.size() == permission.length) {
                            // A second start while recording only shows the "recording" toast.
                            if (!isRecordStart) {
                                isRecordStart = true;
                                UITools.toastShowLong(getActivity(), getResources().getString(R.string.tv_radio_start_recording));
                                RecordUtils.getInstance().startRecording();
                                // Calls the page's recStartCallback function after recording has
                                // started.
                                mAgentWeb.getJsAccessEntrace().quickCallJs("recStartCallback");//js函数
                            } else {
                                UITools.toastShowLong(getActivity(), getResources().getString(R.string.tv_radio_recording));
                            }
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.tv_radio_enable_permissions), Toast.LENGTH_SHORT).show();
                        }
                    });
            });
        }

        @JavascriptInterface
        public String fcJsStopRecord() throws Exception {
            // Returns JSON holding the file path, its Base64 content and that content as an audio
            // data URI; returns null to the page when no recording is running.
            if (isRecordStart) {
                isRecordStart = false;
                UITools.toastShowLong(getActivity(), getResources().getString(R.string.tv_radio_stop_recording));
                RecordJson recordJson = new RecordJson();
                String path = RecordUtils.getInstance().stopRecording();
                recordJson.path = path;
                recordJson.data = RecordUtils.encodeBase64File(path);
                // The prefix lets the page use data2 directly as an audio source.
                recordJson.data2 = "data:audio/mpeg;base64," + recordJson.data;
                Gson gson = new Gson();
                return gson.toJson(recordJson);
            }
            return null;
        }

        @JavascriptInterface
        public void fcJsDeleteRecord(String url) {
            // Deletes the recording at the path given by the page.
            RecordUtils.getInstance().deleteRecord(url);
        }
    }

    /**
     * Set by fcJsStartRecord and cleared by fcJsStopRecord or onDestroyView.
     */
    private boolean isRecordStart = false;

    //拼接
    private String appendParameter(User user, String url) {
        // Adds the user's token as fc_token: "page" becomes "page?fc_token=T", and "page?a=1"
        // becomes "page?a=1&fc_token=T".
        if (url.contains("?")) {//在Url后面拼接 用户信息,判断是否有问号？,没有问号的 在后面加问号
            url = url + "&fc_token=" + user.getToken();
            return url;
        } else {
            return url + "?fc_token=" + user.getToken();
        }
    }
}
