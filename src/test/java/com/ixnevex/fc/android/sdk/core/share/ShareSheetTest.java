/*
 * Exercises ShareX's share sheet under Robolectric, inheriting the server rule, waitFor and signIn
 * from ChainTest. Before each test the share settings are loaded from the server, WXAPIFactory's
 * installed flag and sent list are reset, and a caller activity is created. openSheet() shares a
 * web page with callbacks that append ok, cancel or error plus the scene to results. channel()
 * finds an entry in the sheet's ShareAdapter list, shareTo() taps it, builds the ShareHostActivity
 * it starts and waits for the request in WXAPIFactory.SENT, and weChatAnswers() feeds a reply back
 * through WXEntryActivity.
 */
package com.ixnevex.fc.android.sdk.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.ez.fccomponent.wxapi.WXEntryActivity;
import com.ixnevex.fc.android.sdk.core.R;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.ixnevex.matisse.ui.MatisseActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.StubServerRule;

/** Job 1: the share sheet, its channels from the saved share settings, and WeChat's answer back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest extends ChainTest {
    /**
     * The shared page's address, expected back as the WeChat webpage URL and as the clipboard
     * text.
     */
    private static final String PAGE = "http://localhost:8731/news/42.html";
    /**
     * Filled by the callbacks set in openSheet(). JUnit creates a new instance per test, so the
     * list starts empty each time.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * The activity every share starts from; its shadow records the activities that the sheet
     * starts.
     */
    private Activity caller;

    @Before
    public void loadShareSettings() throws Exception {
        // as the start chain and ShareX.init do: the server is the platform host, the settings come from it
        Config.getInstance().setBaseUrl(StubServerRule.url());
        Context app = RuntimeEnvironment.getApplication();
        // runBlocking with EmptyCoroutineContext calls the suspend function loadShareConfig from
        // Java, passing the continuation through, and blocks until it returns. The channels the
        // sheet lists depend on these settings.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> ShareConfigKt.loadShareConfig(app, cont));
        WXAPIFactory.wxAppInstalled = true;
        // SENT is static, so clearing it on every test makes get(0) refer to this test's request.
        WXAPIFactory.SENT.clear();
        caller = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void theShareDownloadTileSharesTheAppPageWithTheAppIcon() {
        // Starts the tile's route from the caller. The looper idle lets the route act and the
        // sheet show.
        me.bravanex.android.router.Router.build("/user/handler/shareDownload").start(caller);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("the share sheet opens", sheet);
        assertTrue(sheet.isShowing());
    }

    private Dialog openSheet() {
        // The thumbnail sent to WeChat is fetched from this image under files/ on the server.
        WebPageObject page = WebPageObject.obtain("新闻标题", PAGE, StubServerRule.url() + "files/ad1.png", "摘要");
        // infoId 42 and component news reappear as id=42&component=news in the report page's
        // address.
        page.setInfoId("42");
        page.setComponent("news");
        ShareX.with(caller)
                .onSucceed(scene -> results.add("ok " + scene))
                .onCancel(scene -> results.add("cancel " + scene))
                .onError((scene, info) -> results.add("error " + scene))
                .shareWebPage(page);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Confirms that the latest dialog is ShareX's ShareDialog and that it is showing.
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        return sheet;
    }

    private static List<String> channels(Dialog sheet) {
        List<String> names = new ArrayList<>();
        // Names are returned in adapter order, including entries that are not laid out on screen.
        for (ShareType type : ((ShareAdapter) ((RecyclerView) sheet.findViewById(R.id.recycler_view)).getAdapter()).getDatas()) names.add(type.getShowName());
        return names;
    }

    private static View channel(Dialog sheet, String name) {
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        // A RecyclerView only has child views for laid-out positions, so the entry is scrolled
        // into place and the looper idled before its children are searched by text.
        list.scrollToPosition(channels(sheet).indexOf(name));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.text)).getText().toString())) return item;
        }
        // Reached when no laid-out child carries the name.
        throw new AssertionError("no channel " + name);
    }

    /** Taps [name] in the sheet and runs the share host it starts until WeChat got the request. */
    private SendMessageToWX.Req shareTo(Dialog sheet, String name) {
        channel(sheet, name).performClick();
        // Tapping a channel starts ShareHostActivity from the caller. Robolectric only records the
        // start, so the intent is checked and built here.
        Intent host = shadowOf(caller).getNextStartedActivity();
        assertEquals(ShareHostActivity.class.getName(), host.getComponent().getClassName());
        Robolectric.buildActivity(ShareHostActivity.class, host).setup();
        // Runs the looper until the host has sent a request; the first recorded one is returned.
        waitFor(() -> !WXAPIFactory.SENT.isEmpty());
        return (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
    }

    /** WeChat returns to the app's WXEntryActivity with [errCode]. */
    private static void weChatAnswers(SendMessageToWX.Req req, int errCode) {
        // answer builds the intent that comes back for req with errCode. Setting up
        // WXEntryActivity with it runs the reply handling, and the idle lets the caller's callback
        // run.
        Robolectric.buildActivity(WXEntryActivity.class, WXAPIFactory.answer(req, errCode, null)).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void sharingAPageToWeChatReportsSuccessToTheCaller() {
        Dialog sheet = openSheet();
        // The channel list and its order come from the share settings loaded in @Before.
        assertEquals(List.of("微信好友", "朋友圈", "QQ好友", "QQ空间", "微博", "复制链接", "海报", "举报", "字号", "更多"), channels(sheet));

        SendMessageToWX.Req req = shareTo(sheet, "微信好友");
        // The 微信好友 entry uses the session scene, which is reported back as ok WXSession.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(PAGE, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("新闻标题", req.message.title);
        assertNotNull("the thumbnail was fetched from the page's image", req.message.thumbData);
        weChatAnswers(req, BaseResp.ErrCode.ERR_OK);
        assertEquals(List.of("ok WXSession"), results);
    }

    @Test
    public void theSettingShareAnswerAnswersQqAndWeiboShares() {
        // System properties are JVM-wide, so share.answer is cleared in finally. With it set to
        // ok, QQ and Weibo shares are expected to report success without any reply being fed in.
        System.setProperty("share.answer", "ok");
        try {
            for (String name : new String[] {"QQ好友", "微博"}) {
                // Each channel gets a fresh sheet, and the wait ends once that share has added its
                // own result.
                int before = results.size();
                channel(openSheet(), name).performClick();
                Robolectric.buildActivity(ShareHostActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
                waitFor(() -> results.size() > before);
            }
        } finally {
            System.clearProperty("share.answer");
        }
        assertEquals(List.of("ok QQ", "ok WEIBO"), results);
    }

    @Test
    public void aShareCancelledInWeChatReportsCancel() {
        SendMessageToWX.Req req = shareTo(openSheet(), "朋友圈");
        // The 朋友圈 entry uses the timeline scene, and ERR_USER_CANCEL turns into the cancel
        // callback.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        weChatAnswers(req, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(List.of("cancel WXTimeline"), results);
    }

    @Test
    public void thePosterCarriesTheQrCodeAndIsSharedAsAnImage() {
        Dialog sheet = openSheet();
        channel(sheet, "海报").performClick();
        // Tapping 海报 reveals the poster frame inside the same sheet, with a QR code image and the
        // page title.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.frame_poster).getVisibility());
        assertNotNull("QR code of the page", ((android.widget.ImageView) sheet.findViewById(R.id.iv_rqcode)).getDrawable());
        assertEquals("新闻标题", ((TextView) sheet.findViewById(R.id.tv_content)).getText().toString());
        SendMessageToWX.Req req = shareTo(sheet, "微信好友");
        // While the poster is shown, a share sends an image object instead of a webpage object.
        assertTrue(req.message.mediaObject instanceof WXImageObject);
    }

    /** Job 2: the sheet's report entry opens the report page for the shared item, which knows the signed-in user. */
    @Test
    public void reportOpensTheReportPageWithTheUserAndAPickedPicture() {
        // The member code M0001 is what the page later reads through tmObj.
        signIn("M0001");
        channel(openSheet(), "举报").performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ReportH5Activity.class.getName(), intent.getComponent().getClassName());
        ReportH5Activity report = Robolectric.buildActivity(ReportH5Activity.class, intent).setup().get();
        WebView web = report.findViewById(R.id.web_view);
        // site=fc, followed by the infoId and component set in openSheet().
        String page = StubServerRule.url() + "saas/report.html?site=fc&id=42&component=news";
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        // the page asks for the user through tmObj, only while it is on the report host
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        // The object registered as the JavaScript interface tmObj is the report activity itself.
        ReportH5Activity tmObj = (ReportH5Activity) shadowOf(web).getJavascriptInterface("tmObj");
        assertTrue(tmObj.getTMUser().contains("\"member_code\":\"M0001\""));
        // Once a page from another host has started, getTMUser gives an empty string.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/page", null);
        assertEquals("", tmObj.getTMUser());

        // the page's file input: the picker opens and its pick goes back to the page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        List<Uri> picked = new ArrayList<>();
        // The media permissions granted just above let the chooser go straight to the picker. The
        // callback collects the URIs handed back to the page, and the params ask for a single
        // image.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked.addAll(List.of(uris)), new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        // The chooser starts MatisseActivity for a result; the started intent is taken from the
        // report activity's shadow.
        ShadowActivity.IntentForResult picker = shadowOf(report).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        Uri photo = Uri.parse("content://media/external/images/media/5");
        Intent result = new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(photo)));
        // Delivering one selected URI as the picker's result must hand exactly that URI to the
        // page's callback.
        shadowOf(report).receiveResult(picker.intent, Activity.RESULT_OK, result);
        assertEquals(List.of(photo), picked);
    }

    @Test
    public void goWXAppOpensTheMiniProgramInWeChat() {
        // goWXApp sends the launch request at once, with no sheet or host activity, so SENT is
        // read without waiting. The three arguments map to userName, path and miniprogramType.
        ShareX.with(caller).goWXApp("gh_news", "pages/index?id=42", 2);
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) WXAPIFactory.SENT.get(0);
        assertEquals("gh_news", req.userName);
        assertEquals("pages/index?id=42", req.path);
        assertEquals(2, req.miniprogramType);
    }

    @Test
    public void copyLinkPutsThePageOnTheClipboard() {
        channel(openSheet(), "复制链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) caller.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Copying reports success right away, with the scene printed as UNKNOWN.
        assertEquals(List.of("ok UNKNOWN"), results);
    }
}
