/*
 * Records who is in the RTC room, the data each joined with, and the tracks each has published.
 * Join and leave add or drop both maps; publish and unpublish edit the user's track list.
 */
package com.ixnevex.fc.android.elive.rtc.model

import com.qiniu.droid.rtc.QNTrackInfo

/** Who is in the RTC room and which tracks each has published (for merging the streams). */
class RTCRoomUsersMergeOption {
    val users = LinkedHashMap<String, MutableList<QNTrackInfo>>()
    val userData = HashMap<String, String?>()

    fun onUserJoined(userId: String?, data: String?) {
        userId ?: return
        // Registers the user with an empty track list so they appear in users before publishing
        // anything.
        users.getOrPut(userId) { ArrayList() }
        userData[userId] = data
    }

    fun onUserLeft(userId: String?) {
        users.remove(userId)
        userData.remove(userId)
    }

    fun onTracksPublished(userId: String?, tracks: List<QNTrackInfo>?) {
        userId ?: return
        // A user who publishes before joining is added here too, but has no entry in userData.
        users.getOrPut(userId) { ArrayList() }.addAll(tracks ?: emptyList())
    }

    fun onTracksUnPublished(userId: String?, tracks: List<QNTrackInfo>?) {
        // An unknown user is ignored; a known user stays in users, possibly with an empty list,
        // until onUserLeft.
        users[userId]?.removeAll(tracks ?: emptyList())
    }
}
