/*
 * Holds the gift panel's state and network calls for LiveGiftFragment. Each request runs on the io
 * scheduler and posts its result on the main thread into LiveData that the fragment observes.
 * Subscriptions join mCompositeDisposable from the base class.
 */
package com.ixnevex.fc.android.elive.ui

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.ixnevex.fc.android.elive.network.NetDataUtil
import com.ixnevex.fc.android.elive.network.SaasApi
import com.ixnevex.fc.android.elive.pojo.Gift
import com.ixnevex.fc.android.elive.pojo.GiftWrap
import com.ixnevex.fc.android.elive.pojo.SendGift
import com.ixnevex.fc.android.elive.utils.add

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LiveGiftViewModel(application: Application) : BaseLiveViewModel(application) {
    var mLiveId: Long = 0
    val mGiftList = MutableLiveData<List<Gift>>()
    val mSendGiftRes = MutableLiveData<GiftWrap>()
    val mMsg = MutableLiveData<String>()

    /**
     * A failure is only printed, so mGiftList is never set and the fragment builds no grid.
     */
    fun queryGiftList() {
        SaasApi.service.getGiftList().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mGiftList.value = it.data
            }, {
                it.printStackTrace()
            }).add(mCompositeDisposable)
    }

    fun sendGift(gift: Gift) {
        SaasApi.service.sendGift(gift.id, gift.giftNum, mLiveId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Code 200 means success. GiftWrap pairs the sent gift, with its giftNum, with the
                // response data read as SendGift.
                if (it.code == 200) {
                    mSendGiftRes.value = GiftWrap(gift, it.data as SendGift)
                } else {
                    // The server message goes to mMsg for a tip. Posting null makes the fragment
                    // close the panel without forwarding a gift.
                    mMsg.value = it.message
                    mSendGiftRes.value = null
                }
            }, {
                it.printStackTrace()
                // On a network error, NetDataUtil turns the exception into a message for mMsg, and
                // a null result is posted as on a server failure.
                mMsg.value = NetDataUtil.getMessage(it)
                mSendGiftRes.value = null
            }).add(mCompositeDisposable)
    }
}
