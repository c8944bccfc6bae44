/*
 * Request body for posting a video. It is built like MicPojo, but with a title instead of content,
 * plus the video source, size and duration. Width and height are Strings while duration is a long,
 * so each is sent in the JSON type it is declared with.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostVideo {
    @SerializedName("topic_id")
    public List<Integer> topicId; //话题Id集合
    @SerializedName("remind_members")
    public List<RemindPojo> remindPojos; //提醒用户列表
    @SerializedName("member_id")
    public String memberId;  //发微博的会员id
    @SerializedName("title")
    public String title; //内容
    @SerializedName("img")
    public String img; //图
    @SerializedName("group_id")
    public int groupId; //所属圈子id
    @SerializedName("video_src")
    public String videoSrc; //视频地址
    @SerializedName("video_width")
    public String videoWidth; //视频宽
    @SerializedName("video_height")
    public String videoHeight; //视频高
    @SerializedName("duration")
    public long duration; //视频时长
}
