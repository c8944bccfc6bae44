/*
 * Robolectric tests drive the room's other panels: the liver's and a viewer's profile card, the
 * more sheet's share and camera switch, the info page's intro and image-text feed, and the
 * activity entries. They reuse LiveGoodsTest's helpers and the same local server. Results are
 * checked on screen, in what the server recorded through http(), in the clipboard, in started
 * intents and in WXAPIFactory.SENT, the list of WeChat requests sent. The feed test also joins the
 * room's websocket group as a second client and pushes an entry. close() shuts that socket before
 * tearing the activity down and logging out.
 */
package com.ixnevex.fc.android.elive;

import static com.ixnevex.fc.android.elive.LiveGoodsTest.http;
import static com.ixnevex.fc.android.elive.LiveGoodsTest.open;
import static com.ixnevex.fc.android.elive.LiveGoodsTest.panel;
import static com.ixnevex.fc.android.elive.LiveGoodsTest.row;
import static com.ixnevex.fc.android.elive.LiveGoodsTest.signIn;
import static com.ixnevex.fc.android.elive.LiveGoodsTest.tapChannel;
import static com.ixnevex.fc.android.elive.LiveGoodsTest.view;
import static com.ixnevex.fc.android.elive.LiveRoomTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.JsonObject;
import com.ixnevex.fc.android.elive.adapter.LiveAdapter;
import com.ixnevex.fc.android.elive.player.LivePlayer;
import com.ixnevex.fc.android.elive.pojo.TxtImgLive;
import com.ixnevex.fc.android.elive.ui.ActiveH5Fragment;
import com.ixnevex.fc.android.elive.ui.InfoFragment;
import com.ixnevex.fc.android.elive.ui.LiveInfoFragment;
import com.ixnevex.fc.android.elive.ui.LiveMoreFragment;
import com.ixnevex.fc.android.elive.ui.LiveRoomActivity;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.share.ShareConfigKt;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import me.bravanex.android.rvhelper.adapter.ext.DelegateAdapter;
import me.drakeet.multitype.MultiTypeAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stub.StubServerRule;
import stub.server.elive.ELiveHook;

/** Live rooms: the profile card, more (share, camera), intro and image-text feed, activity page. */
@RunWith(RobolectricTestRunner.class)
public class LivePanelsTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private ActivityController<LiveRoomActivity> controller;
    /**
     * The studio's socket, opened only in the feed test.
     */
    private WebSocket host;

    @Before
    public void pointAtServer() {
        com.pelnelix.ventures.devkit.TmDevkit.init(RuntimeEnvironment.getApplication());
        Config.getInstance().setBaseUrl(StubServerRule.url());
        ValueAnimator.setDurationScale(0); // the overlay's endless hearts would keep Robolectric's idle() busy (elive-notes)
        // WeChat counts as installed, so mini-program launches go out and are collected in SENT.
        // SENT is static, so it is emptied here to hold only this test's launches.
        WXAPIFactory.wxAppInstalled = true;
        WXAPIFactory.SENT.clear();
    }

    @After
    public void close() {
        // Closed with 1000, the normal-closure status, before the activity goes down.
        if (host != null) host.close(1000, null);
        if (controller != null) controller.pause().stop().destroy();
        UserManager.getInstance().logout();
    }

    /**
     * The overlay's top tip line, which shows the result of a follow or a report.
     */
    private static String tips(LiveRoomActivity activity) {
        return ((TextView) view(activity, R.id.tv_top_tips)).getText().toString();
    }

    /**
     * Taps the view that opens the InfoFragment card, then waits for the fans line, which fills
     * only after the liver's info loads. Returns the card's root view.
     */
    private static View card(LiveRoomActivity activity, int tap) {
        view(activity, tap).performClick();
        View card = panel(activity, InfoFragment.class);
        TextView fans = card.findViewById(R.id.fans_num);
        waitFor(() -> fans.getText().toString().startsWith("粉丝数"));
        return card;
    }

    /**
     * Waits until the fragment under that type's tag has been removed, as happens after a follow,
     * unfollow or report.
     */
    private static void waitClosed(LiveRoomActivity activity, Class<? extends Fragment> type) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getName()) == null);
    }

    @Test
    public void profileCardFollowsAndUnfollowsTheLiverReportsHimAndShowsAViewer() {
        signIn();
        controller = open();
        LiveRoomActivity activity = controller.get();
        View card = card(activity, R.id.iv_head);
        assertEquals("粉丝数：120", ((TextView) card.findViewById(R.id.fans_num)).getText().toString());
        TextView follow = card.findViewById(R.id.btn_attention);
        assertEquals("关注", follow.getText().toString());
        // Following closes the card. Reopened, the card shows the fans count moved from 120 to
        // 121.
        follow.performClick();
        waitClosed(activity, InfoFragment.class);
        assertEquals("操作成功", tips(activity));
        assertEquals(View.VISIBLE, view(activity, R.id.tv_followed).getVisibility());

        // Reopened from tv_followed, the view the overlay shows once the user follows.
        card = card(activity, R.id.tv_followed);
        assertEquals("粉丝数：121", ((TextView) card.findViewById(R.id.fans_num)).getText().toString());
        follow = card.findViewById(R.id.btn_attention);
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        waitClosed(activity, InfoFragment.class);
        assertEquals(View.VISIBLE, view(activity, R.id.iv_follow).getVisibility());
        // After the unfollow, the liver with matrixid 30 is back at 120 fans on the server.
        assertTrue(http("elive/live/api/presents/liverInfo?matrixid=30").contains("\"fansNum\":120"));

        card(activity, R.id.iv_head).findViewById(R.id.tv_report).performClick();
        waitClosed(activity, InfoFragment.class);
        assertEquals("举报成功", tips(activity));
        // The report is stored against the liver, 30, by the signed-in user, 7.
        assertTrue(http("test/elive/reports").contains("\"user_id\":30,\"by\":7"));

        // Row 0 of the viewer list opens the same InfoFragment, filled for that viewer instead of
        // the liver.
        row(view(activity, R.id.user_rv), 0).performClick(); // a viewer's card
        View viewer = panel(activity, InfoFragment.class);
        TextView name = viewer.findViewById(R.id.tv_name);
        waitFor(() -> "观众甲".equals(name.getText().toString()));
        assertEquals("财富 2", ((TextView) viewer.findViewById(R.id.iv_wealth_txt)).getText().toString());
        // A viewer's card hides the follow button, unlike the liver's.
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_attention).getVisibility());
    }

    @Test
    public void moreSharesTheRoomAndCountsTheShareThenSwitchesTheCamera() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> ShareConfigKt.loadShareConfig(app, cont)); // ShareX.init at start
        controller = open();
        LiveRoomActivity activity = controller.get();
        view(activity, R.id.imv_more).performClick();
        panel(activity, LiveMoreFragment.class).findViewById(R.id.tv_share).performClick();
        // The more sheet closes before the share sheet opens, so after that the share sheet is the
        // latest dialog.
        waitClosed(activity, LiveMoreFragment.class);
        tapChannel(ShadowDialog.getLatestDialog(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // For room 1 the copied link is the base plus h5/live/1.
        assertEquals(StubServerRule.url() + "h5/live/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Sharing is counted on the server, which records the service code and the room id "1" as
        // a string.
        waitFor(() -> http("test/elive/shares").contains("\"service_code\":\"fslive\",\"id\":\"1\""));

        view(activity, R.id.imv_more).performClick();
        panel(activity, LiveMoreFragment.class).findViewById(R.id.tv_position).performClick();
        waitClosed(activity, LiveMoreFragment.class);
        // tv_position brings up the camera picker in bottom_control.
        assertEquals(View.VISIBLE, view(activity, R.id.bottom_control).getVisibility());
        row(view(activity, R.id.camera_recycler_view), 1).performClick();
        // Row 1 switches the player to the second camera's stream, ending in 1b; the room opens on
        // 1a, as the goods test shows.
        assertEquals("rtmp://localhost/live/1b", ((LivePlayer) activity.findViewById(R.id.live_player)).getUrl());
        assertEquals(View.VISIBLE, view(activity, R.id.bottom_menu).getVisibility());
    }

    @Test
    public void infoPageShowsTheIntroAndTheImageTextFeedWithTheSocketsNewEntries() {
        controller = open();
        LiveRoomActivity activity = controller.get();
        // Fragment 0 of the pager is the info page.
        LiveInfoFragment info = (LiveInfoFragment) ((LiveAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter()).getFragments().get(0);
        RecyclerView feed = info.requireView().findViewById(R.id.recycler_view);
        // The feed's adapter wraps a MultiTypeAdapter. The test keeps its items list and polls its
        // size as entries arrive.
        List<?> items = ((MultiTypeAdapter) ((DelegateAdapter<?>) feed.getAdapter()).getAdapter()).getItems();
        waitFor(() -> items.size() == 3); // intro, the feed's head, one entry
        // Row 2 is the one entry, after the intro at 0 and the feed's head at 1.
        assertEquals("夜色中的长江大桥\n", ((TextView) row(feed, 2).findViewById(R.id.tv_title)).getText().toString());
        row(feed, 2).findViewById(R.id.imv).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the picture viewer
        ShadowDialog.getLatestDialog().dismiss();

        // the studio posts a new entry to the room's image-text group
        String group = "stub-live-key_live_imagetext_1";
        // The websocket address comes from the elive.ws.url system property. The listener answers
        // any message containing "bind" with a bind frame that puts this connection into the
        // feed's group.
        host = new OkHttpClient().newWebSocket(new Request.Builder().url(System.getProperty("elive.ws.url")).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                // Because the leading .* is greedy, the regex keeps the last client_id in the
                // message and replaces the whole message with it.
                if (text.contains("\"bind\"")) ws.send(frame("bind", group, text.replaceAll(".*\"client_id\":\"([^\"]*)\".*", "$1"), null));
            }
        });
        waitFor(() -> ELiveHook.Chat.groupSize(group) == 2); // the studio and the room
        // The entry's JSON is sent as a string in the frame's data field. The action insert with
        // id 2 adds it to the feed.
        host.send(frame("send_to_group", group, null, "{\"action\":\"insert\",\"id\":2,\"userName\":\"江城台\",\"imgCount\":0,"
                + "\"contentList\":[{\"type\":1,\"contentList\":[\"大桥亮灯了\"]}]}"));
        // The new entry lands at index 2 and the old one moves to 3, so insert places it right
        // after the head: with 4 items, items.get(2) has id 2.
        waitFor(() -> items.size() == 4);
        assertEquals(Long.valueOf(2), ((TxtImgLive) items.get(2)).id);
    }

    /**
     * Builds a frame as one JSON object with type, group, client_id and data, then sends it
     * Base64-encoded as a single string. A null argument becomes a JSON null member, so bind
     * frames carry a null data field and group sends a null client_id.
     */
    private static String frame(String type, String group, String clientId, String data) {
        JsonObject f = new JsonObject();
        f.addProperty("type", type);
        f.addProperty("group", group);
        f.addProperty("client_id", clientId);
        f.addProperty("data", data);
        return Base64.getEncoder().encodeToString(f.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void activityEntryOpensItsPageWhoseBridgeKnowsTheUserOrOpensTheMiniProgram() {
        signIn();
        controller = open();
        LiveRoomActivity activity = controller.get();
        RecyclerView actives = view(activity, R.id.recycler_active);
        row(actives, 0).performClick();
        // The activity page is added asynchronously, so the test waits for the fragment and its
        // view before checking that frame_web shows.
        waitFor(() -> activity.getH5Fragment() != null && activity.getH5Fragment().getView() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frame_web).getVisibility());
        // The WebView is the first child of the page's frame_web.
        WebView web = (WebView) ((ViewGroup) activity.getH5Fragment().requireView().findViewById(R.id.frame_web)).getChildAt(0);
        assertEquals(StubServerRule.url() + "h5/active/5", shadowOf(web).getLastLoadedUrl());

        // The page's JS bridge is registered as tmObj, and the test calls its methods directly, as
        // page script would.
        ActiveH5Fragment.AndroidInterface tmObj = (ActiveH5Fragment.AndroidInterface) shadowOf(web).getJavascriptInterface("tmObj");
        // The bridge's user JSON gives member_id as the signed-in id 7, as a string.
        assertTrue(tmObj.getTMUser().contains("\"member_id\":\"7\""));
        tmObj.goToLogin();
        assertTrue(shadowOf(activity).getNextStartedActivity().getAction().endsWith(".usercenter.login"));
        // openminiapp reads userName, path and type from its JSON argument and sends one launch
        // request, the first one in SENT.
        tmObj.openminiapp("{\"userName\":\"gh_live\",\"path\":\"pages/vote\",\"type\":0}");
        assertEquals("pages/vote", ((WXLaunchMiniProgram.Req) WXAPIFactory.SENT.get(0)).path);
        // Closing hides frame_web again.
        activity.getH5Fragment().requireView().findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.frame_web).getVisibility());

        row(actives, 1).performClick(); // its page is a mini program ("wx:" in its h5Url)
        // The second launch is polled until SENT holds two requests, and then its path is checked.
        waitFor(() -> WXAPIFactory.SENT.size() == 2);
        assertEquals("pages/lottery", ((WXLaunchMiniProgram.Req) WXAPIFactory.SENT.get(1)).path);
    }

    @Test
    public void aGuestsActivityTapGoesToTheLogin() {
        controller = open();
        LiveRoomActivity activity = controller.get();
        row(view(activity, R.id.recycler_active), 0).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getAction().endsWith(".usercenter.login"));
        // A guest's tap opens no page.
        assertEquals(View.GONE, activity.findViewById(R.id.frame_web).getVisibility());
    }
}
