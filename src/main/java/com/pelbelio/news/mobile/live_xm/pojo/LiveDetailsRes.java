package com.pelbelio.news.mobile.live_xm.pojo;

import com.pelbelio.news.mobile.base.entity.Live;

import java.util.List;

/** A live of the v1 live list: liveStatus 0 preview, 1 live, 2 ended; is_panorama 1 for a VR live. */
public class LiveDetailsRes {
    private int id;
    private String title;
    private String summary;
    private Station station;
    private List<Live.AttchmentsBean> attchments;
    private int commentable_count;
    private int online_count;
    public String shareUrl;
    public String h5LiveUrl;
    public String previewUrl;
    /** The live's stream, played where the live has no H5 page. */
    public String pullUrl;
    public int liveStatus;
    public int is_panorama;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public Station getStation() {
        return station;
    }

    public List<Live.AttchmentsBean> getAttchments() {
        return attchments;
    }

    public int getCommentable_count() {
        return commentable_count;
    }

    public int getOnline_count() {
        return online_count;
    }

    /** The station (source) of the live. */
    public static class Station {
        private String title;
        private String logo;

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }
    }
}
