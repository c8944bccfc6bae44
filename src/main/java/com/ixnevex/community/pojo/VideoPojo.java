/*
 * Gson target for one video item returned by the server. Every field is bound to the JSON key in
 * its annotation, so Java names may change freely but the annotation strings must match the
 * server. Keys absent from the response leave ints at 0 and strings and lists at null.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;
import com.ixnevex.community.bean.TopicResp;

import java.util.List;

public class VideoPojo {

    @SerializedName("id")
    public int id;
    @SerializedName("matrix_id")
    public int matrixId;
    @SerializedName("type")
    public int type;
    @SerializedName("status")
    public int status;
    @SerializedName("title")
    public String title;
    @SerializedName("keyword")
    public String keyword;
    @SerializedName("img")
    public String img;
    @SerializedName("resource")
    public String resource;
    @SerializedName("editor")
    public String editor;
    /**
     * Each topic is parsed with TopicResp, not TopicPojo, so topic fields follow that class's
     * mapping.
     */
    @SerializedName("topics")
    public List<TopicResp> topics;
    /**
     * Mentioned members arrive under "remind_members" and are parsed into the nested Reminder type
     * below.
     */
    @SerializedName("remind_members")
    public List<VideoPojo.Reminder> reminders;
    @SerializedName("reporter")
    public String reporter;
    @SerializedName("external_links")
    public String external_links;
    @SerializedName("state_time")
    public String state_time;
    @SerializedName("state")
    public int state;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("delete_time")
    public String delete_time;
    @SerializedName("default_like_num")
    public int default_like_num;
    @SerializedName("default_forward_num")
    public int default_forward_num;
    @SerializedName("default_scan_num")
    public int default_scan_num;
    @SerializedName("is_comment")
    public int is_comment;
    @SerializedName("is_check_comment")
    public int is_check_comment;
    @SerializedName("show_coment_num")
    public int show_coment_num;
    @SerializedName("is_original")
    public int is_original;
    @SerializedName("is_reprint")
    public int is_reprint;
    @SerializedName("crond_time")
    public String crond_time;
    @SerializedName("is_crond")
    public int is_crond;
    @SerializedName("video_src")
    public String video_src;
    /**
     * Video and image dimensions and the duration are kept as strings, so callers must parse them
     * before any arithmetic.
     */
    @SerializedName("video_width")
    public String video_width;
    @SerializedName("video_height")
    public String video_height;
    @SerializedName("duration")
    public String duration;
    @SerializedName("format_state_time")
    public String format_state_time;
    @SerializedName("matrix_name")
    public String matrix_name;
    @SerializedName("matrix_logo")
    public String matrix_logo;
    @SerializedName("joined")
    public int joined;
    @SerializedName("followed")
    public int followed;
    @SerializedName("group_id")
    public int group_id;
    @SerializedName("group_name")
    public String group_name;
    @SerializedName("group_img")
    public String group_img;
    /**
     * This camel-case field is bound to the snake-case member_id key; the annotation, not the Java
     * name, drives the mapping.
     */
    @SerializedName("member_id")
    public int memberId;

    @SerializedName("comment_num")
    public int comment_num;
    @SerializedName("forward_num")
    public int forward_num;
    @SerializedName("like_num")
    public int like_num;
    @SerializedName("liked")
    public int liked;
    @SerializedName("scan_num")
    public int scan_num;

    @SerializedName("comment_like_num")
    public int comment_like_num;
    @SerializedName("user_num")
    public int user_num;
    @SerializedName("h5_url")
    public String h5Url;
    @SerializedName("img_width")
    public String img_width;
    @SerializedName("img_height")
    public String img_height;

    /**
     * A lighter mention record than RemindPojo: it has only id and nickname and is not Parcelable,
     * so it cannot be passed through an Intent as a Parcel.
     */
    public static class Reminder {
        @SerializedName("member_id")
        public int member_id;
        @SerializedName("member_nickname")
        public String member_nickname;
    }
}
