/*
 * Robolectric tests cover the video channel pager, the video detail screen with its comment list,
 * and LiveH5Activity. The private signIn saves user 7 with token t7 in UserManager, and the @After
 * method logs out. A test therefore runs signed in only if it calls signIn itself. Screens are
 * pointed at the rule's server through Config and polled with Wait.until.
 */
package com.pelbelio.news.mobile.live_xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.tvlive2.TvTestHost;
import com.ixnevex.tvlive2.ui.RadioDetailsNewFragment;
import com.pelbelio.news.mobile.live_xm.player.FcPlayer;
import com.pelbelio.news.mobile.live_xm.video.VideoFragment;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoListFragment;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoPlayActivity;
import com.pelbelio.news.mobile.live_xm.video.ui.WaterFallRectangleFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.StubServerRule;
import stub.Wait;

/** The video channel, the video detail with its comments and the H5 live page. */
@RunWith(RobolectricTestRunner.class)
public class VideoChannelTest {

    /**
     * The rule's url() is the base for the requests made by every screen here.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Runs after every test, including failed ones, so a saved user never leaks into the next
     * test.
     */
    @After
    public void signOut() {
        UserManager.getInstance().logout();
    }

    /**
     * The id and token set here are what the H5 page test later finds in getTMUser's JSON.
     */
    private static void signIn() {
        User user = new User();
        user.setId("7");
        user.setName("tester");
        user.setToken("t7");
        UserManager.getInstance().saveUser(user);
    }

    @Test
    public void channelBuildsOnePagePerCategory() {
        signIn();
        // The channel's categories come from the SaaS URL, so it is set before the fragment is
        // shown.
        Config.getInstance().setSaasUrl(StubServerRule.url() + "saas/");
        TvTestHost host = TvTestHost.show(new VideoFragment());
        ViewPager pager = host.findViewById(R.id.news_view_pager);
        // The adapter is attached once the categories load, and it must hold six pages.
        Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        assertTrue(pager.getAdapter() instanceof com.pelbelio.news.mobile.live_xm.adapter.ViewPagerAdapter);
        com.pelbelio.news.mobile.live_xm.adapter.ViewPagerAdapter adapter = (com.pelbelio.news.mobile.live_xm.adapter.ViewPagerAdapter) pager.getAdapter();
        // Each category's kind decides its page: a list first, a waterfall second, a radio page
        // third.
        assertTrue(adapter.getItem(0) instanceof VideoListFragment);
        assertTrue(adapter.getItem(1) instanceof WaterFallRectangleFragment);
        assertTrue(adapter.getItem(2) instanceof RadioDetailsNewFragment);
        // the first channel's list shows its video on the screen
        RecyclerView videos = adapter.getItem(0).requireView().findViewById(R.id.recycler_view);
        Wait.until(() -> videos.getChildCount() == 1);
        assertEquals("城市新闻：地铁新线开通", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // the signed-in user may create lives: the entry shows
        Wait.until(() -> host.findViewById(R.id.create_btn).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void videoDetailPlaysAndTakesAComment() {
        signIn();
        // This sets id 1 on the user object returned by UserManager after signIn.
        UserManager.getInstance().getUser().setId("1");
        Config.getInstance().setBaseUrl(StubServerRule.url());
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("video_id", 901)).setup().get();
        FcPlayer player = activity.findViewById(R.id.fc_player);
        // The player gets the video's source only once the detail request answers.
        Wait.until(() -> (StubServerRule.url() + "files/video901.mp4").equals(player.getUrl()));
        RecyclerView comments = activity.findViewById(R.id.cd_recycle_view);
        // One comment is already on the server for video 901.
        Wait.until(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.send_comment_ib).performClick();
        // An empty text raises the toast directly, without waiting for any request.
        assertTrue(ShadowToast.showedToast("评论内容不能为空"));

        ((EditText) activity.findViewById(R.id.et_send)).setText("很方便");
        activity.findViewById(R.id.send_comment_ib).performClick();
        // The sent comment is added to the adapter, making two.
        Wait.until(() -> comments.getAdapter().getItemCount() == 2);
        // The new comment takes the first row, with the user name the server returned.
        Wait.until(() -> "测试用户".equals(((TextView) comments.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString()));
    }

    @Test
    public void aDeletedCommentLeavesTheVideosCountOfTheRest() {
        signIn();
        Config.getInstance().setBaseUrl(StubServerRule.url());
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("video_id", 901)).setup().get();
        RecyclerView comments = activity.findViewById(R.id.cd_recycle_view);
        Wait.until(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        for (String text : new String[]{"很方便", "终于通车"}) {
            // before is a fresh local in each loop pass, so the lambda can capture it.
            int before = comments.getAdapter().getItemCount();
            ((EditText) activity.findViewById(R.id.et_send)).setText(text);
            activity.findViewById(R.id.send_comment_ib).performClick();
            Wait.until(() -> comments.getAdapter().getItemCount() == before + 1);
        }
        TextView tab = activity.findViewById(R.id.comment_tab_tv);
        // The tab counts all comments: the seed's one plus the two just sent makes three.
        assertEquals("全部评论(3)", tab.getText().toString());
        comments.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Deleting the first row lowers both the adapter count and the tab's number to two.
        Wait.until(() -> comments.getAdapter().getItemCount() == 2 && "全部评论(2)".equals(tab.getText().toString()));
    }

    @Test
    public void liveH5PageHandsTheUserToThePage() throws Exception {
        signIn();
        Config.getInstance().setBaseUrl(StubServerRule.url());
        LiveH5Activity activity = Robolectric.buildActivity(LiveH5Activity.class,
                new Intent().putExtra(LiveH5Activity.H5_URL, StubServerRule.url() + "application/live/h5/1.html").putExtra("live_id", 1)).setup().get();
        assertEquals(false, activity.isFinishing());
        // getTMUser is called directly on the activity and must carry member id 7 from signIn.
        String user = activity.getTMUser();
        assertTrue(user.contains("\"member_id\":\"7\""));
    }

    @Test
    public void liveH5PageWithoutAnAddressCloses() {
        // With no extras there is no address, so the activity toasts and finishes.
        LiveH5Activity activity = Robolectric.buildActivity(LiveH5Activity.class, new Intent()).setup().get();
        assertTrue(ShadowToast.showedToast("参数错误"));
        assertTrue(activity.isFinishing());
    }
}
