/*
 * Posts a JSON body to the member point-edit endpoint to add or deduct points. Each call builds
 * its own OkHttpClient with the encryption interceptor. It adds EncryptBean's headers before the
 * caller's headers and enqueues the request, so the result reaches DataResponse on an OkHttp
 * background thread. Network failures and unparseable replies both reach onFailer with the same
 * fixed message.
 */
package org.quavetor.app.receiver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.ixnevex.fc.android.sdk.core.ssl.EncryptBean;
import com.ixnevex.fc.android.sdk.core.ssl.EncryptInterceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.quavetor.app.model.BaseResult;

public class PointApi {

    /**
     * 增加积分/扣减积分
     * @param headers
     * @param jsonObject
     * @param callback
     */
    public static void editPoints(Map<String, String> headers, JsonObject jsonObject, DataResponse callback) {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new EncryptInterceptor());

        OkHttpClient okHttpClient = builder.build();

        // The endpoint path is appended as is, so the configured base URL must supply everything
        // before /member.
        Request.Builder builderRequest = new Request.Builder().url(Config.getInstance().getBaseUrl() + "/member/Memberpoint/editPoint");

        EncryptBean beanEncrypt = new EncryptBean();
        beanEncrypt.setEncrypt(true);
        Map<String, String> headerEncrypt = beanEncrypt.getEncryptHeader();
        // Encryption headers are added first. addHeader appends rather than replaces, so a caller
        // header with the same name ends up as a second value.
        for (String key : headerEncrypt.keySet()) {
            builderRequest.addHeader(key, headerEncrypt.get(key));
        }

        for (Map.Entry<String, String> item : headers.entrySet()) {
            builderRequest.addHeader(item.getKey(), item.getValue());
        }

        // The body is the JsonObject's serialized text, sent as UTF-8 JSON.
        builderRequest.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()));

        // enqueue returns at once. Both callbacks run on an OkHttp worker thread, so DataResponse
        // implementations must switch to the main thread before touching views.
        okHttpClient.newCall(builderRequest.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callback.onFailer("点赞增加积分失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it, so the body can be read only once.
                String resStr = response.body().string();
                BaseResult baseResult;
                try {
                    // fromJson returns null for an empty body, which the null check below treats
                    // the same as a parse error.
                    baseResult = new Gson().fromJson(resStr, BaseResult.class);
                } catch (JsonParseException e) {
                    baseResult = null;
                }
                if (baseResult == null) {
                    callback.onFailer("点赞增加积分失败");
                    return;
                }
                // Any HTTP response with a parseable body, including an error status, is reported
                // as success. Only the parsed message is forwarded.
                callback.onSuccess(baseResult.message);
            }
        });
    }

}
