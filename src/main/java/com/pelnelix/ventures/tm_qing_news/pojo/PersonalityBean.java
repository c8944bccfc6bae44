/*
 * Read-only post of the personality list: private fields with getters only, so values are filled
 * by field access rather than setters.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/** A post of the personality (matrix) list. */
public class PersonalityBean {
    private int id;
    private int type;
    private String title;
    private String cover_url;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_url() {
        return cover_url;
    }
}
