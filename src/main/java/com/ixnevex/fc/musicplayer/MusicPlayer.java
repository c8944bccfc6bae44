/*
 * The app's single audio player, created once by initialize() and reached through getInstance(),
 * which returns null before that. play(int) releases the previous MediaPlayer, builds a new one
 * for the queue entry and prepares it asynchronously. The prepared, completion and error callbacks
 * then move the status through setStatus, which notifies status listeners and starts or stops a
 * once-a-second progress poll on the main-looper handler. pause() and play() only change status
 * while preparation runs, and the prepared callback respects that. A floating TextView shows the
 * current title and toggles playback on tap.
 */
package com.ixnevex.fc.musicplayer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.ixnevex.fc.musicplayer.bean.Music;
import com.ixnevex.fc.musicplayer.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide audio player (radio live streams, replays, audio items): one queue, one
 * android.media.MediaPlayer, listeners for status, progress, buffering and track changes, and a
 * small floating bar over the current activity with the playing title.
 */
public class MusicPlayer extends BaseMusicPlayer {

    /**
     * Set by the first initialize() and never cleared, even by closePlayService().
     */
    private static MusicPlayer sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Music> musicList = new ArrayList<>();
    private final List<OnBufferingListener> bufferingListeners = new ArrayList<>();
    private final List<OnMusicChangeListener> musicChangeListeners = new ArrayList<>();
    private final List<OnMusicClickListener> musicClickListeners = new ArrayList<>();
    private final List<OnProgressListener> progressListeners = new ArrayList<>();
    private final List<OnStatusChangeListener> statusChangeListeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    /**
     * Stays -1 until the first play(int); play() and showFloatingView treat -1 as entry 0.
     */
    private int playingIndex = -1;
    private int status = STATUS_STOP;
    /**
     * Set by play(int) and cleared only by closePlayService(); completion and errors leave it
     * true.
     */
    private boolean serviceRunning;
    /**
     * Tracks whether the current MediaPlayer has finished prepareAsync. It is reset on each
     * play(int), so resume and seek wait for it.
     */
    private boolean prepared;
    /**
     * Holds the one floating bar; showFloatingView removes any earlier bar before making a new
     * one.
     */
    private TextView floatingView;

    /**
     * Reports position and duration once a second while playing and reschedules itself. It stops
     * on its own as soon as the status leaves PLAYING, and setStatus and release also remove it.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (status == STATUS_PLAYING && mediaPlayer != null) {
                long position = mediaPlayer.getCurrentPosition();
                long duration = mediaPlayer.getDuration();
                // Iterating a copy lets a listener unregister itself inside the callback without a
                // ConcurrentModificationException.
                for (OnProgressListener l : new ArrayList<>(progressListeners)) {
                    l.onProgress(position, duration, 100);
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    private MusicPlayer(Context context) {
        // Keeps only the application context, so an activity passed in is not held by the
        // long-lived instance.
        this.context = context.getApplicationContext();
    }

    public static void initialize(Context context) {
        // Later calls are ignored, so the first context given wins.
        if (sInstance == null) {
            sInstance = new MusicPlayer(context);
        }
    }

    public static boolean isInitialize() {
        return sInstance != null;
    }

    public static MusicPlayer getInstance() {
        return sInstance;
    }

    public List<Music> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<Music> list) {
        // Copies the caller's entries into the owned list. Passing getMusicList() itself is
        // skipped, because clearing it first would empty both.
        if (list != musicList) {
            musicList.clear();
            musicList.addAll(list);
        }
    }

    public Music getMusic(int index) {
        // Out-of-range indexes, including -1 and any index into an empty queue, give null instead
        // of throwing.
        return index >= 0 && index < musicList.size() ? musicList.get(index) : null;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public boolean isPlaying() {
        // Counts preparing as playing, the same test the floating bar uses to choose between pause
        // and play.
        return status == STATUS_PLAYING || status == STATUS_PREPARING;
    }

    public boolean isRunningPlayService() {
        return serviceRunning;
    }

    /** True when notifications are off: the caller then asks the user instead of playing. */
    public boolean requestNotification() {
        return !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Resumes the paused track (or lets it start once prepared), or starts the current one. */
    public void play() {
        // A pause taken during preparation leaves prepared false. Setting PREPARING here lets the
        // prepared callback start playback once it arrives.
        if (status == STATUS_PAUSE && mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.start();
                setStatus(STATUS_PLAYING);
            } else {
                setStatus(STATUS_PREPARING);
            }
        } else {
            // Any other status restarts the current entry from its beginning, or entry 0 before
            // anything has played. With an empty queue, nothing happens.
            play(Math.max(playingIndex, 0));
        }
    }

    /** Plays the queue entry at index from its start. */
    public void play(int index) {
        Music music = getMusic(index);
        if (music == null) {
            return;
        }
        // Frees the old player and cancels polling before the index moves, so the old player's
        // callbacks no longer fire.
        release();
        playingIndex = index;
        serviceRunning = true;
        // Track-change listeners hear about the new entry before buffering starts.
        for (OnMusicChangeListener l : new ArrayList<>(musicChangeListeners)) {
            l.onMusicChange(index, music.isRadioPlay() ? 1 : 0);
        }
        for (OnBufferingListener l : new ArrayList<>(bufferingListeners)) {
            l.onBufferingStart();
        }
        // For entries with the flag set, the url is rewritten by UrlUtils with the context before
        // use.
        String url = music.isQiniuUrl() ? UrlUtils.getAddAccessKeyUrl(music.getUrl(), context) : music.getUrl();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        prepared = false;
        // Ends buffering, but starts playback only if the status is still PREPARING. A pause()
        // made during buffering therefore holds until play() is called.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            for (OnBufferingListener l : new ArrayList<>(bufferingListeners)) {
                l.onBufferingEnd();
            }
            if (status == STATUS_PREPARING) {
                mp.start();
                setStatus(STATUS_PLAYING);
            }
        });
        // Radio entries advance to the next queue entry; other entries, and the last radio entry,
        // stop. Example: with 3 radio entries playing index 2, 2 + 1 >= 3, so the status becomes
        // STOP.
        player.setOnCompletionListener(mp -> {
            if (!music.isRadioPlay() || playingIndex + 1 >= musicList.size()) {
                setStatus(STATUS_STOP);
            } else {
                play(playingIndex + 1);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            // Buffering end is sent only if onPrepared has not already sent it, keeping start and
            // end paired.
            if (!prepared) {
                for (OnBufferingListener l : new ArrayList<>(bufferingListeners)) {
                    l.onBufferingEnd();
                }
            }
            setStatus(STATUS_STOP);
            return true;
        });
        try {
            player.setDataSource(url);
            // Status must be PREPARING before prepareAsync so the prepared callback starts
            // playback.
            setStatus(STATUS_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            for (OnBufferingListener l : new ArrayList<>(bufferingListeners)) {
                l.onBufferingEnd();
            }
            setStatus(STATUS_STOP);
        }
    }

    /** Pauses the playing track; one still preparing will not start until play(). */
    public void pause() {
        if (status == STATUS_PLAYING && mediaPlayer != null) {
            mediaPlayer.pause();
            setStatus(STATUS_PAUSE);
        } else if (status == STATUS_PREPARING) {
            setStatus(STATUS_PAUSE);
        }
    }

    /** Seeks the playing track, in milliseconds. */
    public void setSeek(int msec) {
        // Seeks only on a prepared player that is playing or paused; calls during preparation or
        // after a stop are dropped.
        if (mediaPlayer != null && prepared && (status == STATUS_PLAYING || status == STATUS_PAUSE)) {
            mediaPlayer.seekTo(msec);
        }
    }

    public void closePlayService() {
        // Unlike a natural stop, this frees the MediaPlayer and clears serviceRunning. The queue
        // and playingIndex are kept, so play() restarts the same entry.
        release();
        serviceRunning = false;
        setStatus(STATUS_STOP);
    }

    private void release() {
        // Cancels the poll before the player is released and nulled.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void setStatus(int newStatus) {
        // The field is set before listeners run, so isPlaying() inside a callback already reflects
        // the new status.
        status = newStatus;
        for (OnStatusChangeListener l : new ArrayList<>(statusChangeListeners)) {
            l.onStatusChange(newStatus);
        }
        // Removing the task before posting it keeps at most one progress loop alive when PLAYING
        // is set twice in a row.
        handler.removeCallbacks(progressTask);
        if (newStatus == STATUS_PLAYING) {
            handler.post(progressTask);
        }
    }

    /** Shows the floating bar with the playing title over the activity; a tap pauses or plays. */
    public void showFloatingView(Activity activity) {
        if (activity == null) {
            return;
        }
        // Drops any earlier bar, from this or another activity, so only one is ever attached.
        hideFloatingView(activity);
        floatingView = new TextView(activity);
        floatingView.setBackgroundColor(0xCC333333);
        floatingView.setTextColor(0xFFFFFFFF);
        floatingView.setPadding(24, 12, 24, 12);
        // A tap first reports the current entry to click listeners (null before anything has
        // played), then toggles playback.
        floatingView.setOnClickListener(v -> {
            Music music = getMusic(playingIndex);
            for (OnMusicClickListener l : new ArrayList<>(musicClickListeners)) {
                l.onMusicClick(music, playingIndex);
            }
            if (status == STATUS_PLAYING || status == STATUS_PREPARING) {
                pause();
            } else {
                play();
            }
        });
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The bar is added to the activity's content frame, a FrameLayout, so the bottom-end
        // gravity in these layout params takes effect.
        content.addView(floatingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // Titles the bar with entry 0 before anything has played.
        updateFloatingView(activity, Math.max(playingIndex, 0));
    }

    /**
     * The activity argument is unused. A missing bar or an out-of-range index leaves the text
     * unchanged.
     */
    public void updateFloatingView(Activity activity, int index) {
        Music music = getMusic(index);
        if (floatingView != null && music != null) {
            floatingView.setText(music.getTitle());
        }
    }

    /**
     * Removes the bar from whatever parent holds it, whichever activity is passed, then forgets
     * it.
     */
    public void hideFloatingView(Activity activity) {
        if (floatingView != null && floatingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) floatingView.getParent()).removeView(floatingView);
        }
        floatingView = null;
    }

    /**
     * Listener lists accept duplicates: a listener added twice is called twice, and each
     * unregister removes one copy.
     */
    public void registerBuffingListener(OnBufferingListener l) {
        bufferingListeners.add(l);
    }

    public void unregisterBuffingListener(OnBufferingListener l) {
        bufferingListeners.remove(l);
    }

    public void registerMusicChangeListener(OnMusicChangeListener l) {
        musicChangeListeners.add(l);
    }

    public void unregisterMusicChangeListener(OnMusicChangeListener l) {
        musicChangeListeners.remove(l);
    }

    public void registerMusicClickListener(OnMusicClickListener l) {
        musicClickListeners.add(l);
    }

    public void unregisterMusicClickListener(OnMusicClickListener l) {
        musicClickListeners.remove(l);
    }

    public void registerProgressListener(OnProgressListener l) {
        progressListeners.add(l);
    }

    public void unregisterProgressListener(OnProgressListener l) {
        progressListeners.remove(l);
    }

    public void registerStatusChangeListener(OnStatusChangeListener l) {
        statusChangeListeners.add(l);
    }

    public void unregisterStatusChangeListener(OnStatusChangeListener l) {
        statusChangeListeners.remove(l);
    }
}
