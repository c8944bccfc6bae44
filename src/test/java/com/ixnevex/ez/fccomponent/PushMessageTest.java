/*
 * Robolectric tests for MessageDialogActivity, which gets a push message as a JSON string extra
 * and, when its background image is tapped, opens the page the message names and finishes. The
 * message helper builds that JSON with a background image on the server and an android_info block
 * naming the target. The tests cover a fragment target, which is opened through WrapActivity, an
 * activity target, and text that is not JSON at all.
 */
package com.ixnevex.ez.fccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.fc.android.sdk.navi.ui.DefaultFragment;
import com.ixnevex.fc.android.sdk.navi.ui.WebActivity;
import com.ixnevex.fc.android.sdk.navi.ui.WrapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubServerRule;

/** Job 4: a custom push message shows as a dialog and opens the page it names on a tap. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends ChainTest {

    /**
     * Builds the dialog with the message as its "message" extra and takes it through setup, so it
     * has parsed the message before the test taps anything.
     */
    private static MessageDialogActivity show(String message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDialogActivity.class).putExtra("message", message);
        return Robolectric.buildActivity(MessageDialogActivity.class, intent).setup().get();
    }

    /**
     * paramStr goes in as raw JSON, so callers pass a quoted, escaped JSON string; e.g. the
     * activity case passes a string literal that the dialog reads as {"id":"3"}.
     */
    private static String message(String src, String paramStr) {
        return "{\"title\":\"活动通知\",\"back_img\":\"" + StubServerRule.url() + "files/ad1.png\",\"native\":true,"
                + "\"android_info\":{\"src\":\"" + src + "\",\"paramStr\":" + paramStr + "}}";
    }

    @Test
    public void aTapOnTheMessageOpensTheNativePageItNames() {
        String fragment = DefaultFragment.class.getName();
        // For a fragment target, paramStr holds a map whose title, url, showTitle and reason
        // become WrapActivity's title, wrap_android_src, need_self_title flag and fragment_args
        // entry.
        MessageDialogActivity dialog = show(message("fragment", "\"{\\\"map\\\":{\\\"title\\\":\\\"活动\\\",\\\"url\\\":\\\"" + fragment + "\\\",\\\"showTitle\\\":\\\"1\\\",\\\"reason\\\":\\\"7\\\"}}\""));
        dialog.findViewById(R.id.iv_bg).performClick();
        Intent wrap = shadowOf(dialog).getNextStartedActivity();
        assertEquals(WrapActivity.class.getName(), wrap.getComponent().getClassName());
        assertEquals(fragment, wrap.getStringExtra("wrap_android_src"));
        assertEquals("活动", wrap.getStringExtra("title"));
        assertTrue(wrap.getBooleanExtra("need_self_title", false));
        assertEquals("7", ((Bundle) wrap.getParcelableExtra("fragment_args")).getString("reason"));
        // The dialog finishes itself once it has started the page.
        assertTrue(dialog.isFinishing());

        MessageDialogActivity second = show(message(WebActivity.class.getName(), "\"{\\\"id\\\":\\\"3\\\"}\""));
        second.findViewById(R.id.iv_bg).performClick();
        Intent page = shadowOf(second).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("{\"id\":\"3\"}", page.getStringExtra("paramStr"));
    }

    @Test
    public void aMessageThatIsNoJsonIsReportedAndATapDoesNothing() {
        // After the failed parse the dialog shows a toast, stays open on a background tap and
        // closes only through its close button.
        MessageDialogActivity dialog = show("not json");
        assertEquals("数据解析异常", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_bg).performClick();
        assertNull(shadowOf(dialog).getNextStartedActivity());
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.image_close).performClick();
        assertTrue(dialog.isFinishing());
    }
}
