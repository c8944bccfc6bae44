package com.pelbelio.news.mobile.live_xm.pojo;

/** Settings of the video channel (json_parameter of its tab, and the player settings). */
public class ServiceConfigResp {
    public boolean video_title_hide;
    public String video_float_play;
    public String video_full_screen;
}
