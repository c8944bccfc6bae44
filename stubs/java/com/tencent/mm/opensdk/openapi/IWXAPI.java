// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk), which no registry serves: only the members the app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands [req] to WeChat; false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer carried by [intent] and gives it to [handler]; false if the intent has none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();
}
