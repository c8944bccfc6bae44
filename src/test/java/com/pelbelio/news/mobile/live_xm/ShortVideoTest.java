/*
 * Robolectric tests cover the vertical short-video pagers: VideoDyItem2Activity opened on a list
 * of video ids, and VideoDyItemActivity opened on one plate. Another VideoDyItemActivity test
 * receives a replies result before it has resumed. Each test points Config at the rule's server,
 * builds the activity with the extras it reads, and polls the RecyclerView or its adapter with
 * Wait.until.
 */
package com.pelbelio.news.mobile.live_xm;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.tvlive2.TvTestHost;
import com.pelbelio.news.mobile.live_xm.adapter.VideoDyAdapter;
import com.pelbelio.news.mobile.live_xm.video.VideoDyItem2Activity;
import com.pelbelio.news.mobile.live_xm.video.SecondaryCommActivity;
import com.pelbelio.news.mobile.live_xm.video.VideoDyItemActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.StubServerRule;
import stub.Wait;

/** Vertical short videos of a channel and from a list of ids. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void openedPageLoadsItsVideo() {
        Config.getInstance().setBaseUrl(StubServerRule.url());
        // Index 1 in the ids {901, 902} is 902, the same as video_id, so the page opened is the
        // second one.
        Intent intent = new Intent().putExtra(VideoDyItem2Activity.IDS_ARRAY, new int[]{901, 902})
                .putExtra(VideoDyItem2Activity.CURRENT_INDEX, 1).putExtra("video_id", 902);
        VideoDyItem2Activity activity = Robolectric.buildActivity(VideoDyItem2Activity.class, intent).setup().get();
        RecyclerView pages = activity.findViewById(R.id.recycler_dy);
        // The adapter is set only after the config request answers, so it is null until then.
        Wait.until(() -> pages.getAdapter() != null); // attached when the config request answers
        VideoDyAdapter adapter = (VideoDyAdapter) pages.getAdapter();
        // The item count equals the length of the id array even before each video's details
        // arrive.
        assertEquals(2, adapter.getItemCount());
        // Item 1's title and source are filled in later by that video's own request.
        Wait.until(() -> "短视频：雪后清晨".equals(adapter.getVideoItem(1).getVideo_title()));
        assertEquals(StubServerRule.url() + "files/video902.mp4", adapter.getVideoItem(1).getVideo_src());
    }

    @Test
    public void plateVideosShowOnThePager() {
        Config.getInstance().setBaseUrl(StubServerRule.url());
        VideoDyItemActivity activity = Robolectric.buildActivity(VideoDyItemActivity.class,
                new Intent().putExtra("video_id", 902).putExtra("platId", 32)).setup().get();
        RecyclerView pages = activity.findViewById(R.id.recycler_dy);
        // The pager shows one page at a time, so one laid-out child means the first video is
        // bound.
        Wait.until(() -> pages.getChildCount() == 1);
        assertEquals("短视频：雪后清晨", ((TextView) pages.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void rebuiltPagerTakesTheRepliesResultBeforeItsList() {
        Config.getInstance().setBaseUrl(StubServerRule.url());
        // the pager rebuilt (rotation, process death) while the replies page was in front
        ActivityController<VideoDyItemActivity> rebuilt = Robolectric.buildActivity(VideoDyItemActivity.class,
                new Intent().putExtra("video_id", 902).putExtra("platId", 32)).create(new Bundle()).start().postCreate(new Bundle());
        // The result arrives before onResume, with request code 1003 and the replies result code
        // carrying comment 1 and a count change of 1.
        shadowOf(rebuilt.get()).callOnActivityResult(1003, SecondaryCommActivity.RESULT_REPLIES,
                new Intent().putExtra("commentId", "1").putExtra("num_change", 1));
        // Only now do resume and visible run, so the list loads after the result was handled.
        rebuilt.resume().visible();
        RecyclerView pages = rebuilt.get().findViewById(R.id.recycler_dy);
        // The test passes once a page is laid out and no exception was thrown along the way.
        Wait.until(() -> pages.getChildCount() == 1);
    }
}
