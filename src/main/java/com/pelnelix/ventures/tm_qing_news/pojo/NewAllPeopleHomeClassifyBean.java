/*
 * Wraps the hotline classes; each DataBean has an int id, a name and a select flag that starts
 * false.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** The hotline classes. */
public class NewAllPeopleHomeClassifyBean {
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String name;
        public boolean select;
    }
}
