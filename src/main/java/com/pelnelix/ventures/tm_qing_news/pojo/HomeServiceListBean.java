/*
 * Holder for the component home's recommended services: data is a list of DataBean, each read
 * through getters that keep the underscore field names, such as getService_id.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** The recommended services of the component home. */
public class HomeServiceListBean {
    /**
     * getData hands out this list itself, and it is null rather than empty when absent.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One service: url, android_src and android_conf are stored side by side and nothing here
     * picks between them; service_type and is_more read 0 when unset.
     */
    public static class DataBean {
        private int service_id;
        private String name;
        private String img;
        private String thumbnail;
        private String url;
        private int service_type;
        private String android_src;
        private String android_conf;
        private int is_more;

        public int getService_id() {
            return service_id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getUrl() {
            return url;
        }

        public int getService_type() {
            return service_type;
        }

        public String getAndroid_src() {
            return android_src;
        }

        public String getAndroid_conf() {
            return android_conf;
        }

        public int getIs_more() {
            return is_more;
        }
    }
}
