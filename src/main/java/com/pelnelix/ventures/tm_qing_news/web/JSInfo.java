package com.pelnelix.ventures.tm_qing_news.web;

import com.google.gson.annotations.SerializedName;

/** What a web page tells about itself (title, share data, star state) through the bridge. */
public class JSInfo {
    @SerializedName("is_reprint")
    public int isReprint;

    @SerializedName("information_id")
    public int informationId;

    @SerializedName("star_id")
    public int starId;

    @SerializedName("type")
    public int type;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("url")
    public String url;

    /** 0 hides the share button. */
    @SerializedName("is_show_share")
    public int isShowShare;

    /** 0 hides the star button. */
    @SerializedName("is_show_star")
    public int isShowStar;

    @SerializedName("share_pic")
    public String share_pic;

    public void update(JSInfo jsInfo) {
        isReprint = jsInfo.isReprint;
        informationId = jsInfo.informationId;
        starId = jsInfo.starId;
        type = jsInfo.type;
        title = jsInfo.title;
        description = jsInfo.description;
        url = jsInfo.url;
        isShowShare = jsInfo.isShowShare;
        isShowStar = jsInfo.isShowStar;
        share_pic = jsInfo.share_pic;
    }
}
