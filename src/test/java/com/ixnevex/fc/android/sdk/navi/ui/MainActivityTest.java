/*
 * Tests MainActivity's bottom tabs, stored schemes, update and popup dialogs and sign-in checks,
 * reaching main through ChainTest.launchToMain(). Tabs come from the app config the server hands
 * out; a test can switch that config with the app.config property or replace it by posting to
 * test/core/appconfig/update. Each tab's fragment is tagged with its class name or web address,
 * then "_" and its index, and a switch hides the previous fragment. Events posted on the default
 * EventBus switch tabs, and the test registers itself only while it collects
 * CurrentFragmentIndexEvent indexes.
 */
package com.ixnevex.fc.android.sdk.navi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.event.ChangeBottomNaviPosition;
import com.ixnevex.fc.android.sdk.core.event.CurrentFragmentIndexEvent;
import com.ixnevex.fc.android.sdk.core.event.NaviteEvent;
import com.ixnevex.fc.android.sdk.core.user.UserManager;
import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.R;
import com.ixnevex.fc.android.sdk.navi.update.UpdateDialog;
import com.ixnevex.fc.android.sdk.navi.view.PopDialog;
import com.ixnevex.fc.android.sdk.navi.view.navigation.BottomNavigationView;

import me.bravanex.android.devkit.utils.SPEditor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.SeedMember;
import stub.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ChainTest {
    /**
     * A class name that cannot be loaded, used both for a broken tab and for a broken scheme.
     */
    private static final String MISSING = "com.ixnevex.fc.android.sdk.navi.ui.NoSuchTabFragment";
    private static final String WEB = "http://localhost:8731/saas/services";

    private final List<Integer> shownTabs = new ArrayList<>();

    /**
     * Receives events only between the register and unregister calls in the web tab test.
     */
    @Subscribe
    public void onTab(CurrentFragmentIndexEvent e) {
        shownTabs.add(e.getIndex());
    }

    /**
     * The tabs are built once the app config arrives, so the wait ends when the navigation has
     * count children.
     */
    private static MainActivity mainWithTabs(int count) {
        MainActivity main = launchToMain();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        waitFor(() -> nav.getChildCount() == count);
        return main;
    }

    private static String title(BottomNavigationView nav, int index) {
        return ((TextView) nav.getChildAt(index).findViewById(R.id.title_navigation)).getText().toString();
    }

    @Test
    public void bottomTabsComeFromTheAppConfig() {
        MainActivity main = mainWithTabs(5);
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        String[] titles = {"首页", "社区", "视频", "发现", "我的"};
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], title(nav, i));
        // With the default config, tab 0 is the news fragment, tagged with its class name plus _0.
        Fragment first = main.getSupportFragmentManager().findFragmentByTag("com.pelnelix.ventures.tm_qing_news.ui.TMNewsMainFragment_0");
        assertTrue("the news tab is shown", first != null && first.isAdded());

        // other screens switch tabs by event: by the tab's class, or by its position
        NaviteEvent byClass = new NaviteEvent();
        // Naming a tab's class switches to that tab, here index 3; the next event picks index 4
        // directly.
        byClass.setAndroidSrc("com.pelnelix.ventures.tm_discover.ui.TMDiscoverMainFragment");
        EventBus.getDefault().post(byClass);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("com.pelnelix.ventures.tm_discover.ui.TMDiscoverMainFragment_3") != null);
        ChangeBottomNaviPosition byIndex = new ChangeBottomNaviPosition();
        byIndex.setIndex(4);
        EventBus.getDefault().post(byIndex);
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("com.ixnevex.fc.usercenter.ui.HomeFragment_4") != null);
        // The previous tab's fragment stays added but is hidden.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("com.pelnelix.ventures.tm_discover.ui.TMDiscoverMainFragment_3").isHidden());
    }

    @Test
    public void aRunPicksAnotherAppConfigOfTheStandIn() {
        // Serves fc_component_config.json for this test only; the property is cleared in finally
        // because it is JVM-wide.
        System.setProperty("app.config", "fc_component_config.json");
        try {
            MainActivity main = mainWithTabs(5);
            assertEquals("直播", title(main.findViewById(R.id.bottom_navigation), 2));
            Fragment first = main.getSupportFragmentManager().findFragmentByTag("com.pelnelix.ventures.tm_qing_news.ui.NewTMNewsMainFragment_0");
            assertTrue("the component home is shown", first != null && first.isAdded());
        } finally {
            System.clearProperty("app.config");
        }
    }

    @Test
    public void aTabClassThatFailsShowsDefaultFragmentAndAWebTabShowsItsPage() {
        // Replaces fc_app_config.json with two tabs. selectedType 0 loads a native class, here one
        // that does not exist, and 1 shows externalLinkUrl.
        post("test/core/appconfig/update", "{\"file_name\":\"fc_app_config.json\",\"content\":["
                + "{\"selectedType\":0,\"androidSrc\":\"" + MISSING + "\",\"title\":\"坏的\"},"
                + "{\"selectedType\":1,\"externalLinkUrl\":\"" + WEB + "\",\"title\":\"服务\"}]}");
        MainActivity main = mainWithTabs(2);
        Fragment broken = main.getSupportFragmentManager().findFragmentByTag(MISSING + "_0");
        // A tab whose class fails is filled with DefaultFragment under the same tag.
        assertTrue(broken instanceof DefaultFragment);
        waitFor(() -> broken.getView() != null);
        // The reason text is built around the tab's title, 坏的.
        assertEquals("加载坏的失败", ((TextView) broken.getView().findViewById(R.id.tv_reason)).getText().toString());

        // Unregistered in finally so that the process-wide default bus keeps no reference to this
        // test instance.
        EventBus.getDefault().register(this);
        try {
            ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).switchBottomMenu(1);
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(WEB + "_1") instanceof WebFragment);
            assertTrue(broken.isHidden());
            // The switch posts exactly one index event, with index 1.
            assertEquals(List.of(1), shownTabs);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aStoredSchemeNamingAMissingClassIsDroppedWithoutACrash() {
        SPEditor scheme = new SPEditor(RuntimeEnvironment.getApplication(), "scheme");
        // A scheme saved for later, with native true and a src class that cannot be loaded.
        scheme.beginTransaction().put("scheme_message", "{\"native\":\"true\",\"src\":\"" + MISSING + "\"}").apply();
        mainWithTabs(5);
        pass(3); // the scheme is opened 2 s after main shows
        // Once handled, the stored scheme is emptied rather than kept for a later launch.
        assertEquals("", scheme.getString("scheme_message"));
    }

    @Test
    public void aStoredSchemeThatOpensNoPageIsDropped() {
        SPEditor scheme = new SPEditor(RuntimeEnvironment.getApplication(), "scheme");
        // native false with an empty paramStr object; it must already be cleared when the tabs
        // exist, without any waiting.
        scheme.beginTransaction().put("scheme_message", "{\"native\":\"false\",\"paramStr\":\"{}\"}").apply();
        mainWithTabs(5);
        assertEquals("", scheme.getString("scheme_message"));
    }

    @Test
    public void mainOffersTheNewerVersionAndShowsTheHomePopup() {
        mainWithTabs(5);
        // Both the update offer and the home popup must be showing in the same poll.
        waitFor(() -> shown(UpdateDialog.class) != null && shown(PopDialog.class) != null);
    }

    @Test
    public void aNewerSignInElsewhereAsksToSignInAgainAndSignsOut() {
        // Config points at the server before the member is signed in and the second login is
        // posted.
        Config.getInstance().setBaseUrl(StubServerRule.url());
        SeedMember.signIn();
        post("member/member/login", "{\"mobile\":\"13800000001\",\"state\":2,\"password\":\"123456\"}"); // on another phone
        mainWithTabs(5);
        waitFor(() -> shown(AlertDialog.class) != null);
        AlertDialog dialog = (AlertDialog) shown(AlertDialog.class);
        // Confirming the dialog is expected to sign the member out.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> UserManager.getInstance().getUser() == null);
    }

    @Test
    public void aValidSignInIsKept() {
        signIn("M0001");
        mainWithTabs(5);
        // The popup shows that the startup checks have run. One more second then passes, and there
        // must be no alert and the member must still be signed in.
        waitFor(() -> shown(PopDialog.class) != null);
        pass(1);
        assertNull(shown(AlertDialog.class));
        assertFalse(UserManager.getInstance().getUser() == null);
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // Returns the first showing dialog of the type among those Robolectric recorded, or null
        // if none.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        return null;
    }
}
