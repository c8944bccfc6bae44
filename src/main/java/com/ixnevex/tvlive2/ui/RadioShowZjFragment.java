/*
 * Shows a radio station page: it loads a station list from Api for otherClassId, builds one child
 * fragment per station in a ViewPager with a MagicIndicator tab bar, and plays the selected
 * station through the shared MusicPlayer singleton as a one-item music list. Selecting a tab
 * updates the header and starts playback through playListener. Player callbacks for status,
 * progress, track change and buffering refresh the play icon, the rotating cover and a seek bar.
 * The seek bar is shown only while a non-live program plays. Playback state is matched by
 * comparing the player's current music id with nowMusicPlayingId ("radio_" plus station id) or
 * with nowProgramId. onViewCreated must run before data arrives, because it initializes the player
 * and registers the listeners that onDetach removes.
 */
package com.ixnevex.tvlive2.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.musicplayer.BaseMusicPlayer;
import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.ixnevex.fc.musicplayer.bean.Music;
import com.ixnevex.tvlive2.Disposables;
import com.ixnevex.tvlive2.ServerConfig;
import com.ixnevex.tvlive2.adapter.TvRadioMainAdapter;
import com.ixnevex.tvlive2.data.RadioTvData;
import com.ixnevex.tvlive2.network.Api;
import com.ixnevex.tvlive2.utils.HostDrawable;
import com.ixnevex.tvlive2.utils.IncVideoUtils;
import com.ixnevex.tvlive2.utils.TvRadioUtils;
import com.ixnevex.tvlive2.utils.UITools;
import com.ixnevex.tvlive2.view.AlbumCoverView;
import com.xw.tvlive2.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市台电台
 * */
public class RadioShowZjFragment extends LazyFragment implements BaseMusicPlayer.OnBufferingListener,
        BaseMusicPlayer.OnMusicChangeListener,
        BaseMusicPlayer.OnMusicClickListener,
        BaseMusicPlayer.OnProgressListener,
        BaseMusicPlayer.OnStatusChangeListener,
        View.OnClickListener {

    /**
     * Kept across view recreation so onCreateView can return the same inflated tree; needBuild is
     * derived from whether it was still null.
     */
    private View rootView;
    private Context mContext;
    private ImageView imageShare;//分享
    /**
     * Holds the network subscriptions started by loadData so onDestroyView can clear them
     * together.
     */
    private Disposables disposables = new Disposables();
    private int themeColor;
    /**
     * True only while the player's current item is this page's station or chosen program; it
     * drives the play/pause icon and the cover animation.
     */
    private boolean radioIsPlaying = false;

    private TvRadioMainAdapter radioMainAdapter;

    /**
     * The same list object is handed to PagerNavigator and TvRadioMainAdapter, so it is cleared
     * and refilled in place, never reassigned; pager index i is radioList index i.
     */
    private List<RadioTvData.ListBean> radioList = new ArrayList<>();
    /**
     * Reused for every play request; addToMusicList leaves it holding exactly one Music.
     */
    private List<Music> musicList = new ArrayList<>();
    public String radioIcon = "";
    private List<Fragment> fragmentList = new ArrayList<>();

    private ViewPager mViewPager;
    private MagicIndicator magicRadio;
    private PagerNavigator pagerNavigator;
    private RadioTvData.ListBean radioData;
    private ImageView image_radio;//广播图
    private AlbumCoverView albumCover;//旋转效果
    private ImageView imageState;//暂停标志
    private ImageView imagePlayRadio;//播放按钮
    private TextView tvRadioTitle;//广播名称
    private LinearLayout linearTime;//时间布局
    private TextView currentTextView; //当前时间
    private SeekBar seekBar;
    private TextView total; //最大时间
    private int maxProgress; //最大值


    private int radioStationId;//当前电台Id
    /**
     * Built as "radio_" + station id, the same form addToMusicList gives the Music id, so it can
     * be matched against the player's current id.
     */
    private String nowMusicPlayingId;//当前电台节目Id
    private String nowMusicPlayingName;//当前电台节目名称
    /**
     * True only when onCreateView inflated a new view; a reused view skips setup and lazy loading.
     */
    private boolean needBuild; //是否需要重建View
    private int otherClassId;//数据请求需要的Id

    /**
     * 0 means the live station stream. Otherwise it holds a program id from updateProgramId or
     * onMusicChange, compared as a string with the player's current music id.
     */
    private int nowProgramId = 0;
    /**
     * Last accepted duration in milliseconds; the seek bar max changes only when a new duration
     * above 1000 ms arrives.
     */
    private long maxMusicLenght = 0;//防止SeekBar乱动

    @Override
    protected void loadLazyData() {
        // Loads only for a freshly built view whose station or fragment list is still empty, so a
        // reused view keeps its pages.
        if (needBuild) {
            if (fragmentList.size() <= 0 || radioList.size() <= 0) {
                loadData();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Evaluated before inflating: a second call after the view was destroyed but the fragment
        // kept returns the old rootView with needBuild false.
        needBuild = rootView == null;
        if (needBuild)
            rootView = inflater.inflate(R.layout.tv_live2_radio_zj_detail_layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On a reused view, the widgets, player listeners and layout sizes from the first pass are
        // still in place, so setup stops here.
        if (!needBuild)
            return;
        mContext = view.getContext();
        TvRadioUtils.initModel(mContext);
        // Must precede setListener, which registers this fragment on MusicPlayer.getInstance().
        MusicPlayer.initialize(getActivity());

        magicRadio = view.findViewById(R.id.magic_radio);
        mViewPager = view.findViewById(R.id.radio_viewPager);
        image_radio = view.findViewById(R.id.image_radio);
        albumCover = view.findViewById(R.id.albumCover);
        imageState = view.findViewById(R.id.image_state);
        imagePlayRadio = view.findViewById(R.id.image_play_radio);//播放按钮
        imageShare = view.findViewById(R.id.image_share);//分享按钮
        tvRadioTitle = view.findViewById(R.id.tv_radio_title);
        linearTime = view.findViewById(R.id.linear_time);
        currentTextView = view.findViewById(R.id.current);
        seekBar = view.findViewById(R.id.progress);
        total = view.findViewById(R.id.total);
        CardView cardView = view.findViewById(R.id.cardView);
        // radioIsPlaying is false on first build, so the pause marker starts rotated to -90
        // degrees and the cover paused.
        setAnimationState(radioIsPlaying);
        imagePlayRadio.setImageResource(HostDrawable.getRadioPlayIcon());//电台播放按钮图标

        themeColor = ServerConfig.getThemeColor();

        Bundle bundle = getArguments();
        if (bundle != null)
            otherClassId = bundle.getInt("other_class_id");
        ViewGroup.LayoutParams scrollParams = cardView.getLayoutParams();
        // Gives the card a width-to-height ratio of 1.77 after a 20dp margin; e.g. 1080 px wide at
        // density 3 gives (1080 - 60) / 1.77 = 576 px.
        scrollParams.height = (int) ((UITools.getWindowWidth(view.getContext()) - UITools.dip2px(view.getContext(), 20f)) / 1.77);
        cardView.setLayoutParams(scrollParams);

        TvRadioUtils.getConfig(mContext, null);

        setListener();

    }

    /**
     * 设置旋转动画
     */
    private void setAnimationState(boolean isShow) {
        // Rotation pivots on the marker's top-right corner. The change is posted so getWidth is
        // read after layout, when it is no longer 0: 0 degrees shows the marker upright while
        // playing, -90 swings it away.
        if (isShow) {
            imageState.post(() -> {
                imageState.setPivotX(imageState.getWidth());
                imageState.setPivotY(0);
                imageState.setRotation(0.0f);
            });
            // An idle cover starts its spin and a paused one resumes it; any other status is left as
            // it is.
            if (albumCover.getStatus() == AlbumCoverView.STATUS_IDLE) {
                albumCover.start();
            } else if (albumCover.getStatus() == AlbumCoverView.STATUS_PAUSE) {
                albumCover.resume();
            }

        } else {
            imageState.post(() -> {
                imageState.setPivotX(imageState.getWidth());
                imageState.setPivotY(0);
                imageState.setRotation(-90.0f);
            });

            albumCover.pause();
        }
    }

    /**
     * 请求电台列表数据
     */
    private void loadData() {
        // Requests stations for otherClassId with the literal arguments 1 and 2. The work runs on
        // the io scheduler and the result is delivered on the main thread, so the handler can
        // touch views.
        Disposable disposable = Api.getInstance().service.radioList(
                ServerConfig.getHeader(getContext()),
                otherClassId,
                1,
                2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(radioTvData -> {
                    // With no data, a toast is shown and the previous lists, pages and radioData
                    // are left unchanged.
                    if (radioTvData == null || radioTvData.data == null || radioTvData.data.list.isEmpty()) {
                        UITools.toastShowLong(mContext, getResources().getString(R.string.tv_radio_no_data_available));
                    } else {
                        radioList.clear();
                        // The first station becomes current. nowMusicPlayingName is not set here,
                        // so isLiveMedia treats playback as live until a page is selected or a
                        // program is chosen.
                        radioData = radioTvData.data.list.get(0);
                        radioList.addAll(radioTvData.data.list);
                        radioStationId = radioData.getRadio_id();
                        nowMusicPlayingId = "radio_" + radioData.getRadio_id();
                        // Pages are built first, then the header fills from radioData, which by
                        // now is the first station.
                        addFragment();
                        setHeadView();

                    }

                }, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * 生成Fragment列表
     */
    private void addFragment() {
        // Rebuilds one fragment per station in radioList order, keeping the pager position aligned
        // with the station index that onPageSelected and onMusicChange read.
        fragmentList.clear();
        for (RadioTvData.ListBean listBean : radioList) {
            Bundle bundle = new Bundle();
            bundle.putInt("is_show_program", listBean.getIs_program());
            // A chat-enabled station with a live URL gets a web page fragment; every other station
            // gets a program list fragment.
            if (listBean.getIs_chat() == 1 && !TextUtils.isEmpty(listBean.getLive_url())) {
                ShowH5Fragment h5Fragment = new ShowH5Fragment();
                bundle.putString("load_url", listBean.getLive_url());
                bundle.putInt("show_id", listBean.getRadio_id());
                bundle.putString("show_name", TextUtils.isEmpty(listBean.getNow_radio_program_name()) ? listBean.getRadio_name() : listBean.getNow_radio_program_name());
                bundle.putString("show_type", "radio");
                bundle.putString("radio_logo", listBean.getRadio_logo());
                h5Fragment.setArguments(bundle);
                fragmentList.add(h5Fragment);
            } else {
                RadioProgramFragment programFragment = new RadioProgramFragment();
                bundle.putInt("radio_tv_id", listBean.getRadio_id());
                // Program name concatenated with the station id; e.g. "Morning" and 12 give
                // "Morning12", and a null name gives "null12".
                bundle.putString("radioProgramId", listBean.getNow_radio_program_name() + listBean.getRadio_id());
                bundle.putString("style", "show_2");
                bundle.putString("radio_logo", listBean.getRadio_logo());
                programFragment.setArguments(bundle);
                fragmentList.add(programFragment);
            }
        }
        initIndicatorAndPager();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_share) {//分享
            // Both buttons do nothing until the first station list has loaded and set radioData.
            if (radioData == null) return;
            // The share text uses the current program name and falls back to the station name when
            // that is empty.
            String name = TextUtils.isEmpty(radioData.getNow_radio_program_name()) ? radioData.getRadio_name() : radioData.getNow_radio_program_name();
            WebPageObject webPageObject = WebPageObject.obtain(radioData.getRadio_name(),
                    radioData.getShare_url(),
                    radioData.getRadio_pic(),
                    name
            );
            UITools.share(mContext, webPageObject, null);
        } else if (id == R.id.image_play_radio) {//播放按钮
            if (radioData == null) return;
            playListener();
        }
    }

    /**
     * 播放监听
     */
    private void playListener() {
        // There are four branches. If our item is playing, it pauses. If something else is
        // playing, our station replaces it. If paused on a chosen program, it resumes. Otherwise
        // playback starts fresh, gated by the notification check.
        if (MusicPlayer.getInstance().isPlaying()) {//是否正在播放
            String playerId = getPlayerPlayingId();
            // e.g. station 12 matches player id "radio_12"; with nowProgramId 0 the second test
            // compares against "0".
            if (TextUtils.equals(playerId, nowMusicPlayingId) ||
                    TextUtils.equals(playerId, String.valueOf(nowProgramId))) {//是否与正在播放的节目id一致

                MusicPlayer.getInstance().pause();
            } else {
                addToMusicList();
                MusicPlayer.getInstance().play(0);
                // The string event is posted on the default EventBus each time this fragment
                // starts a new play.
                EventBus.getDefault().post("audio_player_host_is_tvradio");
                IncVideoUtils.incRadioScan(radioStationId);//点播放量
            }
        } else {//未播放
            String playerId = getPlayerPlayingId();
            // Resuming needs both a chosen program name and a player id equal to nowProgramId;
            // pausing on a live station falls through and restarts it from the stream.
            if (!TextUtils.isEmpty(nowMusicPlayingName) && TextUtils.equals(playerId, String.valueOf(nowProgramId))) {
                MusicPlayer.getInstance().play();
            } else {
                addToMusicList();
                // When requestNotification returns true, nothing plays and the user is asked to
                // enable notifications instead.
                if (!MusicPlayer.getInstance().requestNotification()) {
                    MusicPlayer.getInstance().play(0);
                    MusicPlayer.getInstance().showFloatingView(getActivity());
                    EventBus.getDefault().post("audio_player_host_is_tvradio");
                    IncVideoUtils.incRadioScan(radioStationId);//点播放量
                } else {
                    UITools.toastShowLong(mContext, getResources().getString(R.string.tv_radio_enable_notificat));
                }
            }
        }
    }

    private void setListener() {
        imageShare.setOnClickListener(this);
        imagePlayRadio.setOnClickListener(this);

        // The listeners go on the process-wide player and are removed in onDetach, not
        // onDestroyView, so callbacks can arrive while the view is detached.
        MusicPlayer.getInstance().registerBuffingListener(this);
        MusicPlayer.getInstance().registerMusicChangeListener(this);
        MusicPlayer.getInstance().registerMusicClickListener(this);
        MusicPlayer.getInstance().registerProgressListener(this);
        MusicPlayer.getInstance().registerStatusChangeListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Seek bar units are seconds and the player takes milliseconds: dragging to 90
                    // seeks to 90000. Progress set in code has fromUser false and does not seek.
                    MusicPlayer.getInstance().setSeek(progress * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * 更新MusicList
     */
    private void addToMusicList() {
        // Replaces the whole play queue with this station alone, so play(0) always starts it.
        musicList.clear();
        Music music = new Music();
        music.setThumbnail(radioIcon);
        // Uses the same "radio_" + id form as nowMusicPlayingId, which lets status callbacks
        // recognize the item as this station.
        music.setMusicId("radio_" + radioData.getRadio_id());
        music.setTitle(!TextUtils.isEmpty(radioData.getNow_radio_program_name()) ? radioData.getNow_radio_program_name() : radioData.getRadio_name());
        music.setSummary(!TextUtils.isEmpty(radioData.getNow_radio_program_name()) ? radioData.getNow_radio_program_name() : radioData.getRadio_name());
        // Prefers radio_url and falls back to url. onPageSelected and playStation refuse to play
        // when both are empty.
        music.setUrl(!TextUtils.isEmpty(radioData.getRadio_url()) ? radioData.getRadio_url() : radioData.getUrl());
        music.setRadioPlay(true);//判断是否为电台格式
        music.setQiniuUrl(radioData.is_app_auth == 1);
        musicList.add(music);
        // The queue is pushed to the player only after initialization; otherwise only the local
        // list changes.
        if (MusicPlayer.isInitialize()) {
            MusicPlayer.getInstance().setMusicList(musicList);
            MusicPlayer.getInstance().updateFloatingView(getActivity(), 0); //浮动图标刷新
        }

    }

    /**
     * 电台详情头布局数据
     */
    private void setHeadView() {
        // radioIcon is set before any play request, because addToMusicList uses it as the
        // thumbnail.
        radioIcon = radioData.getRadio_logo();
        Glide.with(mContext).load(radioIcon).into(albumCover);
        tvRadioTitle.setText(radioData.getRadio_name());
        if (!TextUtils.isEmpty(radioData.getRadio_pic())) {
            Glide.with(mContext).load(radioData.getRadio_pic()).into(image_radio);
        } else {
            image_radio.setImageResource(R.mipmap.tv_live2_radio_background);
        }

        // If the player is already running this station when the list arrives, the header shows
        // the pause icon and the spinning cover instead of idle state.
        if (MusicPlayer.isInitialize() && MusicPlayer.getInstance().isPlaying()) {
            String playingId = getPlayerPlayingId();
            if (TextUtils.equals(playingId, "radio_" + radioData.getRadio_id())) {
                imagePlayRadio.setImageResource(HostDrawable.getRadioPauseIcon());//电台暂停按钮图标
                radioIsPlaying = true;
                setAnimationState(radioIsPlaying);
            }
        }
    }

    @Override
    public void onResume() {
        // Called before super.onResume; an empty station or fragment list triggers another request
        // each time the fragment resumes.
        if (fragmentList.size() <= 0 || radioList.size() <= 0) {
            loadData();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Pending subscriptions are cleared with the view so their handlers do not run against a
        // destroyed layout.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // The guard is needed because MusicPlayer.getInstance is only used after the player has
        // been initialized.
        if (MusicPlayer.isInitialize()) {
            MusicPlayer.getInstance().unregisterBuffingListener(this);
            MusicPlayer.getInstance().unregisterMusicChangeListener(this);
            MusicPlayer.getInstance().unregisterMusicClickListener(this);
            MusicPlayer.getInstance().unregisterProgressListener(this);
            MusicPlayer.getInstance().unregisterStatusChangeListener(this);
        }
        super.onDetach();
    }

    @Override
    public void onBufferingStart() {
        // Buffering of any item asks the other floating player to close via quitFloat.
        quitFloat();
    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onMusicClick(Music music, int index) {

    }

    @Override
    public void onMusicChange(int index, int playType) {
        // Any track change first closes the other floating player.
        quitFloat();
        try {
            int position = mViewPager.getCurrentItem();
            Fragment fragment = fragmentList.get(position);
            // The class is matched by its exact name string, so a subclass of RadioProgramFragment
            // would not be updated.
            if (fragment.getClass().getName().equals("com.ixnevex.tvlive2.ui.RadioProgramFragment")) {
                RadioProgramFragment radioFragment = (RadioProgramFragment) fragment;
                Music music = MusicPlayer.getInstance().getMusic(index);
                if (music != null) {
                    // Only numeric music ids count as programs; a station item such as "radio_12"
                    // throws NumberFormatException, which the catch below swallows, leaving
                    // nowProgramId unchanged.
                    nowProgramId = Integer.parseInt(music.getMusicId());
                    radioFragment.notifyRecycler(index, String.valueOf(nowProgramId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(long currentPosition, long maxPosition, int buffering) {

        // For live playback the time row is hidden and the seek bar is not moved.
        if (isLiveMedia()) return;
        if (maxPosition != maxMusicLenght) {
            // e.g. maxPosition 185000 ms sets a max of 185 seconds and a total label from 185000;
            // a duration of 1000 ms or less is ignored.
            if (maxPosition > 1000) {
                maxMusicLenght = maxPosition;
                maxProgress = (int) (maxPosition / 1000); //获取歌曲最大时间。秒数
                seekBar.setMax(maxProgress);
                String longToString = UITools.longToString(maxPosition);
                total.setText(longToString);
            }

        }
        //更新seekBar
        int progress = (int) (currentPosition / 1000);
        seekBar.setProgress(progress);
        String longToString = UITools.longToString(currentPosition);//展示的时间
        currentTextView.setText(longToString);


    }

    @Override
    public void onStatusChange(int playStatus) {
        String playingId = getPlayerPlayingId();
        // When the player's item is neither this station nor the chosen program, the play icon is
        // shown whatever the status.
        if (!TextUtils.equals(playingId, nowMusicPlayingId) && !TextUtils.equals(playingId, String.valueOf(nowProgramId))) {
            imagePlayRadio.setImageResource(HostDrawable.getRadioPlayIcon());//电台播放按钮图标
            radioIsPlaying = false;
        } else {
            // Playing and preparing show the pause icon, paused and stopped the play icon; other values keep
            // the current radioIsPlaying.
            switch (playStatus) {
                case BaseMusicPlayer.STATUS_PLAYING:
                case BaseMusicPlayer.STATUS_PREPARING:
                    imagePlayRadio.setImageResource(HostDrawable.getRadioPauseIcon());//电台暂停按钮图标
                    radioIsPlaying = true;
                    break;
                case BaseMusicPlayer.STATUS_PAUSE:
                case BaseMusicPlayer.STATUS_STOP:
                    imagePlayRadio.setImageResource(HostDrawable.getRadioPlayIcon());//电台播放按钮图标
                    radioIsPlaying = false;
                    break;
            }
        }
        // The cover and the time row are refreshed for every status, even one that left
        // radioIsPlaying unchanged.
        setAnimationState(radioIsPlaying);
        getStateToLive();
    }


    /**
     * 判断是否为直播 如果不为直播 则显示seek
     */
    private boolean isLiveMedia() {
        // Non-live means a program name was chosen and it differs from the station's current
        // program, e.g. the station now airs "News" and "Drama" was picked. The call also sets the
        // time row's visibility as a side effect.
        if (radioData != null && !TextUtils.equals(radioData.getNow_radio_program_name(), nowMusicPlayingName) && !TextUtils.isEmpty(nowMusicPlayingName)) {
            linearTime.setVisibility(View.VISIBLE);
            return false;
        }
        linearTime.setVisibility(View.GONE);
        return true;
    }

    /**
     * 判断当前状态是否为直播 并作出响应
     */
    private void getStateToLive() {
        // When nothing of ours is playing the time row is hidden; otherwise isLiveMedia decides.
        if (!radioIsPlaying) {
            linearTime.setVisibility(View.GONE);
        } else {
            isLiveMedia();
        }
    }


    /**
     * 返回当前播放对象id
     */
    private String getPlayerPlayingId() {
        // Returns "" when the player is uninitialized, its service is not running or the queue is
        // empty. "" never equals a "radio_" id or String.valueOf of any int.
        if (MusicPlayer.isInitialize()) {
            List<Music> musicList = MusicPlayer.getInstance().getMusicList();//播放列表
            if (MusicPlayer.getInstance().isRunningPlayService()
                    && musicList.size() > 0) { //服务是否在运行
                int playingIndex = MusicPlayer.getInstance().getPlayingIndex();
                return MusicPlayer.getInstance().getMusic(playingIndex).getMusicId();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 通过反射调用 StartVideoDetailUtil.quitFloat
     */
    private void quitFloat() {
        // Looks up the class by name at runtime and invokes its no-argument quitFloat method. Any
        // failure, including the class being absent, is printed and ignored.
        try {
            Class<?> aClass = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method quitFloat = aClass.getMethod("quitFloat");
            quitFloat.invoke(quitFloat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 顶部Tab
     */
    private void initIndicatorAndPager() {
        // On reload, only notifies, because both adapters already hold the refilled radioList and
        // fragmentList objects.
        if (pagerNavigator != null) {
            pagerNavigator.notifyDataSetChanged();
            radioMainAdapter.notifyDataSetChanged();
        } else {
            pagerNavigator = new PagerNavigator(radioList);
            CommonNavigator commonNavigator = new CommonNavigator(getContext());
            commonNavigator.setSkimOver(true);
            commonNavigator.setAdapter(pagerNavigator);
            radioMainAdapter = new TvRadioMainAdapter(getChildFragmentManager(), mContext, fragmentList, radioList, 1);//电台
            // Keeps up to 8 pages on each side alive, so child fragments are not recreated when
            // switching stations.
            mViewPager.setOffscreenPageLimit(8);
            mViewPager.setAdapter(radioMainAdapter);
            magicRadio.setNavigator(commonNavigator);
            ViewPagerHelper.bind(magicRadio, mViewPager);
            mViewPager.setCurrentItem(0);

            // The page change listener is added once, inside the first-time branch, so reloads do
            // not stack listeners.
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    magicRadio.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    magicRadio.onPageSelected(position);
                    // Swiping or tapping a tab makes that station current and starts it at once.
                    radioData = radioList.get(position);
                    if (radioData != null) {
                        Glide.with(mContext).load(radioData.getRadio_pic()).into(image_radio);//背景图
                        nowMusicPlayingName = radioData.getNow_radio_program_name();
                        radioStationId = radioData.getRadio_id();
                        nowMusicPlayingId = "radio_" + radioData.getRadio_id();
                        // With no stream URL, a toast is shown and nothing plays, but the station
                        // ids have already been switched.
                        if (TextUtils.isEmpty(radioData.getRadio_url()) && TextUtils.isEmpty(radioData.getUrl())) {
                            UITools.toastShowLong(mContext, getResources().getString(R.string.tv_radio_radio_url_error));
                        } else {
                            tvRadioTitle.setText(radioData.getRadio_name());
                            radioIcon = radioData.getRadio_logo();
                            Glide.with(mContext).load(radioIcon).into(albumCover);
                            // Reset to 0 so playListener matches by station id, not by a program
                            // from the previous page.
                            nowProgramId = 0;
                            playListener();
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    magicRadio.onPageScrollStateChanged(state);
                }
            });
        }
    }

    /**
     * 切换电台节目更新当前电台节目ID
     */
    public void updateProgramId(int programId, String title) {
        // Stores the chosen program so playListener and onStatusChange can match it, and counts a
        // play for the current station.
        nowProgramId = programId;
        nowMusicPlayingName = title;
        IncVideoUtils.incRadioScan(radioStationId);//点播放量
    }


    /**
     * Replays the current page's station as onPageSelected does, but leaves radioStationId and
     * nowMusicPlayingId unchanged.
     */
    public void playStation() {
        int position = mViewPager.getCurrentItem();
        radioData = radioList.get(position);

        Glide.with(getActivity()).load(radioData.getRadio_pic()).into(image_radio);//背景图
        nowMusicPlayingName = radioData.getNow_radio_program_name();
        if (TextUtils.isEmpty(radioData.getRadio_url()) && TextUtils.isEmpty(radioData.getUrl())) {
            UITools.toastShowLong(mContext, getResources().getString(R.string.tv_radio_radio_url_error));
        } else {
            tvRadioTitle.setText(radioData.getRadio_name());
            radioIcon = radioData.getRadio_logo();
            Glide.with(mContext).load(radioIcon).into(albumCover);
            nowProgramId = 0;
            playListener();
        }

    }

    /**
     * 顶部Tab
     */
    private class PagerNavigator extends CommonNavigatorAdapter {
        /**
         * The same list object as radioList, so count and titles follow reloads after
         * notifyDataSetChanged.
         */
        private List<RadioTvData.ListBean> categoryList;
        private int width;

        PagerNavigator(List<RadioTvData.ListBean> categoryList) {
            this.categoryList = categoryList;
            // Width is computed once per adapter instance. One station fills the window minus 2dp
            // and two share it; three or more get a third of the full width each. For example, at
            // 1080 px and density 3 the widths are 1074, 537 and 360 px.
            int windowWidth = UITools.getWindowWidth(mContext) - UITools.dip2px(mContext, 2);
            if (categoryList.size() == 1) {
                width = windowWidth;
            } else if (categoryList.size() == 2) {
                width = windowWidth / 2;
            } else {
                width = UITools.getWindowWidth(mContext) / 3;
            }
        }

        @Override
        public int getCount() {
            return categoryList == null ? 0 : categoryList.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setNormalColor(Color.rgb(90, 90, 90));
            titleView.setSelectedColor(Color.RED);
            titleView.setText(categoryList.get(index).getRadio_name());
            titleView.setWidth(width);
            // A tap only moves the pager; the page change listener then loads and plays that
            // station.
            titleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
            return titleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // The underline uses themeColor, which is read in onViewCreated before this adapter is
            // created.
            indicator.setColors(themeColor);
            return indicator;
        }
    }
}
