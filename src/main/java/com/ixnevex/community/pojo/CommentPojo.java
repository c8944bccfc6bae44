/*
 * Comment record read from JSON by Gson and passed between Android components as a Parcelable. It
 * nests: childList holds replies of the same type, and remindPojos holds RemindPojo entries. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so a field that
 * is added or moved must change in both places, or every later field reads the wrong bytes.
 */
package com.ixnevex.community.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentPojo implements Parcelable {
    @SerializedName("id")
    public int id;  //ID
    @SerializedName("pid")
    public int pid;
    @SerializedName("micinfo_id")
    public int micinfo_id;
    @SerializedName("member_id")
    public int member_id;
    @SerializedName("reply_member_id")
    public int reply_member_id;
    @SerializedName("like_num")
    public int like_num;
    @SerializedName("status")
    public int status;
    @SerializedName("content")
    public String content;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("member_nickname")
    public String member_nickname;
    @SerializedName("head_pic")
    public String head_pic;
    @SerializedName("reply_member_nickname")
    public String reply_member_nickname;
    @SerializedName("reply_head_pic")
    public String reply_head_pic;
    @SerializedName("children_num")
    public int children_num;
    /**
     * Replies, parcelled recursively through CREATOR. A null list is written as null and read back
     * as null.
     */
    @SerializedName("children_list")
    public List<CommentPojo> childList;
    @SerializedName("remind_members")
    public List<RemindPojo> remindPojos;
    @SerializedName("format_create_time")
    public String format_create_time;

    /**
     * Assumes the parcel was produced by writeToParcel below, with seven ints, six Strings, one
     * int, two lists and one String, in that order.
     */
    protected CommentPojo(Parcel in) {
        id = in.readInt();
        pid = in.readInt();
        micinfo_id = in.readInt();
        member_id = in.readInt();
        reply_member_id = in.readInt();
        like_num = in.readInt();
        status = in.readInt();
        content = in.readString();
        create_time = in.readString();
        member_nickname = in.readString();
        head_pic = in.readString();
        reply_member_nickname = in.readString();
        reply_head_pic = in.readString();
        children_num = in.readInt();
        // Child comments are rebuilt with this class's own CREATOR, so a reply tree recurses once
        // per nesting level.
        childList = in.createTypedArrayList(CommentPojo.CREATOR);
        // Must stay in the same slot as writeTypedList(remindPojos), right after childList.
        remindPojos = in.createTypedArrayList(RemindPojo.CREATOR);
        format_create_time = in.readString();
    }

    public static final Creator<CommentPojo> CREATOR = new Creator<CommentPojo>() {
        @Override
        public CommentPojo createFromParcel(Parcel in) {
            return new CommentPojo(in);
        }

        @Override
        public CommentPojo[] newArray(int size) {
            return new CommentPojo[size];
        }
    };

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeInt(pid);
        parcel.writeInt(micinfo_id);
        parcel.writeInt(member_id);
        parcel.writeInt(reply_member_id);
        parcel.writeInt(like_num);
        parcel.writeInt(status);
        parcel.writeString(content);
        parcel.writeString(create_time);
        parcel.writeString(member_nickname);
        parcel.writeString(head_pic);
        parcel.writeString(reply_member_nickname);
        parcel.writeString(reply_head_pic);
        parcel.writeInt(children_num);
        parcel.writeTypedList(childList);
        parcel.writeTypedList(remindPojos);
        parcel.writeString(format_create_time);
    }
}
