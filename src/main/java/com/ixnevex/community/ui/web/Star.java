/*
 * Gson model whose h5url getStar fills from the current page URL; the int fields default to zero.
 */
package com.ixnevex.community.ui.web;

import com.google.gson.annotations.SerializedName;

public class Star {
    @SerializedName("h5url")
    public String h5url;

    @SerializedName("ext_url")
    public int extUrl;

    @SerializedName("information_id")
    public int informationId;

    @SerializedName("pic_type")
    public int picType;
}
