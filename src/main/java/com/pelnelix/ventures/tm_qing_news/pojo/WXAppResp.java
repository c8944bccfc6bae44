/*
 * Holds a userName, a path and an int type, read as null or 0 when unset.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class WXAppResp {
    public String userName;
    public String path;
    public int type;
}
