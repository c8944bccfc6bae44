/*
 * Robolectric tests of the shell's first screen: MainActivity shows an agreement dialog, and only
 * after it is accepted does it show H5Fragment with the first page. Consent is kept for the next
 * start. The static helpers start and agree are shared with BridgeTest. start builds and sets up
 * MainActivity and idles the main looper; agree clicks the agreement's accept button and returns
 * the fragment in the webviewFL container.
 */
package com.dalvavik.ezhou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dalvavik.ezhou.h5.H5Fragment;
import com.dalvavik.ezhou.ui.MainActivity;
import com.dalvavik.ezhou.utils.open.ZCHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.blankj.utilcode.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start of the shell and its main screen: agreement first, then the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BDApplication.class)
public class H5ShellTest {

    public static MainActivity start() {
        // utilcode keeps the first Application it saw in a static; each test has its own
        Utils.init(RuntimeEnvironment.getApplication());
        // setup drives the activity through create, start and resume; the launcher intent is the
        // one a home-screen start sends.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Runs posted main-thread work, so the agreement dialog or the page is in place before the
        // caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    public static H5Fragment agree(MainActivity activity) {
        // Must follow start on a run without stored consent, when the latest dialog is the
        // agreement.
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_affirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The container id comes from the com.dalvavik.isezhou R class, unlike the button ids;
        // null comes back if no fragment is there.
        return (H5Fragment) activity.getSupportFragmentManager().findFragmentById(com.dalvavik.isezhou.R.id.webviewFL);
    }

    @Test
    public void startsWithItsSettingsThenShowsThePageAfterConsent() {
        // The application has configured ZCHelper before any activity starts.
        assertEquals("https://ai.server.example/", ZCHelper.getInstance().getServerAddr());
        assertNotNull(ZCHelper.getInstance().getApplication());

        MainActivity activity = start();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        H5Fragment page = agree(activity);
        assertFalse(agreement.isShowing());
        // Only after consent does the web view load the first page.
        assertEquals("https://app.example/web-app/#/", shadowOf(page.mWebView).getLastLoadedUrl());

        // consent is kept: the next start skips the agreement
        ShadowDialog.reset();
        // ShadowDialog.reset cleared the latest dialog, so null below means this start showed
        // none.
        MainActivity again = start();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertNotNull(again.getSupportFragmentManager().findFragmentById(com.dalvavik.isezhou.R.id.webviewFL));
    }

    @Test
    public void refusingTheAgreementCloses() {
        MainActivity activity = start();
        // Declining the agreement finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dismiss).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheFirstPageAsksTwiceBeforeLeaving() {
        MainActivity activity = start();
        agree(activity);
        // The first back press only shows the exit hint toast; the second, pressed right after it,
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.double_click_exit_app_tip), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageKeepsItsAddressWhenTheScreenIsRecreated() {
        // Same steps as start, but the controller is kept so the activity can be recreated.
        Utils.init(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        agree(controller.get());
        // recreate destroys the activity and builds a new one from its saved state, restoring its
        // fragments.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one H5Fragment must exist after recreation, and it must show the first page
        // address, so the restored page is not joined by a second one.
        int pages = 0;
        for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof H5Fragment) pages++;
            if (f instanceof H5Fragment) assertEquals("https://app.example/web-app/#/", shadowOf(((H5Fragment) f).mWebView).getLastLoadedUrl());
        }
        assertEquals(1, pages);
    }
}
