package com.pelnelix.ventures.tm_qing_news.callback;

/** Posted on EventBus when the audio player started or paused; pid is the plate page that plays. */
public class AudioStateEvent {
    public int pid;
    public int nowPlayingAudioPlateId;
    public int nowPlateId;
    public boolean isPlaying;
}
