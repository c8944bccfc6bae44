/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the intent to IWXAPI.handleIntent,
 * which reports back through onResp. Share responses are rebroadcast on ACTION_SHARE_RESULT.
 * Successful mini-program responses become a pay result broadcast on PayUtil.ACTION_PAY, and auth
 * codes go to doLoginWithServer. Any errStr is shown as a toast, and the activity finishes after
 * every response.
 */
package com.dalvavik.ezhou.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dalvavik.ezhou.pay.ErrorCode;
import com.dalvavik.ezhou.pay.PayUtil;
import com.dalvavik.ezhou.pay.WechatUtil;
import com.dalvavik.ezhou.utils.StringUtil;
import com.dalvavik.ezhou.utils.VersionUtil;
import com.dalvavik.ezhou.utils.open.ZCHelper;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Built from the app's package name, read through ZCHelper's application when the class
     * initializes; receivers must register for the same string.
     */
    public static final String ACTION_SHARE_RESULT = VersionUtil.getPackageName(ZCHelper.getInstance().getApplication()) + ".ACTION_SHARE_RESULT";

    // response type of a share to WeChat
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    private IWXAPI api;

    private Context mContext;
    private MyHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        handler = new MyHandler(this);
        WechatUtil wechatUtil = new WechatUtil(this);
        api = wechatUtil.getIWXAPI();

        // Exceptions here are only printed; finish is called only from onResp.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("WXEntryActivity", String.format("onResp : errCode = %s, errStr = %s", baseResp.errCode, baseResp.errStr));
        String code;
        int errCode = baseResp.errCode;
        String errStr = baseResp.errStr;
        // A user cancel is reported with a fixed cancel message; any other code carries the SDK's
        // errStr. The code and message are wrapped in an ErrorCode extra.
        if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
            Intent intent = new Intent(ACTION_SHARE_RESULT);
            code = errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "分享已取消" : errStr;

            ErrorCode errorCode = new ErrorCode(errCode, code);
            intent.putExtra("result", errorCode);
            sendBroadcast(intent);
        }

        // Auth and mini-program results are acted on only when errCode is ERR_OK, so failed ones
        // produce no broadcast here.
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            if (baseResp instanceof SendAuth.Resp) {
                code = ((SendAuth.Resp) baseResp).code;
                doLoginWithServer(code);

            } else if (baseResp instanceof WXLaunchMiniProgram.Resp) {
                WXLaunchMiniProgram.Resp payResp = (WXLaunchMiniProgram.Resp) baseResp;
                int payCode = payResp.errCode;
                String msg = payResp.errStr;
                String extMsg = payResp.extMsg;
                // When extMsg holds JSON, its errCode and errStr replace the response values. 1000
                // maps to ERR_USER_CANCEL, 0 maps to ERR_OK, and other codes pass through. For
                // example {"errCode":1000} is broadcast as a user cancel. Unparsable JSON keeps
                // the original values.
                if (!StringUtil.isEmpty(extMsg)) {
                    try {
                        JSONObject jsonObject = new JSONObject(extMsg);
                        payCode = jsonObject.optInt("errCode");
                        msg = jsonObject.optString("errStr");
                        //原生支付 errCode=0 时，才是真正支付成功；否则为支付失败，考虑按正常h5微信小程序支付逻辑
                        payCode = payCode == 1000 ? BaseResp.ErrCode.ERR_USER_CANCEL :
                                (payCode == 0 ? BaseResp.ErrCode.ERR_OK : payCode);
                    } catch (Exception e) {
                    }
                }
                Intent intent = new Intent(PayUtil.ACTION_PAY);
                intent.putExtra("payType", "2");
                intent.putExtra("result", new ErrorCode(payCode, msg));
                sendBroadcast(intent);
            }
        }
        // Shows the SDK's own errStr, not the message taken from extMsg.
        if (!StringUtil.isEmpty(baseResp.errStr)) {
            Toast.makeText(this, baseResp.errStr, Toast.LENGTH_SHORT).show();
        }
        // Every response closes this entry screen, whatever its type or outcome.
        finish();
    }

    private void doLoginWithServer(String code) {
    }

    private class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity wxEntryActivity) {
            wxEntryActivityWeakReference = new WeakReference<WXEntryActivity>(wxEntryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

        }
    }

}
