// Stand-in for the QQ Open SDK (com.tencent.tauth), which no registry serves: only the members the app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The QQ API. There is no QQ app on this machine: shares are recorded in {@link #SENT} and
 * nothing answers them by itself; a test answers with {@link #answer} and hands the intent to
 * {@link #onActivityResultData}, as QQ's result would come back to the activity. The start command's QQ is the setting
 * (system property) {@code qq.auth.openid}: set, its person agrees to each sign-in at once, and the answer for that
 * openid comes back to the signing-in activity's onActivityResult (REQUEST_LOGIN), as QQ's AuthActivity result does.
 * A share is answered as the setting {@code share.answer} says, to the sharing activity's onActivityResult
 * (REQUEST_SHARE): {@code ok}, {@code cancel} or any other text, a failure with that text.
 */
public class Tencent {
    public static final int REQUEST_SHARE = 10103;
    public static final int REQUEST_LOGIN = 11101;
    /** A sign-in answer: the JSON QQ returns (access_token, openid, expires_in). */
    public static final String EXTRA_RESPONSE = "stub_qq_response";
    public static final String EXTRA_RESULT = "stub_qq_result";
    public static final String EXTRA_ERROR = "stub_qq_error";

    /** Share parameters sent to QQ, oldest first. */
    public static final List<Bundle> SENT = new ArrayList<>();

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public String getAppId() {
        return appId;
    }

    /** Asks QQ to sign the user in; recorded in {@link #SENT} with target "login". */
    public int login(Activity activity, String scope, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("scope", scope);
        send(params, "login");
        String openId = System.getProperty("qq.auth.openid");
        if (openId != null) returnResult(activity, REQUEST_LOGIN, answerLogin(openId, "qq-token-" + openId));
        return 0;
    }

    /** Hands [data] to [activity]'s onActivityResult on the main thread, as Android returns an activity's result (the Weibo stand-in's too). */
    public static void returnResult(Activity activity, int requestCode, Intent data) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            try {
                java.lang.reflect.Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, "qq");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, "qzone");
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, "qzone_publish");
    }

    private void share(Activity activity, Bundle params, String target) {
        send(params, target);
        String answer = System.getProperty("share.answer");
        if (answer != null) returnResult(activity, REQUEST_SHARE, answer.equals("cancel") ? new Intent() : answer(answer.equals("ok") ? null : answer));
    }

    private void send(Bundle params, String target) {
        Bundle copy = new Bundle(params);
        copy.putString("stub_target", target);
        synchronized (SENT) {
            SENT.add(copy);
        }
    }

    /** The result intent QQ would return: Activity.RESULT_OK with no error is a completed share. */
    public static Intent answer(String error) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, true);
        if (error != null) intent.putExtra(EXTRA_ERROR, error);
        return intent;
    }

    /** The result intent QQ would return after the user signed in as [openId]. */
    public static Intent answerLogin(String openId, String accessToken) {
        Intent intent = answer(null);
        intent.putExtra(EXTRA_RESPONSE, "{\"ret\":0,\"openid\":\"" + openId + "\",\"access_token\":\"" + accessToken + "\",\"expires_in\":7776000}");
        return intent;
    }

    /** Gives a result from QQ to [listener]; false for another request's result, as QQ's SDK answers. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null || requestCode != REQUEST_LOGIN && requestCode != REQUEST_SHARE) return false;
        if (data == null || !data.hasExtra(EXTRA_RESULT) || resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        String error = data.getStringExtra(EXTRA_ERROR);
        if (error != null) {
            listener.onError(new UiError(-1, error, null));
        } else {
            String response = data.getStringExtra(EXTRA_RESPONSE);
            try {
                listener.onComplete(response == null ? null : new org.json.JSONObject(response));
            } catch (org.json.JSONException e) {
                listener.onError(new UiError(-4, e.getMessage(), response));
            }
        }
        return true;
    }
}
