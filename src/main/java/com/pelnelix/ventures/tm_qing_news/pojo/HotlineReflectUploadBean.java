package com.pelnelix.ventures.tm_qing_news.pojo;

import java.util.List;

/** A complaint as the company form sends it. */
public class HotlineReflectUploadBean {
    public int anonymous;
    public String nickname;
    public String title;
    public String mobile;
    public int sex;
    public String content;
    public String address;
    public List<String> images;
    public String videos;
    public String video_time;
}
