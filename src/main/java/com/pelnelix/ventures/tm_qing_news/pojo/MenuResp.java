/*
 * Holder for the head bar's publish menu: three int flags and menuDataList, whose MenuData entries
 * are built through their constructor from a type and a title.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** The publish menu of the head bar. */
public class MenuResp {
    public int identity;
    public int effect;
    public int matrix_id;
    public List<MenuData> menuDataList;

    public static class MenuData {
        public int type;
        public String title;

        public MenuData(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }
}
