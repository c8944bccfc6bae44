package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** The user's channels and the others. */
public class ChannelWarp {
    public List<PCategory.Category> myChannel;
    public List<PCategory.Category> otherChannel;
}
