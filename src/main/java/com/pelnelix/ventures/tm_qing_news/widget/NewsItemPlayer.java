package com.pelnelix.ventures.tm_qing_news.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** The video player of a news row; it starts by itself when the list allows it. */
public class NewsItemPlayer extends StandardGSYVideoPlayer {
    public NewsItemPlayer(Context context) {
        super(context);
    }

    public NewsItemPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAuto() {
        startPlayLogic();
    }
}
