package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

public class PhotoItemWarp {
    public PhotoItem photoItem;
    public List<Information> aboutArr;
}
