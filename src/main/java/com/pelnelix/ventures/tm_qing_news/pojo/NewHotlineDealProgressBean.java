package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** One page of hotline messages with their handling state ("2": handled). */
public class NewHotlineDealProgressBean {
    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public int id;
            public String title;
            public String content;
            public String create_time;
            public String status;
        }
    }
}
