/*
 * Gson model of an outbound-link payload; the JSON key article_id maps to informationId.
 */
package com.ixnevex.community.ui.web;

import com.google.gson.annotations.SerializedName;

public class OutLink {
    @SerializedName("url")
    public String url;

    @SerializedName("article_id")
    public int informationId;

    @SerializedName("article_type")
    public int articleType;

    @SerializedName("app_id")
    public String appId;
}
