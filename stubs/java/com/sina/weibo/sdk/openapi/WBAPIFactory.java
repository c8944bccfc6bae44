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

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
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

    /** The intent Weibo would return: "ok", "cancel" or an error text. */
    public static Intent answer(String result) {
        return new Intent().putExtra(EXTRA_RESULT, result);
    }
}
