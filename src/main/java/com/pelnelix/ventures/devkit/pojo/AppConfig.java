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
        /** The video/live module's settings: live service version ("V2": the SaaS live service) and its site headers. */
        public String liveVersion;
        public java.util.Map<String, Object> header;
        public String siteLogo;
        public String siteLogoDetail;
        public String appSiteName;
        public String siteHomeLogo;
        /** The area whose weather the services page shows when the device's place is unknown. */
        @SerializedName("area")
        public String area;
        public boolean detailShowLogo;
        public String helpColor;
        public boolean showCurTabLine;
        public boolean isEnableCommentNum;
        public boolean isEnableLikeNum;
        public boolean isEnableScanNum;
        public boolean isNORestrictThumbs;
        public boolean is_video_commentInput;
    }
}
