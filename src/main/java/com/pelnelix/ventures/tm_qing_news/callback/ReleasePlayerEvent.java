package com.pelnelix.ventures.tm_qing_news.callback;

/** Posted on EventBus when the audio player was released; pid is the plate page that plays. */
public class ReleasePlayerEvent {
    public int pid;
    public int nowPlayingAudioPlateId;
    public int nowPlateId;
}
