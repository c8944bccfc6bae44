/*
 * Wraps one page of comments: page.list holds the Comment rows and totalPage the page count.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** One page of comments. */
public class CommentRes {
    public Page page;

    public static class Page {
        public List<Comment> list;
        public int totalPage;
    }
}
