/*
 * Holds what a video screen shows about one video: its text, media urls, channel and author,
 * counts, the user's like, favorite and follow state, transcoded streams, ad slots, goods card and
 * related videos. Getters and setters expose most fields under the server's own names, and a few
 * client fields are public. Parcelling goes through Gson: writeToParcel turns the whole object
 * into one JSON string, and CREATOR parses it back. As a result, every field, nested lists
 * included, makes the trip without field-by-field code.
 */
package com.pelbelio.news.mobile.live_xm.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * One video (detail, list item or short video). Parcelled as its JSON, as the server sends it, so
 * a screen can hand it on under the extra "detail".
 */
public class VideoItem implements Parcelable {
    private int video_id;
    private String video_title;
    private String video_intro;
    private String video_src;
    private String video_img;
    private String thumbnail;
    private String video_time;
    private String time;
    private String position;
    private String typeIcon;
    private String share_url;
    private int plate_id;
    private int plate_video_id;
    private int matrix_id;
    private String matrix_name;
    private String matrix_logo;
    private int is_follow;
    private int like_id;
    private int star_id;
    private int scan_num;
    private int default_scan_num;
    private int thumbs_up_num;
    private int default_thumbs_up_num;
    private int comment_num;
    private int comment_count;
    /**
     * A plain flag changed through setPlaying. Because it is an ordinary field, Gson writes it
     * with the rest, so a parcelled copy keeps its value.
     */
    private boolean playing;
    /**
     * Gson leaves this list null when the JSON lacks it, so readers must check for null before
     * iterating.
     */
    private List<TransCode> transCode;
    /**
     * Gson fills and writes these slots by reflection, so the Parcelable code of AdVideoDetails is
     * not used when a VideoItem is parcelled.
     */
    private List<AdVideoDetails> adVideoDetails;
    /** Likes counted on the client when the server's counts are hidden. */
    public int thumbsUpNumFront;
    /** 1: the matrix (author) opens the class androidAddress with androidParams, else the matrix page. */
    public int isJump;
    public String androidAddress;
    public String androidParams;
    public GoodInfo goodInfo;
    /**
     * A list of VideoItem inside a VideoItem. Gson writes it recursively into the same JSON
     * string, so the parcel grows with every related item and that item's own lists.
     */
    public List<VideoItem> aboutList;

    /** One transcoded stream: its definition name and url. */
    public static class TransCode {
        public String definition;
        public String url;
    }

    public int getVideo_id() {
        return video_id;
    }

    public void setVideo_id(int video_id) {
        this.video_id = video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_intro() {
        return video_intro;
    }

    public void setVideo_intro(String video_intro) {
        this.video_intro = video_intro;
    }

    public String getVideo_src() {
        return video_src;
    }

    public void setVideo_src(String video_src) {
        this.video_src = video_src;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getPlate_id() {
        return plate_id;
    }

    public void setPlate_id(int plate_id) {
        this.plate_id = plate_id;
    }

    public int getPlate_video_id() {
        return plate_video_id;
    }

    public void setPlate_video_id(int plate_video_id) {
        this.plate_video_id = plate_video_id;
    }

    public int getMatrix_id() {
        return matrix_id;
    }

    public void setMatrix_id(int matrix_id) {
        this.matrix_id = matrix_id;
    }

    public String getMatrix_name() {
        return matrix_name;
    }

    public void setMatrix_name(String matrix_name) {
        this.matrix_name = matrix_name;
    }

    public String getMatrix_logo() {
        return matrix_logo;
    }

    public void setMatrix_logo(String matrix_logo) {
        this.matrix_logo = matrix_logo;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getLike_id() {
        return like_id;
    }

    public void setLike_id(int like_id) {
        this.like_id = like_id;
    }

    public int getStar_id() {
        return star_id;
    }

    public void setStar_id(int star_id) {
        this.star_id = star_id;
    }

    public int getScan_num() {
        return scan_num;
    }

    public void setScan_num(int scan_num) {
        this.scan_num = scan_num;
    }

    public int getDefault_scan_num() {
        return default_scan_num;
    }

    public void setDefault_scan_num(int default_scan_num) {
        this.default_scan_num = default_scan_num;
    }

    public int getThumbs_up_num() {
        return thumbs_up_num;
    }

    public void setThumbs_up_num(int thumbs_up_num) {
        this.thumbs_up_num = thumbs_up_num;
    }

    public int getDefault_thumbs_up_num() {
        return default_thumbs_up_num;
    }

    public void setDefault_thumbs_up_num(int default_thumbs_up_num) {
        this.default_thumbs_up_num = default_thumbs_up_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public List<TransCode> getTransCode() {
        return transCode;
    }

    public void setTransCode(List<TransCode> transCode) {
        this.transCode = transCode;
    }

    public List<AdVideoDetails> getAdVideoDetails() {
        return adVideoDetails;
    }

    public void setAdVideoDetails(List<AdVideoDetails> adVideoDetails) {
        this.adVideoDetails = adVideoDetails;
    }

    /**
     * Returns 0 because the parcel holds only a string and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string and ignores flags. Gson uses the field names as JSON keys, so
        // an item with video_id 7 and title "A" becomes a string like
        // {"video_id":7,"video_title":"A",...}. By default Gson leaves out null fields, and on
        // reading they come back as null.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android needs this public static field to rebuild a VideoItem from a Parcel, such as one
     * received as the "detail" extra.
     */
    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            // Must read exactly the one string that writeToParcel wrote. The result is a new
            // instance built by Gson, not the sender's object, so changes to it do not reach the
            // sender.
            return new Gson().fromJson(in.readString(), VideoItem.class);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
