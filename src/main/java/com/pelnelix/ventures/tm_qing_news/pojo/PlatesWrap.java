/*
 * Pairs a plate page with a map of History records keyed by Long.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import com.pelnelix.ventures.tm_qing_news.db.History;

import java.util.Map;

public class PlatesWrap {
    public Plates plates;
    public Map<Long, History> historyMap;
}
