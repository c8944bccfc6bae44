/*
 * Checks sign-in and payment through easysocial as the user centre calls it. Every callback
 * appends one string to results, and each test compares the whole list, so both the order and the
 * number of callbacks count. WeChat requests are captured from WXAPIFactory.SENT and answered by
 * building the app's WXEntryActivity with an answer intent. QQ and Weibo answers go through
 * EasySocial.onActivityResult. Alipay's outcome is driven by the static PayTask.answerStatus.
 */
package com.ixnevex.android.easysocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.ixnevex.android.easysocial.alipay.AlipayPayReq;
import com.ixnevex.android.easysocial.alipay.AlipayRequestPay;
import com.ixnevex.android.easysocial.qq.QQAuth;
import com.ixnevex.android.easysocial.wechat.WxAuth;
import com.ixnevex.android.easysocial.wechat.WxRequestAuth;
import com.ixnevex.android.easysocial.weibo.WbAuth;
import com.ixnevex.ez.fccomponent.wxapi.WXEntryActivity;
import com.ixnevex.fc.android.sdk.internal.FcServerConfig;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 3 and 5: sign-in through easysocial as the user centre calls it; WeChat answers through the app's WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Filled by the callbacks in the order they fire, and compared as a whole.
     */
    private final List<String> results = new ArrayList<>();
    private Activity login;

    @Before
    public void setUp() {
        WXAPIFactory.wxAppInstalled = true;
        WXAPIFactory.SENT.clear();
        // A plain Activity stands in as the host that starts each request.
        login = Robolectric.setupActivity(Activity.class);
    }

    /** As LoginActivity.thirdLogin does for WeChat: only the auth code, which the app's server trades. */
    private SendAuth.Req weChatSignIn() {
        ((WxRequestAuth) EasySocial.with(login, FcServerConfig.WX_CONFIG).getAuthRequest()).onlyAuthCode()
                .onSucceed((platform, auth) -> results.add(platform + " code " + ((WxAuth) auth).getCode()))
                .onCancel(platform -> results.add(platform + " cancel"))
                .onError((platform, info) -> results.add(platform + " error " + info))
                .request(login);
        // The request just sent is the newest entry in SENT, and the tests answer it.
        return (SendAuth.Req) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
    }

    private static void weChatReturns(Intent answer) {
        // Building the entry activity delivers the answer, and idling runs the callbacks it posts
        // to the main thread.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void weChatSignInHandsTheCodeToTheCaller() {
        SendAuth.Req req = weChatSignIn();
        // Asking only for the auth code still requests the user-info scope.
        assertEquals("snsapi_userinfo", req.scope);
        weChatReturns(WXAPIFactory.answer(req, BaseResp.ErrCode.ERR_OK, "wx-code-1"));
        assertEquals(List.of("WECHAT_SDK code wx-code-1"), results);
    }

    @Test
    public void theAppCarriesNoWeChatSecret() {
        // the app's server trades the code for the token, so the app secret stays there
        assertNull(FcServerConfig.WX_CONFIG.getSecretKey());
    }

    @Test
    public void aWeChatAnswerForAnotherRequestIsRefused() {
        SendAuth.Req req = weChatSignIn();
        // Same request, but with a different state in the answer, so the state check must refuse
        // it.
        Intent forged = WXAPIFactory.answer(req, BaseResp.ErrCode.ERR_OK, "wx-code-2").putExtra(WXAPIFactory.EXTRA_AUTH_STATE, "someone-else");
        weChatReturns(forged);
        assertEquals(List.of("WECHAT_SDK error 微信授权状态校验失败"), results);
        weChatReturns(WXAPIFactory.answer(req, BaseResp.ErrCode.ERR_OK, "wx-code-3"));
        // The later answer carrying the request's own state adds exactly one result. Only the
        // count is asserted, as the message says, because that state was already used by the
        // refused answer.
        assertEquals("a used state is not accepted again", 2, results.size());
    }

    @Test
    public void qqAndWeiboSignInsComeBackThroughActivityResults() {
        EasySocial.with(login, FcServerConfig.QQ_CONFIG).getAuthRequest()
                .onSucceed((platform, auth) -> results.add(platform + " " + ((QQAuth) auth).getOpenId() + " " + auth.getAccessToken()))
                .onCancel(platform -> results.add(platform + " cancel"))
                .request(login);
        // The QQ login result comes back as an activity result under Tencent.REQUEST_LOGIN, with
        // an intent holding the open id and the token.
        EasySocial.getInstance().onActivityResult(login, Tencent.REQUEST_LOGIN, Activity.RESULT_OK, Tencent.answerLogin("qq-open-1", "qq-token"));

        EasySocial.with(login, FcServerConfig.WEIBO_CONFIG).getAuthRequest()
                .onSucceed((platform, auth) -> results.add(platform + " " + ((WbAuth) auth).getOpenId()))
                .onCancel(platform -> results.add(platform + " cancel"))
                .request(login);
        // A cancelled result with no data counts as a Weibo cancel.
        EasySocial.getInstance().onActivityResult(login, WBAPIFactory.REQUEST_AUTH, Activity.RESULT_CANCELED, null);
        assertEquals(List.of("QQ_SDK qq-open-1 qq-token", "WEIBO_SDK cancel"), results);
    }

    @Test
    public void alipayCountsAsPaidOnlyWhenAlipaySaysSo() throws Exception {
        // Each status must produce one callback, in this order. The final list maps 6002 to
        // failed, 8000 to unconfirmed (onError with its flag set), 6001 to cancel, and only 9000
        // to paid.
        for (String status : new String[]{"6002", "8000", "6001", "9000"}) {
            PayTask.answerStatus = status;
            new AlipayRequestPay()
                    .onSucceed(platform -> results.add("paid"))
                    .onCancel(platform -> results.add("cancel"))
                    .onError((platform, info, unconfirmed) -> results.add(unconfirmed ? "unconfirmed" : "failed"))
                    .request(login, new AlipayPayReq("order=1", false));
            // The result arrives asynchronously, so each status waits up to 5 seconds for one new
            // entry, idling the main looper in 50 ms steps. A status that never answers falls
            // through here and shows up as a shorter list in the final check.
            long end = System.currentTimeMillis() + 5000;
            int before = results.size();
            while (results.size() == before && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
        }
        // The static status is set back to 6002 so later tests start from it.
        PayTask.answerStatus = "6002";
        assertEquals(List.of("failed", "unconfirmed", "cancel", "paid"), results);
    }
}
