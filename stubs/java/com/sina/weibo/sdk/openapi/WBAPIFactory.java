// Stand-in for the Weibo SDK (com.sina.weibo.sdk), which no registry serves: only the members the app calls.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the Weibo API. There is no Weibo app on this machine: shares are recorded in {@link #SENT};
 * an answer comes only from an intent a test builds with {@link #answer}. The start command's Weibo is the setting
 * (system property) {@code weibo.auth.uid}: set, its person agrees to each sign-in at once, and the answer for that uid
 * comes back to the signing-in activity's onActivityResult (request code {@link #REQUEST_AUTH}). A share is answered as
 * the setting {@code share.answer} says ({@code ok}, {@code cancel} or any other text, a failure with that text), to the
 * sharing activity's onActivityResult (request code {@link #REQUEST_SHARE}).
 */
public class WBAPIFactory {
    public static final String EXTRA_RESULT = "stub_wb_result";
    public static final String EXTRA_UID = "stub_wb_uid";
    public static final String EXTRA_TOKEN = "stub_wb_token";
    /** The request code of the Weibo SDK's sign-in activity. */
    public static final int REQUEST_AUTH = 32973;
    /** The request code of the Weibo SDK's share activity. */
    public static final int REQUEST_SHARE = 10001;
    public static final List<WeiboMultiMessage> SENT = new ArrayList<>();
    /** Sign-in requests sent to Weibo (how many). */
    public static int authorizeRequests;

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private WbAuthListener authListener;

            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                authListener = listener;
                authorizeRequests++;
                String uid = System.getProperty("weibo.auth.uid");
                if (uid != null) com.tencent.tauth.Tencent.returnResult(activity, REQUEST_AUTH, answerLogin(uid, "wb-token-" + uid));
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
                WbAuthListener listener = authListener;
                if (listener == null) return;
                authListener = null;
                String result = data == null ? null : data.getStringExtra(EXTRA_RESULT);
                if ("ok".equals(result)) {
                    listener.onComplete(new Oauth2AccessToken(data.getStringExtra(EXTRA_UID), data.getStringExtra(EXTRA_TOKEN), null));
                } else if (result == null || "cancel".equals(result)) listener.onCancel();
                else listener.onError(new UiError(-1, result, null));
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
                String answer = System.getProperty("share.answer");
                if (answer != null) com.tencent.tauth.Tencent.returnResult(activity, REQUEST_SHARE, answer(answer));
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

    /** The intent Weibo would return after the user [uid] signed in. */
    public static Intent answerLogin(String uid, String token) {
        return answer("ok").putExtra(EXTRA_UID, uid).putExtra(EXTRA_TOKEN, token);
    }

    /** The intent Weibo would return: "ok", "cancel" or an error text. */
    public static Intent answer(String result) {
        return new Intent().putExtra(EXTRA_RESULT, result);
    }
}
