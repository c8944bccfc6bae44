/*
 * Holds one page of comments as a list and a total. Each ListBean carries the comment's ids, its
 * author's nickname and avatar, the text, the time, and its like and reply counts.
 */
package com.pelbelio.news.mobile.base.rep;

import java.util.List;

/** A page of a video's comments (first level, or the replies of one comment). */
public class VideoCommentResult {
    private List<ListBean> list;
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    /**
     * like_count, like_id and child_count are the only fields with setters, so a screen can change
     * a row's like state and reply count in place without reloading the page.
     */
    public static class ListBean {
        private int id;
        private int comment_id;
        private int video_id;
        private int member_id;
        private String member_nickname;
        private String member_avatar;
        private String comment_content;
        private String create_time;
        private int like_count;
        private int like_id;
        private int child_count;

        public int getId() {
            return id;
        }

        public int getComment_id() {
            return comment_id;
        }

        public int getVideo_id() {
            return video_id;
        }

        public int getMember_id() {
            return member_id;
        }

        public String getMember_nickname() {
            return member_nickname;
        }

        public String getMember_avatar() {
            return member_avatar;
        }

        public String getComment_content() {
            return comment_content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getLike_count() {
            return like_count;
        }

        public void setLike_count(int like_count) {
            this.like_count = like_count;
        }

        public int getLike_id() {
            return like_id;
        }

        public void setLike_id(int like_id) {
            this.like_id = like_id;
        }

        public int getChild_count() {
            return child_count;
        }

        public void setChild_count(int child_count) {
            this.child_count = child_count;
        }
    }
}
