/*
 * Robolectric tests that send broadcasts built by JPushMessageReceiver's helpers through the
 * application and check which activity the app's receiver starts. Tapped notifications carry JSON
 * extras naming a native target: an activity class is started directly with paramStr, while a
 * fragment class is opened through WrapActivity. A custom message opens MessageDialogActivity with
 * the raw message as its extra.
 */
package com.ixnevex.ez.fccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ixnevex.fc.android.sdk.navi.ui.WebActivity;

import cn.jpush.android.service.JPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 4: JPush's broadcasts reach the app's receiver, which opens the page the push names. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** JPush delivers [intent] to the receiver the manifest declares; what the app started, or null. */
    private Intent deliver(Intent intent) {
        // The broadcast is handled only once the main looper idles; after that the application's
        // shadow holds the started activity, or null if none was started.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTappedNotificationOpensTheNativePageInItsExtras() {
        // paramStr is itself a JSON string inside the extras, and the backslashes unwind through
        // Java and two JSON parses to the {"id":"8"} the page receives.
        Intent page = deliver(JPushMessageReceiver.notificationOpened(app, "新闻推送",
                "{\"native\":true,\"src\":\"" + WebActivity.class.getName() + "\",\"paramStr\":\"{\\\\\\\"id\\\\\\\":\\\\\\\"8\\\\\\\"}\"}"));
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("{\"id\":\"8\"}", page.getStringExtra("paramStr"));

        String fragment = "com.ixnevex.fc.android.sdk.navi.ui.DefaultFragment";
        Intent wrap = deliver(JPushMessageReceiver.notificationOpened(app, "新闻推送",
                "{\"native\":true,\"src\":\"" + fragment + "\",\"paramStr\":\"{}\"}"));
        assertEquals("com.ixnevex.fc.usercenter.ui.WrapActivity", wrap.getComponent().getClassName());
        assertEquals(fragment, wrap.getStringExtra("wrap_android_src"));
    }

    @Test
    public void badExtrasOpenNothing() {
        // Three bad inputs: text that is not JSON, a native entry with no src, and a src naming a
        // class that does not exist; none of them starts anything.
        assertNull(deliver(JPushMessageReceiver.notificationOpened(app, "t", "not json")));
        assertNull(deliver(JPushMessageReceiver.notificationOpened(app, "t", "{\"native\":true}")));
        assertNull(deliver(JPushMessageReceiver.notificationOpened(app, "t", "{\"native\":true,\"src\":\"com.example.NoSuchActivity\",\"paramStr\":\"\"}")));
    }

    @Test
    public void aCustomMessageOpensTheMessageDialog() {
        Intent dialog = deliver(JPushMessageReceiver.customMessage(app, "", "{\"title\":\"活动\"}"));
        assertEquals(MessageDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals("{\"title\":\"活动\"}", dialog.getStringExtra("message"));
    }
}
