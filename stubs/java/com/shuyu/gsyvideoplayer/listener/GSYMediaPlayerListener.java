// Stand-in for GSYVideoPlayer (not served by Maven Central): what the media engine reports to the view.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onVideoPause();

    void onVideoResume(boolean seek);
}
