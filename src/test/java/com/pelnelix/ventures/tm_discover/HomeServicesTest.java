/*
 * Tests the home-services area of TMDiscoverMain7Fragment, opened inside CommonActivity for plate
 * 2 with data from the stub server. Tests drive it by tapping shown texts and read the result back
 * as text lists. They cover saving an edited list per member, cancelling an edit, the twenty-entry
 * cap, login prompts for signed-out users, and the consent screen a service needs before it opens.
 * A consent that has been given sends later taps to the service page through an EventBus event
 * instead of a new activity.
 */
package com.pelnelix.ventures.tm_discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.pelnelix.ventures.tm_discover.ui.CommonActivity;
import com.pelnelix.ventures.tm_discover.ui.CommonH5Activity;
import com.pelnelix.ventures.tm_discover.ui.ServiceAuthenticationActivity;
import com.pelnelix.ventures.tm_discover.ui.TMDiscoverMain7Fragment;

import com.ixnevex.fc.android.sdk.core.event.GotoEZhouH5Event;
import com.ixnevex.fc.android.sdk.core.user.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "My home services" and the authorization of a service. */
@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest extends DiscoverTestSupport {

    /**
     * The json_parameter every screen here is started with, selecting plate 2.
     */
    private static final String PLATE_2 = "{\"plate_id\":\"2\"}";

    public static class H5Events {
        final List<String> urls = new ArrayList<>();

        @Subscribe
        public void on(GotoEZhouH5Event event) {
            urls.add(event.getUrl());
        }
    }

    /**
     * The list always ends with the "更多" entry, which counts toward its size.
     */
    private static List<String> homeServices(CommonActivity activity) {
        return texts(activity.findViewById(R.id.recyclerHomeService));
    }

    @Test
    public void editedHomeServicesAreSavedForTheMember() {
        signIn("7");
        CommonActivity activity = startCommon(TMDiscoverMain7Fragment.class, PLATE_2);
        // A member with nothing saved sees only the "更多" entry.
        assertEquals(List.of("更多"), homeServices(activity));

        activity.findViewById(R.id.tvEdit).performClick();
        View plates = activity.findViewById(R.id.recycler);
        // In edit mode, tapping a plate item adds it to the home list in tap order, ahead of "更多".
        tap(plates, "公交查询");
        tap(plates, "水费");
        activity.findViewById(R.id.tvSave).performClick();
        idle();

        // A newly built screen reloads the list, so seeing the two picks here shows they were
        // stored for member 7.
        CommonActivity again = startCommon(TMDiscoverMain7Fragment.class, PLATE_2);
        assertEquals(List.of("公交查询", "水费", "更多"), homeServices(again));
    }

    @Test
    public void cancelKeepsOnePlateTabEachAndEnterOnAnEmptySearchShowsThePlates() {
        signIn("7");
        CommonActivity activity = startCommon(TMDiscoverMain7Fragment.class, PLATE_2);
        // The tab texts are taken before editing so they can be compared after cancelling.
        List<String> tabs = texts(activity.findViewById(R.id.magic_indicator));
        activity.findViewById(R.id.tvEdit).performClick();
        activity.findViewById(R.id.tvCancel).performClick();
        idle();
        assertEquals(tabs, texts(activity.findViewById(R.id.magic_indicator)));

        View key = activity.findViewById(R.id.edit_key);
        // A full Enter press, down then up, on the still-empty search field; the plate list must
        // be visible afterwards.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.plate_list).getVisibility());
    }

    @Test
    public void noMoreThanTwentyHomeServices() {
        signIn("7");
        CommonActivity activity = startCommon(TMDiscoverMain7Fragment.class, PLATE_2);
        activity.findViewById(R.id.tvEdit).performClick();
        View plates = activity.findViewById(R.id.recycler);
        // Eighteen picks plus "公交查询" make 19, and with "更多" the list holds 20.
        for (int i = 1; i <= 18; i++) tap(plates, "生活服务" + i);
        tap(plates, "公交查询");
        assertEquals(20, homeServices(activity).size());

        tap(plates, "水费");
        // A twentieth pick is refused with the tm_20_most toast and leaves the count at 20.
        assertEquals(activity.getString(R.string.tm_20_most), ShadowToast.getTextOfLatestToast());
        assertEquals(20, homeServices(activity).size());
    }

    @Test
    public void signedOutEditAsksForLogin() {
        CommonActivity activity = startCommon(TMDiscoverMain7Fragment.class, PLATE_2);
        activity.findViewById(R.id.tvEdit).performClick();
        // Login is asked for with an implicit intent whose action is the package name plus
        // ".usercenter.login", and the edit panel stays hidden.
        assertEquals(activity.getPackageName() + ".usercenter.login", nextStarted(activity).getAction());
        assertEquals(View.GONE, activity.findViewById(R.id.clHomeServiceEdit).getVisibility());
    }

    @Test
    public void editAfterSignOutAsksForLogin() {
        signIn("7");
        CommonActivity activity = startCommon(TMDiscoverMain7Fragment.class, PLATE_2);
        // Signing out after the screen is built shows that sign-in is checked when Edit is tapped,
        // not only when the screen starts.
        UserManager.getInstance().logout();
        activity.findViewById(R.id.tvEdit).performClick();
        assertEquals(activity.getPackageName() + ".usercenter.login", nextStarted(activity).getAction());
        assertEquals(View.GONE, activity.findViewById(R.id.clHomeServiceEdit).getVisibility());
    }

    @Test
    public void serviceNeedingAuthorizationOpensAfterConsent() {
        signIn("7");
        CommonActivity activity = startCommon(TMDiscoverMain7Fragment.class, PLATE_2);
        tap(activity.findViewById(R.id.recycler), "社保查询");
        Intent auth = nextStarted(activity);
        assertEquals(ServiceAuthenticationActivity.class.getName(), auth.getComponent().getClassName());

        // Robolectric only records the start, so the consent screen is built here from the
        // recorded intent.
        ServiceAuthenticationActivity consent = Robolectric.buildActivity(ServiceAuthenticationActivity.class, auth).setup().get();
        assertTrue(texts(consent.findViewById(R.id.tvContent)).get(0).startsWith("社保查询需要获取"));
        consent.findViewById(R.id.btnAgreel).performClick();
        idle();
        Intent service = nextStarted(consent);
        assertEquals(CommonH5Activity.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("load_url").endsWith("h5/service/2.html"));
        assertTrue(consent.isFinishing());

        // consent is kept: the next tap goes to the service's H5 page at once (posted to the news tabs' H5 host)
        H5Events events = new H5Events();
        // Registered only around this tap, so exactly the event from the second tap is collected.
        EventBus.getDefault().register(events);
        tap(activity.findViewById(R.id.recycler), "社保查询");
        EventBus.getDefault().unregister(events);
        assertNull(nextStarted(activity));
        assertEquals(1, events.urls.size());
        assertTrue(events.urls.get(0).endsWith("h5/service/2.html"));
    }

    @Test
    public void signedOutTapOnAServiceNeedingAuthorizationAsksForLogin() {
        CommonActivity activity = startCommon(TMDiscoverMain7Fragment.class, PLATE_2);
        tap(activity.findViewById(R.id.recycler), "社保查询");
        assertEquals(activity.getPackageName() + ".usercenter.login", nextStarted(activity).getAction());
        // The login is the only start: the consent screen is not opened as well.
        assertNull(nextStarted(activity));
    }
}
