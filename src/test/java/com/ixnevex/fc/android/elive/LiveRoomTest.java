/*
 * Drives LiveRoomActivity under Robolectric against the HTTP server that StubServerRule runs for
 * each test, after pointing Config's base URL at it. open() builds the activity from an intent and
 * polls until the view pager has its LiveAdapter and the LiveMainFragment in it has a view. main()
 * and view() then reach into that fragment for its widgets. Tests start a room from the launch
 * hub, slide the LiveRoomGallery between rooms of a plate, send comments as signed-in members and
 * read them back over OkHttp, upload a watching point through PointUtils, and drag across the
 * pager.
 */
package com.ixnevex.fc.android.elive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.ixnevex.fc.android.elive.player.LivePlayer;
import com.ixnevex.fc.android.elive.ui.LiveMainFragment;
import com.ixnevex.fc.android.elive.ui.LiveRoomActivity;
import com.ixnevex.fc.android.elive.view.gallery.Direction;
import com.ixnevex.fc.android.elive.view.gallery.LiveRoomGallery;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.network.PointUtils;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stub.SeedMember;
import stub.StubServerRule;

/** Live rooms against the server stand-in: the room screen from the launch hub, and swiping rooms. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * A non-static JUnit rule field, so the rule is applied around each test. StubServerRule.url()
     * gives the base address that every request below is aimed at.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set by open() and torn down in close(). A test that destroys the activity itself must null
     * this field, or close() would run the lifecycle a second time.
     */
    private ActivityController<LiveRoomActivity> controller;

    @Before
    public void pointAtServer() {
        com.pelnelix.ventures.devkit.TmDevkit.init(RuntimeEnvironment.getApplication()); // the host app's start does this
        // Config is pointed at the server before any activity is built, so the room's requests
        // reach it.
        Config.getInstance().setBaseUrl(StubServerRule.url());
    }

    @After
    public void close() {
        // Null when a test never called open(), or when the test already destroyed the activity
        // and cleared the field.
        if (controller != null) controller.pause().stop().destroy();
        // Signing out here keeps a member signed in by one test from carrying over into the next.
        UserManager.getInstance().logout();
    }

    /**
     * Polls the condition against a 15-second wall-clock deadline. Each round advances the main
     * looper's clock by 50 ms, running posted UI work, then sleeps 20 ms of real time so calls on
     * other threads can progress. An interrupt during the sleep is rethrown unchecked, and a
     * condition that never holds ends in AssertionError.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private LiveRoomActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        LiveRoomActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager's adapter and the main fragment's view need not exist when setup() returns, so
        // the wait covers all three; view() depends on them.
        waitFor(() -> pager.getAdapter() != null && main(activity) != null && main(activity).getView() != null);
        return activity;
    }

    /**
     * Returns the first LiveMainFragment in the LiveAdapter's fragment list. It returns null while
     * the pager has no adapter or the list holds no such fragment.
     */
    private static LiveMainFragment main(LiveRoomActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        if (pager.getAdapter() == null) return null;
        for (Fragment f : ((com.ixnevex.fc.android.elive.adapter.LiveAdapter) pager.getAdapter()).getFragments()) {
            if (f instanceof LiveMainFragment) return (LiveMainFragment) f;
        }
        return null;
    }

    /**
     * The caller's assignment fixes T. main() must not return null here, and requireView() throws
     * if the fragment has no view yet.
     */
    private static <T extends View> T view(LiveRoomActivity activity, int id) {
        return main(activity).requireView().findViewById(id);
    }

    @Test
    public void launchHubOpensTheRoomWithItsStreamPagesAndRecommendations() throws Exception {
        // A plain activity serves as the context the hub launches from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startLiveRoomActivity(Context, long) is static, so it is invoked by reflection with a
        // null receiver and 1L as its long argument.
        Method hub = Class.forName("com.pelbelio.news.mobile.live_xm.util.StartVideoDetailUtil").getMethod("startLiveRoomActivity", Context.class, long.class);
        hub.invoke(null, from, 1L);
        // Robolectric only records started activities, so the intent the hub started is taken from
        // the shadow and built by open().
        LiveRoomActivity activity = open(shadowOf(from).getNextStartedActivity());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount()); // intro/image-text page and the overlay
        TextView name = view(activity, R.id.tv_name);
        // The room's name comes from the server, so it is polled rather than read once.
        waitFor(() -> "江城台".equals(name.getText().toString()));
        LivePlayer player = activity.findViewById(R.id.live_player);
        waitFor(() -> player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING);
        RecyclerView drawer = activity.findViewById(R.id.drawer_recycler_view);
        // The test expects the drawer's recommendation list to hold exactly one item.
        waitFor(() -> drawer.getAdapter().getItemCount() == 1);
    }

    @Test
    public void swipeMovesToTheNextRoomOfThePlateAndStopsAtTheEnd() {
        // Unlike the single-room tests, this intent also carries plate_id 5 and plate_live_id 0,
        // which the slide checks rely on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("room_id", 1L).putExtra("plate_id", 5L).putExtra("plate_live_id", 0L);
        LiveRoomActivity activity = open(intent);
        LiveRoomGallery gallery = activity.findViewById(R.id.live_room_gallery);
        // slideTo reports whether a slide happened, so it is retried on each poll until it returns
        // true.
        waitFor(() -> gallery.slideTo(Direction.Next));
        // main() is called again on each poll rather than reused, so the name is read from
        // whatever fragment the pager holds after the slide.
        waitFor(() -> main(activity) != null && main(activity).getView() != null
                && "文化频道".equals(((TextView) view(activity, R.id.tv_name)).getText().toString()));
        // The test expects 文化频道 to be the last room of plate 5, so a further slide returns false.
        assertFalse(gallery.slideTo(Direction.Next));
        assertEquals(View.GONE, view(activity, R.id.imv_gift).getVisibility()); // room 2 has no gifts
    }

    @Test
    public void aSwipeKeepsTheRoomUntilItsContentHasSlidOut() {
        LiveRoomActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra("room_id", 1L).putExtra("plate_id", 5L).putExtra("plate_live_id", 0L));
        LiveRoomGallery gallery = activity.findViewById(R.id.live_room_gallery);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // waitFor returns as soon as slideTo succeeds, with no further looper idling, so the next
        // check sees the pager at the start of the slide.
        waitFor(() -> gallery.slideTo(Direction.Next));
        assertEquals(2, pager.getAdapter().getCount()); // still shown while it slides out
        waitFor(() -> main(activity) != null && main(activity).getView() != null
                && "文化频道".equals(((TextView) view(activity, R.id.tv_name)).getText().toString()));
    }

    @Test
    public void watchingEarnsTheMemberAPointAtTheAddressARoomSets() throws Exception {
        // The returned member's token is what the member info request below sends.
        User user = SeedMember.signIn();
        Config.getInstance().setSaasUrl(StubServerRule.url() + "elive/"); // a room's: the app config's saasDomain
        PointUtils.Companion.addPoint(PointUtils.Companion.getLive(), "1"); // what the room's timer does each point_config.live.time
        // Sends the collected live points to the address set by setSaasUrl above.
        PointUtils.Companion.handleUpload(PointUtils.Companion.getLive());
        Request info = new Request.Builder().url(StubServerRule.url() + "member/member/getMemberInfo").header("token", user.getToken()).build();
        // The upload completes off the main thread, so the member info is fetched again on each
        // poll. IOException is rethrown unchecked because a BooleanSupplier cannot throw checked
        // exceptions.
        waitFor(() -> {
            try (Response response = new OkHttpClient().newCall(info).execute()) {
                return response.body().string().contains("\"point\":121"); // the seed's 120 and one watching point
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    @Test
    public void theUserCentresSignInCommentsAsItsMember() throws Exception {
        SeedMember.signIn();
        LiveRoomActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("room_id", 1L));
        EditText input = view(activity, R.id.et_input);
        input.setText("夜景真美");
        view(activity, R.id.tv_send).performClick();
        waitFor(() -> input.getText().length() == 0); // the room took it
        // Reads back the first page of up to 20 comments for live_id 1, directly from the server.
        Request comments = new Request.Builder().url(StubServerRule.url() + "elive/live/api/index/comment?live_id=1&page=1&limit=20").build();
        try (Response response = new OkHttpClient().newCall(comments).execute()) {
            // (?s) lets .* cross line breaks, and [^}]* keeps userName and content inside one JSON
            // object, so the name 测试用户 must belong to the comment with this content.
            assertTrue(response.body().string().matches("(?s).*\"userName\":\"测试用户\",[^}]*\"content\":\"夜景真美\".*"));
        }
    }

    @Test
    public void aMemberSignedInAfterAnotherCommentsAsHimself() throws Exception {
        // Two members in turn, ids 7 then 8, each with its own token, comment in the same room.
        for (String id : new String[]{"7", "8"}) {
            User user = new User();
            user.setId(id);
            user.setToken("live-token-" + id);
            UserManager.getInstance().saveUser(user);
            // A fresh activity for each member, opened after saveUser so the room starts with that
            // member signed in.
            LiveRoomActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("room_id", 1L));
            EditText input = view(activity, R.id.et_input);
            input.setText("来自" + id);
            view(activity, R.id.tv_send).performClick();
            waitFor(() -> input.getText().length() == 0);
            // Torn down and nulled here so that neither the next open() nor the @After close()
            // acts on this activity again.
            controller.pause().stop().destroy();
            controller = null;
            // Signing out before the next saveUser leaves only the next member signed in.
            UserManager.getInstance().logout();
        }
        Request comments = new Request.Builder().url(StubServerRule.url() + "elive/live/api/index/comment?live_id=1&page=1&limit=20").build();
        try (Response response = new OkHttpClient().newCall(comments).execute()) {
            // Passes only if 来自8 carries userId 8, that is, the second comment went out as the
            // member signed in second and not as the first.
            assertTrue(response.body().string().matches("(?s).*\"userId\":8,[^}]*\"content\":\"来自8\".*"));
        }
    }

    @Test
    public void aSidewaysDragOverTheIntroListGoesBackToTheOverlay() {
        LiveRoomActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("room_id", 1L));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Passing false jumps straight to page 0 without a smooth scroll. The idle lets the pager
        // lay it out before any touch arrives.
        pager.setCurrentItem(0, false); // the intro and image-text page
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // A right-to-left drag across 80% of the window width at half height; with a width of
        // 1000, from is 900 and to is 100.
        float from = root.getWidth() * 0.9f, to = root.getWidth() * 0.1f, y = root.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Events go to the decor view so they pass down through the whole hierarchy.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 16 ms apart, step evenly from from to to. In the 1000-wide example, step
            // 5 is at 900 + (100 − 900)·5/10 = 500.
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        // The release comes at 176 ms, one 16 ms step after the last move at 160 ms.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, to, y, 0));
        assertEquals(1, pager.getCurrentItem());
    }
}
