package com.pelnelix.ventures.tm_qing_news.callback;

/** Implemented by the navigate host; its pages call it. */
public interface TMNewsNavigateCallback {
    void finishNavigate();

    void reportTrack();
}
