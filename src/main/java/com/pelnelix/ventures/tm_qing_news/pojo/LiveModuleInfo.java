package com.pelnelix.ventures.tm_qing_news.pojo;

import java.io.Serializable;

/** Live info of a news item: status 0 before, 1 now, 2 after. */
public class LiveModuleInfo implements Serializable {
    public int id;
    public int status;
    public String startTime;
    public int showType;
    public String share;
    public String share_url;
}
