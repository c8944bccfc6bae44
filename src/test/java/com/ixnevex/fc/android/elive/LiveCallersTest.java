/*
 * Robolectric tests of the live module as other parts reach it: sharing a live item from a plain
 * activity, and a guest using the liver's profile card in a room opened by LiveGoodsTest.open. The
 * helpers for opening rooms, finding views and panels, tapping share channels, reading server
 * paths and waiting come from LiveGoodsTest and LiveRoomTest. Before each test the SDK config is
 * pointed at the server behind StubServerRule, and after it any room the test opened is torn down.
 */
package com.ixnevex.fc.android.elive;

import static com.ixnevex.fc.android.elive.LiveGoodsTest.http;
import static com.ixnevex.fc.android.elive.LiveGoodsTest.open;
import static com.ixnevex.fc.android.elive.LiveGoodsTest.panel;
import static com.ixnevex.fc.android.elive.LiveGoodsTest.tapChannel;
import static com.ixnevex.fc.android.elive.LiveGoodsTest.view;
import static com.ixnevex.fc.android.elive.LiveRoomTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.google.gson.Gson;
import com.ixnevex.fc.android.elive.network.SaasApi;
import com.ixnevex.fc.android.elive.ui.InfoFragment;
import com.ixnevex.fc.android.elive.ui.LiveRoomActivity;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.share.ShareConfigKt;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.util.ShareUtil;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stub.StubServerRule;

/**
 * Live rooms: the live API as other parts call it, and a guest's actions on the profile card.
 * Nobody signs in here. The share test runs first (by name), while the live service is not yet known in this
 * process.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LiveCallersTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set only by tests that open a room; close() takes it through pause, stop and destroy when it
     * is non-null.
     */
    private ActivityController<LiveRoomActivity> controller;

    @Before
    public void pointAtServer() {
        com.pelnelix.ventures.devkit.TmDevkit.init(RuntimeEnvironment.getApplication());
        // Requests the SDK builds from Config's base URL now go to the rule's server.
        Config.getInstance().setBaseUrl(StubServerRule.url());
        ValueAnimator.setDurationScale(0); // the overlay's endless hearts would keep Robolectric's idle() busy (elive-notes)
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Shares through the sheet's copy-link channel, which reports success at once. */
    private static void copyLink(Activity caller, LiveDetailsRes live) {
        // shareLive opens a share sheet as a dialog, and the copy-link channel is tapped in the
        // newest dialog.
        ShareUtil.shareLive(caller, live);
        tapChannel(ShadowDialog.getLatestDialog(), "复制链接");
    }

    @Test
    public void forwardOfALiveListShareIsCountedOnceTheLiveServiceIsKnown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Loads the share configuration once, blocking on the suspend function, before any share
        // is made.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> ShareConfigKt.loadShareConfig(app, cont)); // ShareX.init at start
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The live is built from JSON as a live list would hold it: id 5, a station with a logo
        // and a share URL on the server.
        LiveDetailsRes live = new Gson().fromJson("{\"id\":5,\"title\":\"江城夜景\",\"summary\":\"夜游\",\"station\":{\"title\":\"江城台\",\"logo\":\""
                + StubServerRule.url() + "files/liver.png\"},\"shareUrl\":\"" + StubServerRule.url() + "h5/live/5\"}", LiveDetailsRes.class);

        copyLink(caller, live); // the live service is not known yet: Utils.addForward loads its address and key first
        // Once SaasApi is initialised, the live service URL must be the base URL plus elive/.
        waitFor(SaasApi.INSTANCE::isInitialize);
        assertEquals(StubServerRule.url() + "elive/", Config.getInstance().getSaasUrl());
        waitFor(() -> http("test/elive/shares").contains("\"service_code\":\"fslive\",\"id\":\"5\""));

        copyLink(caller, live);
        // Splitting with limit -1 gives one more piece than there are matches, so length 3 means
        // exactly two recorded forwards for live 5, one per share.
        waitFor(() -> http("test/elive/shares").split("\"service_code\":\"fslive\",\"id\":\"5\"", -1).length == 3);
    }

    @Test
    public void guestsFollowAndReportOnTheProfileCardChangeNothing() {
        controller = open();
        LiveRoomActivity activity = controller.get();
        view(activity, R.id.iv_head).performClick();
        View card = panel(activity, InfoFragment.class);
        TextView fans = card.findViewById(R.id.fans_num);
        // The card has loaded the liver's data once the fan count shows 120.
        waitFor(() -> "粉丝数：120".equals(fans.getText().toString()));
        card.findViewById(R.id.tv_report).performClick(); // refused (401): the card stays
        card.findViewById(R.id.btn_attention).performClick(); // refused: the card closes without a tip
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(InfoFragment.class.getName()) == null);
        assertEquals(View.GONE, view(activity, R.id.tv_top_tips).getVisibility());
        assertEquals(View.VISIBLE, view(activity, R.id.iv_follow).getVisibility());
        // The server data must stay as it was: the fan count never reaches 121 and no report
        // carrying a user_id is stored.
        assertFalse(http("elive/live/api/presents/liverInfo?matrixid=30").contains("\"fansNum\":121"));
        assertFalse(http("test/elive/reports").contains("user_id"));
    }
}
