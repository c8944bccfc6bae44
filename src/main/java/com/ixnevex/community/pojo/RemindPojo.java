/*
 * Carries one member picked for an @-mention. Gson maps the annotated JSON keys, and the
 * Parcelable methods let EditInputActivity receive it as the "remind_data" result extra.
 */
package com.ixnevex.community.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RemindPojo implements Parcelable {
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("member_nickname")
    public String member_nickname;
    @SerializedName("head_pic")
    public String head_pic;
    /**
     * Reads the fields in the exact order writeToParcel writes them (int, string, string);
     * reordering either side misaligns every field.
     */
    protected RemindPojo(Parcel in) {
        memberId = in.readInt();
        member_nickname = in.readString();
        head_pic = in.readString();
    }

    public static final Creator<RemindPojo> CREATOR = new Creator<RemindPojo>() {
        @Override
        public RemindPojo createFromParcel(Parcel in) {
            return new RemindPojo(in);
        }

        @Override
        public RemindPojo[] newArray(int size) {
            return new RemindPojo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(memberId);
        dest.writeString(member_nickname);
        dest.writeString(head_pic);
    }
}
