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

        // Read by the news pages (tm_qing_news): head bar, channels, lists, float ad.
        public int autoCloseTime;
        public String cameraColor;
        public int defaultCount;
        public int defaultIndex;
        public java.util.List<String> effectiveDate;
        public int exposureThreshold;
        public int fixedCount;
        public String infoShortIcon;
        public boolean infoShortcuts;
        public boolean isEnableMedia;
        public boolean isShowClassTag;
        public String matrixLogo;
        public boolean matrixSwitch;
        public String picProportion;
        public String picType;
        public boolean plateHighlight;
        public int showTimes;
        public int showWay;
        public String topRightIcon;
        public int topStyle;
        public java.util.List<String> whiteList = new java.util.ArrayList<>();
    }
}
