/*
 * Robolectric tests that launch the app with launchToMain, wait for the news tab to show the
 * channels the stub server sends, and then inspect its view tree. texts reads what is actually on
 * screen as visible TextView strings. titles reads the data items behind MultiTypeAdapter lists,
 * so it also counts items whose rows are not bound. shownNewsTab and showChannel are also used by
 * the other news tests as their common way into the home. Tests that pick another config through
 * the "app.config" system property clear it in a finally block, so later tests in the same JVM
 * start from the default config.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.ui.MainActivity;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;
import com.pelnelix.ventures.tm_qing_news.pojo.Plates;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsFloatNavigateActivity;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsManage2Activity;
import com.pelnelix.ventures.tm_qing_news.ui.TMNewsNavigateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/** The news home tab, reached as the app reaches it: splash, app config, main screen, first tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsHomeTest extends ChainTest {

    /**
     * Walks the tree depth first, so a TextView's text comes before anything inside it. Only each
     * TextView's own visibility is checked: a visible TextView inside a GONE group is still
     * collected.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // toString flattens styled text, so callers can compare against plain String values.
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The titles a page's list holds: its news items and the items of its plate blocks. */
    static List<String> titles(View view) {
        List<String> out = new ArrayList<>();
        // A matching list is read through its adapter items and not searched further, so lists
        // nested inside its rows are not counted. A RecyclerView with any other adapter is still a
        // ViewGroup and falls through to the child walk below.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof MultiTypeAdapter) {
            for (Object item : ((MultiTypeAdapter) ((RecyclerView) view).getAdapter()).getItems()) {
                if (item instanceof Information) {
                    out.add(((Information) item).informationTitle);
                } else if (item instanceof Plates.Plate && ((Plates.Plate) item).serviceLists != null) {
                    // A plate whose serviceLists is null adds nothing, so plates with no services
                    // cannot throw here.
                    for (Information info : ((Plates.Plate) item).serviceLists) {
                        out.add(info.informationTitle);
                    }
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(titles(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * The lookup needs the exact tag and returns null until the main screen has added the
     * fragment, which is why callers poll it.
     */
    static Fragment newsTab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("com.pelnelix.ventures.tm_qing_news.ui.TMNewsMainFragment_0");
    }

    /** The news tab, once its channels have come from the server. */
    static View shownNewsTab(MainActivity main) {
        // Both conditions are needed because the fragment can be registered before its view is
        // created.
        waitFor(() -> newsTab(main) != null && newsTab(main).getView() != null);
        View tab = newsTab(main).getView();
        // The "本地" title exists only after the channel list has arrived from the server, so its
        // presence marks the tab as loaded.
        waitFor(() -> texts(tab).contains("本地"));
        return tab;
    }

    /** Shows the home's channel [name]. */
    static void showChannel(View tab, String name) {
        ViewPager pager = tab.findViewById(R.id.news_view_pager);
        // Titles are CharSequence, hence contentEquals. The loop does not stop at a match, so if
        // two titles are equal the last one is selected. An unknown name leaves the pager
        // unchanged without any error.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (name.contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
    }

    /**
     * The small 360x640dp screen matters. texts only sees rows the list has actually bound, so all
     * three titles must fit in that viewport.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aChannelsRowsShowTheirTitlesAllOnOneScreen() {
        View tab = shownNewsTab(launchToMain());
        showChannel(tab, "本地");
        // texts is used here instead of titles, so the check fails if any of the three rows sits
        // below the visible area.
        waitFor(() -> texts(tab).containsAll(List.of("本地：社区食堂开业", "本地：公交线路调整", "本地：图书馆延长开放")));
    }

    @Test
    public void theNews3HomeHasItsHeadBarAndItsTopicTabShowsItsPlate() {
        // Selects the alternate news3 config before launch. The finally block below clears it even
        // when an assertion fails.
        System.setProperty("app.config", "fc_news3_config.json");
        try {
            MainActivity main = launchToMain();
            String home = "com.pelnelix.ventures.tm_qing_news.ui.TMNewsMain3Fragment_0";
            String topic = "com.pelnelix.ventures.tm_qing_news.ui.TMSinglePageFragment_2";
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(home) != null
                    && main.getSupportFragmentManager().findFragmentByTag(home).getView() != null);
            View head = main.getSupportFragmentManager().findFragmentByTag(home).getView().findViewById(R.id.frame_title_head);
            waitFor(() -> texts(head).contains("搜索"));
            // The head bar must be a plain ColorDrawable whose color differs from the yellow-area
            // label's text color. Equal colors would make the label invisible against the bar.
            int areaColor = ((TextView) head.findViewById(R.id.tv_yellow_area)).getCurrentTextColor();
            assertTrue(head.getBackground() instanceof ColorDrawable && ((ColorDrawable) head.getBackground()).getColor() != areaColor);
            // Switches to the 专题 entry of the bottom navigation, whose page is the tagged
            // single-page fragment waited for next.
            GalleryTest.clickable(ArticleTest.find(main.findViewById(R.id.bottom_navigation), "专题")).performClick();
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(topic) != null
                    && main.getSupportFragmentManager().findFragmentByTag(topic).getView() != null);
            View plate = main.getSupportFragmentManager().findFragmentByTag(topic).getView().findViewById(R.id.framelayout_page);
            // Checked through titles, because the plate's news is data inside the page's
            // MultiTypeAdapter list.
            waitFor(() -> titles(plate).contains("全市重点项目集中开工"));
        } finally {
            System.clearProperty("app.config");
        }
    }

    @Test
    public void theNews3HomesManageButtonOpensTheChannelManager() {
        System.setProperty("app.config", "fc_news3_config.json");
        try {
            MainActivity main = launchToMain();
            String home = "com.pelnelix.ventures.tm_qing_news.ui.TMNewsMain3Fragment_0";
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(home) != null
                    && main.getSupportFragmentManager().findFragmentByTag(home).getView() != null);
            // The manage control is only clicked once it is shown, so the click cannot land before
            // the home has laid it out.
            View manage = main.getSupportFragmentManager().findFragmentByTag(home).getView().findViewById(R.id.frame_manager);
            waitFor(manage::isShown);
            manage.performClick();
            HotlineTest.next(TMNewsManage2Activity.class);
        } finally {
            System.clearProperty("app.config");
        }
    }

    @Test
    public void theHeadBarShowsTheLogoAndItsCameraOpensThePublishMenu() {
        View tab = shownNewsTab(launchToMain());
        assertTrue(texts(tab.findViewById(R.id.title_container)).contains("搜索"));
        // The logo drawable is set after the tab appears, so it is polled instead of asserted.
        waitFor(() -> ((ImageView) tab.findViewById(R.id.matrixa)).getDrawable() != null);
        // The click sits inside the polled condition. It is repeated until the application reports
        // a popup window, instead of relying on a single click made before the handler was ready.
        waitFor(() -> {
            tab.findViewById(R.id.camera).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The publish menu must contain all four entries. Any extra entries do not fail the test.
        waitFor(() -> texts(menu).containsAll(List.of("图文", "大图", "视频", "个人中心")));
    }

    @Test
    public void theFloatShortcutOpensTheChannelsAsShortcuts() {
        View tab = shownNewsTab(launchToMain());
        waitFor(() -> tab.findViewById(R.id.frame_floatwindow).isShown());
        tab.findViewById(R.id.frame_floatwindow).performClick();
        // The channel shortcuts open in their own activity, so its decor view is searched, not the
        // tab.
        View shortcuts = HotlineTest.next(TMNewsFloatNavigateActivity.class).getWindow().getDecorView();
        waitFor(() -> texts(shortcuts).containsAll(List.of("推荐", "本地", "政声")));
        ArticleTest.find(shortcuts, "本地").performClick();
        View plate = HotlineTest.next(TMNewsNavigateActivity.class).getWindow().getDecorView();
        // Choosing 本地 there opens TMNewsNavigateActivity with that channel's plate, which holds
        // the same news the home shows for 本地.
        waitFor(() -> titles(plate).contains("本地：社区食堂开业"));
    }

    @Test
    public void homeTabShowsTheServersChannelsAndTheFirstPlatesNews() {
        View tab = shownNewsTab(launchToMain());
        List<String> shown = texts(tab);
        // The message is the full list of visible texts, so a failure shows what did appear. 空栏目
        // is a channel with no news, and it is still listed.
        assertTrue(shown.toString(), shown.containsAll(List.of("推荐", "本地", "热榜", "专题", "空栏目")));
        assertFalse("a channel the server hides stays hidden", shown.contains("隐藏"));
        // the first channel's plate page: a banner block and a news block
        waitFor(() -> titles(tab).contains("全市重点项目集中开工"));
        // These titles are checked without waiting, so they must arrive in the same load that
        // delivered the first title.
        assertTrue(titles(tab).containsAll(List.of("轮播：新区建设提速", "冬季供暖保障全面启动")));
    }

    @Test
    public void aPlateWithAHeaderAndNoExtendedStyleShowsItsNews() {
        // Changes block 2 on the stub server before launch, so the app's first request already
        // sees a header with a null extendStyle.
        post("test/news/blocks/update", "{\"id\":2,\"extendStyle\":null}");
        MainActivity main = launchToMain();
        shownNewsTab(main);
        // The first child fragment is the first channel's page. Its own view is searched so that
        // other pages cannot satisfy the check.
        Fragment first = newsTab(main).getChildFragmentManager().getFragments().get(0);
        waitFor(() -> titles(first.getView()).contains("全市重点项目集中开工"));
    }

    @Test
    public void switchingChannelLoadsThatPlatesNewsAndAnEmptyPlateShowsNone() {
        MainActivity main = launchToMain();
        View tab = shownNewsTab(main);
        ViewPager pager = tab.findViewById(R.id.news_view_pager);
        // Page 1 is 本地, as its expected title shows.
        pager.setCurrentItem(1);
        waitFor(() -> titles(tab).contains("本地：社区食堂开业"));
        pager.setCurrentItem(4);
        // Index 4 of the child fragments is taken to be pager page 4, the empty channel.
        Fragment empty = newsTab(main).getChildFragmentManager().getFragments().get(4);
        // Waiting for the refresh text to go away matters: without it, an empty list seen before
        // the load finished would pass trivially.
        waitFor(() -> !texts(empty.getView()).contains("正在刷新..."));
        assertEquals(List.of(), titles(empty.getView()));
    }
}
