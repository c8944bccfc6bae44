// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the app calls.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.share.WbShareCallback;

public interface IWBAPI {
    /** Registers the app key; true when the SDK is ready. */
    boolean registerApp(Context context, String appKey);

    void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly);

    /** Gives the share result carried by [data] to [callback]. */
    void doResultIntent(Intent data, WbShareCallback callback);

    /** Asks Weibo to sign the user in; the answer comes back to authorizeCallback. */
    void authorize(Activity activity, WbAuthListener listener);

    /** Gives the sign-in answer carried by [data] to the listener of the last authorize. */
    void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data);
}
