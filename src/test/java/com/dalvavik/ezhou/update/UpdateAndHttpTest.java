/*
 * Runs the shell against StubServerRule for two flows: the update prompt that follows the start's
 * version check, and the page's own bridge requests for HTTP and file downloads. Most results
 * arrive from background work, so await idles the main looper and polls until a value appears. The
 * update tests read and change the static entities on CustomUpdateDialogActivity before building
 * it from the captured intent, which makes a prompt forced or points its download elsewhere. The
 * download tests grant or deny storage permissions on the shadow application to steer the plugin
 * down its saved or refused path.
 */
package com.dalvavik.ezhou.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvavik.ezhou.BDApplication;
import com.dalvavik.ezhou.BridgeTest;
import com.dalvavik.ezhou.H5ShellTest;
import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.h5.H5Fragment;
import com.dalvavik.ezhou.ui.MainActivity;
import com.dalvavik.isezhou.databinding.XupdateLayoutUpdatePrompterBinding;
import com.xuexiang.xupdate.entity.UpdateEntity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.Supplier;

import stub.StubServerRule;

/** The update prompt after the start's check, and the page's own requests (ZCPlugins.httpRequest), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BDApplication.class)
public class UpdateAndHttpTest {
    /**
     * Starts the stub server for each test, and its url() supplies the download addresses below.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    @Before
    public void hosts() {
        // Set before each test and cleared after, so the host list does not carry over to other
        // test classes in the same JVM.
        System.setProperty("app.hosts", "ai.server.example,update.example,app.example");
        // FileProvider keeps the storage roots it first saw in this JVM; each test has storage folders of its own
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }

    @After
    public void clear() {
        System.clearProperty("app.hosts");
    }

    /**
     * Polls up to 200 rounds, idling the main looper each time so results posted from background
     * threads get delivered, with a 25 ms sleep between rounds. That is at least about 5 seconds
     * before it fails with "timed out". A null from the supplier means "not yet", so a supplier
     * that can legitimately yield null cannot be awaited.
     */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = value.get();
            if (t != null) return t;
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        MainActivity main = H5ShellTest.start();
        H5ShellTest.agree(main);
        // The first activity MainActivity starts after agreeing is taken to be the update prompt.
        Intent prompt = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(CustomUpdateDialogActivity.class.getName(), prompt.getComponent().getClassName());

        CustomUpdateDialogActivity dialog = Robolectric.buildActivity(CustomUpdateDialogActivity.class, prompt).setup().get();
        // The dialog's content view is bound with the prompt's generated binding to reach its
        // title, info, ignore and update views.
        XupdateLayoutUpdatePrompterBinding layout = XupdateLayoutUpdatePrompterBinding.bind(
                ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("是否升级到1.2.1版本？", layout.tvTitle.getText().toString());
        assertTrue(layout.tvUpdateInfo.getText().toString().contains("首页改版"));
        // A prompt that is not forced shows the ignore option.
        assertEquals(View.VISIBLE, layout.tvIgnore.getVisibility());

        layout.btnUpdate.performClick();
        Intent install = await(() -> shadowOf(dialog).getNextStartedActivity());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is stored under the external cache's xupdate folder as ezhou-<version>.apk. The
        // 18-byte length is the same one checked for the page's download in
        // downloadForThePageOrRefused.
        File apk = new File(dialog.getExternalCacheDir(), "xupdate/ezhou-1.2.1.apk");
        assertEquals(18, apk.length());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aForcedUpdateStaysInFront() throws Exception {
        MainActivity main = H5ShellTest.start();
        H5ShellTest.agree(main);
        Intent prompt = await(() -> shadowOf(main).getNextStartedActivity());
        // The entity is static and shared with the dialog, so changing it before the activity is
        // built is what makes this prompt a forced one.
        UpdateEntity entity = ReflectionHelpers.getStaticField(CustomUpdateDialogActivity.class, "sUpdateEntity");
        entity.setForce(true); // as the check parses "required": true
        CustomUpdateDialogActivity dialog = Robolectric.buildActivity(CustomUpdateDialogActivity.class, prompt).setup().get();
        // A forced prompt ignores back and does not finish.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        // downloaded, it stays in front and offers the install again
        XupdateLayoutUpdatePrompterBinding layout = XupdateLayoutUpdatePrompterBinding.bind(
                ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        layout.btnUpdate.performClick();
        // Waits for the install intent that marks the download as done.
        await(() -> shadowOf(dialog).getNextStartedActivity());
        assertFalse(dialog.isFinishing());
        // After the download, a second tap offers the install at once, with no waiting.
        layout.btnUpdate.performClick();
        assertEquals("application/vnd.android.package-archive", shadowOf(dialog).getNextStartedActivity().getType());
    }

    @Test
    public void aForcedUpdateStaysWhenItsDownloadFails() throws Exception {
        MainActivity main = H5ShellTest.start();
        H5ShellTest.agree(main);
        Intent prompt = await(() -> shadowOf(main).getNextStartedActivity());
        UpdateEntity entity = ReflectionHelpers.getStaticField(CustomUpdateDialogActivity.class, "sUpdateEntity");
        entity.setForce(true).setDownloadUrl(StubServerRule.url() + "files/ezhou-2.0.0.apk"); // required, no such apk
        // Runs the prompter's preparation again with the changed entity and the stored static
        // prompt entity, before the dialog activity is created from them.
        new CustomUpdatePrompter().beforeShowPrompt(entity, ReflectionHelpers.getStaticField(CustomUpdateDialogActivity.class, "sPromptEntity"));
        CustomUpdateDialogActivity dialog = Robolectric.buildActivity(CustomUpdateDialogActivity.class, prompt).setup().get();
        XupdateLayoutUpdatePrompterBinding layout = XupdateLayoutUpdatePrompterBinding.bind(
                ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
        layout.btnUpdate.performClick();
        // await needs a non-null value, so false is mapped to null. The wait ends when the update
        // button is visible again after the failed download.
        await(() -> layout.btnUpdate.getVisibility() == View.VISIBLE ? true : null);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse("升级 can be tapped again", dialog.isFinishing());
    }

    @Test
    public void pageRequestsGoThroughTheApp() throws Exception {
        H5Fragment page = H5ShellTest.agree(H5ShellTest.start());
        okhttp3.Request main = new okhttp3.Request.Builder().url(shadowOf(page.mWebView).getLastLoadedUrl()).build();
        // Fetches the page's own URL with the client from stub.net.Hosts, to show the server
        // answers it before any bridge call is made.
        assertEquals("the main page", 200, stub.net.Hosts.client(null).newCall(main).execute().code());
        BridgeTest.call(page.mWebView, "ZCPlugins.httpRequest", "{\"data\":{\"url\":\"https://ai.server.example/h5/feedback\",\"method\":\"POST\","
                + "\"params\":{\"content\":\"路灯坏了\"},\"headers\":{\"Authorization\":\"\"}},\"_dscbstub\":\"post\"}");
        JSONObject posted = (JSONObject) await(() -> answerOrNull(page, "post")).get("data");
        assertEquals(1, posted.getInt("resultCode"));
        // The answer nests three data levels: the bridge answer's data, the server's JSON body,
        // and that body's data, which holds the posted content.
        assertEquals("路灯坏了", posted.getJSONObject("data").getJSONObject("data").getString("content"));

        // The lower-case method name and the query parameters go through the same plugin call.
        BridgeTest.call(page.mWebView, "ZCPlugins.httpRequest", "{\"data\":{\"url\":\"https://ai.server.example/h5/notices\",\"method\":\"get\","
                + "\"params\":{\"page\":1,\"size\":1}},\"_dscbstub\":\"get\"}");
        JSONObject got = (JSONObject) await(() -> answerOrNull(page, "get")).get("data");
        assertNotNull(got.getJSONObject("data").get("data"));

        BridgeTest.call(page.mWebView, "ZCPlugins.httpRequest", "{\"data\":{\"url\":\"https://ai.server.example/h5/none\",\"method\":\"GET\"},\"_dscbstub\":\"bad\"}");
        JSONObject failed = (JSONObject) await(() -> answerOrNull(page, "bad")).get("data");
        // A path the server does not serve is answered with resultCode -1, read here as a number.
        assertEquals(-1, failed.getInt("resultCode"));
    }

    @Test
    public void downloadForThePageOrRefused() throws Exception {
        MainActivity main = H5ShellTest.start();
        H5Fragment page = H5ShellTest.agree(main);
        // Left open after _dscbstub's opening quote, so each call appends its own callback id and
        // the closing characters.
        String file = "{\"data\":{\"url\":\"" + StubServerRule.url() + "files/ezhou-1.2.1.apk\",\"fileName\":\"ezhou.apk\"},\"_dscbstub\":\"";
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BridgeTest.call(page.mWebView, "ZCPlugins.downloadFile", file + "dl\"}");
        JSONObject saved = (JSONObject) await(() -> answerOrNull(page, "dl")).get("data");
        assertEquals("saved, though no app opens it", "1", saved.getString("resultCode"));
        // The file is written to external storage under Download with the fileName the page gave.
        assertEquals(18, new File(Environment.getExternalStorageDirectory(), "Download/ezhou.apk").length());
        // the test page's 下载文件 asks for a file the stand-in serves, and is answered
        BridgeTest.call(page.mWebView, "ZCPlugins.downloadFile", "{\"data\":" + BridgeTest.pageArg(main, "ZCPlugins.downloadFile") + ",\"_dscbstub\":\"page\"}");
        assertEquals("1", ((JSONObject) await(() -> answerOrNull(page, "page")).get("data")).getString("resultCode"));

        // With the write permission denied, the plugin has to ask again. BridgeTest.refuse turns
        // that request down, and tapping the i_know text closes the dialog that follows, after
        // which the page gets its answer.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BridgeTest.call(page.mWebView, "ZCPlugins.downloadFile", file + "refused\"}");
        BridgeTest.refuse(main);
        shadowOf(Looper.getMainLooper()).idle();
        tap(main.getWindow().getDecorView(), main.getString(R.string.i_know));
        JSONObject refused = (JSONObject) BridgeTest.answer(page.mWebView, "refused").get("data");
        assertEquals("0", refused.getString("resultCode"));
        assertEquals("存储授权失败", refused.getString("msg"));
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals the given text.
     * performClick returns false when no listener ran, so the search then moves on to later views.
     */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Turns the checked exception into an unchecked one so the call fits a Supplier. A null
     * result, meaning no answer yet, keeps await polling.
     */
    private static JSONObject answerOrNull(H5Fragment page, String cb) {
        try {
            return BridgeTest.answer(page.mWebView, cb);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
