/*
 * Shows one station's schedule: a day list from UITools.getWeekDay, and a paged program list from
 * radioProgramList or tvProgramList depending on show_type. Results accumulate in radioPrograms or
 * tvPrograms. page advances only after a page that returns rows. Picking a day or changing the
 * station drops pending requests and restarts at page 1. Taps reach the parent fragment through
 * type checks: TV taps drive TvShowZjFragment's player, and radio replays go to MusicPlayer with
 * the whole loaded list as its queue. The playing flags on the rows mark the current program.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.ixnevex.fc.musicplayer.bean.Music;
import com.ixnevex.tvlive2.Disposables;
import com.ixnevex.tvlive2.ServerConfig;
import com.ixnevex.tvlive2.adapter.TvShowAdapter;
import com.ixnevex.tvlive2.adapter.WeekRecyclerAdapter;
import com.ixnevex.tvlive2.data.RadioProgram;
import com.ixnevex.tvlive2.data.TvProgramData;
import com.ixnevex.tvlive2.data.WeekDayBean;
import com.ixnevex.tvlive2.network.Api;
import com.ixnevex.tvlive2.utils.UITools;
import com.ixnevex.tvlive2.view.callback.TvRadioProgramCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.xw.tvlive2.R;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A station's schedule inside the TV/radio screens: day picker and that day's programs. A replay
 * plays on tap (radio: through MusicPlayer; TV: in the host's player); a live row goes back to the
 * station's live stream. Arguments: radio_tv_id, radioProgramId, style, radio_logo, is_show_program,
 * show_type ("tv" for a TV station, else radio).
 */
public class RadioProgramFragment extends Fragment {

    /**
     * Holds the in-flight requests; it is cleared on reload and in onDestroyView, so no response
     * arrives for a stale day, station or view.
     */
    private final Disposables disposables = new Disposables();
    private final List<RadioProgram.DataBean.ListBean> radioPrograms = new ArrayList<>();
    private final List<TvProgramData.DataBean.ListBean> tvPrograms = new ArrayList<>();
    /**
     * Supplies only the year; the day picker provides "MM-dd", and the click handler joins them as
     * year + "-" + day.
     */
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.CHINESE);
    private TvShowAdapter showAdapter;
    private SmartRefreshLayout refreshLayout;
    private View nothing, recyclerBox;
    /**
     * page is the next page to request: it starts at 1, returns to 1 on reload, and grows by one
     * after each non-empty response.
     */
    private int stationId, page = 1;
    /**
     * date stays empty until a day is picked; the service reads an empty date as today.
     */
    private String date = "", radioLogo;
    private boolean tv;

    /**
     * Puts no show_type into the bundle, so a fragment created here loads the radio schedule.
     */
    public static RadioProgramFragment newInstance(int stationId, String radioProgramId, int isShowProgram, String radioLogo) {
        Bundle bundle = new Bundle();
        bundle.putInt("radio_tv_id", stationId);
        bundle.putString("radioProgramId", radioProgramId);
        bundle.putInt("is_show_program", isShowProgram);
        bundle.putString("radio_logo", radioLogo);
        RadioProgramFragment fragment = new RadioProgramFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tvlive2_bottomsheet_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        stationId = args.getInt("radio_tv_id");
        radioLogo = args.getString("radio_logo");
        // Any value other than "tv", including a missing argument, selects the radio schedule.
        tv = "tv".equals(args.getString("show_type"));
        nothing = view.findViewById(R.id.linear_nothing);
        recyclerBox = view.findViewById(R.id.linear_recycler);
        RecyclerView days = view.findViewById(R.id.listview_day);
        days.setLayoutManager(new LinearLayoutManager(getContext()));
        List<WeekDayBean> weekDays = UITools.getWeekDay(requireContext());
        WeekRecyclerAdapter dayAdapter = new WeekRecyclerAdapter(weekDays);
        days.setAdapter(dayAdapter);
        dayAdapter.setOnItemClickListener(position -> {
            // The year always comes from the current date, so every picked day is sent as a day of
            // the current year.
            date = yearFormat.format(new Date()) + "-" + weekDays.get(position).getDay();
            for (WeekDayBean day : weekDays) {
                day.setChecked(false);
            }
            weekDays.get(position).setChecked(true);
            dayAdapter.notifyDataSetChanged();
            // Reloading clears requests from the previous day before asking for page 1 of the new
            // one.
            reload();
        });
        RecyclerView shows = view.findViewById(R.id.show_recycler);
        shows.setLayoutManager(new LinearLayoutManager(getContext()));
        showAdapter = new TvShowAdapter();
        shows.setAdapter(showAdapter);
        showAdapter.setTrProgramCallBack(new TvRadioProgramCallBack() {
            @Override
            public void ItemClick(int position, TvProgramData.DataBean.ListBean data) {
                Fragment parent = getParentFragment();
                // TV taps need TvShowZjFragment's player; under any other parent the tap does
                // nothing.
                if (!(parent instanceof TvShowZjFragment)) {
                    return;
                }
                // A row without a replay is live: the parent goes back to the station stream, and
                // markTv(0) clears the marks.
                if (TextUtils.isEmpty(data.getReplay_url())) {
                    ((TvShowZjFragment) parent).playStation();
                    markTv(0);
                } else {
                    ((TvShowZjFragment) parent).updateShows(data.getTv_id(), data.getTv_program_id(), data.getReplay_url(), false, data.getIs_app_auth());
                    markTv(data.getTv_program_id());
                }
            }

            @Override
            public void RadioItemClick(int position, RadioProgram.DataBean.ListBean data) {
                if (TextUtils.isEmpty(data.getReplay_url())) {
                    playStation();
                    notifyRecycler(-1, "0");
                    return;
                }
                // The queue holds every loaded radio program in list order, rows without a replay
                // included. play(position) relies on position being the tapped row's index in
                // radioPrograms.
                List<Music> musics = new ArrayList<>();
                for (RadioProgram.DataBean.ListBean program : radioPrograms) {
                    Music music = new Music();
                    music.setThumbnail(radioLogo);
                    music.setMusicId(String.valueOf(program.getRadio_program_id()));
                    music.setTitle(program.getRadio_program_name());
                    music.setSummary(program.getRadio_program_name());
                    music.setUrl(program.getReplay_url());
                    music.setRadioPlay(true);
                    music.setQiniuUrl(program.getIs_app_auth() == 1);
                    musics.add(music);
                }
                MusicPlayer.initialize(requireContext());
                MusicPlayer.getInstance().setMusicList(musics);
                MusicPlayer.getInstance().play(position);
                MusicPlayer.getInstance().showFloatingView(getActivity());
                // Posts a plain String event on the default EventBus; subscribers match on its
                // text.
                EventBus.getDefault().post("audio_player_host_is_tvradio");
                updateProgramId(data.getRadio_program_id(), data.getRadio_program_name());
                notifyRecycler(position, String.valueOf(data.getRadio_program_id()));
            }
        });
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(false);
        // Load-more calls load with the current page; pull-to-refresh is off, so only a day pick
        // or changeID restarts the list.
        refreshLayout.setOnLoadMoreListener(layout -> load());
        load();
    }

    /**
     * Radio hosts come in two parent types; for any other parent this call does nothing.
     */
    private void playStation() {
        Fragment parent = getParentFragment();
        if (parent instanceof RadioDetailsNewFragment) {
            ((RadioDetailsNewFragment) parent).playStation();
        } else if (parent instanceof RadioShowZjFragment) {
            ((RadioShowZjFragment) parent).playStation();
        }
    }

    /**
     * Tells the radio host which program now plays, so it can show the title; other parents ignore
     * it.
     */
    private void updateProgramId(int programId, String title) {
        Fragment parent = getParentFragment();
        if (parent instanceof RadioDetailsNewFragment) {
            ((RadioDetailsNewFragment) parent).updateProgramId(programId, title);
        } else if (parent instanceof RadioShowZjFragment) {
            ((RadioShowZjFragment) parent).updateProgramId(programId, title);
        }
    }

    private void reload() {
        // Dropping pending requests first keeps a late page for the old day or station from being
        // appended after page resets to 1.
        disposables.clear();
        page = 1;
        load();
    }

    private void load() {
        if (tv) {
            disposables.add(Api.getInstance().service.tvProgramList(ServerConfig.getHeader(getContext()), page, stationId, date)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        List<TvProgramData.DataBean.ListBean> list = data.getData() == null ? null : data.getData().getList();
                        // page 1 means a fresh list, so the old rows go; later pages append to
                        // them.
                        if (page == 1) {
                            tvPrograms.clear();
                        }
                        // An empty or missing list leaves page as it is, so the next load-more
                        // asks for the same page again.
                        if (list != null && !list.isEmpty()) {
                            tvPrograms.addAll(list);
                            page++;
                        }
                        // The adapter receives the whole accumulated list on each response, not
                        // only the new page.
                        showAdapter.addList(tvPrograms, 1);
                        shown(tvPrograms.isEmpty());
                    }, e -> shown(tvPrograms.isEmpty())));
        } else {
            disposables.add(Api.getInstance().service.radioProgramList(ServerConfig.getHeader(getContext()), page, stationId, date)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        List<RadioProgram.DataBean.ListBean> list = data.getData() == null ? null : data.getData().getList();
                        if (page == 1) {
                            radioPrograms.clear();
                        }
                        if (list != null && !list.isEmpty()) {
                            radioPrograms.addAll(list);
                            page++;
                        }
                        showAdapter.addRadioList(radioPrograms, 2, radioLogo);
                        shown(radioPrograms.isEmpty());
                    }, e -> shown(radioPrograms.isEmpty())));
        }
    }

    /**
     * Ends the footer's load-more state and shows either the empty view or the list, never both.
     */
    private void shown(boolean empty) {
        refreshLayout.finishLoadMore();
        nothing.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerBox.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the adapter's playing id and the row flags together, then hands the list to the adapter
     * again so the marks redraw.
     */
    private void markTv(int programId) {
        showAdapter.setPlayShowId(programId);
        for (TvProgramData.DataBean.ListBean program : tvPrograms) {
            program.setPlaying(program.getTv_program_id() == programId);
        }
        showAdapter.addList(tvPrograms, 1);
    }

    /** The station went back to live: no replay row stays marked. */
    public void updatePlayShow() {
        notifyRecycler(-1, "0");
    }

    public void setRadioIcon(String radioIcon) {
        radioLogo = radioIcon;
    }

    /** Another station: its schedule replaces this one. */
    public void changeID(int stationId, String radioProgramId) {
        // The new id is stored right away; a reload only happens once the view has created the
        // adapter, and it keeps the picked date.
        this.stationId = stationId;
        if (showAdapter != null) {
            reload();
        }
    }

    /** Marks the program with this id as the one playing. */
    public void notifyRecycler(int index, String programId) {
        // Strings with non-digit characters map to 0, e.g. "-1" gives 0; notifyRecycler(-1, "0")
        // leaves no row marked unless a program's id is 0.
        int id = TextUtils.isDigitsOnly(programId) ? Integer.parseInt(programId) : 0;
        showAdapter.setPlayShowId(id);
        for (RadioProgram.DataBean.ListBean program : radioPrograms) {
            program.setPlaying(program.getRadio_program_id() == id);
        }
        showAdapter.addRadioList(radioPrograms, 2, radioLogo);
    }

    @Override
    public void onDestroyView() {
        // Pending requests are dropped with the view, since their callbacks touch refreshLayout
        // and the adapter.
        disposables.clear();
        super.onDestroyView();
    }
}
