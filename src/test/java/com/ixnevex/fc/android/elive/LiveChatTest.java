/*
 * Robolectric tests of a live room's chat-driven features against the rule's server and its chat
 * socket. The test plays the host with its own OkHttp WebSocket: it answers the server's bind
 * message by joining the room's group, queues each decoded unit_broadcast for hear() to match, and
 * talks to the room through hostSays(). Rooms open through an ActivityController whose main
 * fragment is found in the view pager; views are looked up under it, panels by fragment tag, and
 * list rows after a forced measure and layout. Signed-in tests save user 7 first, and close() logs
 * out, closes the socket and destroys the room.
 */
package com.ixnevex.fc.android.elive;

import static com.ixnevex.fc.android.elive.LiveRoomTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.ixnevex.fc.android.elive.adapter.LiveAdapter;
import com.ixnevex.fc.android.elive.pojo.Comment;
import com.ixnevex.fc.android.elive.pojo.TxtImgLive;
import com.ixnevex.fc.android.elive.pojo.UserInfo;
import com.ixnevex.fc.android.elive.ui.LiveContributionFragment;
import com.ixnevex.fc.android.elive.ui.LiveGiftFragment;
import com.ixnevex.fc.android.elive.ui.LiveMainFragment;
import com.ixnevex.fc.android.elive.ui.LiveRoomActivity;
import com.ixnevex.fc.android.elive.ui.RTCRoomFragment;
import com.ixnevex.fc.android.elive.view.gift.GiftEntity;
import com.ixnevex.fc.android.elive.view.gift.GiftGroup;
import com.ixnevex.fc.android.elive.web.H5Activity;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import me.drakeet.multitype.MultiTypeAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stub.StubServerRule;
import stub.server.elive.ELiveHook;

/** Live rooms with the chat socket: overlay, co-host, gifts, ranking, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatTest {
    /**
     * The chat group of room 1 that the host joins and sends to; the image-text feed uses a group
     * of its own.
     */
    private static final String ROOM_GROUP = "stub-live-key_live_1";
    /**
     * One client serves both the host socket and the direct HTTP checks.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Rule
    public StubServerRule server = new StubServerRule();

    private ActivityController<LiveRoomActivity> controller;
    private WebSocket host;
    /**
     * Room broadcasts the host heard, URL-decoded, in arrival order; hear() drains it while
     * waiting.
     */
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

    @Before
    public void pointAtServer() {
        com.pelnelix.ventures.devkit.TmDevkit.init(RuntimeEnvironment.getApplication());
        Config.getInstance().setBaseUrl(StubServerRule.url());
        // The overlay's ambient hearts keep an animation running at all times; Robolectric's unpaused choreographer
        // advances its clock on each frame, so idle() would never run out of due frames. Animations end at once here.
        ValueAnimator.setDurationScale(0);
    }

    @After
    public void close() {
        // Clears the recharge address the gift test sets, so later tests start without it.
        System.clearProperty("elive.h5.recharge");
        // 1000 is the WebSocket protocol's normal-closure code.
        if (host != null) host.close(1000, null);
        if (controller != null) controller.pause().stop().destroy();
        // Logging out keeps a signed-in user from carrying over into a test that checks signed-out
        // behaviour.
        UserManager.getInstance().logout();
    }

    /**
     * Saves user 7 with the token live-token-7, the same token http() sends, so direct reads such
     * as getMyInfo see this viewer's data.
     */
    private static void signIn() {
        User user = new User();
        user.setId("7");
        user.setName("测试观众");
        user.setToken("live-token-7");
        UserManager.getInstance().saveUser(user);
    }

    private LiveRoomActivity open() {
        // Opens room 1 through setup and waits until the pager holds a LiveMainFragment with a
        // view, because the overlay's views live there.
        controller = Robolectric.buildActivity(LiveRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("room_id", 1L)).setup();
        LiveRoomActivity activity = controller.get();
        waitFor(() -> main(activity) != null && main(activity).getView() != null);
        return activity;
    }

    /** Opens room 1 signed in, with the host's side listening on the room's chat group, once the room is bound. */
    private LiveRoomActivity openBound() {
        signIn();
        host = CLIENT.newWebSocket(new Request.Builder().url(System.getProperty("elive.ws.url")).build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket ws, String text) {
                // The server's bind message carries this socket's client_id; replying with a bind
                // of that id to ROOM_GROUP, from id 0, puts the host in the room's group.
                if (text.contains("\"bind\"")) {
                    // The regex keeps only the client_id value, e.g. a message with
                    // "client_id":"abc" gives abc; text without a match would be returned whole.
                    String id = text.replaceAll(".*\"client_id\":\"([^\"]*)\".*", "$1");
                    ws.send(b64("{\"type\":\"bind\",\"client_id\":\"" + id + "\",\"group\":\"" + ROOM_GROUP + "\",\"from_id\":\"0\"}"));
                } else if (text.contains("unit_broadcast")) {
                    try {
                        heard.add(URLDecoder.decode(text, "UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
        LiveRoomActivity activity = open();
        // Hearing the room's welcome broadcast shows the room's socket has joined the same group
        // as the host.
        hear("welcome");
        return activity;
    }

    /**
     * Everything sent to the chat server is the Base64 of the JSON's UTF-8 bytes.
     */
    private static String b64(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    /** The host's side says something to the room. */
    private void hostSays(String json) throws IOException {
        // The message goes URL-encoded in data, to ROOM_GROUP from id 0, the id the host's bind
        // uses.
        host.send(b64("{\"type\":\"send_to_group\",\"group\":\"" + ROOM_GROUP + "\",\"from_id\":\"0\",\"data\":\""
                + URLEncoder.encode(json, "UTF-8") + "\"}"));
    }

    /** Waits until the host's side hears a room message containing the text. */
    private void hear(String text) {
        // Each try polls up to 20 ms and consumes what it takes, so messages before the match are
        // dropped and a later hear() only sees newer ones.
        waitFor(() -> {
            try {
                String m = heard.poll(20, TimeUnit.MILLISECONDS);
                return m != null && m.contains(text);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static String http(String path) {
        // Reads a server path with the viewer's token and returns the whole body; I/O failures
        // become unchecked so waitFor lambdas can call it.
        Request request = new Request.Builder().url(StubServerRule.url() + path).header("token", "live-token-7").build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns null until the pager has an adapter holding a LiveMainFragment, so waitFor can poll
     * it.
     */
    private static LiveMainFragment main(LiveRoomActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        if (pager.getAdapter() == null) return null;
        for (Fragment f : ((LiveAdapter) pager.getAdapter()).getFragments()) {
            if (f instanceof LiveMainFragment) return (LiveMainFragment) f;
        }
        return null;
    }

    /**
     * Views are looked up under the main fragment's view, which must already exist, so callers
     * open the room first.
     */
    private static <T extends View> T view(LiveRoomActivity activity, int id) {
        View root = main(activity).requireView();
        // a shown gift (gift_group_view) has an imv_gift of its own: the gift button is the bottom menu's
        return (id == R.id.imv_gift ? root.findViewById(R.id.bottom_menu) : root).findViewById(id);
    }

    /**
     * True only when the message list holds a Comment with exactly this content; other item types
     * are skipped.
     */
    private static boolean listed(RecyclerView list, String content) {
        for (Object o : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (o instanceof Comment && content.equals(((Comment) o).content)) return true;
        }
        return false;
    }

    private static View panel(LiveRoomActivity activity, Class<? extends Fragment> type) {
        // Panels are fragments added with their class name as tag; the wait covers both the add
        // and the creation of the panel's view.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getName()) != null
                && activity.getSupportFragmentManager().findFragmentByTag(type.getName()).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName()).requireView();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int index) {
        // Each try forces an exact 720 by 800 measure and layout, because rows exist only for
        // positions that fit, then checks that the row's holder exists.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 800);
            return list.findViewHolderForAdapterPosition(index) != null;
        });
        return list.findViewHolderForAdapterPosition(index);
    }

    /**
     * Opens the gift panel from the bottom menu, picks the gift at the index, sends it and waits
     * for the panel to be removed, which the short-balance case also waits for.
     */
    private static void sendGift(LiveRoomActivity activity, int index) {
        view(activity, R.id.imv_gift).performClick();
        View panel = panel(activity, LiveGiftFragment.class);
        row(panel.findViewById(R.id.recycler_view), index).itemView.performClick();
        panel.findViewById(R.id.tv_send).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(LiveGiftFragment.class.getName()) == null);
    }

    @Test
    public void overlayRelaysCommentsAndLikesAndFollowsTheLiver() {
        LiveRoomActivity activity = openBound();
        RecyclerView users = view(activity, R.id.user_rv);
        waitFor(() -> users.getAdapter().getItemCount() == 1); // the online viewers
        TextView welcome = view(activity, R.id.welcome_view);
        waitFor(() -> "测试观众进入了直播间".contentEquals(welcome.getText())); // the room's welcome notice
        view(activity, R.id.tv_input).performClick();
        EditText input = view(activity, R.id.et_input);
        input.setText("大桥真漂亮");
        // Sending saves the comment over HTTP and relays it through the socket: the list shows it,
        // the input clears and the comment endpoint returns it.
        view(activity, R.id.tv_send).performClick();
        RecyclerView messages = view(activity, R.id.msg_recycler_view);
        waitFor(() -> listed(messages, "大桥真漂亮"));
        assertEquals("", input.getText().toString());
        assertTrue(http("elive/live/api/index/comment?live_id=1&page=1&limit=20").contains("大桥真漂亮"));

        TextView likes = view(activity, R.id.tv_like_num);
        // The count must reach 13, so the room starts at 12 likes; the server's favourCount only
        // follows once the batched like is sent.
        view(activity, R.id.imv_heart).performClick();
        waitFor(() -> "13".equals(likes.getText().toString())); // the like came back through the socket
        waitFor(() -> http("elive/live/api/index/1").contains("\"favourCount\":13")); // the batched like, 2 s later

        // Following swaps the follow button for the followed badge and sets isFollow to 1 in the
        // liver's server data.
        view(activity, R.id.iv_follow).performClick();
        waitFor(() -> view(activity, R.id.tv_followed).getVisibility() == View.VISIBLE);
        assertTrue(http("elive/live/api/presents/liverInfo?matrixid=30").contains("\"isFollow\":1"));
    }

    @Test
    public void aClosedChatSocketKeepsTheCommentButRelaysNothing() {
        LiveRoomActivity activity = openBound();
        // With the room's chat group dropped on the server, the comment can still be saved over
        // HTTP but no broadcast brings it back.
        ELiveHook.Chat.drop(ROOM_GROUP);
        EditText input = view(activity, R.id.et_input);
        input.setText("还在吗");
        view(activity, R.id.tv_send).performClick();
        waitFor(() -> input.getText().length() == 0); // saved by the server
        // A second of looper time gives any late broadcast the chance to arrive before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(http("elive/live/api/index/comment?live_id=1&page=1&limit=20").contains("还在吗"));
        assertFalse(listed(view(activity, R.id.msg_recycler_view), "还在吗"));
    }

    @Test
    public void signedOutActionsAskForTheLogin() {
        LiveRoomActivity activity = open();
        // For a guest, sending, following and asking to co-host each start an intent whose action
        // ends in .usercenter.login.
        for (int id : new int[]{R.id.tv_send, R.id.iv_follow, R.id.tv_rtc_room}) {
            view(activity, id).performClick();
            Intent login = shadowOf(activity).getNextStartedActivity();
            assertNotNull(login);
            assertTrue(login.getAction().endsWith(".usercenter.login"));
        }
        // The gift panel itself opens for a guest, but its recharge link asks for login too.
        view(activity, R.id.imv_gift).performClick();
        panel(activity, LiveGiftFragment.class).findViewById(R.id.tv_recharge).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getAction().endsWith(".usercenter.login"));
    }

    @Test
    public void coHostRequestIsRefusedOrJoinsAndLeavesTheRtcRoom() throws Exception {
        // Storage, camera and audio permissions are granted first so the co-host request goes
        // ahead without a permission prompt.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveRoomActivity activity = openBound();
        TextView rtc = view(activity, R.id.tv_rtc_room);
        rtc.performClick();
        // The request reaches the host as a startVoiceChat broadcast, and the host answers with a
        // refusal addressed to viewer 7.
        hear("startVoiceChat");
        hostSays("{\"type\":\"refuseVoiceChat\",\"toId\":7}");
        TextView tips = view(activity, R.id.tv_top_tips);
        waitFor(() -> "主播拒绝连麦".equals(tips.getText().toString()));

        rtc.performClick();
        hear("startVoiceChat");
        // An acceptance for viewer 7 adds an RTCRoomFragment to rtc_container with the token
        // qn-1-7 for room 1 and user 7, and the button switches to its leave text.
        hostSays("{\"type\":\"acceptVoiceChat\",\"toId\":7}");
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rtc_container) instanceof RTCRoomFragment);
        assertEquals("qn-1-7", activity.getSupportFragmentManager().findFragmentById(R.id.rtc_container).requireArguments().getString("room_token"));
        assertEquals(activity.getString(R.string.elive_break_rtc), rtc.getText().toString());
        rtc.performClick(); // leave
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.rtc_container) == null);
        assertEquals(activity.getString(R.string.elive_apply_for_rtc), rtc.getText().toString());
    }

    @Test
    public void anAnswerToAnotherViewerLeavesTheRequestWaitingForItsOwn() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveRoomActivity activity = openBound();
        view(activity, R.id.tv_rtc_room).performClick();
        hear("startVoiceChat");
        // This acceptance is addressed to viewer 8, so this viewer keeps waiting; the chat message
        // after it shows the answer was delivered and handled.
        hostSays("{\"type\":\"acceptVoiceChat\",\"toId\":8}");
        hostSays("{\"content\":\"稍等\",\"status\":1}"); // heard after the answer
        waitFor(() -> listed(view(activity, R.id.msg_recycler_view), "稍等"));
        // Forty seconds of looper time runs out the request's wait, which then shows the same tip
        // as a refusal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        TextView tips = view(activity, R.id.tv_top_tips);
        waitFor(() -> "主播拒绝连麦".equals(tips.getText().toString())); // no answer of its own in 40 s
    }

    @Test
    public void giftSpendsTheBalanceAndAShortBalanceIsRefused() {
        LiveRoomActivity activity = openBound();
        sendGift(activity, 0); // a flower: 10 of 100
        // The sendGift broadcast and a shown gift view confirm the relay, and the server balance
        // drops from 100 to 90.
        hear("sendGift");
        ViewGroup gifts = view(activity, R.id.gift_group_view);
        waitFor(() -> gifts.getChildCount() > 0);
        assertTrue(http("elive/live/api/presents/getMyInfo").contains("\"balance\":90"));

        sendGift(activity, 1); // a rocket: 500 of 90
        TextView tips = view(activity, R.id.tv_top_tips);
        // The refused gift shows the short-balance tip and leaves the balance at 90.
        waitFor(() -> "余额不足".equals(tips.getText().toString()));
        assertTrue(http("elive/live/api/presents/getMyInfo").contains("\"balance\":90"));

        // The recharge page address comes from this system property, which close() clears.
        System.setProperty("elive.h5.recharge", StubServerRule.url() + "h5/recharge");
        view(activity, R.id.imv_gift).performClick();
        View panel = panel(activity, LiveGiftFragment.class);
        TextView balance = panel.findViewById(R.id.tv_balance);
        // Waiting for the balance text makes sure the panel has loaded 90 before recharge is
        // tapped.
        waitFor(() -> balance.getText().toString().startsWith("余额：90"));
        panel.findViewById(R.id.tv_recharge).performClick();
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(StubServerRule.url() + "h5/recharge", recharge.getStringExtra(H5Activity.KEY_URL));
    }

    @Test
    public void giftsShownWhenTheRowIsDetachedFreeTheirPlacesForLaterGifts() {
        // Needs neither the chat socket nor a sign-in, because the test drives the gift row
        // directly.
        LiveRoomActivity activity = open();
        GiftGroup gifts = view(activity, R.id.gift_group_view);
        for (int i = 0; i < 4; i++) gifts.addGift(new GiftEntity()); // every place taken
        waitFor(() -> gifts.getChildCount() == 4);
        ViewGroup parent = (ViewGroup) gifts.getParent();
        int index = parent.indexOfChild(gifts);
        parent.removeView(gifts); // detached while they show, then attached again
        parent.addView(gifts, index);
        gifts.addGift(new GiftEntity());
        // After the detach and reattach only the new gift remains, so all four places were freed.
        waitFor(() -> gifts.getChildCount() == 1);
    }

    @Test
    public void giftsAddedBeforeTheFirstMeasureLeaveTheRowItsFullHeight() {
        LiveRoomActivity activity = open();
        // fresh never gets a gift and serves as the height of an empty row.
        GiftGroup fresh = new GiftGroup(activity), early = new GiftGroup(activity);
        early.addGift(new GiftEntity()); // before the row's first measure pass
        int width = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        fresh.measure(width, height);
        early.measure(width, height);
        assertEquals(fresh.getMeasuredHeight(), early.getMeasuredHeight());
        waitFor(() -> early.getChildCount() == 1); // the gift shows, in the bottom place
        // The bottom of four places sits three quarters of the way down, e.g. a 400 px row gives a
        // top margin of 400 * 3 / 4 = 300.
        assertEquals(fresh.getMeasuredHeight() * 3 / 4, ((ViewGroup.MarginLayoutParams) early.getChildAt(0).getLayoutParams()).topMargin);
    }

    @Test
    public void rankingListsTheRoomsContributors() {
        LiveRoomActivity activity = openBound();
        // One flower worth 10 from viewer 7 gives the ranking a contribution to list.
        sendGift(activity, 0);
        view(activity, R.id.tv_scan_num).performClick();
        RecyclerView list = panel(activity, LiveContributionFragment.class).findViewById(R.id.recycler_view);
        MultiTypeAdapter ranks = (MultiTypeAdapter) ((me.bravanex.android.rvhelper.adapter.ext.DelegateAdapter<?>) list.getAdapter()).getAdapter();
        waitFor(() -> ranks.getItems().size() == 3); // the head row and two viewers
        assertEquals("观众甲", ((UserInfo) ranks.getItems().get(1)).name);
        // The third item, the second viewer row, carries a contribution of 10, the price of one
        // flower.
        assertEquals(Integer.valueOf(10), ((UserInfo) ranks.getItems().get(2)).sendGxd);
    }

    @Test
    public void anEntryTheHostPublishesShowsInTheOpenRoomsImageTextFeed() throws IOException {
        LiveRoomActivity activity = open();
        // Waits until exactly one socket, the room's, has joined the image-text group, so the
        // published entry has a listener.
        waitFor(() -> ELiveHook.Chat.groupSize("stub-live-key_live_imagetext_1") == 1); // the room's image-text socket
        String entry = "{\"liveId\":1,\"userName\":\"江城台\",\"contentList\":[{\"type\":1,\"contentStr\":[\"大桥亮灯了\"]}]}";
        // The entry is published by a JSON POST to the image-text endpoint, not through the host
        // socket.
        Request publish = new Request.Builder().url(StubServerRule.url() + "elive/live/api/v2/sendLiveImageV2")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), entry)).build();
        CLIENT.newCall(publish).execute().close();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The image-text feed is the pager's first fragment, and its adapter wraps a
        // MultiTypeAdapter.
        RecyclerView feed = ((LiveAdapter) pager.getAdapter()).getFragments().get(0).requireView().findViewById(R.id.recycler_view);
        MultiTypeAdapter rows = (MultiTypeAdapter) ((me.bravanex.android.rvhelper.adapter.ext.DelegateAdapter<?>) feed.getAdapter()).getAdapter();
        // The entry's first content string must show as the first text of a TxtImgLive row.
        waitFor(() -> rows.getItems().stream().anyMatch(o -> o instanceof TxtImgLive
                && "大桥亮灯了".equals(((TxtImgLive) o).contentList.get(0).contentList.get(0))));
    }
}
