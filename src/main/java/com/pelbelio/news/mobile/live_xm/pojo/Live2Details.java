/*
 * Holds one live read from the v2 service. Its fields are private and it has getters only, so the
 * class itself offers no way to change a live once it is filled.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

/** A live of the v2 live service: status 1 not started, 2 live, 3 ended. */
public class Live2Details {
    /**
     * The id is a long, unlike the int id of the v1 LiveDetailsRes, so it must not be narrowed to
     * int when passed on.
     */
    private long id;
    private String name;
    private String subtitle;
    private String live_cover;
    private String share_url;
    private String preview_address;
    private String start_time;
    /**
     * Only 1, 2 and 3 are described in the class comment; nothing in this class checks or maps
     * other values.
     */
    private int status;
    private int open_countdown;
    private int open_subscribe;
    private int comment_count;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLive_cover() {
        return live_cover;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getPreview_address() {
        return preview_address;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public int getOpen_countdown() {
        return open_countdown;
    }

    public int getOpen_subscribe() {
        return open_subscribe;
    }

    public int getComment_count() {
        return comment_count;
    }
}
