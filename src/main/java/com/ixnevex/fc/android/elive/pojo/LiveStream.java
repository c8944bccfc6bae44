package com.ixnevex.fc.android.elive.pojo;

/** A camera stream of a room. */
public class LiveStream {
    public Long liveId;
    public String playbackUrl;
    public Stream stream;
    public boolean selected;

    /** The pull address of a stream. */
    public static class Stream {
        public String pullRtmp;
    }
}
