/*
 * Keeps one OkHttp WebSocket open, tracks its status and keeps it alive with signed,
 * Base64-encoded pings. connect() replaces any existing socket. The inner WebSocketHandler turns
 * OkHttp callbacks into statusChange calls, which update mStatus, notify the status listener and
 * re-arm the ping timer on mHandler, while text frames go to the message listener. The create
 * helpers build signed payloads with time, authorization, fromId and group for the caller to send.
 */
package com.ixnevex.fc.android.elive.ws

import android.os.Handler
import android.text.TextUtils

import com.google.gson.Gson
import com.ixnevex.fc.android.elive.ELiveConstant
import com.ixnevex.fc.android.elive.network.SaasApi
import com.pelnelix.ventures.devkit.utils.LogUtils

import java.net.URLEncoder
import java.util.Locale

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

class WsClient {

    private val mTag = "WsClient"
    /**
     * 10 000 ms, counted from the last connect or incoming message, because each of those restarts
     * the timer.
     */
    private val PING_TIME = 10 * 1000L
    private val mOkClient by lazy { OkHttpClient() }
    private val mWebHandler by lazy { WebSocketHandler() }
    private var mWebSocket: WebSocket? = null
    private var mInitiativeClose = false
    private var mStatus = WsStatus.disConnect
    private var mOnStatusChangeListener: ((status: WsStatus) -> Unit)? = null
    private var mOnMessageListener: ((message: String) -> Unit)? = null
    /**
     * Bound to the creating thread's Looper, so pings run there, while OkHttp callbacks and
     * listener calls run on OkHttp's threads.
     */
    private val mHandler = Handler()
    private val mGson = Gson()
    private val mPingTask = Runnable {
        ping()
    }

    /**
     * Any previous socket is closed first, and its late callbacks are then dropped by the identity
     * checks in WebSocketHandler. Status stays connecting until onOpen.
     */
    fun connect(ws: String): WebSocket {
        if (null != mWebSocket) {
            close()
        }
        // Reset after close(), so failures of the new socket reach the status listener.
        mInitiativeClose = false
        mStatus = WsStatus.connecting
        val request = Request.Builder()
            .url(ws)
            .build()
        val webSocket = mOkClient.newWebSocket(request, mWebHandler)
        mWebSocket = webSocket
        return webSocket
    }

    fun close() {
        mHandler.removeCallbacks(mPingTask)
        mWebSocket?.run {
            // OkHttp returns true only if this call started the close, which keeps a later
            // onFailure from notifying the listener.
            mInitiativeClose = close(1000, "manual close")
            mWebSocket = null
        }
    }

    fun send(text: String) {
        mWebSocket?.run {
            val suc = send(text)
            LogUtils.e(mTag, "send succeed $suc")
        }
    }

    fun sendByBase64(text: String?) {
        mWebSocket?.run {
            val data = Base64Helper.encode2String(text)
            val suc = send(data)
            LogUtils.e(mTag, "send succeed $suc")
        }
    }

    fun ping() {
        LogUtils.e(mTag, "startPing")
        // Nothing is rescheduled on this path, so the ping loop stops until statusChange sees
        // connected again.
        if (null == mWebSocket || getStatus() != WsStatus.connected) {
            return
        }
        val time = (System.currentTimeMillis() / 1000).toString()
        val authorization = sign(time)
        val model = PingModel().apply {
            this.time = time
            this.authorization = authorization
        }
        val text = mGson.toJson(model)
        val b64 = Base64Helper.encode2String(text)
        val suc = mWebSocket?.send(b64)
        LogUtils.e(mTag, "ping succeed $suc")
        // The task was used up by running, so this queues the next ping.
        mHandler.postDelayed(mPingTask, PING_TIME)
    }

    fun createBindData(userId: String?, clientId: String?, liveId: Long): BindModel {
        val time = (System.currentTimeMillis() / 1000).toString()
        return BindModel().apply {
            this.authorization = sign(time)
            this.clientId = clientId
            this.time = time
            // A null or empty userId becomes "0".
            this.fromId = if (userId == "" || TextUtils.isEmpty(userId)) {
                "0"
            } else {
                userId
            }
            // Example: liveId 42 gives "<accessKey>_live_42". The image-text variant below puts
            // "imagetext_" before the id.
            this.group = "${SaasApi.getAccessKey()}_live_${liveId}"
        }
    }

    fun createImgTxtBindData(userId: String?, clientId: String?, liveId: Long): BindImgTxtModel {
        val time = (System.currentTimeMillis() / 1000).toString()
        return BindImgTxtModel().apply {
            this.authorization = sign(time)
            this.clientId = clientId
            this.time = time
            this.fromId = if (userId == "" || TextUtils.isEmpty(userId)) {
                "0"
            } else {
                userId
            }
            this.group = "${SaasApi.getAccessKey()}_live_imagetext_${liveId}"
        }
    }

    fun createSendModel(obj: Any?, userId: String?, liveId: Long): String? {
        return try {
            // A null obj leaves data null. Any exception makes the whole method return null.
            val value = obj?.let { URLEncoder.encode(mGson.toJson(obj), "UTF-8") }
            val time = (System.currentTimeMillis() / 1000).toString()
            val model = SendModel().apply {
                this.authorization = sign(time)
                this.fromId = if (userId == "" || TextUtils.isEmpty(userId)) {
                    "0"
                } else {
                    userId
                }
                this.group = "${SaasApi.getAccessKey()}_live_$liveId"
                this.time = time
                this.data = value
            }
            mGson.toJson(model)
        } catch (e: Exception) {
            null
        }
    }

    private fun sign(time: String): String {
        // Example: time "123" signs "router:||time:123". The result is WS_APP_KEY, a colon, then
        // the Base64 of the HMAC string.
        val sign = "router:||time:${time}".toLowerCase(Locale.CHINESE)
        val hmac = HmacHelper.encryptHmacToString(HmacType.HMACS_HA1, sign, ELiveConstant.WS_SECRET_KEY)
        return "${ELiveConstant.WS_APP_KEY}:${Base64Helper.encode2String(hmac)}"
    }

    fun getStatus() = mStatus

    fun setOnStatusChangeListener(listener: (status: WsStatus) -> Unit) {
        mOnStatusChangeListener = listener
    }

    fun setOnMessageListener(listener: (message: String) -> Unit) {
        mOnMessageListener = listener
    }

    /**
     * Each call clears the pending ping first, so a burst of messages pushes the next ping back
     * instead of queueing several. The listener hears only real changes, and none when
     * initiativeClose is true.
     */
    private fun statusChange(newStatus: WsStatus, initiativeClose: Boolean = false) {
        mHandler.removeCallbacks(mPingTask)
        if (newStatus != mStatus) {
            mStatus = newStatus
            if (!initiativeClose) {
                mOnStatusChangeListener?.invoke(newStatus)
            }
        }
        if (newStatus == WsStatus.connected) {
            mHandler.postDelayed(mPingTask, PING_TIME)
        }
    }

    private inner class WebSocketHandler : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            statusChange(WsStatus.connected)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            t.printStackTrace()
            // Events from a replaced socket are ignored. When mWebSocket is null after close(),
            // they still pass.
            if (null != mWebSocket && webSocket !== mWebSocket) {
                return
            }
            statusChange(WsStatus.disConnect, mInitiativeClose)
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            if (null != mWebSocket && webSocket !== mWebSocket) {
                return
            }
            statusChange(WsStatus.disConnect)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            // Any incoming message counts as a live connection and restarts the ping timer.
            statusChange(WsStatus.connected)
            if (!TextUtils.isEmpty(text)) {
                mOnMessageListener?.invoke(text)
            }
        }

        /**
         * Binary frames refresh the status but are not passed to any listener.
         */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            statusChange(WsStatus.connected)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            if (null != mWebSocket && webSocket !== mWebSocket) {
                return
            }
            statusChange(WsStatus.disConnect)
        }
    }
}
