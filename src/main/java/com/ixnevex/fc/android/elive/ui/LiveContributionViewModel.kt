/*
 * Fetches a room's contribution list and publishes it for LiveContributionFragment to observe.
 */
package com.ixnevex.fc.android.elive.ui

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.ixnevex.fc.android.elive.network.SaasApi
import com.ixnevex.fc.android.elive.pojo.UserInfo
import com.ixnevex.fc.android.elive.utils.add

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LiveContributionViewModel(application: Application) : BaseLiveViewModel(application) {
    var mRoomId = 0L
    val mContribution = MutableLiveData<List<UserInfo>>()

    fun getContributionList() {
        // Requests the list with the room id and the fixed arguments 100 and 1. It posts the
        // nested list, which is null when the response has no data. A failure is only logged.
        SaasApi.service.getContributionList(mRoomId, 100, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tResp ->
                mContribution.value = tResp.data?.data
            }, {
                it.printStackTrace()
            })
            .add(mCompositeDisposable)
    }
}
