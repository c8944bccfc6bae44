/*
 * Holds one page of live comments, each with its text, author name and avatar.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import java.util.List;

/** A page of live comments. */
public class LiveCommentRes {
    public List<Comment> list;

    public static class Comment {
        public String content;
        public String username;
        public String avatar;
    }
}
