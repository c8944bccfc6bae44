/*
 * Holds the fields of one share request and exposes them through getters, with thumbData the only
 * field that can be replaced. getShareTargetValue turns the shareTarget text into a number.
 */
package com.dalvavik.ezhou.share;

/**
 * What the page asks to share (shareByApp JSON): shareType text/image/webpage/miniprogram and its fields;
 * shareTarget session (default), timeline or favorite.
 */
public class ShareItem {
    private String shareType;
    private String shareTarget;
    private String text;
    private String imageUrl;
    private String imageData;
    private String thumbData;
    private String webpageUrl;
    private String userName;
    private String path;
    private String miniProgramType;
    private String title;
    private String description;

    public String getShareType() {
        return shareType;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageData() {
        return imageData;
    }

    public String getThumbData() {
        return thumbData;
    }

    public void setThumbData(String thumbData) {
        this.thumbData = thumbData;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getMiniProgramType() {
        return miniProgramType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * WeChat scene: 0 session, 1 timeline, 2 favorite.
     */
    public int getShareTargetValue() {
        // equals is called on the literal, so a null shareTarget reads as 0 like any unknown text;
        // e.g. "timeline" gives 1, "favorite" gives 2 and "session" gives 0.
        if ("timeline".equals(shareTarget)) {
            return 1;
        }
        return "favorite".equals(shareTarget) ? 2 : 0;
    }
}
