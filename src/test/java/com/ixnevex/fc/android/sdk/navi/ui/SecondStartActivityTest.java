/*
 * Checks how the sub-app starts in the ":multipleApp" process. SecondStartActivity is started with
 * a url, a config file name and a saas url. It must finish and hand its intent to
 * SecondMainActivity, leaving the shared Config with the sub-app's theme colour. The second screen
 * is then built from that same intent and must show two bottom tabs with a WebFragment first. The
 * before and after hooks switch Robolectric's process name and clear ProcessUtils's stored name.
 * So each test here runs as the sub-process and restores the main process name when it ends.
 */
package com.ixnevex.fc.android.sdk.navi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.R;
import com.ixnevex.fc.android.sdk.navi.view.navigation.BottomNavigationView;
import com.ixnevex.multipleapp.library.ProcessUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SecondStartActivityTest extends ChainTest {

    /** The sub-app runs in the app's ":multipleApp" process (the manifest gives both activities that process). */
    private static void runIn(String process) throws Exception {
        ShadowApplication.setProcessName(process);
        // The static processName field is a String array. Slot 0 is set to null so the name it
        // held under the previous process is dropped once setProcessName changes it.
        Field cached = ProcessUtils.class.getDeclaredField("processName");
        cached.setAccessible(true);
        ((String[]) cached.get(null))[0] = null;
    }

    @Before
    public void subProcess() throws Exception {
        runIn(RuntimeEnvironment.getApplication().getPackageName() + ":multipleApp");
    }

    @After
    public void mainProcess() throws Exception {
        // Restores the plain package name and clears the slot again, so whatever runs next sees
        // the main process.
        runIn(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void theSubAppLoadsItsOwnConfigAndShowsItsTabs() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SecondStartActivity.class)
                .putExtra("url", "http://localhost:8731/")
                .putExtra("config_file", "fc_second_config.json")
                .putExtra("saas_url", "http://localhost:8731/saas/");
        SecondStartActivity starter = Robolectric.buildActivity(SecondStartActivity.class, start).setup().get();
        // The next started activity is read only once the starter is finishing, which is when it
        // has handed over to the main screen.
        waitFor(starter::isFinishing);
        Intent next = shadowOf(starter).getNextStartedActivity();
        assertEquals(SecondMainActivity.class.getName(), next.getComponent().getClassName());
        // Config is a singleton, so this checks that the colour in it now comes from the sub-app's
        // config file named in the extras.
        assertEquals(0xFF1E88E5, Config.getInstance().getThemeColor());

        // Building the main screen from the captured intent carries the starter's extras over, as
        // a real launch would.
        SecondMainActivity main = Robolectric.buildActivity(SecondMainActivity.class, next).setup().get();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // Tabs appear only after setup, so the count of two is awaited before any child is read.
        waitFor(() -> nav.getChildCount() == 2);
        assertEquals("服务", ((TextView) nav.getChildAt(0).findViewById(R.id.title_navigation)).getText().toString());
        Fragment first = main.getSupportFragmentManager().findFragmentById(R.id.fragment_id);
        assertTrue(first instanceof WebFragment);
    }

    @Test
    public void theSubAppWithoutItsParametersCloses() {
        SecondStartActivity starter = Robolectric.buildActivity(SecondStartActivity.class).setup().get();
        // Without the url and config extras the starter closes during setup itself, so no waiting
        // is needed here.
        assertTrue(starter.isFinishing());
    }
}
