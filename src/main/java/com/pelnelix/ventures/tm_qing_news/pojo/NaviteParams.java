/*
 * Holds two string parameters, newsId and specID, null when unset.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class NaviteParams {
    public String newsId;
    public String specID;
}
