/*
 * Produces the app config as a deferred Observable: nothing is read until it is subscribed, and
 * each subscription reads assets/init.json again, then either parses a bundled asset or posts to
 * the server and parses its answer. Any exception, a failed HTTP status included, ends the stream
 * with an error instead of a value.
 */
package com.pelnelix.ventures.devkit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.devkit.network.TmOkClient;
import com.pelnelix.ventures.devkit.pojo.AppConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the app config named in assets/init.json: from assets when use_assets is set, else by
 * POST {init_url}api/Appconf/getConfig with file_name = config_file.
 */
public class ServerConfig {

    private static final String INIT_FILE = "init.json";

    public static Observable<AppConfig> getAppConfig() {
        return Observable.fromCallable(() -> {
            Context context = TmDevkit.getInstance().getApplicationContext();
            Gson gson = new Gson();
            JsonObject init;
            try (InputStream in = context.getAssets().open(INIT_FILE)) {
                init = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            }
            // config_file names the asset when use_assets is true and is sent as file_name
            // otherwise; a missing or false use_assets falls through to the network request.
            String configFile = init.get("config_file").getAsString();
            if (init.has("use_assets") && init.get("use_assets").getAsBoolean()) {
                try (InputStream in = context.getAssets().open(configFile)) {
                    return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), AppConfig.class);
                }
            }
            // init_url is joined to the path with no separator added, so it has to end with one.
            Request request = new Request.Builder()
                    .url(init.get("init_url").getAsString() + "api/Appconf/getConfig")
                    .post(new FormBody.Builder().add("file_name", configFile).build())
                    .build();
            try (Response response = TmOkClient.getInstance().internalEngine().newCall(request).execute()) {
                // A non-2xx answer becomes an IOException, so subscribers get an error instead of
                // a config parsed from an error body; try-with-resources closes the response on
                // both paths.
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("app config: HTTP " + response.code());
                }
                return gson.fromJson(response.body().string(), AppConfig.class);
            }
        });
    }
}
