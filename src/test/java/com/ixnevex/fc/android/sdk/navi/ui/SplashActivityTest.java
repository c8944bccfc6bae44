/*
 * Drives the splash screen through first launch and its two failure exits. On a clean start it
 * shows a two-page guide, and the last page raises ServiceDialog. Agreeing stores is_agree_privacy
 * and leads to an ad with a countdown from 3 that opens MainActivity exactly once. Refusing
 * finishes the splash without opening anything. When privacy was already agreed for the current
 * version code and no app config exists on the stub server or in external storage, the splash
 * toasts the config failure and closes. privacyDialogOnLastGuidePage is the shared way into the
 * dialog, and it also checks that the dialog box is centred.
 */
package com.ixnevex.fc.android.sdk.navi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.R;
import com.ixnevex.fc.android.sdk.navi.update.utils.ApkUtil;
import com.ixnevex.fc.android.sdk.navi.usecase.SplashUseCaseImpl;
import com.ixnevex.fc.android.sdk.navi.view.ServiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.bravanex.android.devkit.utils.SPEditor;
import stub.StubServerRule;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ChainTest {

    /**
     * Waits for the guide adapter, expects exactly two pages, moves to index 1 and returns the
     * ServiceDialog that appears there. For the centring check, the left gap must equal the right
     * gap: a box from 60 to 660 in the 720 px window gives 720 - 660 = 60 = left.
     */
    private static ServiceDialog privacyDialogOnLastGuidePage(SplashActivity splash) {
        ViewPager pager = splash.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("splash_size guide pages", 2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ServiceDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the 300dp box is centred in the full-width window
        View decor = dialog.getWindow().getDecorView();
        // Measure and layout are run by hand with an exact width of 720 and an unbounded height,
        // so the box has real coordinates before they are compared.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        decor.layout(0, 0, 720, decor.getMeasuredHeight());
        // The parent of the content text is the box whose side margins are compared.
        View box = (View) dialog.findViewById(R.id.tv_content).getParent();
        assertEquals(720 - box.getRight(), box.getLeft());
        return (ServiceDialog) dialog;
    }

    @Test
    public void firstLaunchGuidesAsksPrivacyThenShowsTheAdAndCountsDownToMain() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        privacyDialogOnLastGuidePage(splash).findViewById(R.id.tv_agree).performClick();
        // Agreeing must be saved to shared preferences at once, before the ad or config steps.
        assertTrue(new SPEditor(splash).getBoolean("is_agree_privacy"));

        TextView count = splash.findViewById(R.id.tv_count);
        waitFor(() -> count.getVisibility() == View.VISIBLE);
        // By the time the counter shows, the config load has pointed Config's base URL at the stub
        // server.
        assertEquals(StubServerRule.url(), Config.getInstance().getBaseUrl());
        assertEquals("跳过 3", count.getText().toString());
        // One pass takes the counter from 3 to 2. Three more take it past zero, and that is when
        // MainActivity is started and the splash finishes.
        pass(1);
        assertEquals("跳过 2", count.getText().toString());
        pass(3);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("main opened after the countdown", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // the ad's second page has the index of the last guide page: no second ad, main opens once
        for (int i = 0; i < 30; i++) {
            pass(1);
            Thread.sleep(100);
        }
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void refusingPrivacyClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // while the terms are asked, the app config already loads in the background
        waitFor(() -> SplashUseCaseImpl.Companion.getCacheAppConfigPojo() != null);
        // Refusing comes after the config has loaded. The null check below shows that the finished
        // load does not open the main screen by itself.
        privacyDialogOnLastGuidePage(splash).findViewById(R.id.tv_refuse).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(new SPEditor(splash).getBoolean("is_agree_privacy"));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anAppConfigThatFailsToLoadToastsAndCloses() {
        // Agreed before, same version: the splash goes straight to loading the config.
        new SPEditor(RuntimeEnvironment.getApplication()).beginTransaction().put("is_agree_privacy", true)
                .put("sql_app_version", ApkUtil.getVersionCode(RuntimeEnvironment.getApplication())).apply();
        // Deleting fc_app_config.json on the stub server makes the network load find no config.
        post("test/core/appconfig/delete", "{\"file_name\":\"fc_app_config.json\"}");
        // and no config saved by an earlier launch to fall back on
        new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "ixnevex_app_config.json").delete();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The failure shows as the nav_get_config_faild toast, and the splash finishes without
        // starting any activity.
        waitFor(splash::isFinishing);
        assertEquals(splash.getString(R.string.nav_get_config_faild), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
