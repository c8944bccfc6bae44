/*
 * Loads profile data for a streamer and for a user, the signed-in user's own profile, and follow
 * or unfollow results, and publishes each result to LiveData on the main thread. Each request runs
 * on the io scheduler, and its subscription is added to mCompositeDisposable. report depends on
 * getLiverInfo or getUserInfo having completed first, because it sends the id those calls stored.
 */
package com.ixnevex.fc.android.elive.ui

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.ixnevex.fc.android.elive.network.SaasApi
import com.ixnevex.fc.android.elive.pojo.UserInfo
import com.ixnevex.fc.android.elive.utils.add

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InfoViewModel(application: Application) : BaseLiveViewModel(application) {

    var mUserId = 0L
    var mMatrixId = 0L
    val mLiverInfo = MutableLiveData<UserInfo>()
    val mUserInfo = MutableLiveData<UserInfo>()
    var mLiverName: String? = null
    var mLiverHead: String? = null
    val mMsg = MutableLiveData<String>()
    /**
     * Id of the profile loaded most recently by getLiverInfo or getUserInfo, whichever finished
     * last. It stays 0 until one of them succeeds, or when the response has no data.
     */
    private var mInfoUserId = 0L
    val mMyInfo = MutableLiveData<UserInfo>()
    val mFollowSucceed = MutableLiveData<Boolean>()

    fun getLiverInfo(matrixId: Long) {
        SaasApi.service.getLiverInfo(matrixId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tResp ->
                mLiverInfo.value = tResp.data
                mInfoUserId = tResp.data?.id ?: 0
            }, {
                it.printStackTrace()
                // A failure posts null, so observers of mLiverInfo must handle a missing value.
                // getUserInfo instead leaves its old value in place.
                mLiverInfo.value = null
            })
            .add(mCompositeDisposable)
    }

    fun getUserInfo(userId: Long) {
        SaasApi.service.getUserInfo(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tResp ->
                mUserInfo.value = tResp.data
                mInfoUserId = tResp.data?.id ?: 0
            }, {
                it.printStackTrace()
            })
            .add(mCompositeDisposable)
    }

    /**
     * Sends mInfoUserId as it stands at call time. If called before any info response arrives, the
     * id sent is 0.
     */
    fun report() {
        SaasApi.service.report(mInfoUserId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tResp ->
                mMsg.value = "举报成功"
            }, {
                it.printStackTrace()
            })
            .add(mCompositeDisposable)
    }

    fun getMyInfo() {
        SaasApi.service.getMyInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tResp ->
                mMyInfo.value = tResp.data
            }, {
                it.printStackTrace()
            })
            .add(mCompositeDisposable)
    }

    /**
     * follow sends status 1 and disFollow sends status 0, both through followDis.
     */
    fun follow(matrixId: Long) {
        followDis(matrixId, 1)
    }

    fun disFollow(matrixId: Long) {
        followDis(matrixId, 0)
    }

    private fun followDis(matrixId: Long, status: Int) {
        // Posts true only when the response code equals 200. Any other code, or a failed request,
        // posts false, so each call yields exactly one result.
        SaasApi.service.follow(matrixId, status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ tResp ->
                mFollowSucceed.value = tResp.code == 200
            }, {
                it.printStackTrace()
                mFollowSucceed.value = false
            })
            .add(mCompositeDisposable)
    }
}
