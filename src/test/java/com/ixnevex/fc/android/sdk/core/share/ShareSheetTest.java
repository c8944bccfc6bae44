package com.ixnevex.fc.android.sdk.core.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.android.easysocial.pojo.WebPageObject;
import com.ixnevex.ez.fccomponent.wxapi.WXEntryActivity;
import com.ixnevex.fc.android.sdk.core.R;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.tencent.mm.opensdk.modelbase.BaseResp;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.StubServerRule;

/** Job 1: the share sheet, its channels from the saved share settings, and WeChat's answer back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ShareSheetTest extends ChainTest {
    private static final String PAGE = "http://localhost:8731/news/42.html";
    private final List<String> results = new ArrayList<>();
    private Activity caller;

    @Before
    public void loadShareSettings() throws Exception {
        // as the start chain and ShareX.init do: the server is the platform host, the settings come from it
        Config.getInstance().setBaseUrl(StubServerRule.url());
        Context app = RuntimeEnvironment.getApplication();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> ShareConfigKt.loadShareConfig(app, cont));
        WXAPIFactory.wxAppInstalled = true;
        WXAPIFactory.SENT.clear();
        caller = Robolectric.setupActivity(Activity.class);
    }

    private Dialog openSheet() {
        WebPageObject page = WebPageObject.obtain("新闻标题", PAGE, StubServerRule.url() + "files/ad1.png", "摘要");
        page.setInfoId("42");
        page.setComponent("news");
        ShareX.with(caller)
                .onSucceed(scene -> results.add("ok " + scene))
                .onCancel(scene -> results.add("cancel " + scene))
                .onError((scene, info) -> results.add("error " + scene))
                .shareWebPage(page);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        return sheet;
    }

    private static List<String> channels(Dialog sheet) {
        List<String> names = new ArrayList<>();
        for (ShareType type : ((ShareAdapter) ((RecyclerView) sheet.findViewById(R.id.recycler_view)).getAdapter()).getDatas()) names.add(type.getShowName());
        return names;
    }

    private static View channel(Dialog sheet, String name) {
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        list.scrollToPosition(channels(sheet).indexOf(name));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.text)).getText().toString())) return item;
        }
        throw new AssertionError("no channel " + name);
    }

    /** Taps [name] in the sheet and runs the share host it starts until WeChat got the request. */
    private SendMessageToWX.Req shareTo(Dialog sheet, String name) {
        channel(sheet, name).performClick();
        Intent host = shadowOf(caller).getNextStartedActivity();
        assertEquals(ShareHostActivity.class.getName(), host.getComponent().getClassName());
        Robolectric.buildActivity(ShareHostActivity.class, host).setup();
        waitFor(() -> !WXAPIFactory.SENT.isEmpty());
        return (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
    }

    /** WeChat returns to the app's WXEntryActivity with [errCode]. */
    private static void weChatAnswers(SendMessageToWX.Req req, int errCode) {
        Robolectric.buildActivity(WXEntryActivity.class, WXAPIFactory.answer(req, errCode, null)).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void sharingAPageToWeChatReportsSuccessToTheCaller() {
        Dialog sheet = openSheet();
        assertEquals(List.of("微信好友", "朋友圈", "QQ好友", "QQ空间", "微博", "复制链接", "海报", "举报", "字号", "更多"), channels(sheet));

        SendMessageToWX.Req req = shareTo(sheet, "微信好友");
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(PAGE, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("新闻标题", req.message.title);
        assertNotNull("the thumbnail was fetched from the page's image", req.message.thumbData);
        weChatAnswers(req, BaseResp.ErrCode.ERR_OK);
        assertEquals(List.of("ok WXSession"), results);
    }

    @Test
    public void aShareCancelledInWeChatReportsCancel() {
        SendMessageToWX.Req req = shareTo(openSheet(), "朋友圈");
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        weChatAnswers(req, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(List.of("cancel WXTimeline"), results);
    }

    @Test
    public void thePosterCarriesTheQrCodeAndIsSharedAsAnImage() {
        Dialog sheet = openSheet();
        channel(sheet, "海报").performClick();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.frame_poster).getVisibility());
        assertNotNull("QR code of the page", ((android.widget.ImageView) sheet.findViewById(R.id.iv_rqcode)).getDrawable());
        assertEquals("新闻标题", ((TextView) sheet.findViewById(R.id.tv_content)).getText().toString());
        SendMessageToWX.Req req = shareTo(sheet, "微信好友");
        assertTrue(req.message.mediaObject instanceof WXImageObject);
    }

    @Test
    public void copyLinkPutsThePageOnTheClipboard() {
        channel(openSheet(), "复制链接").performClick();
        ClipboardManager clipboard = (ClipboardManager) caller.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(List.of("ok UNKNOWN"), results);
    }
}
