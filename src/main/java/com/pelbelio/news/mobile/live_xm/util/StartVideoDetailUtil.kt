package com.pelbelio.news.mobile.live_xm.util

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * The launch hub that other modules call by reflection (class and method names are fixed by those
 * callers): each method opens the live/video screen it names, with the extras that screen reads.
 * Screens are named by class name, so callers and this hub need no build-time link to them; a
 * screen that is not there throws ActivityNotFoundException, which the reflective callers catch.
 */
object StartVideoDetailUtil {

    private const val PKG = "com.pelbelio.news.mobile.live_xm."

    /** Video detail. */
    @JvmStatic
    fun startVideoActivity(context: Context, videoId: Int) {
        start(context, Intent().setClassName(context, PKG + "video.ui.VideoPlayActivity").putExtra("video_id", videoId))
    }

    /** Audio detail of one audio item. */
    @JvmStatic
    fun startAudioDetailsActivity(context: Context, audioId: Int) {
        start(context, Intent().setClassName(context, PKG + "audio.ui.AudioDetailsActivity").putExtra("audio_id", audioId))
    }

    /** Audio album player. */
    @JvmStatic
    fun startAudioActivity(context: Context, themeId: Int) {
        start(context, Intent().setClassName(context, PKG + "audio.ui.AudioPlayActivity").putExtra("theme_id", themeId))
    }

    /** Vertical short videos from a list of ids, opened at currentIndex. */
    @JvmStatic
    fun startDy2Activity(context: Context, currentIndex: Int, videoIds: IntArray?, plateId: Int) {
        val intent = Intent().setClassName(context, PKG + "video.VideoDyItem2Activity")
            .putExtra("video_ids_array", videoIds)
            .putExtra("video_current", currentIndex)
            .putExtra("plate_id", plateId)
        if (videoIds != null && currentIndex in videoIds.indices) {
            intent.putExtra("video_id", videoIds[currentIndex])
        }
        start(context, intent)
    }

    /** Live room. */
    @JvmStatic
    fun startLiveRoomActivity(context: Context, roomId: Long) {
        start(context, Intent().setClassName(context, "com.ixnevex.fc.android.elive.ui.LiveRoomActivity").putExtra("room_id", roomId))
    }

    /** H5 live page. */
    @JvmStatic
    fun startLiveH5Activity(context: Context, h5Url: String?, liveId: Int) {
        start(context, Intent().setClassName(context, PKG + "LiveH5Activity").putExtra("h5_url", h5Url).putExtra("live_id", liveId))
    }

    /** Vertical short videos of a plate, opened at videoId. */
    @JvmStatic
    fun startSmallVideo(context: Context, videoId: Int, plateId: Int) {
        start(context, Intent().setClassName(context, PKG + "video.VideoDyItemActivity").putExtra("video_id", videoId).putExtra("platId", plateId))
    }

    /** Closes the floating video window, if the video player has one open. */
    @JvmStatic
    fun quitFloat() {
        try {
            Class.forName(PKG + "player.floating.FloatWindow").getMethod("quitFloatWindow").invoke(null)
        } catch (e: ReflectiveOperationException) {
            e.printStackTrace()
        }
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
