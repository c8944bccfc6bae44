/*
 * Keeps each RTC user's tracks and rebinds every window after each change. addTrackInfo and
 * removeTrackInfo update the map, and layout then binds the local user to the full view and the
 * other users, in map order, to the small windows, each marked muted when all its tracks are
 * muted.
 */
package com.ixnevex.fc.android.elive.rtc

import com.ixnevex.fc.android.elive.rtc.view.FullTrackView
import com.ixnevex.fc.android.elive.rtc.view.TrackView
import com.qiniu.droid.rtc.QNRTCEngine
import com.qiniu.droid.rtc.QNTrackInfo

/** Places each user's tracks: the local user full screen, every other user in the next free small window. */
class TrackWindowMgr(
    private val userId: String,
    private val screenWidth: Int,
    private val screenHeight: Int,
    private val density: Float,
    private val engine: QNRTCEngine,
    private val fullView: FullTrackView,
    private val windows: List<TrackView>
) {
    /**
     * Insertion-ordered: other users fill the small windows in the order they first added tracks,
     * and when one is removed the later ones shift down a window.
     */
    private val mTracks = LinkedHashMap<String, MutableList<QNTrackInfo>>()

    fun addTrackInfo(user: String?, tracks: List<QNTrackInfo>) {
        user ?: return
        mTracks.getOrPut(user) { ArrayList() }.addAll(tracks)
        layout()
    }

    fun removeTrackInfo(user: String?, tracks: List<QNTrackInfo>?) {
        user ?: return
        val list = mTracks[user] ?: return
        // A null list drops all of the user's tracks; once none remain the user leaves the map,
        // freeing its window.
        if (tracks == null) list.clear() else list.removeAll(tracks)
        if (list.isEmpty()) mTracks.remove(user)
        layout()
    }

    fun onTrackInfoMuted(user: String?) {
        layout()
    }

    private fun layout() {
        // For an absent user mTracks[userId] is null, so the == true check reads it as not muted.
        fullView.bind(if (mTracks.containsKey(userId)) userId else null, mTracks[userId]?.all { it.isMuted } == true)
        val others = mTracks.keys.filter { it != userId }
        // Windows beyond the number of other users are bound to null and hide; other users beyond
        // the window count get no window.
        windows.forEachIndexed { i, w -> w.bind(others.getOrNull(i), mTracks[others.getOrNull(i)]?.all { it.isMuted } == true) }
    }

    fun destroy() {
        mTracks.clear()
        windows.forEach { it.bind(null) }
    }
}
