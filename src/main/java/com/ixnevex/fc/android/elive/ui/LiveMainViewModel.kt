/*
 * Runs a viewer's side of a live room. initEnv stores the room ids, then starts the profile,
 * online-list and goods requests; two seconds later it loads comments and opens two WebSocket
 * connections. REST results come back through RxJava on the main thread and are set on
 * MutableLiveData fields that the UI observes, while socket messages are parsed with Gson and
 * forwarded with postValue. A single Handler runs every timer: the repeating online-list and
 * heartbeat polls, the carousel of recommended goods and the wait for an answer to a voice-chat
 * request. mRtcStatus, mGoodsList and mRecommendGoods are shared by these paths, and onCleared
 * stops the timers and closes both sockets.
 */
package com.ixnevex.fc.android.elive.ui

import android.app.Application
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixnevex.fc.android.elive.ELiveConstant
import com.ixnevex.fc.android.elive.network.SaasApi
import com.ixnevex.fc.android.elive.pojo.AddGoods
import com.ixnevex.fc.android.elive.pojo.BuyPojo
import com.ixnevex.fc.android.elive.pojo.Comment
import com.ixnevex.fc.android.elive.pojo.GiftWrap
import com.ixnevex.fc.android.elive.pojo.LineUser
import com.ixnevex.fc.android.elive.pojo.LineUserWrap
import com.ixnevex.fc.android.elive.pojo.LiveGoods
import com.ixnevex.fc.android.elive.pojo.LiveState
import com.ixnevex.fc.android.elive.pojo.RecommentAction
import com.ixnevex.fc.android.elive.pojo.SetHot
import com.ixnevex.fc.android.elive.pojo.SetSort
import com.ixnevex.fc.android.elive.pojo.TxtImgLive
import com.ixnevex.fc.android.elive.pojo.WsAction
import com.ixnevex.fc.android.elive.pojo.WsCustomPojo
import com.ixnevex.fc.android.elive.pojo.WsGift
import com.ixnevex.fc.android.elive.rtc.RTCRoomStatus
import com.pelnelix.ventures.devkit.utils.LogUtils
import com.ixnevex.fc.android.elive.utils.add
import com.ixnevex.fc.android.elive.view.gift.GiftEntity
import com.ixnevex.fc.android.elive.ws.WsClient
import com.ixnevex.fc.android.sdk.core.user.User
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.pelnelix.ventures.devkit.utils.UUIDUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

/**
 * Each subscription made here is registered with the inherited mCompositeDisposable through the
 * imported add helper.
 */
class LiveMainViewModel(application: Application) : BaseLiveViewModel(application) {
    companion object {
        private const val TAG = "LiveMainViewModel"
        /**
         * Every "what" code is distinct, so removeMessages for one timer leaves the other queued
         * timers in place.
         */
        private const val WHAT_ANSWER_TIMEOUT = 6
        /**
         * 40 * 1000 = 40000 ms to wait for an answer before a voice-chat request is treated as
         * refused.
         */
        private const val DELAY_ANSWER_TIMEOUT = 40 * 1000L
        private const val WHAT_SHOW_RECOMMEND = 3
        /**
         * 5000 ms between two goods in the recommendation carousel.
         */
        private const val DELAY_SHOW_RECOMMEND_TIME = 5000L
        private const val WHAT_DELAY_INIT = 2
        /**
         * 2000 ms from initEnv until comments load and the sockets connect.
         */
        private const val DELAY_INIT_TIME = 2 * 1000L
        private const val WHAT_REQUEST_ONLINE_HEART = 5
        private const val WHAT_REQUEST_ONLINE_LIST = 7
        //间隔20秒获取最新的用户
        private const val DELAY_REQUEST_TIME = 20 * 1000L
        //40秒请求一个在线心跳
        private const val DELAY_ONLINE_HEART = 40 * 1000L
    }

    /**
     * Cache filled by getUser, which reloads it from UserManager while it has no id.
     */
    private var mUser: User? = null
    /**
     * Obtained once through getRequestId on the first heartbeat and reused by every later one; it
     * stays empty if the server returns none, so the next beat asks again.
     */
    private var mHeartRequestId: String? = null
    /**
     * Set by initEnv. Buy notices and all goods actions on the image socket are dropped while this
     * is false.
     */
    private var mHaveGoods = false
    var mRoomId: Long = 0
    var mTxtImgLive: TxtImgLive? = null
    var mMatrixId: Long = 0
    val mQnRoomToken = MutableLiveData<String?>()
    val mShowRecommendGoods = MutableLiveData<LiveGoods>()
    val mHideRecommendGoods = MutableLiveData<LiveGoods>()
    val mCommentList = MutableLiveData<List<Comment>?>()
    val mUserBuy = MutableLiveData<String>()
    val mUserWelcome = MutableLiveData<LineUser>()
    val mOnlineUserWrap = MutableLiveData<LineUserWrap?>()
    val mLikeHeart = MutableLiveData<Boolean>()
    val mDeleteComment = MutableLiveData<String?>()
    val mAddComment = MutableLiveData<Comment?>()
    val mShowTips = MutableLiveData<String?>()
    val mNarrateGoods = MutableLiveData<LiveGoods?>()
    val mCancelNarrateGoods = MutableLiveData<Long?>()
    val mRefreshImgTxt = MutableLiveData<Boolean>()
    val mSendComment = MutableLiveData<Boolean>()
    val mGift = MutableLiveData<GiftEntity?>()
    val mSvgaGift = MutableLiveData<String?>()
    val mLiveState = MutableLiveData<LiveState?>()
    val mLiveGoods = MutableLiveData<LiveGoods>()
    val mLiveSort = MutableLiveData<Map<String, String>>()
    val mAddLiveGoods = MutableLiveData<List<LiveGoods>?>()
    val mDeleteGoods = MutableLiveData<Long>()

    /**
     * 本地的连麦状态
     */
    var mRtcStatus: RTCRoomStatus = RTCRoomStatus.IDLE

    /**
     * Starts from sendGxd in getMyInfo, grows with each sendGift, and is reported by every
     * heartbeat.
     */
    private var mSendGxd = 0

    /**
     * Two clients connect to the same URL. The first binds with createBindData and carries chat,
     * gift, like and voice-chat traffic; the second binds with createImgTxtBindData and carries
     * goods and image-text actions. Both are lazy, so neither exists before initWs or a send.
     */
    private val mWsClient by lazy { WsClient() }
    private val mImgWsClient by lazy { WsClient() }
    private val mGson by lazy { Gson() }

    /**
     * Full goods list from getGoods plus later saveGoods entries; start_narrate and goods_delete
     * resolve goods ids against it.
     */
    private val mGoodsList = ArrayList<LiveGoods>()
    /**
     * Queue for the carousel; each tick removes the head.
     */
    private val mRecommendGoods = CopyOnWriteArrayList<LiveGoods>()

    /**
     * The callback returns true, so every message counts as handled.
     */
    private val mHandler = Handler {
        when (it.what) {
            WHAT_DELAY_INIT -> {
                loadComment()
                initWs()
            }
            WHAT_ANSWER_TIMEOUT -> {
                // No answer arrived in 40 s: the status goes back to IDLE and the same tip as an
                // explicit refusal is shown.
                mRtcStatus = RTCRoomStatus.IDLE
                mShowTips.value = "主播拒绝连麦"
            }
            WHAT_SHOW_RECOMMEND -> {
                // Each tick shows the head and schedules the next one. Once the queue is empty the
                // chain stops until getGoods or saveGoods restart it. Example: with three goods
                // queued they show at 0 s, 5 s and 10 s, and the tick at 15 s finds nothing and
                // schedules no further tick.
                if (mRecommendGoods.isNotEmpty()) {
                    val goods = mRecommendGoods.removeAt(0)
                    mShowRecommendGoods.value = goods
                    nextRecommendGoods()
                }
            }
            WHAT_REQUEST_ONLINE_HEART -> {
                heartOnLine()
            }
            WHAT_REQUEST_ONLINE_LIST -> {
                getLineUser()
            }
        }
        true
    }


    /**
     * Called after the anchor accepts. An empty token or an error resets the status to IDLE and
     * posts null, which observers get as the failure signal; a token moves the status to ACCEPTED.
     */
    private fun getQnRoomToken() {
        val d = SaasApi.service.getQnRoomToken(mRoomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (TextUtils.isEmpty(it.data)) {
                    mRtcStatus = RTCRoomStatus.IDLE
                    mQnRoomToken.value = null
                } else {
                    mRtcStatus = RTCRoomStatus.ACCEPTED
                    mQnRoomToken.value = it.data
                }
            }, {
                it.printStackTrace()
                mRtcStatus = RTCRoomStatus.IDLE
                mQnRoomToken.value = null
            })
        add(d, mCompositeDisposable)
    }

    /**
     * The welcome message goes out only on the first bind_done, so a later rebind does not repeat
     * it.
     */
    private var mNeedWelcome = true
    /**
     * getMyInfo starts the heartbeat chain whether it succeeds or fails. The online list is polled
     * only when isShowOnline is true. Comment loading and socket setup wait DELAY_INIT_TIME.
     */
    fun initEnv(roomId: Long, matrixId: Long, isShowOnline: Boolean, haveGoods: Boolean) {
        mRoomId = roomId
        mHaveGoods = haveGoods
        mMatrixId = matrixId
        getMyInfo()
        if (isShowOnline) {
            getLineUser()
        }
        if (haveGoods) {
            getGoods(roomId)
        }
        mHandler.sendEmptyMessageDelayed(WHAT_DELAY_INIT, DELAY_INIT_TIME)
    }

    /**
     * Listeners are attached right after connect. The status listeners do nothing.
     */
    private fun initWs() {
        mWsClient.connect(ELiveConstant.WS_URL)
        mWsClient.setOnMessageListener {
            handleWsMessage(it)
        }
        mWsClient.setOnStatusChangeListener {
        }

        mImgWsClient.connect(ELiveConstant.WS_URL)
        mImgWsClient.setOnMessageListener {
            handleWsImgMessage(it)
        }
        mImgWsClient.setOnStatusChangeListener {
        }

    }

    /**
     * Sets WAIT_ACCEPT, asks the anchor, then starts the 40 s timer. The timer is cancelled only
     * by an accept, busy or refuse reply whose toId matches this user.
     */
    fun applyForRtc() {
        mRtcStatus = RTCRoomStatus.WAIT_ACCEPT
        sendCustomMsg("startVoiceChat")
        mHandler.sendEmptyMessageDelayed(WHAT_ANSWER_TIMEOUT, DELAY_ANSWER_TIMEOUT)
    }

    private fun getGoods(liveId: Long) {
        // Page 1 with up to 100 goods.
        val d = SaasApi.service.getLiveGoods(liveId, 1, 100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The list is cleared before the null check, so a response without data empties it
                // and schedules no carousel tick.
                mGoodsList.clear()
                it.data?.data?.let { list ->
                    list.forEach { goods ->
                        if (goods.recommendSort != null && goods.recommendSort!! > 0) {
                            mRecommendGoods.add(goods)
                        }
                    }
                    // The pending tick is removed before the new one is sent, so only one carousel
                    // chain runs and the first goods shows at once.
                    mHandler.removeMessages(WHAT_SHOW_RECOMMEND)
                    mGoodsList.addAll(list)
                    mHandler.sendEmptyMessage(WHAT_SHOW_RECOMMEND)
                }
            }, {
                it.printStackTrace()
            })
        add(d, mCompositeDisposable)
    }

    private fun nextRecommendGoods() {
        mHandler.sendEmptyMessageDelayed(WHAT_SHOW_RECOMMEND, DELAY_SHOW_RECOMMEND_TIME)
    }

    /**
     * Fetches page 1 with 50 users and reschedules itself 20 s after each success or failure.
     * Polling continues until onCleared removes the messages.
     */
    private fun getLineUser() {
        val d = SaasApi.service.getLineUser(mRoomId, 50, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mOnlineUserWrap.value = it.data
                mHandler.sendEmptyMessageDelayed(WHAT_REQUEST_ONLINE_LIST, DELAY_REQUEST_TIME)
            }, {
                it.printStackTrace()
                mHandler.sendEmptyMessageDelayed(WHAT_REQUEST_ONLINE_LIST, DELAY_REQUEST_TIME)
            })
        add(d, mCompositeDisposable)
    }

    /**
     * First call: device UUID, then getRequestId, store requestId, then onlineHeart. Later calls
     * send onlineHeart directly with the stored id. The 40 s delay counts from the end of each
     * request, so beats are at least 40 s apart.
     */
    private fun heartOnLine() {
        val context = getApplication<Application>().applicationContext
        val ob = if (TextUtils.isEmpty(mHeartRequestId)) {
            Observable.create(ObservableOnSubscribe<String> {
                it.onNext(UUIDUtils.getDeviceUUID(context))
            }).flatMap {
                SaasApi.service.getRequestId(it, mRoomId)
            }.flatMap {
                mHeartRequestId = it.data?.requestId
                SaasApi.service.onlineHeart(mRoomId, mHeartRequestId, UUIDUtils.getDeviceUUID(context), mSendGxd)
            }
        } else {
            SaasApi.service.onlineHeart(mRoomId, mHeartRequestId, UUIDUtils.getDeviceUUID(context), mSendGxd)
        }

        val d = ob.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mHandler.sendEmptyMessageDelayed(WHAT_REQUEST_ONLINE_HEART, DELAY_ONLINE_HEART)
            }, {
                mHandler.sendEmptyMessageDelayed(WHAT_REQUEST_ONLINE_HEART, DELAY_ONLINE_HEART)
            })
        add(d, mCompositeDisposable)
    }

    /**
     * mSendGxd becomes 0 when the profile lacks sendGxd. The heartbeat starts on either outcome.
     */
    private fun getMyInfo() {
        val d = SaasApi.service.getMyInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val sendGxd = it.data?.sendGxd ?: 0
                mSendGxd = sendGxd
                heartOnLine()
            }, {
                it.printStackTrace()
                heartOnLine()
            })
        add(d, mCompositeDisposable)
    }

    private fun loadComment() {
        // Loads the first 20 comments in "up" order. Errors leave mCommentList unset.
        val d = SaasApi.service.getComment(mRoomId, "up", 1, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mCommentList.value = it.data?.data
            }, {
                //ignore
            })
        add(d, mCompositeDisposable)
    }

    /**
     * Messages are removed first so no poll or timer restarts. The leave message is sent before
     * the sockets close because sendCustomMsg writes to mWsClient.
     */
    override fun onCleared() {
        mHandler.removeCallbacksAndMessages(null)
        sendCustomMsg("leave")
        mWsClient.close()
        mImgWsClient.close()

        super.onCleared()
    }

    /**
     * Outer frames: "bind" answers with bind data carrying the server's client_id; "bind_done"
     * sends the one-time welcome; "unit_broadcast" carries a URL-encoded JSON string that is
     * decoded and dispatched on its inner type. Any parse error is caught, and the message is
     * logged and dropped.
     */
    private fun handleWsMessage(message: String) {
        LogUtils.d(TAG, "ws $message")
        try {
            val json = mGson.fromJson(message, JsonObject::class.java)
            // A frame without "type" yields null, which matches no branch.
            val type = if (json.has("type")) json.get("type") else null
            val typeContent = type?.asString
            when (typeContent) {
                "bind" -> {
                    val clientId = json.get("client_id")
                    val clientIdContent = clientId?.asString
                    LogUtils.d(TAG, "client id $clientIdContent")
                    val bindData = mWsClient.createBindData(getUser()?.id, clientIdContent, mRoomId)
                    val bindJson = mGson.toJson(bindData)
                    mWsClient.sendByBase64(bindJson)
                }
                "bind_done" -> {
                    if (mNeedWelcome) {
                        sendCustomMsg("welcome")
                        mNeedWelcome = false
                    }
                }
                "unit_broadcast" -> {
                    val data = json.get("data")
                    val dataStr = data?.asString
                    // URLDecoder turns "%xx" sequences into characters and "+" into a space before
                    // Gson parses the text.
                    val decode = URLDecoder.decode(dataStr, "UTF-8")
                    val dataObj = mGson.fromJson(decode, JsonObject::class.java)
                    val innerType = dataObj.get("type")
                    val innerTypeContent = innerType?.asString
                    val actionData = dataObj.get("action")
                    val action = actionData?.asString

                    if ("gobuy" == innerTypeContent) {
                        if (mHaveGoods) {
                            val buyPojo = mGson.fromJson(decode, BuyPojo::class.java)
                            mUserBuy.postValue(buyPojo.userName)
                        }
                    } else if ("sendGift" == innerTypeContent) {
                        val wsGift = mGson.fromJson(decode, WsGift::class.java)
                        val gift = GiftEntity()
                        gift.num = wsGift.num
                        gift.giftImg = wsGift.img
                        gift.fromUserId = wsGift.userId
                        gift.fromUserName = wsGift.userName
                        gift.fromUserPortrait = wsGift.userPortrait
                        mGift.postValue(gift)
                        // A SPECIALLY gift also posts its svga value, in addition to the normal
                        // gift entry.
                        if (wsGift.giftType == "SPECIALLY") {
                            mSvgaGift.postValue(wsGift.svga)
                        }
                    } else if ("welcome" == innerTypeContent) {
                        val welcomePojo = mGson.fromJson(decode, WsCustomPojo::class.java)
                        val user = LineUser()
                        user.userHead = welcomePojo.userHead
                        user.userId = welcomePojo.userId
                        user.userName = welcomePojo.userName
                        mUserWelcome.postValue(user)
                    } else if ("leave" == innerTypeContent) {

                    } else if ("like" == innerTypeContent) {
                        mLikeHeart.postValue(true)
                    } else if ("acceptVoiceChat" == innerTypeContent) {
                        // The timeout is cancelled after the recipient check. A voice-chat
                        // reply addressed to another user does not stop the 40-second wait.
                        val wsCustomPojo = mGson.fromJson(decode, WsCustomPojo::class.java)
                        if (!isToMeMsg(wsCustomPojo.toId)) {
                            // This return leaves handleWsMessage entirely; it is inside the try,
                            // so nothing else runs for this message.
                            return
                        }
                        mHandler.removeMessages(WHAT_ANSWER_TIMEOUT)
                        mShowTips.postValue("主播已接受,开始连麦")
                        getQnRoomToken()
                    } else if ("busyVoiceChat" == innerTypeContent) {
                        val wsCustomPojo = mGson.fromJson(decode, WsCustomPojo::class.java)
                        if (!isToMeMsg(wsCustomPojo.toId)) {
                            return
                        }
                        mHandler.removeMessages(WHAT_ANSWER_TIMEOUT)
                        mRtcStatus = RTCRoomStatus.IDLE
                        mShowTips.postValue("主播忙线")
                    } else if ("refuseVoiceChat" == innerTypeContent) {
                        val wsCustomPojo = mGson.fromJson(decode, WsCustomPojo::class.java)
                        if (!isToMeMsg(wsCustomPojo.toId)) {
                            return
                        }
                        mHandler.removeMessages(WHAT_ANSWER_TIMEOUT)
                        mRtcStatus = RTCRoomStatus.IDLE
                        mShowTips.postValue("主播拒绝连麦")
                    } else if (innerTypeContent == null && action == "del") {
                        val id = dataObj.get("id")?.asString
                        mDeleteComment.postValue(id)
                    } else if (innerTypeContent == null) {
                        val comment = mGson.fromJson(decode, Comment::class.java)
                        // Only status 1 is shown; null or any other status drops the comment.
                        val isPass = comment?.status != null && comment.status == 1
                        if (isPass) {
                            mAddComment.postValue(comment)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Reloads from UserManager while the cached user has no id. A user that still has no id gets
     * the fixed name below, which custom messages then carry. Returns null when UserManager has no
     * user.
     */
    fun getUser(): User? {
        if (mUser == null || mUser?.id == null || mUser?.id == "") {
            mUser = UserManager.getInstance().user
        }
        if (mUser == null || mUser?.id == null || mUser?.id == "") {
            mUser?.name = "游客"
        }
        return mUser
    }

    /**
     * Wraps the typed WsCustomPojo with the user's name, id and portrait through createSendModel
     * and sends it Base64-encoded over the main socket.
     */
    private fun sendCustomMsg(type: String) {
        val user = getUser()
        val pojo = WsCustomPojo()
        pojo.userName = user?.name
        pojo.userId = user?.id?.toLong()
        pojo.type = type
        pojo.userHead = user?.portrait
        val sendModel = mWsClient.createSendModel(pojo, user?.id, mRoomId)
        mWsClient.sendByBase64(sendModel)
    }

    /**
     * False without a user or when toId is null or 0; otherwise compares toId with the user's id
     * read as a Long. Example: toId 42 with user id "42" gives true.
     */
    private fun isToMeMsg(toId: Long?): Boolean {
        val user = getUser() ?: return false
        if (toId == null || toId == 0L) {
            return false
        }
        return toId == user.id?.toLong()
    }

    /**
     * Unlike the main socket, "data" is parsed as JSON directly with no URL decoding, and a
     * missing "data" returns early. Dispatch is on the inner "action".
     */
    private fun handleWsImgMessage(message: String) {
        LogUtils.d(TAG, "imgWs $message")
        try {
            val json = mGson.fromJson(message, JsonObject::class.java)
            val type = json.get("type")
            val typeContent = type?.asString
            when (typeContent) {
                "bind" -> {
                    val clientId = json.get("client_id")
                    val clientIdContent = clientId?.asString
                    LogUtils.d(TAG, "client id $clientIdContent")
                    val bindData = mImgWsClient.createImgTxtBindData(getUser()?.id, clientIdContent, mRoomId)
                    val bindJson = mGson.toJson(bindData)
                    mImgWsClient.sendByBase64(bindJson)
                }
                "bind_done" -> {
                }
                "unit_broadcast" -> {
                    val data = json.get("data")
                    val dataStr = data?.asString ?: return
                    val dataObj = mGson.fromJson(dataStr, JsonObject::class.java)
                    val actionData = dataObj.get("action")
                    val action = actionData?.asString
                    when (action) {
                        "setRecommend" -> {
                            val setRecommend = mGson.fromJson(dataStr, RecommentAction::class.java)
                            // setRecommend equal to 1 shows the goods; any other value, including
                            // null, hides it.
                            val isShow = setRecommend.liveGoods?.setRecommend != null && setRecommend.liveGoods?.setRecommend == 1
                            if (!isShow) {
                                mHideRecommendGoods.postValue(setRecommend.liveGoods)
                            } else {
                                mShowRecommendGoods.postValue(setRecommend.liveGoods)
                            }
                        }
                        "cancel_narrate", "end_narrate" -> {
                            if (mHaveGoods) {
                                val actionId = getGoodsActionId(dataStr)
                                mCancelNarrateGoods.postValue(actionId)
                            }
                        }
                        "start_narrate" -> {
                            // Resolves the id against mGoodsList; an unknown or null id posts
                            // nothing.
                            if (mHaveGoods) {
                                val actionId = getGoodsActionId(dataStr)
                                var targetGoods: LiveGoods? = null
                                for (g in mGoodsList) {
                                    if (actionId != null && g.id == actionId) {
                                        targetGoods = g
                                        break
                                    }
                                }
                                if (targetGoods != null) {
                                    mNarrateGoods.postValue(targetGoods)
                                }
                            }
                        }
                        "update", "delete", "changeStatus", "insert" -> {
                            // Replaces mTxtImgLive as a whole. Observers of mRefreshImgTxt read
                            // the new value from that field.
                            mTxtImgLive = mGson.fromJson(dataStr, TxtImgLive::class.java)
                            mRefreshImgTxt.postValue(true)
                        }
                        "update_live_time" -> {
                            val state = mGson.fromJson(dataStr, LiveState::class.java)
                            mLiveState.postValue(state)
                        }
                        "goods_delete" -> {
                            // Posts the id first, then removes the goods from both lists, so a
                            // deleted goods still waiting in the carousel queue is never shown.
                            if (mHaveGoods) {
                                val actionId = getGoodsActionId(dataStr)
                                mDeleteGoods.postValue(actionId)
                                var targetGoods: LiveGoods? = null
                                for (g in mGoodsList) {
                                    if (actionId != null && g.id == actionId) {
                                        targetGoods = g
                                        break
                                    }
                                }
                                if (targetGoods != null) {
                                    mGoodsList.remove(targetGoods)
                                    mRecommendGoods.remove(targetGoods)
                                }
                            }
                        }
                        "setHot" -> {
                            val setHot = mGson.fromJson(dataStr, SetHot::class.java)
                            mLiveGoods.postValue(setHot.liveGoods)
                        }
                        "setSort" -> {
                            val setSort = mGson.fromJson(dataStr, SetSort::class.java)
                            mLiveSort.postValue(setSort.maps)
                        }
                        "saveGoods" -> {
                            if (!mHaveGoods) {
                                return
                            }
                            // Posts null first, then the new entries when dataList is not empty.
                            // Only entries with a recommendSort above 0 join the carousel.
                            mAddLiveGoods.postValue(null)
                            val addGoods = mGson.fromJson(dataStr, AddGoods::class.java)
                            if (!addGoods.dataList.isNullOrEmpty()) {
                                mAddLiveGoods.postValue(addGoods.dataList)
                                val list = addGoods.dataList ?: return
                                mGoodsList.addAll(list)
                                val recommend = list.filter { it.recommendSort != null && it.recommendSort!! > 0 }
                                if (recommend.isNotEmpty()) {
                                    // The same restart as in getGoods: cancel the pending tick,
                                    // enqueue, then show at once. Every entry of dataList
                                    // is added to the local lists.
                                    mHandler.removeMessages(WHAT_SHOW_RECOMMEND)
                                    mRecommendGoods.addAll(recommend)
                                    mHandler.sendEmptyMessage(WHAT_SHOW_RECOMMEND)
                                }
                            }
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The goods id sits inside a nested "id" object; null when either level is absent.
     */
    private fun getGoodsActionId(dataStr: String): Long? {
        val dataPojo = mGson.fromJson(dataStr, WsAction::class.java)
        return dataPojo.id?.id
    }

    /**
     * 发送评论
     */
    fun sendComment(content: String?) {
        // The server stores the comment, and the returned data is relayed over the socket so other
        // viewers receive it. mSendComment is true only when data came back.
        val d = SaasApi.service.addComment(mRoomId, content)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.data != null) {
                    val sendModel = mWsClient.createSendModel(it.data, getUser()?.id, mRoomId)
                    mWsClient.sendByBase64(sendModel)
                }
                mSendComment.value = it.data != null
            }, {
                mSendComment.value = false
                it.printStackTrace()
            })
        add(d, mCompositeDisposable)
    }

    /**
     * Only broadcasts the like; addLike is the separate call that reports a count to the server.
     */
    fun sendLike() {
        sendCustomMsg("like")
    }

    /**
     * Broadcasts a buy notice. Receivers show the buyer's name only when their room has goods.
     */
    fun sendBuy() {
        val user = getUser()
        val buyPojo = BuyPojo()
        buyPojo.userName = user?.name
        // The id is a Long, as elsewhere, so an id beyond the Int range is sent as it is.
        buyPojo.userId = user?.id?.toLong()
        val send = mWsClient.createSendModel(buyPojo, user?.id, mRoomId)
        mWsClient.sendByBase64(send)
    }

    /**
     * The broadcast happens only when gift is present; the contribution is added independently.
     * Example: mSendGxd 10 with addGxd 5 becomes 15, and the next heartbeat reports 15. A missing
     * addGxd adds 0.
     */
    fun sendGift(giftWrap: GiftWrap) {
        if (giftWrap.gift != null) {
            val user = getUser()
            val gift = WsGift()
            gift.userName = user?.name
            gift.userId = user?.id?.toLong()
            gift.userPortrait = user?.portrait
            gift.giftType = giftWrap.gift!!.type
            gift.img = giftWrap.gift!!.icon
            gift.svga = giftWrap.gift?.speciallyInfo?.svga
            gift.num = giftWrap.gift?.giftNum
            gift.giftName = giftWrap.gift!!.name
            val send = mWsClient.createSendModel(gift, user?.id, mRoomId)
            mWsClient.sendByBase64(send)
        }

        if (giftWrap.sendGift != null) {
            mSendGxd += (giftWrap.sendGift!!.addGxd?.toInt() ?: 0)
        }
    }

    /**
     * The body is JSON of the form {"id": roomId, "like_num": likeNum}. A toast appears only for
     * code 200 with a non-empty showMsg.
     */
    fun addLike(likeNum: Int) {
        val jsonObj = JsonObject()
        jsonObj.addProperty("id", mRoomId)
        jsonObj.addProperty("like_num", likeNum)
        val body = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), jsonObj.toString())
        val d = SaasApi.service.addLike(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 200 && !TextUtils.isEmpty(it.showMsg)) {
                    Toast.makeText(getApplication<Application>(), it.showMsg, Toast.LENGTH_SHORT).show()
                }
            }, {
                it.printStackTrace()
            })
        add(d, mCompositeDisposable)
    }
}
