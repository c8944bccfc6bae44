/*
 * Nests the page of handled hotline messages two levels deep, as data.data, as returned by
 * getAllPeopleHotlineDealList; each entry carries ids, texts and an int agree.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** One page of handled hotline messages. */
public class AllPeopleHotlineDealListBean {
    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public int id;
            public String title;
            public String burst_content;
            public String special_column_title;
            public String handel_options;
            public int agree;
            public int news_id;
        }
    }
}
