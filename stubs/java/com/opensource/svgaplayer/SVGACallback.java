// Stand-in for SVGAPlayer-Android (not served by Maven Central): the members the live room calls. It fetches the
// animation file but draws nothing of it: the view shows while the animation "plays" and reports its end.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();
    void onFinished();
    void onRepeat();
    void onStep(int frame, double percentage);
}
