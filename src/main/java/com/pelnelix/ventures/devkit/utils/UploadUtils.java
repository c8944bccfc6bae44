package com.pelnelix.ventures.devkit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.fc.android.sdk.core.config.Config;
import com.pelnelix.ventures.devkit.common.UploadListener;
import com.pelnelix.ventures.devkit.network.TmOkClient;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file under a key and reports the URL it can be read from. The object-storage SDKs are
 * not available, so the file goes to the app's own server: POST {base}devkit/upload (multipart:
 * key, file), answer {code:200, data:{url}}.
 */
public class UploadUtils {

    private final Handler main = new Handler(Looper.getMainLooper());

    public UploadUtils(Context context) {
    }

    /** With the site's own object storage settings; uploads go to the site the same way. */
    public UploadUtils(Context context, com.pelnelix.ventures.devkit.oss.OssConfig ossConfig) {
    }

    /** The stored name is the key with the file's extension, so the URL contains the key. */
    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public void uploadFiles(String key, String path, UploadListener listener) {
        File file = new File(path);
        if (!file.isFile()) {
            listener.uploadFail("文件不存在");
            return;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("file", key + extension(file.getName()),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(Config.getInstance().getBaseUrl() + "devkit/upload")
                .post(body).build();
        TmOkClient.getInstance().internalEngine().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.uploadFail(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                response.close();
                try {
                    JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                    if (json.get("code").getAsInt() == 200) {
                        String url = json.getAsJsonObject("data").get("url").getAsString();
                        main.post(() -> {
                            listener.updateProgress(100);
                            listener.uploadComplete(url);
                        });
                        return;
                    }
                    String msg = json.has("msg") ? json.get("msg").getAsString() : "上传失败";
                    main.post(() -> listener.uploadFail(msg));
                } catch (RuntimeException e) {
                    main.post(() -> listener.uploadFail("上传失败"));
                }
            }
        });
    }
}
