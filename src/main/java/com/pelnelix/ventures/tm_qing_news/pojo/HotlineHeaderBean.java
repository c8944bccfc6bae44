package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** The hotline home header: blocks by key (topBg banner, navigation, menu) with their entries. */
public class HotlineHeaderBean {
    public List<DataBean> data;

    public static class DataBean {
        public String key;
        public int is_show;
        public List<ValueBean> value;

        /** An entry: an image that opens a native page, a web page or a hotline message. */
        public static class ValueBean {
            public String img;
            public String link_type;
            public String android_url;
            public String android_params;
            public String h5_url;
            public String hotline_id;
        }
    }
}
