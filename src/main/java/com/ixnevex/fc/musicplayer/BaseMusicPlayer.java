/*
 * Shared status codes and callback interfaces for the audio player and its observers. It has no
 * state or behaviour of its own; a subclass keeps the listeners and dispatches to them.
 */
package com.ixnevex.fc.musicplayer;

import com.ixnevex.fc.musicplayer.bean.Music;

/**
 * What the audio player reports. Status: 1 playing, 2 paused, 3 preparing, 4 stopped (completed,
 * failed or closed).
 */
public abstract class BaseMusicPlayer {

    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_PREPARING = 3;
    public static final int STATUS_STOP = 4;

    public interface OnBufferingListener {
        void onBufferingStart();

        void onBufferingEnd();
    }

    public interface OnMusicChangeListener {
        /**
         * MusicPlayer passes playType 1 for a radio entry and 0 otherwise.
         */
        void onMusicChange(int index, int playType);
    }

    public interface OnMusicClickListener {
        void onMusicClick(Music music, int index);
    }

    public interface OnProgressListener {
        /**
         * MusicPlayer always reports bufferProgress as 100.
         */
        void onProgress(long position, long duration, int bufferProgress);
    }

    public interface OnStatusChangeListener {
        void onStatusChange(int status);
    }
}
