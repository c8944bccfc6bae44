package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** The channels of a news home. */
public class PCategory {
    public List<Category> categoryList;

    /** One channel tab. */
    public static class Category {
        public int plateId;
        public String plateName;
        public String typeName;
        /** Class name of the page fragment, set from typeName by CategoryHelper. */
        public String fragmentName;
        public int isOther;
        public int isShow;
        public int isGrey;
        public String icon;
    }
}
