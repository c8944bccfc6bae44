// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the WeChat API. There is no WeChat app on this machine: the stand-in records every sent
 * request in {@link #SENT}, reports WeChat as installed only when a test sets
 * {@link #wxAppInstalled}, and answers only through {@link #answer}: an intent built by a test
 * (like the one WeChat would send to the app's WXEntryActivity) that handleIntent turns back into
 * the response. The start command's WeChat is the setting (system property) {@code wechat.auth.code}: set, WeChat
 * counts as installed and its person agrees to each sign-in at once, answering the app's WXEntryActivity with that code.
 * A share is answered as the setting {@code share.answer} says (set, WeChat counts as installed): {@code ok}, {@code
 * cancel} or any other text, a failure with that text.
 */
public class WXAPIFactory {
    public static final String EXTRA_ERR_CODE = "stub_wx_err_code";
    public static final String EXTRA_ERR_STR = "stub_wx_err_str";
    public static final String EXTRA_TRANSACTION = "stub_wx_transaction";
    public static final String EXTRA_TYPE = "stub_wx_type";
    public static final String EXTRA_AUTH_CODE = "stub_wx_auth_code";
    public static final String EXTRA_AUTH_STATE = "stub_wx_auth_state";
    /** The mini program's answer (WXLaunchMiniProgram.Resp.extMsg), put on an answer intent by a test. */
    public static final String EXTRA_EXT_MSG = "stub_wx_ext_msg";

    /** Requests sent through any IWXAPI, oldest first. */
    public static final List<BaseReq> SENT = new ArrayList<>();
    public static boolean wxAppInstalled = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context.getApplicationContext());
    }

    /** The intent WeChat would answer [req] with. */
    public static Intent answer(BaseReq req, int errCode, String authCode) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ERR_CODE, errCode);
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        intent.putExtra(EXTRA_TYPE, req.getType());
        if (req instanceof SendAuth.Req) {
            intent.putExtra(EXTRA_AUTH_CODE, authCode);
            intent.putExtra(EXTRA_AUTH_STATE, ((SendAuth.Req) req).state);
        }
        return intent;
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return appId != null;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) return false;
            synchronized (SENT) {
                SENT.add(req);
            }
            String code = System.getProperty("wechat.auth.code"), share = System.getProperty("share.answer");
            Intent answer = code != null && req instanceof SendAuth.Req ? answer(req, BaseResp.ErrCode.ERR_OK, code)
                : share != null && req instanceof SendMessageToWX.Req ? answer(req, share.equals("ok") ? BaseResp.ErrCode.ERR_OK
                    : share.equals("cancel") ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_COMM, null).putExtra(EXTRA_ERR_STR, share)
                : null;
            // the app may share from a worker thread; WeChat answers on the main one
            if (answer != null) new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> context.startActivity(answer
                .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) return false;
            BaseResp resp;
            if (intent.getIntExtra(EXTRA_TYPE, 0) == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                auth.state = intent.getStringExtra(EXTRA_AUTH_STATE);
                resp = auth;
            } else if (intent.getIntExtra(EXTRA_TYPE, 0) == WXLaunchMiniProgram.TYPE) {
                WXLaunchMiniProgram.Resp mini = new WXLaunchMiniProgram.Resp();
                mini.extMsg = intent.getStringExtra(EXTRA_EXT_MSG);
                resp = mini;
            } else {
                resp = new BaseResp();
            }
            resp.type = intent.getIntExtra(EXTRA_TYPE, 0);
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wxAppInstalled || System.getProperty("wechat.auth.code") != null || System.getProperty("share.answer") != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            return isWXAppInstalled() ? 0x27000D00 : 0;
        }
    }
}
