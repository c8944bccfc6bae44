/*
 * Robolectric tests for the reports module, built on DiscloseTestSupport helpers that start
 * screens in SingleFmActivity hosts, let pending work run with idle, and read visible text.
 * Screens reached from the reports' home are started by hand from the intent the home issued.
 * Place search and notices tests call DiscloseApplication.INSTANCE.init first. vote changes server
 * state between loads by posting to the stub server as another member. Two tests remove the
 * fragment while a request is in flight and expect that to end without leftover fragments or
 * RxJava errors.
 */
package org.quavetor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quavetor.app.context.DiscloseApplication;
import org.quavetor.app.model.Poi;
import org.quavetor.app.ui.DiscloseDynamicFragment;
import org.quavetor.app.ui.DiscloseHomeFragment;
import org.quavetor.app.ui.SearchPoiFragment;
import org.quavetor.app.ui.VideoPlayJavaActivity;
import org.quavetor.app.widget.DisclosePlayer;
import org.quavetor.lib.ui.SingleFmActivity;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServerRule;

/** From the reports' home: search with history and the member's notices; place search and a report's video. */
@RunWith(RobolectricTestRunner.class)
public class DiscloseFindTest extends DiscloseTestSupport {

    /** The screen that the reports' home opens with the button. */
    private static SingleFmActivity fromHome(int button) {
        // Robolectric does not follow a started intent by itself, so the intent the home issued on
        // the click is used to start the next screen.
        SingleFmActivity home = startFragment(DiscloseHomeFragment.class, null);
        home.findViewById(button).performClick();
        return start(SingleFmActivity.class, nextStarted(home));
    }

    @Test
    public void searchFindsApprovedReportsAndKeepsTheKey() {
        SingleFmActivity activity = fromHome(R.id.llSearchDisclose);
        EditText key = activity.findViewById(R.id.et_search);
        key.setText("噪音");
        // Only key-up of Enter is dispatched for this search field.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        List<String> found = texts(activity.findViewById(R.id.fl_content));
        assertTrue(found.toString(), found.contains("夜间工地施工噪音太大"));
        // A report without the keyword must not be listed.
        assertTrue(found.toString(), !found.contains("广场舞音响声音过大"));
        // The history must hold exactly the one key searched, with no duplicates.
        assertEquals(List.of("噪音"), texts(activity.findViewById(R.id.rbl_history)));
    }

    @Test
    public void placeSearchAnswersThePickedPlace() {
        // opened from a report being written, after the disclose screens started their base
        DiscloseApplication.INSTANCE.init(RuntimeEnvironment.getApplication());
        SingleFmActivity activity = startFragment(SearchPoiFragment.class, null);
        ((EditText) activity.findViewById(R.id.et_search)).setText("江汉");
        idle();
        List<String> found = texts(activity.findViewById(R.id.rv_list));
        assertTrue(found.toString(), found.containsAll(List.of("江汉路步行街", "汉口火车站")));

        tap(activity.findViewById(R.id.rv_list), "江汉路步行街");
        // Tapping a row answers the caller with RESULT_OK and the chosen Poi under the "poi"
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Poi poi = shadowOf(activity).getResultIntent().getParcelableExtra("poi");
        assertEquals("江汉区江汉路", poi.addressExtra);
        assertEquals("武汉市", poi.city);
    }

    @Test
    public void placeSearchAnswersTheLastQuickEdit() throws Exception {
        DiscloseApplication.INSTANCE.init(RuntimeEnvironment.getApplication());
        SingleFmActivity activity = startFragment(SearchPoiFragment.class, null);
        EditText key = activity.findViewById(R.id.et_search);
        key.setText("江汉");
        // Two quick edits: only the answer for the last text may be shown.
        key.setText("汉口");
        Thread.sleep(300); // the picker times its requests by the wall clock, its delays by the looper's
        // Advancing the looper by the same 300 ms lets the picker's delayed search fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        idle();
        List<String> found = texts(activity.findViewById(R.id.rv_list));
        assertTrue(found.toString(), found.contains("汉口火车站") && !found.contains("江汉路步行街"));
    }

    @Test
    public void placeSearchLeftBeforeItsAnswer() {
        DiscloseApplication.INSTANCE.init(RuntimeEnvironment.getApplication());
        SingleFmActivity activity = startFragment(SearchPoiFragment.class, null);
        ((EditText) activity.findViewById(R.id.et_search)).setText("江汉");
        // The fragment is removed while its search is still pending. idle then runs the late
        // answer against a screen that has gone.
        activity.getSupportFragmentManager().beginTransaction().remove(shown(activity)).commitNow();
        idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void noticesShowLikesAndReviews() {
        signIn("7");
        SingleFmActivity activity = fromHome(R.id.ivHomeNotification);
        List<String> shown = texts(activity.findViewById(R.id.rv_list));
        // Both kinds of notice appear for member 7: a like, and a failed review with its reason
        // and a re-edit action.
        assertTrue(shown.toString(), shown.containsAll(List.of("赞了我", "审核失败: ", "内容不完整", "重新编辑")));
    }

    @Test
    public void likeShownInTheRowOfAnEarlierDislike() throws Exception {
        signIn("7");
        vote("2"); // member 8 opposes member 7's report: a notice "反对我" on top
        SingleFmActivity activity = fromHome(R.id.ivHomeNotification);
        vote("1"); // then agrees: a notice "赞了我" on top, bound into the row that showed "反对我"
        ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoRefresh();
        idle();
        List<String> shown = texts(activity.findViewById(R.id.rv_list));
        // 反对我 must appear only once. A second copy would mean the top row kept the stale text
        // after being rebound as 赞了我.
        assertEquals(shown.toString(), 1, shown.stream().filter("反对我"::equals).count());
    }

    @Test
    public void noticesLeftBeforeTheirAnswer() {
        DiscloseApplication.INSTANCE.init(RuntimeEnvironment.getApplication());
        signIn("7");
        SingleFmActivity activity = startFragment(DiscloseDynamicFragment.class, null);
        List<Throwable> crashes = new ArrayList<>();
        // Collects RxJava errors that would otherwise reach the global handler, so the test can
        // assert there were none. reset in finally restores the default for later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            ((SmartRefreshLayout) activity.findViewById(R.id.refresh_layout)).autoRefresh();
            activity.getSupportFragmentManager().beginTransaction().remove(shown(activity)).commitNow();
            idle();
            // The refresh is still running when the fragment goes away. Its late result must not
            // produce any RxJava error.
            assertEquals(List.of(), crashes);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private static void vote(String type) throws Exception {
        // Votes on news 1 with member 8's token, and type "1" or "2" as the callers use them.
        Request vote = new Request.Builder().url(StubServerRule.url() + "disclose/likeOrDislike").header("token", "token-8")
                .post(new FormBody.Builder().add("news_id", "1").add("type", type).build()).build();
        try (Response response = new OkHttpClient().newCall(vote).execute()) {
            // A non-200 answer stops the test at the vote instead of failing later on the list.
            // try-with-resources closes the response.
            assertEquals(200, response.code());
        }
    }

    @Test
    public void videoOfAReportPlays() {
        // The extra key is spelled news_Id exactly. The report's video URL must come back from the
        // stub server.
        VideoPlayJavaActivity activity = start(VideoPlayJavaActivity.class, new Intent().putExtra("news_Id", "5"));
        DisclosePlayer player = activity.findViewById(R.id.disclose_player);
        assertEquals(StubServerRule.url() + "files/disclose-video.mp4", player.getUrl());

        VideoPlayJavaActivity none = start(VideoPlayJavaActivity.class, new Intent());
        // Without the id, the screen shows the toast and finishes itself instead of loading.
        assertEquals("newsId 不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }
}
