/*
 * Robolectric tests drive the TV and radio screens against the server that StubServerRule runs.
 * Each test hosts a fragment in TvTestHost or builds an activity directly, then polls with
 * Wait.until, because pagers, players and lists fill in asynchronously. The city TV test saves a
 * user first. It then walks from the tab pager down to the TV page, its station pager and player,
 * and finally the chat fragment's WebView, whose JavaScript bridge it calls by reflection.
 * findWebView is the depth-first search that locates that WebView.
 */
package com.ixnevex.tvlive2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.tvlive2.ui.ShowH5Fragment;
import com.ixnevex.tvlive2.ui.RadioShowZjFragment;
import com.ixnevex.tvlive2.ui.ShowListActivity;
import com.ixnevex.tvlive2.ui.TVRadioZJMainFragment;
import com.ixnevex.tvlive2.ui.TvShowZjFragment;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.xw.tvlive2.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import stub.StubServerRule;
import stub.Wait;

/** The TV/radio screens: city TV pages with player and chat bridge, the program list. */
@RunWith(RobolectricTestRunner.class)
public class TvRadioScreensTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void cityTvPagesPlayTheStationAndTheChatPageKnowsTheUser() throws Exception {
        // The user is saved before the screen is shown, so the chat page is built with id 7 and
        // token t7, the values the bridge and URL checks read back.
        User user = new User();
        user.setId("7");
        user.setName("tester");
        user.setToken("t7");
        UserManager.getInstance().saveUser(user);
        // show() sets the base URL and adds the fragment with commitNow, so its view exists when
        // the next line looks it up.
        TvTestHost host = TvTestHost.show(new TVRadioZJMainFragment());
        ViewPager tabs = host.findViewById(R.id.viewPager);
        assertEquals(2, tabs.getAdapter().getCount());

        // The host holds only the fragment just added, so get(0) is the main fragment; the
        // ViewPager creates its pages in that fragment's child manager later, hence the wait.
        androidx.fragment.app.FragmentManager pages = host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        Wait.until(() -> !pages.getFragments().isEmpty());
        // The first page must be a TvShowZjFragment, or this cast throws ClassCastException.
        TvShowZjFragment tv = (TvShowZjFragment) pages.getFragments().get(0);
        ViewPager stations = tv.requireView().findViewById(R.id.radio_viewPager);
        // The station adapter is attached only once the station list arrives, so null is checked
        // before the count.
        Wait.until(() -> stations.getAdapter() != null && stations.getAdapter().getCount() == 2);
        StandardGSYVideoPlayer player = tv.requireView().findViewById(R.id.tv_player);
        // The URL is read right after the stations load, so the first station's stream must
        // already be set on the player by then.
        assertEquals(StubServerRule.url() + "files/tv2.m3u8", player.getUrl());
        Wait.until(() -> player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);

        // The chat fragment is a child of the TV page, not of the tab pager.
        Wait.until(() -> !tv.getChildFragmentManager().getFragments().isEmpty());
        ShowH5Fragment chat = (ShowH5Fragment) tv.getChildFragmentManager().getFragments().get(0);
        WebView web = findWebView(chat.requireView());
        // Robolectric's ShadowWebView records each object added with addJavascriptInterface under
        // its name; tmObj is the name page script would use.
        Object bridge = shadowOf(web).getJavascriptInterface("tmObj");
        // getDeclaredMethod looks only on the bridge's own class, and setAccessible lets the call
        // through even if the method is not public.
        Method getTMUser = bridge.getClass().getDeclaredMethod("getTMUser");
        getTMUser.setAccessible(true);
        // getTMUser returns a JSON string; member_id and token must match the user saved at the
        // start.
        JsonObject webUser = JsonParser.parseString((String) getTMUser.invoke(bridge)).getAsJsonObject();
        assertEquals("7", webUser.get("member_id").getAsString());
        assertEquals("t7", webUser.get("token").getAsString());
        // The page URL also carries the member id as a query parameter.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("member_id=7"));
        // Logging out keeps the saved user from reaching the other tests in this class.
        UserManager.getInstance().logout();
    }

    @Test
    public void tvRadioTabsHoldTheTvAndTheRadioPages() {
        // Unlike the city test, no user is saved, and the main fragment is the non-city variant.
        TvTestHost host = TvTestHost.show(new com.ixnevex.tvlive2.ui.TVRadioMainFragment());
        ViewPager tabs = host.findViewById(R.id.viewPager);
        assertEquals(2, tabs.getAdapter().getCount());
        androidx.fragment.app.FragmentManager pages = host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        // ViewPager's default offscreen limit of one creates the neighbouring page too, so both
        // tab pages exist without swiping.
        Wait.until(() -> pages.getFragments().size() == 2);
        // Fragments are listed in the order they were added: the TV page first, the radio page
        // second.
        assertTrue(pages.getFragments().get(0) instanceof com.ixnevex.tvlive2.ui.TvShowDetailsFragment);
        assertTrue(pages.getFragments().get(1) instanceof com.ixnevex.tvlive2.ui.RadioDetailsNewFragment);
    }

    @Test
    public void cityRadioPageOfAStationWithoutStreamSaysSo() {
        RadioShowZjFragment radio = new RadioShowZjFragment();
        // An empty Bundle makes getArguments() non-null while carrying no keys.
        radio.setArguments(new Bundle());
        TvTestHost host = TvTestHost.show(radio);
        ViewPager stations = host.findViewById(R.id.radio_viewPager);
        Wait.until(() -> stations.getAdapter() != null && stations.getAdapter().getCount() == 2);
        // The title shows the first station's name as soon as the list arrives.
        assertEquals("新闻广播", ((android.widget.TextView) host.findViewById(R.id.tv_radio_title)).getText().toString());
        // Moving to the second station, which has no stream address, should raise the error toast
        // instead of playback.
        stations.setCurrentItem(1);
        Wait.until(() -> ShadowToast.showedToast("电台地址错误"));
    }

    @Test
    public void programListShowsTheStationsAlbumsAndItems() {
        // The activity is built directly rather than through TvTestHost, so the base URL has to be
        // set here.
        Config.getInstance().setBaseUrl(StubServerRule.url());
        ShowListActivity activity = Robolectric.buildActivity(ShowListActivity.class,
                new Intent().putExtra("show_type", "radio").putExtra("show_id", 12)).setup().get();
        RecyclerView list = activity.findViewById(R.id.show_recycler);
        // Station 12's answer from the server yields three rows in the adapter.
        Wait.until(() -> list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void programListWithoutAStationCloses() {
        // The intent has show_type but no show_id.
        ActivityController<ShowListActivity> controller = Robolectric.buildActivity(ShowListActivity.class, new Intent().putExtra("show_type", "radio"));
        try {
            controller.setup();
        } catch (RuntimeException ignored) {
            // the screen closes itself after the toast; the fragment it still adds may fail on the way
        }
        // Both checks run after the catch, so the test holds whether or not setup threw.
        assertTrue(ShadowToast.showedToast("参数错误"));
        assertTrue(controller.get().isFinishing());
    }

    /**
     * Depth-first, pre-order search that returns the first WebView met, or null when the tree has
     * none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // Children are visited in index order, so a WebView in an earlier child's subtree wins
            // over one in a later child.
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
