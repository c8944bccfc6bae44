/*
 * Holds one live from the user's history list as read-only fields: id, title, cover, creation
 * time, status and push URL. There are no setters, so the values come only from parsing.
 */
package com.pelbelio.news.mobile.base.entity;

/** One of the user's own lives (the live history list). */
public class History {
    private int id;
    private String title;
    private String cover;
    private String create_time;
    private int status;
    private String push_url;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getStatus() {
        return status;
    }

    public String getPush_url() {
        return push_url;
    }
}
