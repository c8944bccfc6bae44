/*
 * Video item that Gson builds from JSON and that is Parcelable, so it can be put into an Intent or
 * Bundle. The Parcel constructor and writeToParcel move the same eighteen fields in the same
 * order, and CREATOR rebuilds objects by calling that constructor.
 */
package com.ixnevex.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoData implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("type")
    public int type;
    @SerializedName("title")
    public String title;
    @SerializedName("img")
    public String img;
    @SerializedName("intro")
    public String intro;
    @SerializedName("video_src")
    public String videoSrc;
    @SerializedName("scan_num")
    public int scanNum;
    @SerializedName("comment_num")
    public int commentNum;
    @SerializedName("forward_num")
    public int forwardNum;
    @SerializedName("like_num")
    public int likeNum;
    /**
     * liked and followed are int flags rather than booleans, so they go through the parcel with
     * writeInt and readInt.
     */
    @SerializedName("liked")
    public int liked;
    @SerializedName("matrix_id")
    public int matrixId;
    @SerializedName("matrix_name")
    public String matrixName;
    @SerializedName("matrix_logo")
    public String matrixLogo;
    @SerializedName("state_time")
    public String stateTime;
    @SerializedName("format_state_time")
    public String format_state_time;

    @SerializedName("h5_url")
    public String h5Url;
    @SerializedName("followed")
    public int followed;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so a field added, removed or moved here without the same change in writeToParcel shifts
     * every later value into the wrong field.
     */
    protected VideoData(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        title = in.readString();
        img = in.readString();
        intro = in.readString();
        videoSrc = in.readString();
        scanNum = in.readInt();
        commentNum = in.readInt();
        forwardNum = in.readInt();
        likeNum = in.readInt();
        liked = in.readInt();
        matrixId = in.readInt();
        matrixName = in.readString();
        matrixLogo = in.readString();
        stateTime = in.readString();
        format_state_time = in.readString();
        h5Url = in.readString();
        followed = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(intro);
        dest.writeString(videoSrc);
        dest.writeInt(scanNum);
        dest.writeInt(commentNum);
        dest.writeInt(forwardNum);
        dest.writeInt(likeNum);
        dest.writeInt(liked);
        dest.writeInt(matrixId);
        dest.writeString(matrixName);
        dest.writeString(matrixLogo);
        dest.writeString(stateTime);
        dest.writeString(format_state_time);
        dest.writeString(h5Url);
        dest.writeInt(followed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild single VideoData objects
     * and arrays of them from a Parcel.
     */
    public static final Creator<VideoData> CREATOR = new Creator<VideoData>() {
        @Override
        public VideoData createFromParcel(Parcel in) {
            return new VideoData(in);
        }

        @Override
        public VideoData[] newArray(int size) {
            return new VideoData[size];
        }
    };
}
