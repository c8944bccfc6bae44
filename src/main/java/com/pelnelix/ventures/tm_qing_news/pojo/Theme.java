package com.pelnelix.ventures.tm_qing_news.pojo;

import com.google.gson.JsonElement;

import java.util.List;

/** A topic and one page of its news. */
public class Theme {
    /** The topic's Info as JSON (an object; an empty topic answers an array). */
    public JsonElement info;
    public List<Information> list;
    public int totalPage;

    public static class Info {
        public String themeImg;
        public String themeName;
        public String keyWords;
        public String description;
    }
}
