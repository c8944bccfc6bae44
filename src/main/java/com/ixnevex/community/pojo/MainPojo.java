/*
 * Feed item parsed from JSON by Gson and passed between components as a Parcelable. Its type field
 * selects the kind of item, and it nests TopicResp and RemindPojo lists that are parcelled through
 * their own CREATORs. The constructor and writeToParcel must keep the same field order. That
 * includes showDelete, which has no SerializedName, so Gson reads it from a JSON key named
 * showDelete.
 */
package com.ixnevex.community.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixnevex.community.bean.TopicResp;

import java.util.List;

public class MainPojo implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type; //1 短视频 2个人图文 3 群组图文 4 群组视频 5 话题
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("matrix_id")
    public int matrixId;
    @SerializedName("matrix_name")
    public String matrixName;
    @SerializedName("matrix_logo")
    public String matrixLogo;
    @SerializedName("state_time")
    public String stateTime;
    @SerializedName("title")
    public String title;
    @SerializedName("img")
    public String img;
    @SerializedName("scan_num")
    public int scanNum;
    @SerializedName("comment_num")
    public int commentNum;
    @SerializedName("forward_num")
    public int forwardNum;
    @SerializedName("like_num")
    public int likeNum;
    @SerializedName("topics")
    public List<TopicResp> topics;
    @SerializedName("remind_members")
    public List<RemindPojo> remindMembers;
    @SerializedName("format_state_time")
    public String format_state_time;
    /**
     * The JSON key top maps to isTop.
     */
    @SerializedName("top")
    public int isTop;
    @SerializedName("h5_url")
    public String h5_url;
    //是否点赞 1-点赞 2-未点赞
    @SerializedName("liked")
    public int liked;
    //是否展示删除
    public int showDelete;

    /**
     * Mirrors writeToParcel field by field. For example, the 14th value read is the topics list
     * because topics is the 14th value written.
     */
    protected MainPojo(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        groupName = in.readString();
        matrixId = in.readInt();
        matrixName = in.readString();
        matrixLogo = in.readString();
        stateTime = in.readString();
        title = in.readString();
        img = in.readString();
        scanNum = in.readInt();
        commentNum = in.readInt();
        forwardNum = in.readInt();
        likeNum = in.readInt();
        // Both list types are rebuilt through their own CREATORs, and a null list round-trips as
        // null.
        topics = in.createTypedArrayList(TopicResp.CREATOR);
        remindMembers = in.createTypedArrayList(RemindPojo.CREATOR);
        format_state_time = in.readString();
        isTop = in.readInt();
        h5_url = in.readString();
        liked = in.readInt();
        showDelete = in.readInt();
    }

    public static final Creator<MainPojo> CREATOR = new Creator<MainPojo>() {
        @Override
        public MainPojo createFromParcel(Parcel in) {
            return new MainPojo(in);
        }

        @Override
        public MainPojo[] newArray(int size) {
            return new MainPojo[size];
        }
    };

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is the read order in the Parcel constructor. liked and showDelete go
        // last.
        parcel.writeInt(id);
        parcel.writeInt(type);
        parcel.writeString(groupName);
        parcel.writeInt(matrixId);
        parcel.writeString(matrixName);
        parcel.writeString(matrixLogo);
        parcel.writeString(stateTime);
        parcel.writeString(title);
        parcel.writeString(img);
        parcel.writeInt(scanNum);
        parcel.writeInt(commentNum);
        parcel.writeInt(forwardNum);
        parcel.writeInt(likeNum);
        parcel.writeTypedList(topics);
        parcel.writeTypedList(remindMembers);
        parcel.writeString(format_state_time);
        parcel.writeInt(isTop);
        parcel.writeString(h5_url);
        parcel.writeInt(liked);
        parcel.writeInt(showDelete);
    }
}
