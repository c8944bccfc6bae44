/*
 * Message entry read from JSON by Gson and passed as a Parcelable. Every field is a flat int or
 * String, so the Parcel constructor and writeToParcel are two mirrored sequences: six ints, then
 * seven Strings, in the same order. A new field must be added at the same position in both.
 */
package com.ixnevex.community.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MessagePojo implements Parcelable {
    @SerializedName("pid")
    public int pid;
    @SerializedName("id")
    public int id;
    @SerializedName("member_id")
    public int member_id;
    @SerializedName("type")
    public int type;
    @SerializedName("content_type")
    public int content_type;
    @SerializedName("content_id")
    public int content_id;
    @SerializedName("member_nickname")
    public String member_nickname;
    @SerializedName("head_pic")
    public String head_pic;
    @SerializedName("create_time")
    public String create_time;
    @SerializedName("title")
    public String title;
    @SerializedName("img")
    public String img;
    @SerializedName("content")
    public String content;
    @SerializedName("format_create_time")
    public String format_create_time;

    /**
     * pid is read before id. Because both are ints, swapping them here would silently exchange
     * their values instead of failing.
     */
    protected MessagePojo(Parcel in) {
        pid = in.readInt();
        id = in.readInt();
        member_id = in.readInt();
        type = in.readInt();
        content_type = in.readInt();
        content_id = in.readInt();
        member_nickname = in.readString();
        head_pic = in.readString();
        create_time = in.readString();
        title = in.readString();
        img = in.readString();
        content = in.readString();
        format_create_time = in.readString();
    }

    /**
     * Rebuilds instances from a parcel through the protected constructor.
     */
    public static final Creator<MessagePojo> CREATOR = new Creator<MessagePojo>() {
        @Override
        public MessagePojo createFromParcel(Parcel in) {
            return new MessagePojo(in);
        }

        @Override
        public MessagePojo[] newArray(int size) {
            return new MessagePojo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(pid);
        parcel.writeInt(id);
        parcel.writeInt(member_id);
        parcel.writeInt(type);
        parcel.writeInt(content_type);
        parcel.writeInt(content_id);
        parcel.writeString(member_nickname);
        parcel.writeString(head_pic);
        parcel.writeString(create_time);
        parcel.writeString(title);
        parcel.writeString(img);
        parcel.writeString(content);
        parcel.writeString(format_create_time);
    }
}
