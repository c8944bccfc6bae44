package com.ixnevex.community;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.community.bean.VideoData;
import com.ixnevex.community.network.Api;
import com.ixnevex.community.ui.activity.VideoDetailsActivity;
import com.ixnevex.community.ui.activity.VideoPlayActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stub.StubServerRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void setUp() {
        CommunityTestSupport.init("1");
    }

    private static VideoData video(int index) {
        return Api.getInstance().service.videoList("1", 1, 10).blockingFirst().circleResp.getData.get(index);
    }

    @Test
    public void swipePlayerLikesAndFollowsTheShownVideo() {
        int likes = video(0).likeNum;
        ArrayList<VideoData> videos = new ArrayList<>(Api.getInstance().service.videoList("1", 1, 10).blockingFirst().circleResp.getData);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putParcelableArrayListExtra("video_data", videos).putExtra("position", 0);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        RecyclerView pages = activity.findViewById(R.id.recycler);
        CommunityTestSupport.waitFor(() -> pages.getChildCount() > 0);
        View page = pages.getChildAt(0);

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
        assertEquals(1, Api.getInstance().service.getGroupDetails(1, "1").blockingFirst().data.joined);
    }
}
