/*
 * Holds two int margins, left and right, both 0 when unset.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class IndicatorMarginResp {
    public int leftMargin;
    public int rightMargin;
}
