/*
 * Checks how WeChat's answers reach the H5 page in the shell. Each test first calls a ZCPlugins
 * method through the bridge, so a request is recorded in WXAPIFactory.SENT. It then builds
 * WXEntryActivity with the answer intent for that request, as WeChat would when returning to the
 * app. Finally it reads the page's callback by its _dscbstub id. Setup turns WeChat's presence on,
 * empties SENT and opens an agreed page, and teardown turns WeChat's presence back off.
 */
package com.dalvavik.ezhou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalvavik.ezhou.BDApplication;
import com.dalvavik.ezhou.BridgeTest;
import com.dalvavik.ezhou.H5ShellTest;
import com.dalvavik.ezhou.h5.H5Fragment;
import com.dalvavik.ezhou.pay.ErrorCode;
import com.dalvavik.ezhou.pay.PayUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** WeChat's answers reach the page through WXEntryActivity's broadcasts (share and mini-program pay). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BDApplication.class)
public class WXEntryActivityTest {
    /**
     * The agreed H5 page opened fresh for each test, whose WebView receives the bridge calls and
     * answers.
     */
    private H5Fragment page;

    @Before
    public void open() {
        WXAPIFactory.wxAppInstalled = true;
        WXAPIFactory.SENT.clear();
        // Clearing SENT before each test means lastSent only sees this test's requests.
        page = H5ShellTest.agree(H5ShellTest.start());
    }

    @After
    public void close() {
        WXAPIFactory.wxAppInstalled = false;
    }

    /**
     * Newest request last; with nothing sent, get(-1) throws instead of returning null.
     */
    private static BaseReq lastSent() {
        return WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
    }

    /** WeChat returns to the app: its WXEntryActivity gets the answer. */
    private static WXEntryActivity weChatAnswers(Intent answer) {
        return Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
    }

    @Test
    public void shareAnswersThePageWhenWeChatReturns() throws Exception {
        BridgeTest.call(page.mWebView, "ZCPlugins.shareByApp", "{\"data\":{\"shareType\":\"text\",\"text\":\"停水通知\",\"shareTarget\":\"timeline\"},\"_dscbstub\":\"share\"}");
        SendMessageToWX.Req sent = (SendMessageToWX.Req) lastSent();
        assertEquals("停水通知", ((WXTextObject) sent.message.mediaObject).text);
        // Scene 1 is WeChat's timeline scene, chosen here by shareTarget "timeline".
        assertEquals(1, sent.scene);
        // The callback stays unanswered until WXEntryActivity receives WeChat's reply, so no
        // answer exists yet at this point.
        assertNull(BridgeTest.answer(page.mWebView, "share"));

        assertTrue(weChatAnswers(WXAPIFactory.answer(sent, BaseResp.ErrCode.ERR_OK, null)).isFinishing());
        // ERR_OK becomes resultCode "1" in the page's answer.
        assertEquals("1", ((JSONObject) BridgeTest.answer(page.mWebView, "share").get("data")).getString("resultCode"));

        BridgeTest.call(page.mWebView, "ZCPlugins.shareByApp", "{\"data\":{\"shareType\":\"text\",\"text\":\"again\"},\"_dscbstub\":\"share2\"}");
        // A second share under a new callback id, which proves a later reply is routed to its own
        // callback and not to "share".
        weChatAnswers(WXAPIFactory.answer(lastSent(), BaseResp.ErrCode.ERR_USER_CANCEL, null));
        JSONObject cancelled = (JSONObject) BridgeTest.answer(page.mWebView, "share2").get("data");
        assertEquals("-2", cancelled.getString("resultCode"));
        assertEquals("分享已取消", cancelled.getString("msg"));
    }

    @Test
    public void shareWithoutWeChatOrContentFails() throws Exception {
        // Empty text is refused at once with a message, without waiting for WeChat.
        BridgeTest.call(page.mWebView, "ZCPlugins.shareByApp", "{\"data\":{\"shareType\":\"text\",\"text\":\"\"},\"_dscbstub\":\"s1\"}");
        assertEquals("分享内容不能为空", ((JSONObject) BridgeTest.answer(page.mWebView, "s1").get("data")).getString("msg"));
        // With WeChat marked absent, a share with content is answered with a failure right away.
        WXAPIFactory.wxAppInstalled = false;
        BridgeTest.call(page.mWebView, "ZCPlugins.shareByApp", "{\"data\":{\"shareType\":\"text\",\"text\":\"x\"},\"_dscbstub\":\"s2\"}");
        assertEquals("分享失败", ((JSONObject) BridgeTest.answer(page.mWebView, "s2").get("data")).getString("msg"));
    }

    @Test
    public void payOpensTheMiniProgramAndItsAnswerIsBroadcast() throws Exception {
        // The Java escapes leave \" inside the call's JSON, so payInfo reaches the plugin as a
        // string that itself holds JSON.
        String payInfo = "{\\\"miniuser\\\":\\\"gh_pay\\\",\\\"minipath\\\":\\\"pages/pay/index\\\"}";
        BridgeTest.call(page.mWebView, "ZCPlugins.doPay", "{\"data\":{\"orderId\":\"7\",\"payType\":\"1\",\"payInfo\":\"" + payInfo + "\"},\"_dscbstub\":\"pay\"}");
        WXLaunchMiniProgram.Req sent = (WXLaunchMiniProgram.Req) lastSent();
        assertEquals("gh_pay", sent.userName);
        // The mini-program path is the given minipath with source, orderId and payType appended as
        // query parameters. startsWith allows further parameters after these.
        assertTrue(sent.path.startsWith("pages/pay/index?source=APP&orderId=7&payType=1"));

        // Pay, like share, is not answered until the mini program returns.
        assertNull(BridgeTest.answer(page.mWebView, "pay"));
        // the mini program returns unpaid
        Intent answer = WXAPIFactory.answer(sent, BaseResp.ErrCode.ERR_OK, null)
                .putExtra(WXAPIFactory.EXTRA_EXT_MSG, "{\"errCode\":-1,\"errStr\":\"未支付\"}");
        weChatAnswers(answer);
        // The shadow application records every sent broadcast, and the pay result is the latest
        // one.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent result = broadcasts.get(broadcasts.size() - 1);
        assertEquals(PayUtil.ACTION_PAY, result.getAction());
        // The broadcast carries the extMsg's errCode and errStr as a serialized ErrorCode under
        // "result".
        ErrorCode code = (ErrorCode) result.getSerializableExtra("result");
        assertEquals(-1, code.getErrorCode());
        assertEquals("未支付", code.getErrorMsg());
        // the page gets its pay object back and asks its server for the order's state
        assertEquals("7", ((JSONObject) BridgeTest.answer(page.mWebView, "pay").get("data")).getString("orderId"));
    }

    @Test
    public void miniProgramLinkWithOnlyItsIdOpensItsHome() {
        // Returning true means the WebViewClient consumed the openxcx link rather than letting the
        // WebView load it. The id after the slashes becomes the mini program's userName.
        assertTrue(shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, "openxcx:///gh_home"));
        assertEquals("gh_home", ((WXLaunchMiniProgram.Req) lastSent()).userName);
    }
}
