// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the app calls.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the Weibo API. There is no Weibo app on this machine: shares are recorded in {@link #SENT};
 * an answer comes only from an intent a test builds with {@link #answer}.
 */
public class WBAPIFactory {
    public static final String EXTRA_RESULT = "stub_wb_result";
    public static final List<WeiboMultiMessage> SENT = new ArrayList<>();

    public static final String EXTRA_TOKEN = "stub_wb_token";
    public static final String EXTRA_UID = "stub_wb_uid";

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private com.sina.weibo.sdk.auth.WbAuthListener authListener;

            @Override
            public void authorize(Activity activity, com.sina.weibo.sdk.auth.WbAuthListener listener) {
                authListener = listener;
            }

            @Override
            public void authorizeCallback(int requestCode, int resultCode, Intent data) {
                com.sina.weibo.sdk.auth.WbAuthListener l = authListener;
                authListener = null;
                if (l == null) return;
                String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
                String result = data == null ? null : data.getStringExtra(EXTRA_RESULT);
                if (token != null) l.onComplete(new com.sina.weibo.sdk.auth.Oauth2AccessToken(token, data.getStringExtra(EXTRA_UID), 0L));
                else if (result == null || "cancel".equals(result)) l.onCancel();
                else l.onError(new UiError(-1, result, null));
            }

            @Override
            public boolean registerApp(Context context, String appKey) {
                return appKey != null;
            }

            @Override
            public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
                synchronized (SENT) {
                    SENT.add(message);
                }
            }

            @Override
            public void doResultIntent(Intent data, WbShareCallback callback) {
                String result = data == null ? null : data.getStringExtra(EXTRA_RESULT);
                if ("ok".equals(result)) callback.onComplete();
                else if (result == null || "cancel".equals(result)) callback.onCancel();
                else callback.onError(new UiError(-1, result, null));
            }
        };
    }

    /** The intent Weibo would return for a sign-in by user [uid]. */
    public static Intent answerLogin(String token, String uid) {
        return new Intent().putExtra(EXTRA_TOKEN, token).putExtra(EXTRA_UID, uid);
    }

    /** The intent Weibo would return: "ok", "cancel" or an error text. */
    public static Intent answer(String result) {
        return new Intent().putExtra(EXTRA_RESULT, result);
    }
}
