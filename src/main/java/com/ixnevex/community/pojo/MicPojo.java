/*
 * Request body serialized by Gson for a new post. topidId goes out under topic_id as a JSON array,
 * member_id is sent as a string, and groupId is an int that is 0 when unset.
 */
package com.ixnevex.community.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MicPojo {
    @SerializedName("topic_id")
    public List<Integer> topidId; //话题Id集合
    @SerializedName("remind_members")
    public List<RemindPojo> remindPojos; //提醒用户列表
    @SerializedName("member_id")
    public String memberId;  //发微博的会员id
    @SerializedName("content")
    public String content; //内容
    @SerializedName("img")
    public String img; //图
    @SerializedName("group_id")
    public int groupId; //所属圈子id
    @SerializedName("position")
    public String position; //位置
}
