/*
 * Carries a topic's id and name, filled by Gson from the "id" and "name" keys and passed between
 * screens as a Parcelable.
 */
package com.ixnevex.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A topic chip attached to a post.
 */
public class TopicResp implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;

    public TopicResp() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, id then name; changing one
     * order without the other misreads the parcel.
     */
    protected TopicResp(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopicResp> CREATOR = new Creator<TopicResp>() {
        @Override
        public TopicResp createFromParcel(Parcel in) {
            return new TopicResp(in);
        }

        @Override
        public TopicResp[] newArray(int size) {
            return new TopicResp[size];
        }
    };
}
