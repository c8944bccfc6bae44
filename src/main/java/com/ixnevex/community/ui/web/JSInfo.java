/*
 * Holds page metadata that Gson parses from JSON, with keys set by the SerializedName annotations.
 * Stored instances are merged in place through update, so an entry in a map keeps its identity
 * while its values change.
 */
package com.ixnevex.community.ui.web;

import com.google.gson.annotations.SerializedName;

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

    /**
     * 是否显示分享 0 隐藏 1 显示
     */
    @SerializedName("is_show_share")
    public int isShowShare;

    @SerializedName("is_show_star")
    public int isShowStar;

    @SerializedName("share_pic")
    public String share_pic;

    /**
     * Overwrites every field with the other instance's values, null strings and zero ints
     * included; jsInfo must not be null.
     */
    public void update(JSInfo jsInfo) {
        isReprint = jsInfo.isReprint;
        informationId = jsInfo.informationId;
        starId = jsInfo.starId;
        type = jsInfo.type;
        title = jsInfo.title;
        description = jsInfo.description;
        isShowShare = jsInfo.isShowShare;
        isShowStar = jsInfo.isShowStar;

        share_pic = jsInfo.share_pic;
    }
}
