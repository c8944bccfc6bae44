package com.pelnelix.ventures.devkit.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The app config (the same file the start screen loads): the parts the devkit's callers read.
 */
public class AppConfig {

    @SerializedName("config")
    public Config config;

    /** Upload settings (OSS / ecloud OOS / OBS), by key. */
    @SerializedName("upload")
    public java.util.Map<String, String> upload;

    public static class Config {
        @SerializedName("shareLogo")
        public String shareLogo;
        @SerializedName("saasDomain")
        public String saasDomain;
        @SerializedName("isShowMention")
        public boolean isShowMention;
        @SerializedName("isShowMatrixClassTopicGroup")
        public boolean isShowMatrixClassTopicGroup;
    }
}
