/*
 * Robolectric tests that call FcJpushReceiver's callbacks directly with JPush message objects
 * rather than sending broadcasts. A custom message must start MessageDialogActivity, and a tap on
 * its background must open the fragment the message names inside WrapActivity. A tapped
 * notification must open its named fragment in WrapActivity at once, with paramStr handed over
 * inside fragment_args.
 */
package com.ixnevex.ez.fccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.ui.DefaultFragment;
import com.ixnevex.fc.android.sdk.navi.ui.WrapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends ChainTest {

    @Test
    public void aCustomMessageShowsItsDialogWhoseTapOpensTheNamedScreen() {
        Application app = RuntimeEnvironment.getApplication();
        CustomMessage message = new CustomMessage();
        message.extra = "{\"title\":\"活动\",\"back_img\":\"http://localhost:8731/files/ad2.png\",\"native\":true,"
                + "\"android_info\":{\"src\":\"" + DefaultFragment.class.getName() + "\",\"paramStr\":\"[]\"}}";
        new FcJpushReceiver().onMessage(app, message);
        // onMessage starts the dialog from the application context, so the intent is taken from
        // the application's shadow and then used to build the dialog.
        Intent dialogIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageDialogActivity.class.getName(), dialogIntent.getComponent().getClassName());

        MessageDialogActivity dialog = Robolectric.buildActivity(MessageDialogActivity.class, dialogIntent).setup().get();
        dialog.findViewById(R.id.iv_bg).performClick();
        Intent wrap = shadowOf(dialog).getNextStartedActivity();
        assertEquals(WrapActivity.class.getName(), wrap.getComponent().getClassName());
        assertEquals(DefaultFragment.class.getName(), wrap.getStringExtra("wrap_android_src"));
        assertEquals("活动", wrap.getStringExtra("title"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aTappedNotificationOpensTheScreenItNames() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "通知";
        // The backslashes unwind in two steps, Java then JSON, leaving paramStr as the text
        // {"id":"9"} that the last assertion reads back.
        message.notificationExtras = "{\"native\":true,\"src\":\"" + DefaultFragment.class.getName() + "\",\"paramStr\":\"{\\\\\\\"id\\\\\\\":\\\\\\\"9\\\\\\\"}\"}";
        new FcJpushReceiver().onNotifyMessageOpened(app, message);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ixnevex.fc.usercenter.ui.WrapActivity", started.getComponent().getClassName());
        assertEquals(DefaultFragment.class.getName(), started.getStringExtra("wrap_android_src"));
        // On this path paramStr arrives inside the fragment_args bundle, not as a top-level extra.
        assertEquals("{\"id\":\"9\"}", started.getBundleExtra("fragment_args").getString("paramStr"));
    }
}
