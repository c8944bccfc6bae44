/*
 * Holds an item id and its is_like int, both 0 when unset.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class RefreshHomeLikeBean {
    public int id;
    public int is_like;
}
