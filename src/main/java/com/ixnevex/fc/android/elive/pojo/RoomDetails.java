/*
 * A plain data holder for one live room: its camera streams, activity entries, tabs, display
 * switches, liver details and timing strings. The nested Config, Active and Nav types carry the
 * parts that arrive as objects or lists inside the room.
 */
package com.ixnevex.fc.android.elive.pojo;

import java.util.List;

/** A live room. */
public class RoomDetails {
    public Long id;
    public String name;
    public String subtitle;
    public Integer status;
    public List<LiveStream> liveStreamList;
    public List<Active> actives;
    public String perviewUrl;
    public String playbackUrl;
    public String liveCover;
    public String startTime;
    public String endTime;
    public List<Nav> navList;
    public Integer isShowOnline;
    public Integer isShowView;
    public Integer isShowGoods;
    public Long matrixId;
    public String liverImg;
    public String liverName;
    /**
     * An int rather than a boxed type, so a missing count reads as zero instead of null.
     */
    public int favourCount;
    public String welcomeIntro;
    public String shareUrl;
    public Config config;

    /** Which room functions are on (gifts, co-hosting). */
    public static class Config {
        /**
         * Kept as a raw Gson JsonPrimitive, so the value may arrive as a number, string or boolean
         * and each reader decides how to read it.
         */
        public com.google.gson.JsonPrimitive showPresents;
        public com.google.gson.JsonPrimitive showLiverConnect;
    }

    /** An activity entry of the room. */
    public static class Active {
        public Long id;
        public Integer status;
        public String type;
        public String icon;
        public String name;
    }

    /** A tab of the room (1 intro, 3 image-text). */
    public static class Nav {
        public Integer navType;
        public String navDesc;
        public Integer status;
        public String navRecomm;
    }
}
