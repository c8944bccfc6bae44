/*
 * Public-field holder for the title row above a plate's items, with its style and more-link target
 * kept as strings.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/** Title row above a plate's items. */
public class NewsTitle {
    public String titleName;
    public int plateId;
    public String style;
    public String backColor;
    public String jxRow;
    public String jxWH;
    public int isMore;
    public String moreAndroidUrl;
    public String moreAndroidParam;
}
