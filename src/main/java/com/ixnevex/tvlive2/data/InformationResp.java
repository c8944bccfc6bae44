package com.ixnevex.tvlive2.data;

/** One item of a program's list: type 1 video, type 2 audio. */
public class InformationResp {
    public int type;
    public int video_id;
    public String thumbnail;
    public String video_title;
    public String create_time;
    public String video_src;
}
