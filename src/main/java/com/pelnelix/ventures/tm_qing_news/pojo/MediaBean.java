/*
 * Holds one media item as plain mutable state: a video duration as a number and as a preformatted
 * string, a remote address, a local file path, a Uri and three flags. Each setter stores its
 * argument unchanged and nothing is derived, so callers must fill in every form they later read.
 */
package com.pelnelix.ventures.tm_qing_news.pojo;

import android.net.Uri;

public class MediaBean {

    private long videoDuration;//视频时长
    /**
     * Not computed from videoDuration. It is set on its own and can disagree with the numeric
     * value if only one of them is updated.
     */
    private String videoDuration2String;//视频时长，字符串
    private String aliyunAddress;
    private String filePath;

    //记录是否是视频资源
    private boolean isVideo;
    private boolean showDeleteIcon;
    /**
     * Read through isAddMediaButton() and written through setAddMediaButton(). The class attaches
     * no further behaviour to this flag.
     */
    private boolean isAddMediaButton;
    /**
     * Despite the name, this holds an android.net.Uri rather than a String.
     */
    private Uri picUrl;

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoDuration2String() {
        return videoDuration2String;
    }

    public void setVideoDuration2String(String videoDuration2String) {
        this.videoDuration2String = videoDuration2String;
    }

    public String getAliyunAddress() {
        return aliyunAddress;
    }

    public void setAliyunAddress(String aliyunAddress) {
        this.aliyunAddress = aliyunAddress;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isShowDeleteIcon() {
        return showDeleteIcon;
    }

    public void setShowDeleteIcon(boolean showDeleteIcon) {
        this.showDeleteIcon = showDeleteIcon;
    }

    public boolean isAddMediaButton() {
        return isAddMediaButton;
    }

    public void setAddMediaButton(boolean addMediaButton) {
        isAddMediaButton = addMediaButton;
    }

    public Uri getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(Uri picUrl) {
        this.picUrl = picUrl;
    }
}
