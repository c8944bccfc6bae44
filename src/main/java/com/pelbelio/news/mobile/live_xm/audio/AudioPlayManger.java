package com.pelbelio.news.mobile.live_xm.audio;

import com.ixnevex.fc.musicplayer.MusicPlayer;

/** Audio of the video module: the app's audio player, stopped when a video takes over. */
public class AudioPlayManger {

    public static void releaseAll() {
        if (MusicPlayer.isInitialize() && MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause();
        }
    }
}
