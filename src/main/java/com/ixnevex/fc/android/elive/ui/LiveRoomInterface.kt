/*
 * Declares the callbacks the room's panels use to drive the room screen: switching playback and
 * the RTC room, hiding or showing the overlay, tips, gift animations, image-text refreshes, goods,
 * camera positions and feature checks.
 */
package com.ixnevex.fc.android.elive.ui

import androidx.fragment.app.Fragment
import com.ixnevex.fc.android.elive.pojo.GiftWrap
import com.ixnevex.fc.android.elive.pojo.LiveState
import com.ixnevex.fc.android.elive.pojo.LiveStream
import com.ixnevex.fc.android.elive.pojo.RoomDetails
import com.ixnevex.fc.android.elive.pojo.TxtImgLive

/** What the room's panels ask of the room screen (LiveRoomActivity). */
interface LiveRoomInterface {
    fun backPlayUrl()
    fun exitRtcRoom()
    fun hideAll()
    fun showAll()
    fun startFragment(fragment: Fragment)
    /**
     * Nullable, so each caller must handle a missing room.
     */
    fun getRoomDetails(): RoomDetails?
    fun enterRtcRoom(token: String)
    fun showTips(tips: String?)
    fun refreshImgTxt(txtImgLive: TxtImgLive?)
    fun showSvga(gift_url: String?)
    fun updateLiveState(state: LiveState?)
    fun onBuyNow()
    fun switchExplanation(url: String?)
    fun switchCameraPosition(liveStream: LiveStream?)
    fun clickActive(activeType: Int)
    /**
     * Lets a panel ask whether the room offers a tab before showing it.
     */
    fun haveIntroFunction(): Boolean
    fun haveImgTxtFunction(): Boolean
    fun followTrigger()
    fun showCameraPosition()
    fun onRTCShowComplete()
    fun sendGift(gift: GiftWrap)
}
