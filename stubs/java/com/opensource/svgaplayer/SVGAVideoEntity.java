// Stand-in for SVGAPlayer-Android (not served by Maven Central): the members the live room calls. It fetches the
// animation file but draws nothing of it: the view shows while the animation "plays" and reports its end.
package com.opensource.svgaplayer;

/** A loaded animation: its bytes and how long it plays. */
public class SVGAVideoEntity {
    public final byte[] data;
    public final long durationMillis;

    public SVGAVideoEntity(byte[] data, long durationMillis) {
        this.data = data;
        this.durationMillis = durationMillis;
    }
}
