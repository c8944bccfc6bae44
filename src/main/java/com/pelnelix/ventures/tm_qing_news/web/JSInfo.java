package com.pelnelix.ventures.tm_qing_news.web;

import com.google.gson.annotations.SerializedName;

/** What a web page tells about itself through the bridge: the community's JSInfo with the page's url. */
public class JSInfo extends com.ixnevex.community.ui.web.JSInfo {

    @SerializedName("url")
    public String url;

    public void update(JSInfo jsInfo) {
        super.update(jsInfo);
        url = jsInfo.url;
    }
}
