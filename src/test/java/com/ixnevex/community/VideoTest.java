/*
 * Robolectric tests for videos: the swipe player's like and follow actions, the group join on the
 * video details page, and the community page's grid opening the player at the tapped video. Each
 * action is confirmed by reading the video list or group details again through the Api service as
 * user "1". The last test also posts two refresh events back to back on a main-looper scheduler
 * and checks that the grid still holds each video once.
 */
package com.ixnevex.community;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.bean.VideoData;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.pojo.RefreshVideoEvent;
import com.ixnevex.community.ui.activity.VideoDetailsActivity;
import com.ixnevex.community.ui.activity.VideoPlayActivity;
import com.ixnevex.community.ui.fragment.CommunityPageFragment;
import com.ixnevex.community.ui.fragment.GridFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

import stub.StubServerRule;
import stub.Wait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void resetSchedulers() {
        CommunityTestSupport.reset();
    }

    @Before
    public void setUp() {
        CommunityTestSupport.init("1");
    }

    /**
     * Fetches the first page of ten videos for user "1" and returns the one at the index, so each
     * call sees the server's current like and follow state.
     */
    private static VideoData video(int index) {
        return Api.getInstance().service.videoList("1", 1, 10).blockingFirst().circleResp.getData.get(index);
    }

    @Test
    public void swipePlayerLikesAndFollowsTheShownVideo() {
        int likes = video(0).likeNum;
        // The player gets the whole list as a parcelable extra plus start position 0, the same
        // shape the grid passes in the last test.
        ArrayList<VideoData> videos = new ArrayList<>(Api.getInstance().service.videoList("1", 1, 10).blockingFirst().circleResp.getData);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putParcelableArrayListExtra("video_data", videos).putExtra("position", 0);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        RecyclerView pages = activity.findViewById(R.id.recycler);
        // Pages appear after setup, so the test waits for a first child before reading it.
        Wait.until(() -> pages.getChildCount() > 0);
        View page = pages.getChildAt(0);
        assertEquals("one video fills the screen", pages.getHeight(), page.getHeight());

        // The like control is a checkbox; one click sets liked to 1 and adds exactly one to
        // likeNum, e.g. 7 becomes 8.
        page.findViewById(R.id.checkbox).performClick();
        assertEquals(1, video(0).liked);
        assertEquals(likes + 1, video(0).likeNum);

        page.findViewById(R.id.image_attent).performClick();
        assertEquals(1, video(0).followed);
    }

    @Test
    public void videoDetailsShowTheGroupAndJoinIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("video_id", 3);
        VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
        assertEquals("早市的烟火气", ((TextView) activity.findViewById(R.id.details_title)).getText().toString());
        assertEquals("摄影圈", ((TextView) activity.findViewById(R.id.tv_group)).getText().toString());

        activity.findViewById(R.id.text_join).performClick();
        // Video 3 belongs to group 1 on the server, so the join is checked on that group's
        // details.
        assertEquals(1, Api.getInstance().service.getGroupDetails(1, "1").blockingFirst().data.joined);
    }

    @Test
    public void videoGridOfTheCommunityPageOpensThePlayerAtTheTappedVideo() {
        CommunityPageFragment page = CommunityTestSupport.show(new CommunityPageFragment());
        // The grid is a child fragment that the page's pager creates, so the test waits until one
        // exists with a view.
        Wait.until(() -> grid(page) != null);
        Fragment grid = grid(page);
        RecyclerView list = grid.getView().findViewById(R.id.recycler);
        Wait.until(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        // Tapping the second row must start the player at position 1 with the full two-video list,
        // not only the tapped video.
        list.getChildAt(1).performClick();

        Intent player = shadowOf(grid.getActivity()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("position", -1));
        assertEquals(2, player.getParcelableArrayListExtra("video_data").size());

        // two refreshes in flight at once (the pager rebuilds the page when its columns reload)
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        EventBus.getDefault().post(new RefreshVideoEvent());
        EventBus.getDefault().post(new RefreshVideoEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // Two items after two refreshes means the second load replaced the list instead of adding
        // to it.
        assertEquals("each video shows once", 2, list.getAdapter().getItemCount());
    }

    /**
     * Returns the page's first GridFragment child that has a view, or null while the pager has not
     * created one.
     */
    private static Fragment grid(Fragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof GridFragment && f.getView() != null) return f;
        }
        return null;
    }
}
