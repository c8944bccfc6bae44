package com.pelnelix.ventures.tm_qing_news.adapter;

/** List video rows play under this tag in the video manager. */
public class BaseVideoViewHolder {
    public static final String TAG = "tm_qing_news_list_video";
}
