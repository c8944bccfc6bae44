/*
 * Two-level wrapper for a hotline message's comments: data.data is the list of DataBean, each
 * holding a comment's text, author name, avatar and time as strings.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** The comments of a hotline message. */
public class HotlineCommentListBean {
    public DataBeanX data;

    public static class DataBeanX {
        public List<DataBean> data;

        public static class DataBean {
            public String content;
            public String member_nickname;
            public String head_pic;
            public String create_time;
        }
    }
}
