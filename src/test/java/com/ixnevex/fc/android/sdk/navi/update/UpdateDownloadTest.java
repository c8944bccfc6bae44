/*
 * Exercises the update path from the main screen. launchToMain brings up UpdateDialog, and tapping
 * its update button starts a DownloadManager download. On success, the application starts an
 * ACTION_VIEW intent that gives the saved apk to the installer through the FileProvider authority.
 * The second test makes the stub server offer version 1.0.7 at a file it lacks, records the
 * download error through a listener, and checks that no installer intent follows.
 * DownloadManager's static instance is cleared before each test, so a listener set in one test
 * does not reach the next.
 */
package com.ixnevex.fc.android.sdk.navi.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.R;
import com.ixnevex.fc.android.sdk.navi.update.listener.OnDownloadListenerAdapter;
import com.ixnevex.fc.android.sdk.navi.update.manager.DownloadManager;
import com.ixnevex.fc.android.sdk.navi.update.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stub.StubServerRule;

/** Job 6: the main screen offers the newer version, downloads its apk from the server and opens the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest extends ChainTest {

    @Before
    public void newProcess() throws Exception {
        // the download manager lives as long as the process; each test starts a new one
        Field instance = DownloadManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts the app to the main screen and taps "update" in the dialog it offers. */
    private static UpdateDialog tapUpdate() {
        launchToMain();
        waitFor(() -> shownUpdate() != null);
        UpdateDialog dialog = shownUpdate();
        // The click waits until the button carries a tag, which the dialog sets only after it is
        // shown.
        waitFor(() -> dialog.findViewById(R.id.btn_update).getTag() != null);
        dialog.findViewById(R.id.btn_update).performClick();
        return dialog;
    }

    private static UpdateDialog shownUpdate() {
        // Scans every dialog shown so far and returns the first UpdateDialog that is still
        // showing, or null. A dismissed one does not count.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof UpdateDialog && d.isShowing()) return (UpdateDialog) d;
        return null;
    }

    private static byte[] bytes(InputStream in) throws IOException {
        // try-with-resources on the parameter closes the stream once readAllBytes returns or
        // throws.
        try (in) {
            return in.readAllBytes();
        }
    }

    @Test
    public void theNewApkIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        tapUpdate();
        // peek leaves the intent in the queue, so the get on the next line still returns it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals(Constant.AUTHORITIES, apk.getAuthority());
        // The saved file is named after the offered version, 1.0.6.apk, and sits in the app's
        // external cache dir.
        File downloaded = new File(app.getExternalCacheDir(), "1.0.6.apk");
        assertEquals("the installer gets the downloaded apk through the FileProvider", FileProvider.getUriForFile(app, Constant.AUTHORITIES, downloaded), apk);
        // The bytes fetched again from the stub server must match the saved file byte for byte.
        assertArrayEquals(bytes(new URL(StubServerRule.url() + "files/fccomponent-1.0.6.apk").openStream()), bytes(new FileInputStream(downloaded)));
    }

    @Test
    public void aFailedDownloadReportsTheErrorAndOpensNoInstaller() {
        // Version id 2 offers 1.0.7 at a file the test expects the download to fail on.
        post("test/share/version/update", "{\"id\":2,\"version\":\"1.0.7\",\"update_url\":\"" + StubServerRule.url() + "files/missing-1.0.7.apk\"}");
        Application app = RuntimeEnvironment.getApplication();
        List<Exception> errors = new ArrayList<>();
        tapUpdate();
        // The listener is set after the tap, on the manager that getInstance returns for the app.
        // So that must be the instance the tap's download reports to.
        DownloadManager.getInstance(app).getConfiguration().setOnDownloadListener(new OnDownloadListenerAdapter() {
            @Override
            public void error(Exception e) {
                errors.add(e);
            }
        });
        waitFor(() -> !errors.isEmpty());
        // One more pass lets any install step queued after the error run before the check that
        // none was started.
        pass(1);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
