package org.quavetor.app.context;

import org.quavetor.app.network.CommApi;
import org.quavetor.lib.network.ObservableExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The disclose settings of the server (logo, whether the handling status shows, the limits and points that AppCookie
 * hands out), loaded once and kept.
 */
public class AppCache {
    /** Whether reports show their handling status (set from the config). */
    public static boolean isShowHandleStatus = false;
    private static Config config;

    public static boolean isShowHandleStatus() {
        return isShowHandleStatus;
    }

    public static void getConfig() {
        getConfig(null);
    }

    /** Answers the kept config, or loads it first (null when it can't be had). */
    public static void getConfig(Function1<Config, Unit> callback) {
        if (config != null) {
            if (callback != null) callback.invoke(config);
            return;
        }
        ObservableExtKt.request(CommApi.INSTANCE.getConfig(), result -> {
            config = result;
            isShowHandleStatus = result.is_show_handle_status == 1;
            AppCookie.set(result);
            if (callback != null) callback.invoke(result);
            return Unit.INSTANCE;
        }, error -> {
            if (callback != null) callback.invoke(null);
            return Unit.INSTANCE;
        });
    }

    public static class Config {
        public String logo;
        public int is_show_handle_status;
        public String notice_text;
        /** Largest video in MB. */
        public int video_size;
        public int share_points;
        public int like_points;
        public int comment_points;
    }
}
