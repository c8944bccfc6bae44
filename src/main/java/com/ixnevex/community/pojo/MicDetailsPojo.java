/*
 * Detail record for one item parsed from JSON by Gson. It holds group and matrix info, topic and
 * reminder lists, counters, location strings and per-viewer flags such as followed, joined and
 * liked. Reminders use the nested Reminder class instead of RemindPojo, and only member_id and
 * member_nickname are taken from each entry.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;
import com.ixnevex.community.bean.TopicResp;

import java.util.List;

public class MicDetailsPojo {
    //圈子id
    @SerializedName("group_id")
    public int group_id;
    //圈子名称
    @SerializedName("group_name")
    public String group_name;
    //圈子图片
    @SerializedName("group_img")
    public String group_img;
    //矩阵id
    @SerializedName("matrix_id")
    public int matrix_id;
    //矩阵名称
    @SerializedName("matrix_name")
    public String matrix_name;
    //矩阵logo
    @SerializedName("matrix_logo")
    public String matrix_logo;
    @SerializedName("topics")
    public List<TopicResp> topics;
    /**
     * Each remind_members entry binds to Reminder. Keys other than member_id and member_nickname
     * are ignored.
     */
    @SerializedName("remind_members")
    public List<Reminder> reminders;
    @SerializedName("id")
    public int id;
    /**
     * The JSON key member_id maps to memberId here, while the group and matrix fields keep their
     * snake_case names.
     */
    @SerializedName("member_id")
    public int memberId;

    @SerializedName("type")
    public int type; //内容类型 1：图文，2：视频
    @SerializedName("state")
    public int state;
    @SerializedName("img")
    public String img; //图

    @SerializedName("status")
    public int status; //状态
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("state_time")
    public String state_time;
    @SerializedName("latitude")
    public String latitude; //纬度
    @SerializedName("longitude")
    public String longitude; //经度
    @SerializedName("position")
    public String position; //位置
    @SerializedName("delete_time")
    public String delete_time;//删除时间
    @SerializedName("content")
    public String content; //内容
    @SerializedName("scan_num")
    public int scanNum; //浏览数
    @SerializedName("comment_num")
    public int commentNum; //评论数
    @SerializedName("forward_num")
    public int forwardNum; //转发数
    @SerializedName("like_num")
    public int likeNum; //点赞数
    @SerializedName("user_num")
    public int user_num; //使用人数
    @SerializedName("format_state_time")
    public String format_state_time; //格式化后的发布时间
    @SerializedName("h5_url")
    public String h5Url; //H5地址
    /**
     * Missing followed or joined keys read as 0.
     */
    @SerializedName("followed")
    public int followed;
    @SerializedName("joined")
    public int joined;
    //是否点赞 1-点赞 2-未点赞
    @SerializedName("liked")
    public int liked;
    @SerializedName("comment_like_num")
    public int comment_like_num; //正文点赞数

    /**
     * Reminder entry type for the reminders list.
     */
    public static class Reminder {
        @SerializedName("member_id")
        public int member_id;
        @SerializedName("member_nickname")
        public String member_nickname;
    }
}
