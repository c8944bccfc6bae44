package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** One page of the citizen hotline list (also the search results). */
public class NewAllPeopleHomeListBean {
    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;
        public int total;

        /** A hotline message; the list's first row is a header row (isHeader) holding headerBean. */
        public static class DataBean {
            public int id;
            public String title;
            public String content;
            public String department_name;
            public String reply_content;
            public String nickname;
            public String head_pic;
            public String create_time;
            public int comment_num;
            public int like_num;
            public int forward_num;
            public int is_like;
            public List<String> images;
            public String videos;
            public String video_time;
            public boolean isHeader;
            public HotlineHeaderBean headerBean;
        }
    }
}
