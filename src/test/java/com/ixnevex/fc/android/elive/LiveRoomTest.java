package com.ixnevex.fc.android.elive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.ixnevex.fc.android.elive.player.LivePlayer;
import com.ixnevex.fc.android.elive.pojo.Comment;
import com.ixnevex.fc.android.elive.ui.LiveMainFragment;
import com.ixnevex.fc.android.elive.ui.LiveRoomActivity;
import com.ixnevex.fc.android.elive.ui.RTCRoomFragment;
import com.ixnevex.fc.android.elive.view.gallery.Direction;
import com.ixnevex.fc.android.elive.view.gallery.LiveRoomGallery;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.OkHttpClient;
import okhttp3.Request;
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

/** Live rooms (issue 9) against the server stand-in and its chat socket: E1 room, E2 overlay, E3 co-host, E5 gifts. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    private static final String ROOM_GROUP = "stub-live-key_live_1";

    @Rule
    public StubServerRule server = new StubServerRule();

    private ActivityController<LiveRoomActivity> controller;

    @Before
    public void pointAtServer() {
        com.pelnelix.ventures.devkit.TmDevkit.init(RuntimeEnvironment.getApplication()); // the host app's start does this
        Config.getInstance().setBaseUrl(StubServerRule.url());
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
        UserManager.getInstance().logout();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the probe hears a room message containing the text. */
    static String hear(BlockingQueue<String> heard, String text) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                String m = heard.poll(20, TimeUnit.MILLISECONDS);
                if (m != null && m.contains(text)) return m;
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("not heard: " + text);
    }

    private static void signIn() {
        User user = new User();
        user.setId("7");
        user.setName("测试观众");
        user.setToken("live-token-7");
        UserManager.getInstance().saveUser(user);
    }

    private LiveRoomActivity open(Intent intent) {
        controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        LiveRoomActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && main(activity) != null && main(activity).getView() != null);
        return activity;
    }

    private static LiveMainFragment main(LiveRoomActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        if (pager.getAdapter() == null) return null;
        for (Fragment f : ((com.ixnevex.fc.android.elive.adapter.LiveAdapter) pager.getAdapter()).getFragments()) {
            if (f instanceof LiveMainFragment) return (LiveMainFragment) f;
        }
        return null;
    }

    private static <T extends View> T view(LiveRoomActivity activity, int id) {
        return main(activity).requireView().findViewById(id);
    }

    @Test
    public void launchHubOpensTheRoomWithItsStreamPagesAndRecommendations() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Method hub = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil").getMethod("startLiveRoomActivity", Context.class, long.class);
        hub.invoke(null, from, 1L);
        LiveRoomActivity activity = open(shadowOf(from).getNextStartedActivity());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount()); // intro/image-text page and the overlay
        TextView name = view(activity, R.id.tv_name);
        waitFor(() -> "江城台".equals(name.getText().toString()));
        LivePlayer player = activity.findViewById(R.id.live_player);
        waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        RecyclerView drawer = activity.findViewById(R.id.drawer_recycler_view);
        waitFor(() -> drawer.getAdapter().getItemCount() == 1);
    }

    @Test
    public void swipeMovesToTheNextRoomOfThePlateAndStopsAtTheEnd() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("room_id", 1L).putExtra("plate_id", 5L).putExtra("plate_live_id", 0L);
        LiveRoomActivity activity = open(intent);
        LiveRoomGallery gallery = activity.findViewById(R.id.live_room_gallery);
        waitFor(() -> gallery.slideTo(Direction.Next));
        waitFor(() -> main(activity) != null && main(activity).getView() != null
                && "文化频道".equals(((TextView) view(activity, R.id.tv_name)).getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(gallery.slideTo(Direction.Next));
        assertEquals(View.GONE, view(activity, R.id.imv_gift).getVisibility()); // room 2 has no gifts
    }

    @Test
    public void commentsAndLikesReachTheRoomThroughTheChatSocket() {
        signIn();
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        WebSocket probe = ChatProbe.join(ROOM_GROUP, heard);
        LiveRoomActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("room_id", 1L));
        hear(heard, "welcome");

        EditText input = view(activity, R.id.et_input);
        input.setText("大桥真漂亮");
        view(activity, R.id.tv_send).performClick();
        RecyclerView messages = view(activity, R.id.msg_recycler_view);
        waitFor(() -> {
            me.drakeet.multitype.MultiTypeAdapter a = (me.drakeet.multitype.MultiTypeAdapter) messages.getAdapter();
            for (Object o : a.getItems()) if (o instanceof Comment && "大桥真漂亮".equals(((Comment) o).content)) return true;
            return false;
        });
        assertEquals("", input.getText().toString());

        TextView likes = view(activity, R.id.tv_like_num);
        view(activity, R.id.imv_heart).performClick();
        waitFor(() -> "13".equals(likes.getText().toString()));
        probe.close(1000, null);
    }

    @Test
    public void giftSpendsTheBalanceAndAShortBalanceIsRefused() {
        signIn();
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        WebSocket probe = ChatProbe.join(ROOM_GROUP, heard);
        LiveRoomActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("room_id", 1L));
        hear(heard, "welcome");

        sendGift(activity, 0); // a flower: 10 of 100
        View gifts = view(activity, R.id.gift_group_view);
        waitFor(() -> ((android.view.ViewGroup) gifts).getChildCount() > 0);
        assertTrue(ChatProbe.http("elive/live/api/presents/getMyInfo", "live-token-7").contains("\"balance\":90"));

        sendGift(activity, 1); // a rocket: 500 of 90
        TextView tips = view(activity, R.id.tv_top_tips);
        waitFor(() -> "余额不足".equals(tips.getText().toString()));
        assertTrue(ChatProbe.http("elive/live/api/presents/getMyInfo", "live-token-7").contains("\"balance\":90"));
        probe.close(1000, null);
    }

    private static void sendGift(LiveRoomActivity activity, int index) {
        view(activity, R.id.imv_gift).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("com.ixnevex.fc.android.elive.ui.LiveGiftFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("com.ixnevex.fc.android.elive.ui.LiveGiftFragment").getView() != null);
        View panel = activity.getSupportFragmentManager().findFragmentByTag("com.ixnevex.fc.android.elive.ui.LiveGiftFragment").requireView();
        RecyclerView grid = panel.findViewById(R.id.recycler_view);
        waitFor(() -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 720, 400);
            return grid.findViewHolderForAdapterPosition(index) != null;
        });
        grid.findViewHolderForAdapterPosition(index).itemView.performClick();
        panel.findViewById(R.id.tv_send).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("com.ixnevex.fc.android.elive.ui.LiveGiftFragment") == null);
    }

    @Test
    public void coHostAsksGuestsToSignInAndJoinsTheRtcRoomWhenTheHostAccepts() throws Exception {
        LiveRoomActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("room_id", 1L));
        view(activity, R.id.tv_rtc_room).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertTrue(login.getAction().endsWith(".usercenter.login"));
        controller.pause().stop().destroy();

        signIn();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        WebSocket host = ChatProbe.join(ROOM_GROUP, heard);
        LiveRoomActivity room = open(new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("room_id", 1L));
        hear(heard, "welcome");
        view(room, R.id.tv_rtc_room).performClick();
        hear(heard, "startVoiceChat");
        ChatProbe.send(host, ROOM_GROUP, "{\"type\":\"acceptVoiceChat\",\"toId\":7}");
        waitFor(() -> room.getSupportFragmentManager().findFragmentById(R.id.rtc_container) instanceof RTCRoomFragment);
        waitFor(() -> ((TextView) view(room, R.id.tv_rtc_room)).getText().toString().equals(room.getString(R.string.elive_break_rtc)));
        host.close(1000, null);
    }
}
