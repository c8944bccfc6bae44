package com.pelnelix.ventures.tm_qing_news.pojo;

/** How often the float ad was shown. */
public class FloatShow {
    public int showWay;
    public int showTimes;
    public String lastShowDatas;
}
