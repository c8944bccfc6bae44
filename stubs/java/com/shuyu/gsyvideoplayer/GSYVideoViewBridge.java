// Stand-in for GSYVideoPlayer (not served by Maven Central): the manager as a player view sees it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public interface GSYVideoViewBridge {
    GSYMediaPlayerListener listener();

    void setListener(GSYMediaPlayerListener listener);
}
