/*
 * Keeps one shared MediaPlayer and the ids of the item it plays, all driven by playItemAudio. A
 * tap on the current item toggles pause and play; any other tap releases the old player, posts the
 * switch and prepares the new URL asynchronously. The prepare, completion and error callbacks
 * update the playing and prepared flags and post a state or change event; failPlayback and reset
 * set all ids back to 0.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.pelnelix.ventures.tm_qing_news.callback.AudioChangeEvent;
import com.pelnelix.ventures.tm_qing_news.callback.AudioStateEvent;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

import org.greenrobot.eventbus.EventBus;

/**
 * Reads news aloud from their audio (contentAudioUrl), one item at a time. Tapping the playing
 * item pauses or resumes it; tapping another switches. Plate pages follow it through EventBus:
 * AudioChangeEvent when the item changes, AudioStateEvent when it starts or pauses.
 */
public class AudioPlayer {
    private static AudioPlayer instance;
    private MediaPlayer player;
    private int pid;
    private int nowPlateId;
    private int playingAudioPlateId;
    private boolean playing;
    private boolean prepared;

    /**
     * Lazily creates the one instance; synchronized so two threads cannot both create it.
     */
    public static synchronized AudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /** The plate page that plays. */
    public int getPid() {
        return pid;
    }

    /** The plate of the playing item. */
    public int getNowPlateId() {
        return nowPlateId;
    }

    /** The id of the playing item. */
    public int getPlayingAudioPlateId() {
        return playingAudioPlateId;
    }

    public void playItemAudio(Information item, Context context) {
        if (TextUtils.isEmpty(item.contentAudioUrl)) {
            return;
        }
        // The same item means a live player with matching item id and plate id; the same id in a
        // different plate counts as a switch.
        if (player != null && item.informationId == playingAudioPlateId && item.plateId == nowPlateId) {
            // Taps while the player is still preparing are ignored, since pause or start before
            // prepare would hit an illegal state.
            if (!prepared) {
                return;
            }
            if (playing) {
                player.pause();
            } else {
                player.start();
            }
            playing = !playing;
            postState();
            return;
        }
        // The previous ids are read before release and the new ids overwrite them, so the event
        // carries both. With nothing playing, the previous ids are 0.
        AudioChangeEvent change = new AudioChangeEvent();
        change.lastAudioPlateId = playingAudioPlateId;
        change.lastPlateId = nowPlateId;
        release();
        pid = item.pid;
        nowPlateId = item.plateId;
        playingAudioPlateId = item.informationId;
        change.pid = pid;
        change.nowPlateId = nowPlateId;
        change.nowPlayingAudioPlateId = playingAudioPlateId;
        // Posted before preparing, so pages can mark the new item at once.
        EventBus.getDefault().post(change);
        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
            player.setDataSource(item.contentAudioUrl);
            player.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                playing = true;
                postState();
            });
            player.setOnCompletionListener(mp -> {
                playing = false;
                postState();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                // Errors from a player that was already replaced are swallowed, so they cannot
                // reset the item now playing. Returning true keeps the completion callback from
                // also firing.
                if (mp == player) {
                    failPlayback();
                }
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            failPlayback();
        }
    }

    /**
     * For example, if item 42 in plate 7 fails, the event has last ids 42 and 7, now ids 0 and 0,
     * and the pid from before the reset.
     */
    private void failPlayback() {
        AudioChangeEvent change = new AudioChangeEvent();
        change.pid = pid;
        change.lastAudioPlateId = playingAudioPlateId;
        change.lastPlateId = nowPlateId;
        reset();
        change.nowPlateId = nowPlateId;
        change.nowPlayingAudioPlateId = playingAudioPlateId;
        EventBus.getDefault().post(change);
    }

    private void postState() {
        AudioStateEvent event = new AudioStateEvent();
        event.pid = pid;
        event.nowPlateId = nowPlateId;
        event.nowPlayingAudioPlateId = playingAudioPlateId;
        event.isPlaying = playing;
        EventBus.getDefault().post(event);
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        playing = false;
        prepared = false;
    }

    /** Stops and forgets the playing item. */
    public void reset() {
        release();
        pid = 0;
        nowPlateId = 0;
        playingAudioPlateId = 0;
    }
}
