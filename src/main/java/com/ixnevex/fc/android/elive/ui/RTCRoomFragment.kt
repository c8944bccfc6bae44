/*
 * Hosts a real-time audio and video call inside a live room. It reads a room token from its
 * arguments and creates a QNRTCEngine with itself as the event listener. Local and remote tracks
 * are laid out through a TrackWindowMgr, which gets nine small windows and one full-screen view.
 * Capture follows the resume and pause cycle, the room is joined on resume until the first
 * CONNECTED state, and the local microphone and camera tracks are published once at that point.
 * Engine callbacks keep an RTCRoomUsersMergeOption and the window manager in step with users
 * joining, publishing and leaving. They also tell the activity, when it implements
 * LiveRoomInterface, to exit when the master user leaves or this user is kicked out.
 */
package com.ixnevex.fc.android.elive.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.qiniu.droid.rtc.QNCustomMessage
import com.qiniu.droid.rtc.QNRTCEngine
import com.qiniu.droid.rtc.QNRTCEngineEventListener
import com.qiniu.droid.rtc.QNRoomState
import com.qiniu.droid.rtc.QNSourceType
import com.qiniu.droid.rtc.QNStatisticsReport
import com.qiniu.droid.rtc.QNTrackInfo
import com.qiniu.droid.rtc.QNTrackKind
import com.qiniu.droid.rtc.model.QNAudioDevice
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.rtc.RTCUtils
import com.ixnevex.fc.android.elive.rtc.TrackWindowMgr
import com.ixnevex.fc.android.elive.rtc.model.RTCRoomUsersMergeOption
import com.ixnevex.fc.android.elive.rtc.view.FullTrackView
import com.ixnevex.fc.android.elive.rtc.view.TrackView
import com.ixnevex.fc.android.sdk.core.user.User
import com.ixnevex.fc.android.sdk.core.user.UserManager

/**
 * RTC房间界面
 */
class RTCRoomFragment : BaseLiveFragment(), QNRTCEngineEventListener {
    /**
     * The fully qualified class name, used as the log tag by logD and onError.
     */
    private val mTag: String = RTCRoomFragment::class.java.name

    /**
     * Both are assigned in onViewCreated and released in onDestroyView, so every other use of them
     * relies on the view existing.
     */
    private lateinit var mTrackWindowMgr: TrackWindowMgr
    private lateinit var mEngine: QNRTCEngine

    /**
     * True from the first CONNECTED state until onDestroyView. It stops onResume from joining
     * again and onRoomStateChanged from publishing again.
     */
    private var mIsJoinedRoom = false

    private var mUser: User? = null
    private var mRoomToken: String? = null
    /**
     * Holds the local audio and camera tracks created in initTrackWindowManager. This list is
     * published on connect and reported in onLocalPublished, and it is cleared with the view so a
     * recreated view does not add a second pair.
     */
    private val mLocalTrackList = ArrayList<QNTrackInfo>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.elive_fragment_rtc_room, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 从参数中获取 RoomToken
        mRoomToken = arguments?.getString(KEY_ROOM_TOKEN)
        // The engine reports its events back to this fragment, and it must exist before
        // initTrackWindowManager, which builds tracks from it.
        mEngine = RTCUtils.createQNRTCEngine(view.context.applicationContext, this)
        // getUserId can return an empty string when no user is available.
        initTrackWindowManager(getUserId())
        view.setOnClickListener {
            (activity as? LiveRoomInterface)?.showAll()
        }
    }

    private fun initTrackWindowManager(userId: String) {
        // 从 SDK 中获取 Track 对象
        val audioTrackInfo = mEngine.createTrackInfoBuilder().setSourceType(QNSourceType.AUDIO).setMaster(true).create()
        val videoTrackInfo = mEngine.createTrackInfoBuilder().setSourceType(QNSourceType.VIDEO_CAMERA).setMaster(true).create()

        mLocalTrackList.add(audioTrackInfo)
        mLocalTrackList.add(videoTrackInfo)

        val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        // getRealMetrics gives the full display size including system bars, and these pixel sizes
        // plus the density are handed to TrackWindowMgr.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val trackWindowList = arrayListOf(
                requireView().findViewById<TrackView>(R.id.track_window_a),
                requireView().findViewById<TrackView>(R.id.track_window_b),
                requireView().findViewById<TrackView>(R.id.track_window_c),
                requireView().findViewById<TrackView>(R.id.track_window_d),
                requireView().findViewById<TrackView>(R.id.track_window_e),
                requireView().findViewById<TrackView>(R.id.track_window_f),
                requireView().findViewById<TrackView>(R.id.track_window_g),
                requireView().findViewById<TrackView>(R.id.track_window_h),
                requireView().findViewById<TrackView>(R.id.track_window_i)
        )
        val density = displayMetrics.density
        mTrackWindowMgr = TrackWindowMgr(userId, screenWidth, screenHeight, density, mEngine, requireView().findViewById<FullTrackView>(R.id.user_track_view_full_screen), trackWindowList)

        // 添加本地的麦克风轨道和摄像头轨道
        val tempList = ArrayList<QNTrackInfo>(mLocalTrackList)
        mTrackWindowMgr.addTrackInfo(userId, tempList)
    }

    override fun onResume() {
        super.onResume()
        // Capture restarts on every resume, but joining only repeats until the first CONNECTED
        // state, so a resume before that retries joinRoom with the stored token.
        mEngine.startCapture()
        if (!mIsJoinedRoom) {
            mEngine.joinRoom(mRoomToken)
        }
    }

    override fun onPause() {
        // The room stays joined while paused; only capture stops.
        mEngine.stopCapture()
        super.onPause()
    }

    override fun onDestroyView() {
        // The manager is destroyed before the engine it was given, and resetting the flag lets a
        // recreated view join and publish again.
        mTrackWindowMgr.destroy()
        mEngine.destroy()
        mIsJoinedRoom = false
        mLocalTrackList.clear()
        super.onDestroyView()
    }

    /**
     * 房间状态变化回调
     */
    override fun onRoomStateChanged(roomState: QNRoomState?) {
        logD("onRoomStateChanged:${roomState?.name}")
        if (roomState == QNRoomState.CONNECTED) {
            // 仅在首次连接成功时发布
            if (!mIsJoinedRoom) {
                mIsJoinedRoom = true
                // 加入房间后发布本地媒体资源
                mEngine.publishTracks(mLocalTrackList)
                mRoomUsersMergeOption.onUserJoined(getUserId(), "")
            }
        }
    }

    /**
     * 房间离开事件回调
     */
    override fun onRoomLeft() {
        logD("onRoomLeft")
    }

    /**
     * 远端用户加入房间事件回调
     *
     * @param remoteUserId 远端用户 ID
     * @param userData 透传数据模型中用户自定义的数据
     */
    override fun onRemoteUserJoined(remoteUserId: String?, userData: String?) {
        logD("onRemoteUserJoined:remoteUserId = $remoteUserId ,userData = $userData")

        mRoomUsersMergeOption.onUserJoined(remoteUserId, userData)
        // Only a user whose join data equals MASTER is remembered, and a later such user replaces
        // the earlier id.
        if (userData == MASTER) {
            mMasterId = remoteUserId
        }
    }

    /**
     * 远端用户重连中回调
     */
    override fun onRemoteUserReconnecting(remoteUserId: String?) {
        logD("远端用户: $remoteUserId 重连中")
    }

    /**
     * 远端用户重连成功回调
     */
    override fun onRemoteUserReconnected(remoteUserId: String?) {
        logD("远端用户: $remoteUserId 重连成功")
    }

    /**
     * 远端用户离开房间事件回调
     *
     * @param remoteUserId 远端用户 ID
     */
    override fun onRemoteUserLeft(remoteUserId: String?) {
        logD("onRemoteUserLeft:remoteUserId = $remoteUserId")

        mRoomUsersMergeOption.onUserLeft(remoteUserId)
        // When any other user leaves, only the merge option is updated. When the master leaves,
        // the activity is asked to leave the call and show a tip.
        if (remoteUserId != null && mMasterId == remoteUserId) {
            (activity as? LiveRoomInterface)?.exitRtcRoom()
            (activity as? LiveRoomInterface)?.showTips("连麦结束")
        }
    }

    /**
     * 本地发布媒体资源事件回调
     *
     * @param trackInfoList 轨道信息列表{@link QNTrackInfo}
     */
    override fun onLocalPublished(trackInfoList: MutableList<QNTrackInfo>?) {
        logD("onLocalPublished")
        // The callback's own list is ignored, and the merge option always gets the two tracks this
        // fragment created.
        mRoomUsersMergeOption.onTracksPublished(getUserId(), mLocalTrackList)
    }

    /**
     * 远端用户发布媒体资源事件回调
     *
     * @param remoteUserId 远端用户 ID
     * @param trackInfoList 轨道信息列表{@link QNTrackInfo}
     */
    override fun onRemotePublished(remoteUserId: String?, trackInfoList: MutableList<QNTrackInfo>?) {
        logD("onRemotePublished:remoteUserId = $remoteUserId")
        mRoomUsersMergeOption.onTracksPublished(remoteUserId, trackInfoList)
    }

    /**
     * 远端用户取消发布媒体资源事件回调
     *
     * @param remoteUserId 远端用户 ID
     * @param trackInfoList 轨道信息列表{@link QNTrackInfo}
     */
    override fun onRemoteUnpublished(remoteUserId: String?, trackInfoList: MutableList<QNTrackInfo>?) {
        logD("onRemoteUnpublished:remoteUserId = $remoteUserId")

        mRoomUsersMergeOption.onTracksUnPublished(remoteUserId, trackInfoList)
        // Windows are only added in onSubscribed, but unpublished tracks are removed here from
        // both the merge option and the windows.
        mTrackWindowMgr.removeTrackInfo(remoteUserId, trackInfoList)
    }

    /**
     * 远端用户 Track 静音状态变更
     *
     * @param remoteUserId 远端用户 ID
     * @param trackInfoList Track 信息列表 {@link QNTrackInfo}
     */
    override fun onRemoteUserMuted(remoteUserId: String?, trackInfoList: MutableList<QNTrackInfo>?) {
        logD("onRemoteUserMuted:remoteUserId = $remoteUserId")

        // Only the user id is forwarded, not the track list.
        mTrackWindowMgr.onTrackInfoMuted(remoteUserId)
    }

    /**
     * 订阅成功事件回调
     *
     * @param remoteUserId 远端用户 ID
     * @param trackInfoList 订阅的轨道信息列表 {@link QNTrackInfo}
     */
    override fun onSubscribed(remoteUserId: String?, trackInfoList: MutableList<QNTrackInfo>?) {
        logD("onSubscribed:remoteUserId = $remoteUserId")
        // Callbacks without a user id are ignored, and a null track list with a user id throws at
        // the !! below.
        if (remoteUserId == null) return
        mTrackWindowMgr.addTrackInfo(remoteUserId, trackInfoList!!)
    }

    /**
     * 订阅分辨率改变事件回调
     *
     * @param remoteUserId 远端用户 ID
     * @param trackInfoList 轨道信息列表{@link QNTrackInfo}
     */
    override fun onSubscribedProfileChanged(remoteUserId: String?, trackInfoList: MutableList<QNTrackInfo>?) {
        logD("onSubscribedProfileChanged:remoteUserId = $remoteUserId")
    }

    /**
     * 被踢出房间事件回调
     *
     * @param userId 用户 ID
     */
    override fun onKickedOut(userId: String?) {
        logD("onKickedOut:userId = $userId")
        (activity as? LiveRoomInterface)?.exitRtcRoom()
        (activity as? LiveRoomInterface)?.showTips("您被踢出房间")
    }

    /**
     * 远端统计数据回调
     *
     * @param statisticsReport [QNStatisticsReport] 对象数组
     */
    override fun onRemoteStatisticsUpdated(statisticsReport: MutableList<QNStatisticsReport>?) {

        // Each callback while the full-screen view is hidden counts as one tick. On the sixth tick
        // (SHOW_FULL_VIEW_COUNT_LIMIT) the view is shown and the activity is notified, and
        // counting stops while the view stays visible.
        if (requireView().findViewById<FullTrackView>(R.id.user_track_view_full_screen).visibility != View.VISIBLE) {
            mShowFullCount ++
            if (mShowFullCount >= SHOW_FULL_VIEW_COUNT_LIMIT) {
                requireView().findViewById<FullTrackView>(R.id.user_track_view_full_screen).visibility = View.VISIBLE
                (activity as? LiveRoomInterface)?.onRTCShowComplete()
            }
        }
        if (statisticsReport != null) {
            for (report in statisticsReport) {
                // Loss is chosen by track kind: video tracks log the video loss rate, and every
                // other kind logs the audio one.
                val lostRate = if (report.trackKind == QNTrackKind.VIDEO) {
                    report.videoPacketLostRate
                } else {
                    report.audioPacketLostRate
                }
                logD("remote user ${report.userId} rtt ${report.rtt} grade ${report.networkGrade} track ${report.trackId} kind ${report.trackKind.name} lostRate $lostRate")
            }
        }

    }

    /**
     * 本地统计数据回调
     *
     * @param statisticsReport [QNStatisticsReport] 对象
     */
    override fun onStatisticsUpdated(statisticsReport: QNStatisticsReport?) {

    }

    /**
     * 音频路由切换后的回调
     *
     * @param routing 切换后的音频播放设备 [QNAudioDevice]
     */
    override fun onAudioRouteChanged(routing: QNAudioDevice?) {
        logD("onAudioRouteChanged: ${routing?.name}")
    }

    /**
     * 合流转推任务创建成功回调
     *
     * @param mergeJobId 合流任务 ID
     */
    override fun onCreateMergeJobSuccess(mergeJobId: String?) {
        logD("合流任务 $mergeJobId 创建成功！")
    }

    /**
     * 单路转推任务创建成功回调
     *
     * @param forwardJobId 单路转推任务 ID
     */
    override fun onCreateForwardJobSuccess(forwardJobId: String?) {
        logD("单路转推任务 $forwardJobId 创建成功！")
    }

    /**
     * 错误回调
     *
     * @param errorCode   错误码
     * @param description 错误信息描述
     */
    override fun onError(errorCode: Int, description: String?) {
        Log.e(mTag, "errorCode $errorCode description $description")
    }

    /**
     * SDK 内部接收到一条自定义消息
     *
     * @param message {@link QNCustomMessage} 自定义的消息体
     */
    override fun onMessageReceived(message: QNCustomMessage?) {
        logD("onMessageReceived : ${message?.content}")
    }

    private fun logD(value: String) {
        Log.d(mTag, value)
    }

    /**
     * Counts remote statistics callbacks seen while the full-screen view was hidden, and it is
     * never reset.
     */
    private var mShowFullCount = 0

    /**
     * Collects joins, leaves and published tracks of the users in the room, the local user
     * included.
     */
    private val mRoomUsersMergeOption = RTCRoomUsersMergeOption()//合流参数

    /**
     * Set from join data in onRemoteUserJoined and compared in onRemoteUserLeft.
     */
    private var mMasterId: String? = null//房主 id

    companion object {
        /**
         * The number of remote statistics callbacks before the full-screen view is revealed.
         */
        private const val SHOW_FULL_VIEW_COUNT_LIMIT = 6
        private const val KEY_ROOM_TOKEN = "room_token"
        /**
         * The join data value that marks a remote user as master.
         */
        private const val MASTER = "master"

        /**
         * Stores the token under KEY_ROOM_TOKEN, which onViewCreated reads back. A fragment
         * created any other way passes a null token to joinRoom.
         */
        fun newInstance(roomToken: String): Fragment {
            val fragment = RTCRoomFragment()
            val args = Bundle()
            args.putString(KEY_ROOM_TOKEN, roomToken)
            fragment.arguments = args
            return fragment
        }
    }

    private fun getUser(): User? {
        // The cached user is reused only when it has a non-empty id; otherwise it is fetched again
        // from UserManager on every call.
        if (mUser == null || TextUtils.isEmpty(mUser?.id) || mUser?.id == "") {
            mUser = UserManager.getInstance().user
        }
        // If even the fetched user has no id, its name is set to the guest label on the object
        // UserManager returned.
        if (TextUtils.isEmpty(mUser?.id) || mUser?.id == "") {
            mUser?.name = "游客"
        }
        return mUser
    }

    private fun getUserId(): String {
        // Falls back to an empty string when there is no user.
        return getUser()?.id ?: ""
    }
}
