/*
 * Shows a radio station detail screen: it loads a page of stations for one category, fills a
 * header and a horizontal station strip, and plays either a station's live stream or a program's
 * replay through the shared MusicPlayer singleton. Player callbacks report playback back to the
 * screen, which compares the player's current music id with nowMusicPlayingId and nowProgramId to
 * set the play/pause icon, the album cover animation and the seek bar. A bottom popup lists week
 * days and a paged program schedule fetched from the API. The root view is inflated once and
 * reused, and all RxJava subscriptions are collected in disposables and cleared in onDestroy.
 */
package com.ixnevex.tvlive2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.fc.musicplayer.BaseMusicPlayer;
import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.ixnevex.fc.musicplayer.bean.Music;
import com.ixnevex.tvlive2.Disposables;
import com.ixnevex.tvlive2.ServerConfig;
import com.ixnevex.tvlive2.adapter.TvShowAdapter;
import com.ixnevex.tvlive2.adapter.TvShowHorizAdapter;
import com.ixnevex.tvlive2.adapter.WeekRecyclerAdapter;
import com.ixnevex.tvlive2.data.RadioProgram;
import com.ixnevex.tvlive2.data.RadioTvData;
import com.ixnevex.tvlive2.data.TvProgramData;
import com.ixnevex.tvlive2.data.WeekDayBean;
import com.ixnevex.tvlive2.network.Api;
import com.ixnevex.tvlive2.utils.HostDrawable;
import com.ixnevex.tvlive2.utils.IncVideoUtils;
import com.ixnevex.tvlive2.utils.TvRadioUtils;
import com.ixnevex.tvlive2.utils.UITools;
import com.ixnevex.tvlive2.view.AlbumCoverView;
import com.ixnevex.tvlive2.view.callback.TvRadioProgramCallBack;
import com.xw.tvlive2.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself with MusicPlayer for buffering, status, progress, click and track-change
 * callbacks, and with EventBus for string broadcasts, so it reacts to playback started from any
 * screen that shares the player.
 */
public class RadioDetailsNewFragment extends LazyFragment implements View.OnClickListener, BaseMusicPlayer.OnMusicClickListener, BaseMusicPlayer.OnBufferingListener, BaseMusicPlayer.OnStatusChangeListener, BaseMusicPlayer.OnProgressListener, BaseMusicPlayer.OnMusicChangeListener {

    private RecyclerView mRecyclerStation;
    private ImageView imageShare, image_radio, imagePlayRadio, imageState, imageShowList, radioStationIcon;
    private TextView tvRadioTitle, tvRadioShow, tvStationName, tvMenu, currentTextView, total;
    private TvH5Fragment tvH5Fragment;
    private FrameLayout frameRadioShow;
    private RadioProgramFragment programFragment;
    private LinearLayout linearWeb, linearRadioName;
    public String radioIcon = "";
    private Context mContext;

    private WeekRecyclerAdapter recyclerAdapter;
    private TvShowAdapter showAdapter;
    private TvShowHorizAdapter tvShowAdapter;
    private View rootView;
    private boolean radioIsPlaying = false;
    private Disposables disposables = new Disposables();
    /**
     * mPage is never changed in this file, so only the first page of stations is requested and the
     * first-page branch of loadData always runs on success.
     */
    private int mPage = 1;
    private List<RadioTvData.ListBean> radioList = new ArrayList<>();
    private List<Music> musicList = new ArrayList<>();
    private RadioTvData.ListBean radioData;
    /**
     * nowMusicPlayingId is "radio_" plus the current station id, matching the music id that
     * addToMusicList gives the live stream; nowMusicPlayingName is the program title last chosen
     * for playback, which isLiveMedia compares with the station's current program name.
     */
    private String stationType, nowMusicPlayingId, nowMusicPlayingName;
    /**
     * index is never assigned here, so play(index) always plays position 0, which is the single
     * live entry that addToMusicList puts in the queue.
     */
    private int otherClassId, radioStationId, index;
    private PopupWindow sheetPopup;
    private List<WeekDayBean> weekDayList = new ArrayList<>();
    private List<RadioProgram.DataBean.ListBean> programDataList = new ArrayList<>();
    private SeekBar seekBar;
    /**
     * True only for the onCreateView call that inflated the root view; it gates setup in
     * onViewCreated and the first load in loadLazyData.
     */
    private boolean needBuild;
    private int maxProgress;
    private String startTime = "";
    /**
     * Formats only the year; it is combined with a day string to build startTime for the schedule
     * request.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.CHINESE);
    /**
     * Next schedule page to request; reset to 1 when the popup opens or a day is picked, and
     * incremented after each non-empty page, so it also tells the error handler whether the first
     * page failed.
     */
    private int stationPage = 1;
    /**
     * 0 means the live station is the target; otherwise it holds the replay program id, compared
     * as a string with the player's music id.
     */
    private int nowProgramId = 0;
    private LinearLayout linearNemu;
    private LinearLayout linearTime, linear_nothing, linear_recycler;
    /**
     * Last duration applied to the seek bar, so the max and total label are only rewritten when
     * the duration changes.
     */
    private long maxMusicLenght = 0;
    private SmartRefreshLayout mRefreshLayout;
    private AlbumCoverView albumCover;//音频专辑封面图

    @Override
    protected void loadLazyData() {
        // Loads when the view was just built, or when the station strip is still empty from an
        // earlier failed or empty request.
        if (needBuild || (tvShowAdapter != null && tvShowAdapter.getItemCount() <= 0)) {
            loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused rootView is returned as is, and onViewCreated then skips all setup, so
        // listeners and adapters are bound only once per fragment instance.
        needBuild = rootView == null;
        if (needBuild) {
            rootView = inflater.inflate(R.layout.tv_live2_radio_detail_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!needBuild) {
            return;
        }
        mContext = view.getContext();
        // Both initialisations run before any player call below, since setListener and setHeadView
        // reach MusicPlayer.getInstance().
        TvRadioUtils.initModel(mContext);
        MusicPlayer.initialize(getActivity());

        image_radio = view.findViewById(R.id.image_radio);
        albumCover = view.findViewById(R.id.albumCover);
        imageState = view.findViewById(R.id.image_state);
        imagePlayRadio = view.findViewById(R.id.image_play_radio);
        imageShare = view.findViewById(R.id.image_share);
        tvRadioTitle = view.findViewById(R.id.tv_radio_title);
        mRecyclerStation = view.findViewById(R.id.recycler_radio_st);
        frameRadioShow = view.findViewById(R.id.frame_radio_show);
        linearWeb = view.findViewById(R.id.linear_web);
        tvRadioShow = view.findViewById(R.id.tv_radio_show);
        imageShowList = view.findViewById(R.id.image_showList);
        linearRadioName = view.findViewById(R.id.linear_radio_name);
        CardView cardView = view.findViewById(R.id.cardView);
        tvStationName = view.findViewById(R.id.tv_station_name);
        radioStationIcon = view.findViewById(R.id.image_station_icon);
        tvMenu = view.findViewById(R.id.tv_menu);
        linearNemu = view.findViewById(R.id.linear_nemu);
        linearTime = view.findViewById(R.id.linear_time);
        currentTextView = view.findViewById(R.id.current);
        seekBar = view.findViewById(R.id.progress);
        total = view.findViewById(R.id.total);

        imagePlayRadio.setImageResource(HostDrawable.getRadioPlayIcon());
        TvRadioUtils.getConfig(mContext, linearNemu);

        // Needed for pauseVideo to receive broadcasts; onDetach unregisters it inside its
        // MusicPlayer.isInitialize() check.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (null != bundle) {
            stationType = bundle.getString("station_type");
            otherClassId = bundle.getInt("other_class_id");
        }

        // radioIsPlaying is still false on first build, so the state needle starts rotated to -90
        // and the album cover is paused.
        setAnimationState(radioIsPlaying);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerStation.setLayoutManager(linearLayoutManager);

        ViewGroup.LayoutParams params = cardView.getLayoutParams();
        // Sizes the card at about 16:9 of the window width minus 20dp; for a 1080px window at
        // density 3 that is (1080 - 60) / 1.77 = 576px.
        params.height = (int) ((UITools.getWindowWidth(view.getContext()) - UITools.dip2px(view.getContext(), 20)) / 1.77);
        cardView.setLayoutParams(params);

        tvShowAdapter = new TvShowHorizAdapter(mContext, stationType);
        mRecyclerStation.setAdapter(tvShowAdapter);

        setListener();
    }

    private void loadData() {
        // The request is made on the io scheduler and the result handled on the main thread, so
        // the lambda can touch views directly.
        Disposable disposable = Api.getInstance()
                .service
                .radioList(ServerConfig.getHeader(getContext()), otherClassId, mPage, 2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(radioTvData -> {
                    // An empty or missing result only shows a toast; radioList and the current
                    // station stay as they were.
                    if (null == radioTvData || null == radioTvData.data || radioTvData.data.list.isEmpty()) {
                        UITools.toastShowLong(mContext, getResources().getString(R.string.tv_radio_no_data_available));
                        return;
                    }

                    // On the first page the list is reset and the first station becomes the
                    // current one, which also sets radioStationId and nowMusicPlayingId through
                    // showWebOrItemList.
                    if (mPage == 1) {
                        radioList.clear();
                        radioData = radioTvData.data.list.get(0);
                        showWebOrItemList();
                    }

                    // setHeadView hands radioList to the adapter before the new items are
                    // appended, and the call below hands it again after appending.
                    setHeadView();

                    radioList.addAll(radioTvData.data.list);
                    // Marks the first station as selected; playStation later plays whichever
                    // stations carry this checked flag.
                    radioList.get(0).setChecked(true);
                    tvShowAdapter.addRadioList(radioList, 2);


                }, Throwable::printStackTrace);
        disposables.add(disposable);

    }

    @Override
    public void onClick(View v) {
        // Share text prefers the station's current program name and falls back to the station
        // name.
        if (v.getId() == R.id.image_share) {
            if (null == radioData) return;
            String content = "";
            if (!TextUtils.isEmpty(radioData.getNow_radio_program_name())) {
                content = radioData.getNow_radio_program_name();
            } else {
                content = radioData.getRadio_name();
            }
            WebPageObject webPageObject = WebPageObject.obtain(radioData.getRadio_name(), radioData.getShare_url(), radioData.getRadio_pic(), content);
            UITools.share(mContext, webPageObject, null);

        } else if (v.getId() == R.id.image_play_radio) {
            if (null != radioData) {
                playListener();
            }

        } else if (v.getId() == R.id.image_showList) {
            showPopupWindow();
        }
    }

    /**
     * Chooses between pause, resume and restart by comparing the player's current music id with
     * the selected station id and nowProgramId. For station 12 with the player on "radio_12" it
     * pauses; with the player on "radio_7" it rebuilds the queue with station 12 and plays it.
     */
    private void playListener() {
        if (MusicPlayer.getInstance().isPlaying()) {
            String musicId = getPlayerPlayingId();
            // Either match counts, so a replay program started from the schedule is also paused by
            // this button.
            if (TextUtils.equals(musicId, nowMusicPlayingId) || TextUtils.equals(musicId, String.valueOf(nowProgramId))) {
                MusicPlayer.getInstance().pause();
            } else {
                addToMusicList();
                MusicPlayer.getInstance().play(index);
                EventBus.getDefault().post("audio_player_host_is_tvradio");
                IncVideoUtils.incRadioScan(radioStationId);
            }
        } else {
            String musicId = getPlayerPlayingId();
            // Resume is only chosen for a named program whose id is playing; with nowProgramId at
            // 0 the compared string is "0", which a "radio_" id never equals, so a live station
            // always gets a fresh queue.
            if (!TextUtils.isEmpty(nowMusicPlayingName) && TextUtils.equals(musicId, String.valueOf(nowProgramId))) {
                MusicPlayer.getInstance().play();
            } else {
                addToMusicList();
                // When requestNotification returns true, only a toast is shown and nothing is
                // played.
                if (MusicPlayer.getInstance().requestNotification()) {
                    UITools.toastShowLong(mContext, getResources().getString(R.string.tv_radio_enable_notificat));
                } else {
                    MusicPlayer.getInstance().play(index);
                    MusicPlayer.getInstance().showFloatingView(getActivity());
                    // Tells other EventBus subscribers that the tv/radio screen now owns the
                    // player, and incRadioScan counts a play for the station.
                    EventBus.getDefault().post("audio_player_host_is_tvradio");
                    IncVideoUtils.incRadioScan(radioStationId);
                }
            }
        }
    }

    private void setListener() {
        imageShare.setOnClickListener(this);
        imagePlayRadio.setOnClickListener(this);
        imageShowList.setOnClickListener(this);

        // These registrations are undone in onDetach, and only there, while the player is
        // initialized.
        MusicPlayer.getInstance().registerBuffingListener(this);
        MusicPlayer.getInstance().registerMusicChangeListener(this);
        MusicPlayer.getInstance().registerMusicClickListener(this);
        MusicPlayer.getInstance().registerProgressListener(this);
        MusicPlayer.getInstance().registerStatusChangeListener(this);

        tvMenu.setOnClickListener(v -> {
            if (null == radioData) return;
            Intent intent = new Intent(getActivity(), ShowListActivity.class);
            intent.putExtra("show_type", "radio");
            intent.putExtra("show_id", radioData.getRadio_id());
            getActivity().startActivity(intent);
        });

        // Tapping a station makes it current, updates the header and panels, keeps a single
        // checked item in the strip, then starts it as live.
        tvShowAdapter.setItemClick(position -> {
            radioData = radioList.get(position);
            if (null != radioData) {
                Glide.with(getActivity()).load(radioData.getRadio_pic()).into(image_radio);
                nowMusicPlayingName = radioData.getNow_radio_program_name();

                // A station with neither stream url is not played; only a toast is shown and the
                // previous selection flags are kept.
                if (TextUtils.isEmpty(radioData.getRadio_url()) && TextUtils.isEmpty(radioData.getUrl())) {
                    UITools.toastShowLong(mContext, getResources().getString(R.string.tv_radio_radio_url_error));
                } else {
                    tvRadioTitle.setText(!TextUtils.isEmpty(radioData.getNow_radio_program_name()) ? radioData.getNow_radio_program_name() : radioData.getRadio_name());
                    radioIcon = radioData.getRadio_logo();
                    Glide.with(mContext).load(radioIcon).into(albumCover);

                    showWebOrItemList();

                    for (int i = 0; i < radioList.size(); i++) {
                        if (i == position) {
                            radioList.get(i).setChecked(true);
                        } else {
                            radioList.get(i).setChecked(false);
                        }
                    }
                    tvShowAdapter.notifyDataSetChanged();
                    // playListener puts the new station in the queue. If a different station was playing,
                    // the ids differ and playListener switches to it instead of pausing.
                    nowProgramId = 0;
                    playListener();

                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The bar works in seconds and the player in milliseconds, so dragging to 90
                    // seeks to 90000.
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
     * Replaces the queue with one live entry for radioData, so it must be non-null before this
     * runs; callers check that.
     */
    private void addToMusicList() {
        musicList.clear();

        Music music = new Music();
        music.setThumbnail(radioIcon);
        music.setMusicId("radio_" + radioData.getRadio_id());
        music.setTitle(!TextUtils.isEmpty(radioData.getNow_radio_program_name()) ? radioData.getNow_radio_program_name() : radioData.getRadio_name());
        music.setSummary(!TextUtils.isEmpty(radioData.getNow_radio_program_name()) ? radioData.getNow_radio_program_name() : radioData.getRadio_name());
        // The stream url prefers radio_url and falls back to url; the setQiniuUrl flag is set only
        // when is_app_auth is 1.
        music.setUrl(!TextUtils.isEmpty(radioData.getRadio_url()) ? radioData.getRadio_url() : radioData.getUrl());
        music.setRadioPlay(true);
        music.setQiniuUrl(radioData.is_app_auth == 1);

        musicList.add(music);
        // The queue and floating view are updated only when the player is initialized; otherwise
        // musicList is filled but not handed over.
        if (MusicPlayer.isInitialize()) {
            MusicPlayer.getInstance().setMusicList(musicList);
            MusicPlayer.getInstance().updateFloatingView(getActivity(), 0);
        }
    }

    /**
     * Applies radioData to the station row and picks which panels show: web panel with name row
     * when is_chat and is_program are both 1, web panel alone when only is_chat is 1, program
     * frame when only is_program is 1, and neither otherwise.
     */
    private void showWebOrItemList() {
        tvStationName.setText(radioData.getRadio_name());
        Glide.with(getContext()).load(radioData.getRadio_logo()).into(radioStationIcon);
        radioStationId = radioData.getRadio_id();
        // Recomputed on every station change so onStatusChange and playListener compare against
        // the new station.
        nowMusicPlayingId = "radio_" + radioData.getRadio_id();
        // The web fragment is replaced each time a chat station with a live url is selected, so it
        // always shows the current station's page.
        if (radioData.getIs_chat() == 1 && !TextUtils.isEmpty(radioData.getLive_url())) {
            Bundle bundle = new Bundle();
            bundle.putString("load_url", radioData.getLive_url());
            tvH5Fragment = TvH5Fragment.newInstance(bundle);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frame_web, tvH5Fragment)
                    .commit();
        }

        if (radioData.getIs_chat() == 1 && radioData.getIs_program() == 1) {
            linearWeb.setVisibility(View.VISIBLE);
            linearRadioName.setVisibility(View.VISIBLE);
            frameRadioShow.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(radioData.getNow_radio_program_name())) {
                tvRadioShow.setText(String.format(getResources().getString(R.string.matrix_topic_string_last), radioData.getNow_radio_program_name()));
            } else {
                tvRadioShow.setText(String.format(getResources().getString(R.string.matrix_topic_string_last), radioData.getRadio_name()));
            }
        } else {
            if (radioData.getIs_chat() == 1) {
                linearWeb.setVisibility(View.VISIBLE);
                linearRadioName.setVisibility(View.GONE);
                frameRadioShow.setVisibility(View.GONE);
            } else if (radioData.getIs_program() == 1) {
                // The program fragment is created once and later pointed at a new station with
                // changeID; its key is the program name joined to the id, so "News" with id 12
                // gives "News12".
                if (programFragment == null) {
                    programFragment = RadioProgramFragment.newInstance(radioData.getRadio_id(), radioData.getNow_radio_program_name() + radioData.getRadio_id(), radioData.getIs_program(), radioData.getRadio_logo());
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.frame_radio_show, programFragment)
                            .commit();
                } else {
                    programFragment.updatePlayShow();
                    programFragment.setRadioIcon(radioIcon);
                    programFragment.changeID(radioData.getRadio_id(), radioData.getNow_radio_program_name() + radioData.getRadio_id());

                }
                frameRadioShow.setVisibility(View.VISIBLE);
                linearWeb.setVisibility(View.GONE);

            } else {
                frameRadioShow.setVisibility(View.GONE);
                linearWeb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the header from radioData, falling back to a bundled background when the station has
     * no picture.
     */
    private void setHeadView() {
        radioIcon = radioData.getRadio_logo();
        Glide.with(mContext).load(radioIcon).into(albumCover);
        tvShowAdapter.addRadioList(radioList, 2);
        tvRadioTitle.setText(radioData.getRadio_name());
        if (!TextUtils.isEmpty(radioData.getRadio_pic())) {
            Glide.with(mContext).load(radioData.getRadio_pic()).into(image_radio);
        } else {
            image_radio.setImageResource(R.mipmap.tv_live2_radio_background);
        }

        // If the player is already on this station's live entry, for example started before the
        // screen opened, the pause icon and spinning cover are shown at once.
        if (MusicPlayer.isInitialize() && MusicPlayer.getInstance().isPlaying() && TextUtils.equals(getPlayerPlayingId(), "radio_" + radioData.getRadio_id())) {
            imagePlayRadio.setImageResource(HostDrawable.getRadioPauseIcon());
            radioIsPlaying = true;
            setAnimationState(radioIsPlaying);
        }
    }

    /**
     * Plays the checked station as live; nowProgramId is reset to 0 so playListener targets the
     * live entry, not a replay.
     */
    public void playStation() {
        for (int i = 0; i < radioList.size(); i++) {
            if (radioList.get(i).isChecked()) {
                radioData = radioList.get(i);
                Glide.with(getActivity()).load(radioData.getRadio_pic()).into(image_radio);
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

        }
    }

    /**
     * Records which program is playing and its title, shows the title only when the name row is
     * visible, and counts a play for the current station.
     */
    public void updateProgramId(int programId, String title) {
        nowProgramId = programId;
        nowMusicPlayingName = title;
        if (linearRadioName.getVisibility() == View.VISIBLE) {
            tvRadioShow.setText(String.format(getResources().getString(R.string.matrix_topic_string_last), title));
        }
        IncVideoUtils.incRadioScan(radioStationId);
    }

    /**
     * Pivots the needle at its top-right corner: rotation 0 while playing and -90 when stopped.
     * The post runs after layout, so getWidth returns the real width, not 0 before the view is
     * measured.
     */
    private void setAnimationState(boolean status) {
        if (status) {
            imageState.post(() -> {
                imageState.setPivotX(imageState.getWidth());
                imageState.setPivotY(0);
                imageState.setRotation(0);
            });
            // Only idle and paused covers are acted on. Other states leave the cover as it is.
            if (albumCover.getStatus() == AlbumCoverView.STATUS_IDLE) {
                albumCover.start();
            } else if (albumCover.getStatus() == AlbumCoverView.STATUS_PAUSE) {
                albumCover.resume();
            }
        } else {
            imageState.post(() -> {
                imageState.setPivotX(imageState.getWidth());
                imageState.setPivotY(0);
                imageState.setRotation(-90);
            });
            // Pausing is asked for in every non-playing case, whatever state the cover is in.
            albumCover.pause();
        }
    }

    public void showPopupWindow() {
        // The popup and its adapters are built only on the first call and reused after that.
        if (null == sheetPopup) {
            View view = View.inflate(mContext, R.layout.tvlive2_bottomsheet_layout, null);
            RecyclerView listviewDay = view.findViewById(R.id.listview_day);
            RecyclerView showRecycler = view.findViewById(R.id.show_recycler);
            showRecycler.setLayoutManager(new LinearLayoutManager(mContext));
            linear_nothing = view.findViewById(R.id.linear_nothing);
            linear_recycler = view.findViewById(R.id.linear_recycler);
            mRefreshLayout = view.findViewById(R.id.refreshLayout);
            mRefreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
            mRefreshLayout.setEnableRefresh(false);
            // Refresh is turned off and only load-more is on, so the list grows page by page
            // through loadShows.
            mRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadShows());

            weekDayList = UITools.getWeekDay(mContext);
            listviewDay.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerAdapter = new WeekRecyclerAdapter(weekDayList);
            listviewDay.setAdapter(recyclerAdapter);
            showAdapter = new TvShowAdapter();
            showRecycler.setAdapter(showAdapter);

            recyclerAdapter.setOnItemClickListener(position -> {
                // startTime is the current year, a hyphen and the chosen day string; until a day
                // is picked it stays empty for the request.
                startTime = dateFormat.format(new Date()) + "-" + weekDayList.get(position).getDay();
                for (WeekDayBean dayBean : weekDayList) {
                    dayBean.setChecked(false);
                }
                weekDayList.get(position).setChecked(true);
                recyclerAdapter.notifyDataSetChanged();
                // Clearing cancels every pending request in the fragment, including a station
                // load, so a late reply from the old day cannot add items to the new day's list.
                disposables.clear();
                mRefreshLayout.finishLoadMore();
                stationPage = 1;
                programDataList.clear();
                loadShows();//加载节目单
            });

            showAdapter.setTrProgramCallBack(new TvRadioProgramCallBack() {
                @Override
                public void RadioItemClick(int postion, RadioProgram.DataBean.ListBean data) {
                    // A program without a replay url sends playback back to the live station and
                    // clears the playing mark in the list.
                    if (TextUtils.isEmpty(data.getReplay_url())) {
                        playStation();
                        showAdapter.setPlayShowId(0);
                        for (int i = 0; i < programDataList.size(); i++) {
                            if (programDataList.get(i).isPlaying()) {
                                programDataList.get(i).setPlaying(false);
                                showAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        return;
                    }
                    nowMusicPlayingName = data.getRadio_program_name();
                    if (linearRadioName.getVisibility() == View.VISIBLE) {
                        tvRadioShow.setText(String.format(getResources().getString(R.string.matrix_topic_string_last), data.getRadio_program_name()));
                    }

                    // The queue is built from every loaded program, in list order, so postion in
                    // the schedule is also the right index in the player queue.
                    List<Music> list = new ArrayList<>();
                    for (int i = 0; i < programDataList.size(); i++) {
                        RadioProgram.DataBean.ListBean listBean = programDataList.get(i);
                        if (i == postion) {
                            listBean.setPlaying(true);
                        } else {
                            listBean.setPlaying(false);
                        }
                        Music music = new Music();
                        music.setThumbnail(radioIcon);
                        music.setMusicId(String.valueOf(listBean.getRadio_program_id()));
                        music.setTitle(listBean.getRadio_program_name());
                        music.setSummary(listBean.getRadio_program_name());
                        music.setUrl(listBean.getReplay_url());
                        music.setRadioPlay(true);
                        music.setQiniuUrl(listBean.getIs_app_auth() == 1);
                        list.add(music);
                    }
                    List<Music> musicList = MusicPlayer.getInstance().getMusicList();
                    // The player's queue is replaced and started only when it lacks one of these
                    // entries; containsAll relies on Music.equals for that check.
                    if (MusicPlayer.isInitialize() && !musicList.containsAll(list)) {
                        MusicPlayer.getInstance().setMusicList(list);
                        MusicPlayer.getInstance().play(postion);
                        MusicPlayer.getInstance().showFloatingView(getActivity());
                        EventBus.getDefault().post("audio_player_host_is_tvradio");
                    }
                    nowProgramId = data.getRadio_program_id();

                    showAdapter.notifyDataSetChanged();

                }

                @Override
                public void ItemClick(int postion, TvProgramData.DataBean.ListBean data) {

                }
            });
            // Full width and 482dp tall, shown from the bottom edge of rootView; tapping outside
            // closes it.
            sheetPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    UITools.dip2px(mContext, 482));
            sheetPopup.setOutsideTouchable(true);
            sheetPopup.setAnimationStyle(R.style.tv_live2_popupwindow_bottombar);
        }

        // Each opening reloads the schedule from page 1 for the current station and startTime.
        stationPage = 1;
        programDataList.clear();
        loadShows();//加载节目单
        sheetPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads one schedule page for radioStationId and startTime, then marks which program is
     * playing before handing the list to the adapter.
     */
    private void loadShows() {
        Disposable disposable = Api.getInstance()
                .service
                .radioProgramList(ServerConfig.getHeader(getContext()), stationPage, radioStationId, startTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(datas -> {
                    // An empty page ends the load-more spinner; only an empty first page replaces
                    // the list with the empty view.
                    if (null == datas.getData() || null == datas.getData().getList() || datas.getData().getList().isEmpty()) {
                        mRefreshLayout.finishLoadMore();
                        if (stationPage == 1) {
                            linear_nothing.setVisibility(View.VISIBLE);
                            linear_recycler.setVisibility(View.GONE);
                        }
                    } else {
                        linear_nothing.setVisibility(View.GONE);
                        linear_recycler.setVisibility(View.VISIBLE);
                        if (stationPage == 1) {
                            programDataList.clear();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                        programDataList.addAll(datas.getData().getList());
                        // The player's current music id is read as a number; live ids start with
                        // "radio_", fail to parse and leave musicId at 0.
                        int postion = MusicPlayer.getInstance().getPlayingIndex();
                        Music music = MusicPlayer.getInstance().getMusic(postion);
                        int musicId = 0;
                        if (music != null) {
                            try {
                                musicId = Integer.parseInt(music.getMusicId());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        for (int i = 0; i < programDataList.size(); i++) {
                            // While a replay is playing, its program is marked by id; otherwise
                            // programs are marked by time from their start times.
                            if (MusicPlayer.getInstance().isPlaying() && musicId > 0) {
                                if (musicId == programDataList.get(i).getRadio_program_id()) {
                                    programDataList.get(i).setPlaying(true);
                                } else {
                                    programDataList.get(i).setPlaying(false);
                                }
                            } else {
                                int s;
                                // The last program has no next start time, so null is passed as
                                // its end; an item is marked only when isPlayingState returns 1.
                                if (i == programDataList.size() - 1) {
                                    s = UITools.isPlayingState(programDataList.get(i).getStart_time(), null);
                                } else {
                                    s = UITools.isPlayingState(programDataList.get(i).getStart_time(), programDataList.get(i + 1).getStart_time());
                                }
                                if (s == 1) {
                                    programDataList.get(i).setPlaying(true);
                                } else {
                                    programDataList.get(i).setPlaying(false);
                                }
                            }
                        }
                        showAdapter.addRadioList(programDataList, 2, radioIcon);
                        // Incremented only after a non-empty page, so an empty or failed page is
                        // asked for again on the next load-more.
                        stationPage++;

                    }
                }, throwable -> {
                    // The spinner is closed as failed only for load-more. Only a failed first page
                    // shows the empty view.
                    if (stationPage > 1) {
                        mRefreshLayout.finishLoadMore(false);
                    }
                    throwable.printStackTrace();
                    if (stationPage == 1) {
                        linear_nothing.setVisibility(View.VISIBLE);
                        linear_recycler.setVisibility(View.GONE);
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads stations whenever the page becomes visible, but only once a web fragment has
        // been created.
        if (tvH5Fragment != null && isVisibleToUser) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        // Retries the station load on resume while the strip is still empty.
        if (tvShowAdapter != null && tvShowAdapter.getItemCount() <= 0) {
            loadData();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancels pending station and schedule requests so their callbacks do not touch views
        // after destroy.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // The listener and EventBus removals are skipped when the player was never initialized.
        if (MusicPlayer.isInitialize()) {
            MusicPlayer.getInstance().unregisterBuffingListener(this);
            MusicPlayer.getInstance().unregisterMusicChangeListener(this);
            MusicPlayer.getInstance().unregisterMusicClickListener(this);
            MusicPlayer.getInstance().unregisterProgressListener(this);
            MusicPlayer.getInstance().unregisterStatusChangeListener(this);
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }

    @Override
    public void onBufferingStart() {
        // Any buffering start closes the floating window through quitFloat.
        quitFloat();
    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onMusicClick(Music music, int postion) {

    }

    @Override
    public void onMusicChange(int position, int currrentPosition) {
        // Closes the floating window, then tries to move nowProgramId to the new track; a live
        // "radio_" id fails to parse, and that or any other exception here is caught and printed,
        // leaving nowProgramId unchanged.
        quitFloat();
        try {
            Music music = MusicPlayer.getInstance().getMusic(position);
            if (music != null) {
                nowProgramId = Integer.parseInt(music.getMusicId());
                programFragment.notifyRecycler(position, String.valueOf(nowProgramId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgress(long position, long duration, int bufferProgress) {
        if (!isLiveMedia()) {//只有回看 调取拖动条，并显示当前总播放时长
            // For a replay of 185000ms the bar max becomes 185 and the total label shows that
            // duration; durations of 1000ms or less are ignored.
            if (duration != maxMusicLenght && duration > 1000) {//最大进度时长
                maxMusicLenght = duration;
                maxProgress = (int) (duration / 1000);
                seekBar.setMax(maxProgress);
                String times = UITools.longToString(duration);
                total.setText(times);
            }
            // Position 61500ms puts the bar at 61, dropping the fraction by integer division.
            int currentProgress = (int) (position / 1000);//转换当前时长
            seekBar.setProgress(currentProgress);
            String times = UITools.longToString(position);
            currentTextView.setText(times);
        }
    }

    @Override
    public void onStatusChange(int status) {
        // Only status of the selected station or program changes the button; a status from any
        // other track sets the play icon and stops the animation.
        String musicId = getPlayerPlayingId();
        if (TextUtils.equals(musicId, nowMusicPlayingId) || TextUtils.equals(musicId, String.valueOf(nowProgramId))) {
            if (status == BaseMusicPlayer.STATUS_PLAYING || status == BaseMusicPlayer.STATUS_PREPARING) {
                imagePlayRadio.setImageResource(HostDrawable.getRadioPauseIcon());
                radioIsPlaying = true;
            } else if (status == BaseMusicPlayer.STATUS_PAUSE || status == BaseMusicPlayer.STATUS_STOP) {
                imagePlayRadio.setImageResource(HostDrawable.getRadioPlayIcon());
                radioIsPlaying = false;
            }
        } else {
            imagePlayRadio.setImageResource(HostDrawable.getRadioPlayIcon());
            radioIsPlaying = false;
        }

        setAnimationState(radioIsPlaying);
        getStateToLive();//获取当前直播状态
    }

    /**
     * Returns the music id at the player's playing index, or an empty string when the player is
     * not initialized, the play service is not running, the queue is empty or no music is found.
     */
    private String getPlayerPlayingId() {
        if (MusicPlayer.isInitialize()) {
            List<Music> musics = MusicPlayer.getInstance().getMusicList();
            if (MusicPlayer.getInstance().isRunningPlayService() && musics.size() > 0) {
                int index = MusicPlayer.getInstance().getPlayingIndex();
                Music music = MusicPlayer.getInstance().getMusic(index);
                if (music != null) {
                    return music.getMusicId();
                }
            }
        }
        return "";
    }


    /**
     * Calls a no-argument quitFloat method on a class looked up by name at run time; any failure,
     * including the class not being present, is caught and printed.
     */
    private void quitFloat() {
        try {
            Class<?> classType = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method method = classType.getMethod("quitFloat");
            method.invoke(method);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseVideo(String broadcast) {
        // Reloads stations only for this one broadcast; the "audio_player_host_is_tvradio" string
        // this screen posts does not match it.
        if (!TextUtils.isEmpty(broadcast) && broadcast.equals("audio_player_host_is_tmnews")) {
            loadData();
        }
    }

    /*
     * 返回 true 表示直播，false 表示回看；回看时显示时间进度栏
     */
    private boolean isLiveMedia() {
        // Returns replay when a chosen title is set and differs from the station's current program
        // name, e.g. "Evening Talk" chosen while "Morning News" is live; as a side effect it shows
        // or hides the time bar.
        if (radioData != null && !TextUtils.equals(radioData.getNow_radio_program_name(), nowMusicPlayingName) && !TextUtils.isEmpty(nowMusicPlayingName)) {
            linearTime.setVisibility(View.VISIBLE);
            return false;
        } else {
            linearTime.setVisibility(View.GONE);
            return true;
        }
    }

    private void getStateToLive() {
        // While stopped the time bar is always hidden; while playing isLiveMedia decides.
        if (!radioIsPlaying) {
            linearTime.setVisibility(View.GONE);
        } else {
            isLiveMedia();
        }
    }
}
