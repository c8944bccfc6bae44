/*
 * One page of news: page.list holds the Information items and totalPage the page count.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** One page of news. */
public class InformationRes {
    public Page page;

    public static class Page {
        public List<Information> list;
        public int totalPage;
    }
}
