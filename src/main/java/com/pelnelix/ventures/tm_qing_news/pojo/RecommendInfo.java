/*
 * Recommended item with public fields and matching getters, so it can be read either way; the
 * getters return the fields unchanged, and publishTime is a long that reads 0 when unset.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

/** A recommended item. */
public class RecommendInfo {
    public int itemId;
    public int itemType;
    public String title;
    public String url;
    public String coverUrl;
    public String resource;
    public long publishTime;

    public int getItemId() {
        return itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getResource() {
        return resource;
    }

    public long getPublishTime() {
        return publishTime;
    }
}
