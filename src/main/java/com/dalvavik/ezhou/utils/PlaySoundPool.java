/*
 * Keeps one process-wide SoundPool for short effects and lets callers register raw resources under
 * their own ids, then play them by those ids. loadSound records which sample id belongs to each
 * caller id, and its listener marks samples ready as their loads finish. play plays only once
 * loading has been reported and the sample is ready; otherwise it schedules a delayed retry on a
 * Handler. destroy releases the pool, cancels pending retries and clears the singleton, so the
 * next getInstance builds a fresh one.
 */
package com.dalvavik.ezhou.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;

import java.util.HashMap;
import java.util.HashSet;

public class PlaySoundPool {

    //播放声音的工具类
    private Context context;
    private SoundPool soundPool;
    /**
     * Maps the caller's source id to the sample id returned by SoundPool.load.
     */
    private HashMap<Integer, Integer> soundPoolMap;
    private boolean isLoadingComplete = false;
    private final HashSet<Integer> loadedSamples = new HashSet<Integer>();
    private Handler mHandler = new Handler();
    /**
     * Counts retries for the whole instance and is never reset, so its limit also applies to all
     * later play calls.
     */
    private int playTryCount;

    private static PlaySoundPool instance;

    // 最多同时播放数
    private final static int soundCount = 10;

    private PlaySoundPool(Context context) {
        this.context = context;
        initSounds();
    }

    /**
     * The context from the first call is kept for the life of the instance; contexts passed in
     * later calls are ignored.
     */
    public synchronized static PlaySoundPool getInstance(Context context) {
        if (instance == null) {
            instance = new PlaySoundPool(context);
        }
        return instance;
    }

    public void initSounds() {
        //5.0以上才使用新的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android 5.0 以上新增了一个参数，最多播放数
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .setMaxStreams(soundCount)
                    .build();
        } else {
            soundPool = new SoundPool(soundCount, AudioManager.STREAM_MUSIC, 100);
        }

        soundPoolMap = new HashMap<Integer, Integer>();
        // Resets the ready set along with the map, because sample ids from an earlier pool do not
        // belong to the new one. isLoadingComplete is not reset here.
        loadedSamples.clear();
    }

    /**
     * 载入音效
     *
     * @param raw_id   音效的资源id
     * @param source_id 音效id
     */
    public void loadSound(int raw_id, int source_id) {
        // Lets loading work again after destroy, which sets the pool to null.
        if (soundPool == null) {
            initSounds();
        }
        // The listener is replaced on each call. isLoadingComplete turns true on the first
        // finished load; each successfully loaded sampleId is recorded as ready.
        int sound_id = soundPool.load(context, raw_id, 1);
        soundPoolMap.put(source_id, sound_id);

        //加载完成监听
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // A status of 0 means the load succeeded. Failed samples stay out of
                // loadedSamples, so play keeps treating them as not ready.
                if (status == 0) {
                    loadedSamples.add(sampleId);
                }
                isLoadingComplete = true;
            }
        });
    }

    /**
     * 播放提示音
     *
     * @param sound_id 音效ID
     */
    public void play(int sound_id,int loop) {
        play(sound_id, 1, 1, 1, loop, 1);
    }
    public void play(int sound_id ) {
        play(sound_id, 1, 1, 1, 0, 1);
    }
    /**
     * 播放音乐
     *
     * @param sound     音效id
     * @param leftVol   左声道值
     * @param rightVol  右声道值
     * @param priority  流的优先级，值越大优先级高，影响当同时播放数量超出了最大支持数时SoundPool对该流的处理
     * @param loop      循环次数，0无不循环，-1无永远循环，其他值为要循环的次数
     * @param rate      播放的速率，范围0.5-2.0(0.5为一半速率，1.0为正常速率，2.0为两倍速率)
     */
    public void play(final int sound, final float leftVol, final float rightVol, final int priority,
                     final int loop, final float rate) {
        Integer sampleId = soundPoolMap.get(sound);
        // An id that was never registered gives a null sampleId and passes this check.
        // soundPool.play then receives null, and its unboxing throws an exception that the catch
        // below prints.
        if (isLoadingComplete && (sampleId == null || loadedSamples.contains(sampleId))) {
            try {
                soundPool.play(
                        soundPoolMap.get(sound), leftVol, rightVol, priority, loop, rate);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // Trace with nothing ready: the first call posts a retry while the count is 0. After 1
            // s the retry calls play before incrementing, so it posts one more retry, and then the
            // count becomes 1. The second retry returns here, and the count becomes 2. From then
            // on, any call made before its sound is ready is dropped.
            if (playTryCount >= 1) {
                return;
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    play(sound, leftVol, rightVol, priority, loop, rate);
                    playTryCount++;
                }
            }, 1000);
        }
    }

    /**
     * 清理
     */
    public void destroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Locks the class, the same monitor the synchronized static getInstance uses, so clearing
        // the singleton cannot interleave with creating it.
        synchronized (PlaySoundPool.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
