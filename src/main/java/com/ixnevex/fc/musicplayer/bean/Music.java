/*
 * A mutable queue entry: display text, an image reference, the stream url and two flags that steer
 * MusicPlayer. radioPlay makes completion advance to the next entry and is reported as playType 1.
 * The other flag sends the url through UrlUtils before playback. Entries that differ only in
 * title, summary, thumbnail or flags compare equal.
 */
package com.ixnevex.fc.musicplayer.bean;

import java.util.Objects;

/** One entry of the play queue. Two entries are equal when id and url are. */
public class Music {
    private String musicId;
    private String title;
    private String summary;
    private String thumbnail;
    private String url;
    private boolean radioPlay;
    private boolean qiniuUrl;

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isRadioPlay() {
        return radioPlay;
    }

    public void setRadioPlay(boolean radioPlay) {
        this.radioPlay = radioPlay;
    }

    public boolean isQiniuUrl() {
        return qiniuUrl;
    }

    public void setQiniuUrl(boolean qiniuUrl) {
        this.qiniuUrl = qiniuUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Music)) {
            return false;
        }
        Music music = (Music) o;
        // Objects.equals treats two nulls as equal, so entries with neither id nor url set all
        // equal one another.
        return Objects.equals(musicId, music.musicId) && Objects.equals(url, music.url);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, keeping the two consistent. Changing id or
        // url after the entry is placed in a HashSet or HashMap strands it there.
        return Objects.hash(musicId, url);
    }
}
