/*
 * Robolectric tests drive a live room's goods panel against the local server that the JUnit rule
 * provides, checking the screen, started intents, toasts and what the server recorded. The static
 * helpers here are also used by the panels tests. open() builds room 1 and waits for its overlay.
 * main() and view() reach into the overlay fragment held by the ViewPager. panel() waits for a
 * fragment added under its class name, and row() forces a layout so a RecyclerView binds a row.
 * Setup has to run before open(), because the base URL and the app config come from the server.
 * Teardown destroys the activity and logs out, so neither carries over to the next test.
 */
package com.ixnevex.fc.android.elive;

import static com.ixnevex.fc.android.elive.LiveRoomTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.ixnevex.fc.android.elive.adapter.LiveAdapter;
import com.ixnevex.fc.android.elive.player.LivePlayer;
import com.ixnevex.fc.android.elive.ui.LiveGoodsFragment;
import com.ixnevex.fc.android.elive.ui.LiveMainFragment;
import com.ixnevex.fc.android.elive.ui.LiveRoomActivity;
import com.ixnevex.fc.android.elive.web.H5Activity;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.fc.android.sdk.navi.usecase.SplashUseCaseImpl;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import stub.StubServerRule;

/** Live rooms: the goods panel of a room - its list, the hot goods, buying, adding a picked SKU to the cart, the host's explanation video. */
@RunWith(RobolectricTestRunner.class)
public class LiveGoodsTest {
    /**
     * StubServerRule.url() is the base from which every expected URL in these tests is built.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Kept in a field so close() can tear down whatever activity a test opened; it stays null when
     * a test fails before open().
     */
    private ActivityController<LiveRoomActivity> controller;

    @Before
    public void pointAtServer() throws InterruptedException {
        com.pelnelix.ventures.devkit.TmDevkit.init(RuntimeEnvironment.getApplication());
        // Config has to point at the server before the config load below, so that the load goes
        // there.
        Config.getInstance().setBaseUrl(StubServerRule.url());
        // the shop's addresses come from the site's SaaS config, as the splash loads it
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, next) -> FlowKt.first(new SplashUseCaseImpl(RuntimeEnvironment.getApplication()).loadAppConfig(), next));
        ValueAnimator.setDurationScale(0); // the overlay's endless hearts would keep Robolectric's idle() busy (elive-notes)
    }

    @After
    public void close() {
        // Runs the lifecycle down in order. It is skipped when the test never assigned a
        // controller.
        if (controller != null) controller.pause().stop().destroy();
        UserManager.getInstance().logout();
    }

    /** Opens room 1 as LiveRoomActivity.start does, until its overlay is there. */
    static ActivityController<LiveRoomActivity> open() {
        // setup() takes the activity through create, start, resume and visible. The room_id extra
        // of 1 picks the room the server describes.
        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class).putExtra("room_id", 1L)).setup();
        // The pager's adapter and the overlay's view may not exist right after setup(), so this
        // polls until main() finds the fragment with its view.
        waitFor(() -> main(controller.get()) != null && main(controller.get()).getView() != null);
        return controller;
    }

    /**
     * Returns the LiveMainFragment among the adapter's fragments. It returns null while the
     * adapter is unset or holds no such fragment, and open() polls on that null.
     */
    static LiveMainFragment main(LiveRoomActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        if (pager.getAdapter() == null) return null;
        for (Fragment f : ((LiveAdapter) pager.getAdapter()).getFragments()) {
            if (f instanceof LiveMainFragment) return (LiveMainFragment) f;
        }
        return null;
    }

    /**
     * Valid only after open(): a null main() or a missing view makes this throw instead of
     * returning null.
     */
    static <T extends View> T view(LiveRoomActivity activity, int id) {
        return main(activity).requireView().findViewById(id);
    }

    /** The panel the room shows on top (fragment_container), once its view exists. */
    static View panel(LiveRoomActivity activity, Class<? extends Fragment> type) {
        // Waits for both steps, the fragment being added under its class-name tag and its view
        // being inflated, because requireView() below throws without a view.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(type.getName()) != null
                && activity.getSupportFragmentManager().findFragmentByTag(type.getName()).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName()).requireView();
    }

    static View row(RecyclerView list, int index) {
        waitFor(() -> {
            // Each poll measures and lays the list out at a fixed 720 by 1000 so the RecyclerView
            // binds the rows that fit. A row outside that area never gets a holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1000);
            return list.findViewHolderForAdapterPosition(index) != null;
        });
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    /** Taps the channel of the share sheet that has this name. */
    static void tapChannel(Dialog sheet, String name) {
        RecyclerView channels = sheet.findViewById(com.ixnevex.fc.android.sdk.core.R.id.recycler_view);
        // There is no upper bound. A name that no channel shows makes row() wait on an index past
        // the last channel.
        for (int i = 0; ; i++) {
            View channel = row(channels, i);
            if (name.equals(((TextView) channel.findViewById(com.ixnevex.fc.android.sdk.core.R.id.text)).getText().toString())) {
                channel.performClick();
                return;
            }
        }
    }

    /** GETs a path of the server stand-in and returns its body. */
    static String http(String path) {
        try (InputStream in = new URL(StubServerRule.url() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Id 7 is the user the server later shows as the actor, for example "by":7 on a report and
     * member_id 7 in the activity page's bridge.
     */
    static void signIn() {
        User user = new User();
        user.setId("7");
        user.setName("测试观众");
        user.setToken("live-token-7");
        UserManager.getInstance().saveUser(user);
    }

    @Test
    public void goodsPanelListsTheGoodsBuysTheHotOneAndAddsAPickedSkuToTheCart() {
        signIn();
        controller = open();
        LiveRoomActivity activity = controller.get();
        // Only a signed-in user gets the goods panel from this tap; a guest is sent to the login
        // instead.
        view(activity, R.id.imv_goods).performClick();
        View goods = panel(activity, LiveGoodsFragment.class);
        TextView hotTitle = goods.findViewById(R.id.title);
        // The hot goods' title fills in only after the goods load, so the test waits for it before
        // checking the hot strip.
        waitFor(() -> "江城茶叶".equals(hotTitle.getText().toString()));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.linear_hot).getVisibility());
        View item = row(goods.findViewById(R.id.recycler_view), 0);
        assertEquals("¥58.00", ((TextView) item.findViewById(R.id.new_price)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.imv_add_cart).getVisibility()); // the shop's own goods

        goods.findViewById(R.id.buy_now).performClick();
        // Peeks first, without consuming, until the H5 intent exists, then takes it on the next
        // line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(StubServerRule.url() + "h5/goods/11", page.getStringExtra(H5Activity.KEY_URL));

        goods.findViewById(R.id.imv_add_cart).performClick();
        View picker = goods.findViewById(R.id.constraint_add);
        waitFor(() -> picker.getVisibility() == View.VISIBLE);
        // Before a size is picked, the stock shown is the goods' total. Picking the second size
        // switches the price and stock to that SKU's.
        assertEquals("库存20件", ((TextView) goods.findViewById(R.id.tv_stock)).getText().toString());
        goods.findViewById(R.id.btn_add).performClick();
        // The add is refused with a toast while no size is picked, and the picker stays open.
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast()); // no size picked yet
        ViewGroup sizes = row(goods.findViewById(R.id.recycler_gg), 0).findViewById(R.id.tag_flow);
        sizes.getChildAt(1).performClick(); // 500克
        assertEquals("108.00", ((TextView) goods.findViewById(R.id.tv_goods_price)).getText().toString());
        assertEquals("库存8件", ((TextView) goods.findViewById(R.id.tv_stock)).getText().toString());
        // One tap raises the quantity from 1 to 2. The cart record later carries that quantity as
        // goodsNum 2.
        goods.findViewById(R.id.imv_add).performClick();
        assertEquals("2", ((TextView) goods.findViewById(R.id.goods_num)).getText().toString());
        goods.findViewById(R.id.btn_add).performClick();
        assertEquals(View.GONE, picker.getVisibility());
        // The cart post happens after the picker closes, so the server's cart record is polled
        // until the picked SKU's id 8 appears.
        waitFor(() -> http("test/elive/carts").contains("\"sku_price_id\":8"));
        assertTrue(http("test/elive/carts").contains("\"goodsNum\":2"));
        goods.findViewById(R.id.iv_cart).performClick(); // the shop's cart page
        assertEquals(StubServerRule.url() + "saas/store/pages/index/cart", shadowOf(activity).getNextStartedActivity().getStringExtra(H5Activity.KEY_URL));

        // Row 0 is fetched again rather than reusing the earlier reference, since the list may
        // have rebound it.
        row(goods.findViewById(R.id.recycler_view), 0).findViewById(R.id.watch).performClick(); // the host explains it
        LivePlayer player = activity.findViewById(R.id.live_player);
        assertEquals(StubServerRule.url() + "files/tea.mp4", player.getUrl());
        view(activity, R.id.tv_back_live).performClick();
        // Going back switches the player from the explanation video to the room's stream.
        assertEquals("rtmp://localhost/live/1a", player.getUrl());
    }

    @Test
    public void aMemberWhoseIdIsBeyondTheIntRangeBuysTheRecommendedGoods() {
        // 3000000001 is above Integer.MAX_VALUE (2147483647), so it would overflow an int parse.
        // The test checks that the buy still reaches the goods page with this id.
        User user = new User();
        user.setId("3000000001"); // ids are longs
        user.setName("测试观众");
        user.setToken("live-token-7");
        UserManager.getInstance().saveUser(user);
        controller = open();
        LiveRoomActivity activity = controller.get();
        View recommended = view(activity, R.id.floating_goods);
        // The recommended goods appear only after the room loads them.
        waitFor(() -> recommended.getVisibility() == View.VISIBLE);
        recommended.findViewById(R.id.buy_now).performClick(); // tells the room, then opens the goods
        assertEquals(StubServerRule.url() + "h5/goods/11", shadowOf(activity).getNextStartedActivity().getStringExtra(H5Activity.KEY_URL));
    }

    @Test
    public void aGuestsGoodsTapGoesToTheLoginButTheRecommendedGoodsOpen() {
        controller = open();
        LiveRoomActivity activity = controller.get();
        view(activity, R.id.imv_goods).performClick();
        // Taken with no wait, so the login intent must already have started when the tap returns.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertTrue(login.getAction().endsWith(".usercenter.login"));
        // No goods panel was added for the guest.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(LiveGoodsFragment.class.getName()));

        View recommended = view(activity, R.id.floating_goods); // the host's recommendation needs no sign-in
        waitFor(() -> recommended.getVisibility() == View.VISIBLE);
        recommended.findViewById(R.id.buy_now).performClick();
        assertEquals(StubServerRule.url() + "h5/goods/11", shadowOf(activity).getNextStartedActivity().getStringExtra(H5Activity.KEY_URL));
    }
}
