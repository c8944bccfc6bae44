package com.pelnelix.ventures.tm_qing_news.pojo;

import java.io.Serializable;
import java.util.List;

/** A news item of a list. */
public class Information implements Serializable {
    public int informationId;
    public int plateId;
    /** Plate of the page that shows the item (set by the page). */
    public int pid;
    public String informationTitle;
    public String intro;
    /** 0: news; other values per module. */
    public int type;
    public String style;
    public String moduleName;
    public String moduleType;
    public LiveModuleInfo moduleInfo;
    public VideoInfo videoInfo;
    /** Comma-separated image URLs. */
    public String thumbnail;
    public String url;
    public String h5url;
    public int is_reprint;
    public int used_id;
    public String resource;
    public String time;
    public String className;
    public String tagWords;
    public int top;
    public int scanNumFront;
    public int thumbsUpNumFront;
    public String themeColor;
    public String contentAudioUrl;
    public boolean isPlaying;
    /** Set from the read history. */
    public boolean isRead;
    public String bannerModuleName;
    public int bannerUsedId;
    public int bannerUsedType;
    public int isAdv;
    public List<AdvertisResp> advertisResps;
    public InformationExtend informationExtend;
    public String headPic;
    public String memberNickname;
    public String commentContent;

    public static class VideoInfo implements Serializable {
        public int type;
        public int videoId;
        public int plateId;
    }
}
