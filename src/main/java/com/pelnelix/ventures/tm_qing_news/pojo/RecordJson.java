/*
 * Holds two strings, path and data, both null when unset.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

public class RecordJson {
    public String path;
    public String data;
}
