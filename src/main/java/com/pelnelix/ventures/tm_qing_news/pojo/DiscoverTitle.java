/*
 * Public-field holder for a service plate's title row, with no logic; every field stays null or 0
 * until filled.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/** Title row of a service plate. */
public class DiscoverTitle {
    public String typeName;
    public String backColor;
    public int type;
    public int plateId;
    public String style;
    public String jxRow;
    public String jxWH;
    public String moreAndroidUrl;
    public String moreAndroidParam;
    public int isMore;
}
