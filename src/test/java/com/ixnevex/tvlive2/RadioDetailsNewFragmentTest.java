/*
 * Robolectric tests of RadioDetailsNewFragment shown through TvTestHost with an other_class_id
 * argument. ShadowMediaPlayer is given each audio URL's details beforehand; without them the
 * shadow player rejects the source. The tests wait with Wait.until for the first station's name,
 * then either play and pause it, checking the play button's drawable against HostDrawable's icons,
 * or open the schedule popup, play a replay and switch back to the live stream. Each test that
 * plays ends by closing MusicPlayer's play service. Class id 99 gives no stations and a toast.
 */
package com.ixnevex.tvlive2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.musicplayer.MusicPlayer;
import com.ixnevex.tvlive2.ui.RadioDetailsNewFragment;
import com.ixnevex.tvlive2.utils.HostDrawable;
import com.xw.tvlive2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stub.StubServerRule;
import stub.Wait;

/** Radio stations: the station list from the server, live audio through MusicPlayer, the schedule with replays. */
@RunWith(RobolectricTestRunner.class)
public class RadioDetailsNewFragmentTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * The fragment reads the station class from the other_class_id argument.
     */
    private static RadioDetailsNewFragment radio(int otherClassId) {
        RadioDetailsNewFragment fragment = new RadioDetailsNewFragment();
        Bundle args = new Bundle();
        args.putInt("other_class_id", otherClassId);
        fragment.setArguments(args);
        return fragment;
    }

    @Test
    public void playsTheFirstStationLiveAndPausesIt() {
        String url = StubServerRule.url() + "files/radio12.mp3";
        // MediaInfo(60000, 0) means a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        TvTestHost host = TvTestHost.show(radio(0));
        TextView station = host.findViewById(R.id.tv_station_name);
        // The station list loads asynchronously, so the test waits for the first station's name
        // before touching the views.
        Wait.until(() -> "新闻广播".equals(station.getText().toString()));
        RecyclerView strip = host.findViewById(R.id.recycler_radio_st);
        assertEquals(2, strip.getAdapter().getItemCount());

        ImageView play = host.findViewById(R.id.image_play_radio);
        play.performClick();
        // Both conditions are awaited together, since the icon changes only once playback has
        // started.
        Wait.until(() -> MusicPlayer.getInstance().isPlaying() && shadowOf(play.getDrawable()).getCreatedFromResId() == HostDrawable.getRadioPauseIcon());
        // The live stream is queued as music id radio_12, with the registered file as the URL of
        // entry 0.
        assertEquals("radio_12", MusicPlayer.getInstance().getMusic(MusicPlayer.getInstance().getPlayingIndex()).getMusicId());
        assertEquals(url, MusicPlayer.getInstance().getMusic(0).getUrl());

        play.performClick();
        Wait.until(() -> !MusicPlayer.getInstance().isPlaying());
        assertEquals(HostDrawable.getRadioPlayIcon(), shadowOf(play.getDrawable()).getCreatedFromResId());
        // Stops the play service so the next test starts with nothing playing.
        MusicPlayer.getInstance().closePlayService();
    }

    @Test
    public void scheduleLoadsTheStationsProgramsAndPlaysAReplay() {
        String replay = StubServerRule.url() + "files/program101.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(replay), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The live stream is registered too, because the test switches back to it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StubServerRule.url() + "files/radio12.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        RadioDetailsNewFragment fragment = radio(0);
        TvTestHost host = TvTestHost.show(fragment);
        TextView station = host.findViewById(R.id.tv_station_name);
        Wait.until(() -> "新闻广播".equals(station.getText().toString()));

        host.findViewById(R.id.image_showList).performClick();
        // The popup is read from the fragment's sheetPopup field by reflection.
        PopupWindow popup = (PopupWindow) ReflectionHelpers.getField(fragment, "sheetPopup");
        RecyclerView list = popup.getContentView().findViewById(R.id.show_recycler);
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
        // Exact measure and layout make the list create its three rows, so getChildAt finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        TextView button = list.getChildAt(0).findViewById(R.id.tv_butoom);
        button.performClick();
        Wait.until(() -> MusicPlayer.getInstance().isPlaying());
        assertEquals("101", MusicPlayer.getInstance().getMusic(MusicPlayer.getInstance().getPlayingIndex()).getMusicId());
        // Playing a replay loads all 3 schedule entries into the music list.
        assertEquals(3, MusicPlayer.getInstance().getMusicList().size());

        // an entry without a replay (午间资讯) takes the playing replay back to the station's live stream
        list.getChildAt(2).findViewById(R.id.tv_butoom).performClick();
        // The third entry has no replay, so the live stream radio_12 plays again.
        Wait.until(() -> MusicPlayer.getInstance().isPlaying() && "radio_12".equals(MusicPlayer.getInstance().getMusic(MusicPlayer.getInstance().getPlayingIndex()).getMusicId()));
        MusicPlayer.getInstance().closePlayService();
    }

    @Test
    public void noStationsShowsTheEmptyToast() {
        // Class id 99 has no stations in the server's data.
        TvTestHost.show(radio(99));
        Wait.until(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.showedToast("暂无数据"));
    }
}
