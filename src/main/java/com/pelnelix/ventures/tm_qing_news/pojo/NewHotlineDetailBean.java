/*
 * Holds one hotline message under data: its text, author, counts and media, plus reply_list with
 * the departments' replies.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** A hotline message with its replies from departments. */
public class NewHotlineDetailBean {
    public DataBean data;

    public static class DataBean {
        public int id;
        public String title;
        public String content;
        public String nickname;
        public String head_pic;
        public String create_time;
        public int status;
        public int is_like;
        public int like_num;
        public int forward_num;
        public int comment_num;
        /**
         * Typed as List<Object>, so each image entry needs a cast or type check before use.
         */
        public List<Object> images;
        public String videos;
        public String video_time;
        /**
         * Null, not empty, when the answer has no reply list.
         */
        public List<ReplyListBean> reply_list;

        public static class ReplyListBean {
            public String department_name;
            public String reply_content;
            public String create_time;
        }
    }
}
