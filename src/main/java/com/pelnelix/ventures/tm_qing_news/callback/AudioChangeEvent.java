package com.pelnelix.ventures.tm_qing_news.callback;

/** Posted on EventBus when the playing audio item changed; pid is the plate page that plays. */
public class AudioChangeEvent {
    public int pid;
    public int lastAudioPlateId;
    public int lastPlateId;
    public int nowPlayingAudioPlateId;
    public int nowPlateId;
}
