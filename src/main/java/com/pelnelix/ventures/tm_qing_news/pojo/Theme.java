package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** A topic and one page of its news. */
public class Theme {
    public Info info;
    public List<Information> list;
    public int totalPage;

    public static class Info {
        public String themeImg;
        public String themeName;
        public String keyWords;
        public String description;
    }
}
