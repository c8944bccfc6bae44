package com.pelnelix.ventures.tm_qing_news.callback;

/** Posted on EventBus when the audio of a plate page was released; pid is the plate page that plays. */
public class AudioReleasePlateEvent {
    public int pid;
    public int oldPlayingAudioPlateId;
    public int oldPlateId;
}
