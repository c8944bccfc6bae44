package com.ixnevex.tvlive2.data;

/** One stream of a TV station at one sharpness. */
public class SharpnessData {
    private String streamKey;
    private String url;

    public String getStreamKey() {
        return streamKey;
    }

    public String getUrl() {
        return url;
    }
}
