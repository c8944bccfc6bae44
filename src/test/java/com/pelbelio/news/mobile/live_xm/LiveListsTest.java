/*
 * Robolectric tests cover the live channel, a live's room, the member's live history and
 * image-text live entries. Each test points Config, and sometimes the SaaS URL, at the rule's
 * server before building its screen. Screens are hosted in TvTestHost or built with
 * Robolectric.buildActivity, and results are polled with Wait.until. The image-text tests publish
 * an entry, then list, delete and edit entries in LiveImgEditActivity, switching the base URL
 * mid-test where a different answer is needed. The last test uses a ServerSocket that never
 * replies, to check that removing PicLiveFragment closes its pending request.
 */
package com.pelbelio.news.mobile.live_xm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.fc.android.elive.ui.LiveRoomActivity;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.tvlive2.TvTestHost;
import com.pelbelio.news.mobile.live_xm.common.AppConfiger;
import com.pelbelio.news.mobile.live_xm.new_live.ui.LiveBottomFragment;
import com.pelnelix.ventures.devkit.pojo.AppConfig;
import com.pelnelix.ventures.devkit.TmDevkit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;

import stub.SeedMember;
import stub.StubServerRule;
import stub.Wait;

/** The live channel (plates of the live service v2, their lives, a live's room) and the user's own lives. */
@RunWith(RobolectricTestRunner.class)
public class LiveListsTest {

    /**
     * Each test gets the server from this rule; its url() is the base the screens below are
     * pointed at.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @After
    public void signOut() {
        UserManager.getInstance().logout();
    }

    @Test
    public void liveChannelShowsEachPlatesLives() {
        // The SaaS URL is set before the fragment is shown, so its first request for plates goes
        // to the server.
        Config.getInstance().setSaasUrl(StubServerRule.url() + "saas/");
        TvTestHost host = TvTestHost.show(new LiveBottomFragment());
        ViewPager pager = host.findViewById(R.id.news_view_pager);
        // The adapter is attached only after the plates load, so null is checked before the count
        // of two.
        Wait.until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("直播推荐", pager.getAdapter().getPageTitle(0));
        // instantiateItem reaches the fragment at position 0; requireView throws unless that
        // fragment already has its view.
        RecyclerView lives = ((androidx.fragment.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).requireView().findViewById(R.id.recycler_view);
        // Child count rather than adapter count is awaited, so both rows are laid out before one
        // is clicked.
        Wait.until(() -> lives.getChildCount() == 2); // room 1 and the member's image-text live

        // a tap opens the live's room, which the live service has
        lives.getChildAt(0).performClick();
        // Robolectric records each started activity; getNextStartedActivity pops the one the click
        // started, which is then built for real.
        Intent room = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        // A duration scale of zero makes ValueAnimators finish at once, so a repeating animation
        // in the room does not keep scheduling frames while the test waits.
        ValueAnimator.setDurationScale(0); // the room's endless hearts
        // The devkit is initialised with the application before the room activity is built from
        // the recorded intent.
        TmDevkit.init(host.getApplication());
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, room).setup().get();
        // Room details stay null until the room's request answers.
        Wait.until(() -> activity.getRoomDetails() != null);
        assertEquals("城市夜景直播", activity.getRoomDetails().name);
    }

    @Test
    public void historyListsTheUsersLives() {
        Config.getInstance().setBaseUrl(StubServerRule.url());
        // The history is loaded for the signed-in seed member.
        SeedMember.signIn();
        LiveHistoryListActivity activity = Robolectric.buildActivity(LiveHistoryListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.cd_recycle_view);
        // Two rows are expected, matching the member's two lives.
        Wait.until(() -> list.getAdapter().getItemCount() == 2); // the member's video and image-text lives
    }

    @Test
    public void imageTextEntriesArePublishedListedAndDeleted() {
        Config.getInstance().setBaseUrl(StubServerRule.url());
        Config.getInstance().setSaasUrl(StubServerRule.url() + "saas/");
        SeedMember.signIn();
        // This config is saved through AppConfiger, so the image-text screens below talk to the v2
        // service at the server URL.
        AppConfig.Config v2 = new AppConfig.Config(); // the video tab's config: the live service v2
        v2.liveVersion = "V2";
        // The singleton map is copied into a HashMap because Collections.singletonMap is
        // immutable.
        v2.header = new HashMap<>(Collections.singletonMap("domain", StubServerRule.url()));
        AppConfiger.getInstance().saveConfig(RuntimeEnvironment.getApplication(), v2);
        // Live 3 is where the entry is posted, and the same live is listed after.
        Intent post = new Intent(RuntimeEnvironment.getApplication(), CreateGraphicLiveActivity.class).putExtra("live_id", 3);
        CreateGraphicLiveActivity create = Robolectric.buildActivity(CreateGraphicLiveActivity.class, post).setup().get();
        ((EditText) create.findViewById(R.id.edit_review)).setText("乐团登台");
        create.findViewById(R.id.create_btn).performClick();
        // The create screen finishes itself only after a successful post, so isFinishing is the
        // success signal.
        Wait.until(create::isFinishing); // 发送成功

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), LiveImgEditActivity.class).putExtra("live_id", 3).putExtra("live_title", "图文直播：新年音乐会");
        LiveImgEditActivity activity = Robolectric.buildActivity(LiveImgEditActivity.class, edit).setup().get();
        RecyclerView list = activity.findViewById(R.id.live_recycler);
        // Both counts are awaited, so the rows are bound and laid out before child views are read.
        Wait.until(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2); // the new entry and the seed's
        // The new entry sits in the first row, above the seed's.
        assertEquals("乐团登台", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> list.getAdapter().getItemCount() == 1);
        // Saving null in place of the v2 config keeps later tests from reading it.
        AppConfiger.getInstance().saveConfig(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void imageTextListEmptiesOnAPageWithoutEntries() {
        Config.getInstance().setBaseUrl(StubServerRule.url());
        SeedMember.signIn();
        // No v2 config is saved here, so the screen uses the base URL directly.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), LiveImgEditActivity.class).putExtra("live_id", 3);
        LiveImgEditActivity activity = Robolectric.buildActivity(LiveImgEditActivity.class, edit).setup().get();
        RecyclerView list = activity.findViewById(R.id.live_recycler);
        Wait.until(() -> list.getChildCount() == 1); // the seed's entry
        // A one-element array lets the anonymous observer set a flag, since captured locals must
        // be effectively final.
        boolean[] told = {false}; // the list is told its entries went
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        // The base URL is changed after the first load, so only the refresh request goes to this
        // path.
        Config.getInstance().setBaseUrl(StubServerRule.url() + "test/live/"); // answers data {}: no graphicInfos
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh();
        // Both conditions are required: the adapter was notified, and the rows are gone.
        Wait.until(() -> told[0] && list.getChildCount() == 0);
    }

    @Test
    public void failedTextEditKeepsTheEntryAndSaysSo() {
        Config.getInstance().setBaseUrl(StubServerRule.url()); // v1, whose updateImageText the stand-in does not serve
        SeedMember.signIn();
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), LiveImgEditActivity.class).putExtra("live_id", 3);
        LiveImgEditActivity activity = Robolectric.buildActivity(LiveImgEditActivity.class, edit).setup().get();
        RecyclerView list = activity.findViewById(R.id.live_recycler);
        Wait.until(() -> list.getChildCount() == 1); // the seed's entry
        // Clicking a row opens the edit dialog read through ShadowDialog below.
        list.getChildAt(0).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_input)).setText("乐团登台");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The toast text is polled because the failed update answers asynchronously.
        Wait.until(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
        // Forcing a rebind makes the row show what the list holds, not what was typed, so the
        // original seed text proves nothing changed.
        list.getAdapter().notifyDataSetChanged(); // the row shows the entry as the list holds it
        // Waiting until no layout is requested ensures the rebound row is laid out before its text
        // is read.
        Wait.until(() -> !list.isLayoutRequested());
        assertEquals("音乐会即将开始，乐团正在调音", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void picLiveRequestEndsWhenTheFeedGoes() throws Exception {
        // Port 0 lets the system choose a free port; try-with-resources closes the socket at the
        // end.
        try (ServerSocket silent = new ServerSocket(0)) { // takes the feed's request and never answers
            // accept throws after ten seconds instead of blocking forever if no request arrives.
            silent.setSoTimeout(10_000);
            PicLiveFragment feed = new PicLiveFragment();
            TvTestHost host = TvTestHost.show(feed);
            // The base URL is set after the fragment is shown but before the first load, so that
            // load goes to the silent socket.
            Config.getInstance().setBaseUrl("http://localhost:" + silent.getLocalPort() + "/");
            feed.setUserVisibleHint(true); // the first load
            // This blocks until the fragment's request connects.
            Socket request = silent.accept();
            // The fragment is removed synchronously while its request is still unanswered.
            host.getSupportFragmentManager().beginTransaction().remove(feed).commitNow();
            // If the app keeps the connection open, read times out after five seconds and the test
            // fails with a SocketTimeoutException.
            request.setSoTimeout(5_000);
            InputStream in = request.getInputStream();
            // read returns -1 only once the app closes its side, so draining to -1 proves the
            // request was dropped.
            while (in.read() != -1) { } // the app hangs up
        }
    }
}
