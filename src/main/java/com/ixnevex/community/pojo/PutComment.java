/*
 * Request body for posting a comment. pid points to the comment being replied to and video_id to a
 * video, and either int is sent as 0 when unset.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PutComment {
    @SerializedName("micinfo_id")
    public int micinfoId; //微博id
    @SerializedName("pid")
    public int pid; //要回复的大评论
    @SerializedName("remind_members")
    public List<RemindPojo> remindPojos; //提醒用户列表
    @SerializedName("content")
    public String content; //评论内容
    @SerializedName("member_id")
    public String memberId;  //评论用户
    // 视频id
    @SerializedName("video_id")
    public int video_id;
}
