/*
 * Loads the TV stations of one class and builds one ViewPager page per station, with tab titles in
 * a MagicIndicator. The request is radioList with type 1, page 1 only. stations, titles and pages
 * are index-aligned, so the pager's current item selects the station whose stream playStation
 * gives to the single player. Loading runs in onViewCreated, and again from loadLazyData while no
 * station is loaded. Child pages call back into playStation and updateShows.
 */
package com.ixnevex.tvlive2.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.tvlive2.Disposables;
import com.ixnevex.tvlive2.ServerConfig;
import com.ixnevex.tvlive2.adapter.PagerNavigator;
import com.ixnevex.tvlive2.adapter.TvRadioMainAdapter;
import com.ixnevex.tvlive2.data.RadioTvData;
import com.ixnevex.tvlive2.network.Api;
import com.ixnevex.tvlive2.utils.UITools;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.xw.tvlive2.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * TV stations: the player on top, one page per station below (its chat page with schedule when
 * it has one, else its schedule). Turning to a station plays its live stream; a replay row plays
 * the replay (updateShows).
 */
public class TvShowZjFragment extends LazyFragment {

    private final Disposables disposables = new Disposables();
    /**
     * Index-aligned with titles and pages: entry i is shown by pager page i.
     */
    private final List<RadioTvData.ListBean> stations = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();
    private StandardGSYVideoPlayer player;
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private int otherClassId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tvlive2_tv_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        player = view.findViewById(R.id.tv_player);
        viewPager = view.findViewById(R.id.radio_viewPager);
        indicator = view.findViewById(R.id.magic_radio);
        // Sizes the player card to a 1.77 width-to-height ratio of the window width less 20dp,
        // e.g. a 1080px window at density 3 gives (1080 - 60) / 1.77 ≈ 576px.
        ViewGroup.LayoutParams params = view.findViewById(R.id.cardView).getLayoutParams();
        params.height = (int) ((UITools.getWindowWidth(view.getContext()) - UITools.dip2px(view.getContext(), 20)) / 1.77);
        // Without arguments, otherClassId stays 0.
        if (getArguments() != null) {
            otherClassId = getArguments().getInt("other_class_id");
        }
        loadData();
    }

    @Override
    protected void loadLazyData() {
        // Skips the request when stations already arrived, e.g. from the call in onViewCreated.
        if (stations.isEmpty()) {
            loadData();
        }
    }

    private void loadData() {
        disposables.add(Api.getInstance().service.radioList(ServerConfig.getHeader(getContext()), otherClassId, 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // An empty answer keeps any stations already shown and only shows a toast.
                    if (data == null || data.data == null || data.data.list == null || data.data.list.isEmpty()) {
                        UITools.toastShowLong(getContext(), getString(R.string.tv_radio_no_data_available));
                        return;
                    }
                    stations.clear();
                    stations.addAll(data.data.list);
                    buildPages();
                }, throwable -> {
                    throwable.printStackTrace();
                    UITools.toastShowLong(getContext(), getString(R.string.tv_radio_no_data_available));
                }));
    }

    private void buildPages() {
        titles.clear();
        pages.clear();
        for (RadioTvData.ListBean station : stations) {
            titles.add(station.getRadio_name());
            Bundle bundle = new Bundle();
            bundle.putInt("is_show_program", station.getIs_program());
            bundle.putInt("show_id", station.getRadio_id());
            bundle.putString("show_name", TextUtils.isEmpty(station.getNow_radio_program_name()) ? station.getRadio_name() : station.getNow_radio_program_name());
            Fragment page;
            // A chat station with a live_url gets the H5 page that loads that url; every other
            // station gets a TV schedule page keyed by its radio_id.
            if (station.getIs_chat() == 1 && !TextUtils.isEmpty(station.getLive_url())) {
                bundle.putString("load_url", station.getLive_url());
                page = new ShowH5Fragment();
            } else {
                bundle.putInt("radio_tv_id", station.getRadio_id());
                bundle.putString("show_type", "tv");
                bundle.putString("radio_logo", station.getRadio_logo());
                page = new RadioProgramFragment();
            }
            page.setArguments(bundle);
            pages.add(page);
        }
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setSkimOver(true);
        // Passes the station count capped at 3 to PagerNavigator, e.g. 5 stations give 3.
        navigator.setAdapter(new PagerNavigator(titles, viewPager, Math.min(stations.size(), 3)));
        // Keeps up to 8 pages on each side of the current one alive, so their views survive
        // swipes.
        viewPager.setOffscreenPageLimit(8);
        viewPager.setAdapter(new TvRadioMainAdapter(getChildFragmentManager(), getContext(), pages, stations, 0));
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
        // Each page change switches the player to that station's live stream.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                playStation();
            }
        });
        // onPageSelected does not fire for the page that is already current, so page 0 is played
        // directly.
        viewPager.setCurrentItem(0);
        playStation();
    }

    /** Plays the live stream of the station on the current page. */
    public void playStation() {
        if (stations.isEmpty()) {
            return;
        }
        RadioTvData.ListBean station = stations.get(viewPager.getCurrentItem());
        // radio_url takes precedence; url is used only when radio_url is empty.
        String url = !TextUtils.isEmpty(station.getRadio_url()) ? station.getRadio_url() : station.getUrl();
        if (TextUtils.isEmpty(url)) {
            UITools.toastShowLong(getContext(), getString(R.string.tv_radio_radio_url_error));
            return;
        }
        play(url, station.getRadio_name());
    }

    /** Plays a program: its replay, or the live stream when isLive. */
    public void updateShows(int tvId, int programId, String url, boolean isLive, int isAppAuth) {
        // An empty url also falls back to the current station's live stream.
        if (isLive || TextUtils.isEmpty(url)) {
            playStation();
        } else {
            play(url, "");
        }
    }

    private void play(String url, String title) {
        // false turns off GSY's cache-while-playing; replays pass an empty title.
        player.setUp(url, false, title);
        player.startPlayLogic();
    }

    @Override
    public void onPause() {
        // Pauses GSY's shared video manager whenever this fragment pauses.
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        // The player is released with the view, after pending requests are dropped.
        player.release();
        super.onDestroyView();
    }
}
