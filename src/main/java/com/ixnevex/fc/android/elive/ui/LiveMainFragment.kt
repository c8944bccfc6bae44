/*
 * Drives the overlay drawn on top of a live room: chat messages, online viewers, like hearts,
 * gifts, goods cards, camera switching, co-hosting requests and the liver's follow and
 * contribution figures. Taps become calls on LiveMainViewModel or InfoViewModel, or requests to
 * the hosting activity through LiveRoomInterface. Results come back through the LiveData observers
 * registered in observeAll, which update the views. onViewCreated wires clicks and adapters first,
 * then onActivityCreated registers the observers, fills in room details and calls initEnv. One
 * main-thread Handler runs the repeating heart animation, the twenty-second liver refresh and the
 * hiding of top tips, and onDestroyView clears all three.
 */
package com.ixnevex.fc.android.elive.ui

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonPrimitive
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.adapter.ActiveAdapter
import com.ixnevex.fc.android.elive.adapter.CameraPositionAdapter
import com.ixnevex.fc.android.elive.adapter.UserAdapter
import com.ixnevex.fc.android.elive.pojo.Comment
import com.ixnevex.fc.android.elive.pojo.GiftWrap
import com.ixnevex.fc.android.elive.pojo.LiveStream
import com.ixnevex.fc.android.elive.pojo.MsgGreet
import com.ixnevex.fc.android.elive.pojo.RoomDetails
import com.ixnevex.fc.android.elive.rtc.RTCRoomStatus
import com.ixnevex.fc.android.elive.utils.InputUtils
import com.ixnevex.fc.android.elive.utils.LiveConfiger
import com.ixnevex.fc.android.elive.utils.Utils
import com.ixnevex.fc.android.elive.view.CropCircleTransformation
import com.ixnevex.fc.android.elive.view.TopGradualEffectDecoration
import com.ixnevex.fc.android.elive.viewbinder.AdminCommentBinder
import com.ixnevex.fc.android.elive.viewbinder.CommentBinder
import com.ixnevex.fc.android.elive.viewbinder.MsgGreetBinder
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Permission
import com.yanzhenjie.permission.PermissionListener
import kotlinx.android.synthetic.main.elive_fragment_live_main.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import me.bravanex.android.devkit.utils.SizeUtils
import me.bravanex.android.devkit.utils.StatusBarHelper

/**
 * Expects the host activity to implement LiveRoomInterface; every activity call here goes through
 * a safe cast, so with any other host those calls are skipped instead of failing.
 */
class LiveMainFragment : BaseLiveFragment() {

    companion object {

        private const val WHAT_SHOW_HEART = 1

        private const val WHAT_LOOP_LIVER = 2

        /**
         * Gap between automatic hearts. The heart message reschedules itself, so one heart floats
         * up about every 800 ms for as long as the view exists.
         */
        private const val DELAY_HEART_TIME = 800L

        /**
         * Twenty seconds between liver info refreshes. The timer is rescheduled each time a result
         * arrives, not on a fixed clock.
         */
        private const val DELAY_LOOP_LIVER_TIME = 20_000L

        @JvmStatic
        fun newInstance(roomId: Long) =
                LiveMainFragment().apply {
                    // The room id is kept in the arguments so it survives re-creation.
                    // onActivityCreated reads it back and uses 0 when it is absent.
                    arguments = Bundle().apply {
                        putLong("room_id", roomId)
                    }
                }
    }

    private val mViewModel by lazy {
        // Scoped to this fragment rather than the activity, so its state is dropped together with
        // the fragment.
        ViewModelProviders.of(this).get(LiveMainViewModel::class.java)
    }

    private val mInfoVM by lazy {
        ViewModelProviders.of(this).get(InfoViewModel::class.java)
    }

    /**
     * Lazy so the Items list exists before initMessageAdapter registers binders. Other methods
     * cast its items back to Items, change them in place, and then notify the adapter themselves.
     */
    private val mAdapter by lazy { createMAdapter() }

    private val mUserAdapter by lazy { createMUserAdapter() }

    /**
     * The camera stream currently marked selected. It is compared by identity so that tapping the
     * already selected item can be ignored.
     */
    private var mSelectedLiveStream: LiveStream? = null

    /**
     * Both messages loop. WHAT_SHOW_HEART plays one automatic heart and queues the next one.
     * WHAT_LOOP_LIVER requests liver info, and the observer of that result queues the next
     * request. Returning true marks the message as handled.
     */
    private val mHandler = Handler(Handler.Callback {
        when (it.what) {
            WHAT_SHOW_HEART -> {
                heart_view.startAnimation(heart_view.width, heart_view.height, 1)
                delayShowHeart()
            }

            WHAT_LOOP_LIVER -> {
                mInfoVM.getLiverInfo(mViewModel.mMatrixId)
            }
        }
        true
    })

    /**
     * Shared by showTips, which cancels it and posts it again, so only the most recent tip decides
     * when the text clears.
     */
    private val mHideTipsTask = Runnable {
        tv_top_tips.text = null
        tv_top_tips.visibility = View.GONE
    }

    /**
     * Visible window bottom with no keyboard showing. It is taken from the first layout pass and
     * raised whenever a larger bottom appears.
     */
    private var mGlobalBottom = 0

    /**
     * Visible bottom seen on the previous pass, used to skip passes where nothing moved.
     */
    private var mLastBottom = 0

    /**
     * Follows the soft keyboard by comparing the visible display frame on each layout pass, and
     * places input_layout just above it.
     */
    private val mOnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {

        // Layout passes that arrive while the fragment is detached are ignored.
        val window = activity?.window ?: return@OnGlobalLayoutListener
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)

        // The first pass only records the baseline, and a pass with an unchanged bottom returns
        // early, so the margin changes only when the frame actually moves.
        if (mGlobalBottom == 0 || rect.bottom == mLastBottom) {
            if (mGlobalBottom == 0) mGlobalBottom = rect.bottom
            mLastBottom = rect.bottom
            return@OnGlobalLayoutListener
        }

        // A bottom at or beyond the full window bottom means the keyboard closed and the input bar
        // is hidden. A smaller bottom means the keyboard is open, and the bar is lifted by the
        // difference. For example, 1920 followed by 1200 gives a bottomMargin of 720.
        if (rect.bottom >= mGlobalBottom) {
            mGlobalBottom = rect.bottom
            input_layout.visibility = View.INVISIBLE
        } else {
            input_layout.visibility = View.VISIBLE
            (input_layout.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = mGlobalBottom - rect.bottom
            }.also { input_layout.layoutParams = it }
        }

        // Always stores the latest bottom so the next pass can tell whether the frame moved. The
        // full window bottom is kept separately.
        mLastBottom = rect.bottom
    }

    /**
     * Created on the first tap of the goods button and then reused, so later goods events from the
     * view model reach the same instance. Before that first tap those events are dropped.
     */
    private var liveGoodsFragment: LiveGoodsFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.elive_fragment_live_main, container, false)

    /**
     * Non-null only while a like batch is being counted. Its presence is what stops a second tap
     * from starting another poll loop.
     */
    private var handler: Handler? = null

    /**
     * Time of the most recent like tap, checked by runnable to decide when the batch has ended.
     */
    private var lastClickLikeTime: Long = 0
    /**
     * Number of taps in the current batch, reset to 0 once the batch is reported.
     */
    private var likeNum = 0
    /**
     * Polls every 200 ms and, once more than two seconds pass without a tap, reports the whole
     * batch in one addLike call. For example, five taps within one second followed by silence send
     * addLike(5) about two seconds after the last tap, then clear the batch.
     */
    private val runnable = object : Runnable {
        override fun run() {
            if (System.currentTimeMillis() - lastClickLikeTime > 2 * 1000) {
                mViewModel.addLike(likeNum)
                // 移除尚未开始的任务
                handler?.removeCallbacks(this)
                handler = null
                likeNum = 0
            } else {
                //　不要忘记把自身Post到消息队列中
                handler?.postDelayed(this, 200)
            }
        }
    }

    /**
     * Runs before onActivityCreated, so the view model has no room id yet; the handlers wired here
     * only read it later, when clicked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        StatusBarHelper.offsetViews(top_right, tv_top_tips, tv_live_status, ll_gx)
        initMessageAdapter()
        initUserAdapter()
        initGift()

        imv_goods.setOnClickListener {
            // A null result from Utils.toLogin ends the click here. The same guard is used for
            // sending, co-hosting, following and activity taps.
            Utils.toLogin(context) ?: return@setOnClickListener
            startFragment(
                    (liveGoodsFragment ?: LiveGoodsFragment.newInstance(liveId = mViewModel.mRoomId).also { liveGoodsFragment = it })
            )
        }

        // Added here and removed in onDestroyView, so keyboard tracking lasts exactly as long as
        // the view.
        root_view.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
        tv_input.setOnClickListener {
            // The bar is shown at once, and the layout listener sets its margin when the keyboard
            // opens.
            input_layout.visibility = View.VISIBLE
            InputUtils.showInput(et_input)
        }

        input_outside.setOnClickListener {
            InputUtils.closeInput(activity)
        }

        tv_send.setOnClickListener {
            Utils.toLogin(context) ?: return@setOnClickListener
            val inputString = et_input.text.toString()
            // Only non-empty text is sent. The mSendComment observer clears the input and closes
            // the keyboard on success.
            if (!TextUtils.isEmpty(inputString)) {
                mViewModel.sendComment(inputString)
            } else {
                toast("输入为空")
            }
        }

        tv_back_live.setOnClickListener {
            (activity as? LiveRoomInterface)?.backPlayUrl()
            tv_back_live.visibility = View.GONE
            tv_input.visibility = View.VISIBLE
        }
        iv_close.setOnClickListener { activity?.onBackPressed() }
        // What a tap does depends on the co-hosting state. From IDLE it asks for storage, camera
        // and microphone permission and applies only if all are granted. From ACCEPTED it asks the
        // activity to leave the room. Any other state just shows a tip.
        tv_rtc_room.setOnClickListener {
            Utils.toLogin(context) ?: return@setOnClickListener
            when (mViewModel.mRtcStatus) {
                RTCRoomStatus.IDLE -> {
                    AndPermission.with(this)
                            .permission(Permission.STORAGE, Permission.CAMERA, Permission.MICROPHONE)
                            .callback(object : PermissionListener {
                                override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
                                    mViewModel.applyForRtc()
                                }

                                override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
                                }
                            })
                            .start()
                }
                RTCRoomStatus.ACCEPTED -> {
                    (activity as? LiveRoomInterface)?.exitRtcRoom()
                }
                else -> {
                    showTips("申请连麦中...")
                }
            }
        }

        floating_goods.setBuyNowListener { onBuyNow() }

        // 点赞
        imv_heart.setOnClickListener {
            lastClickLikeTime = System.currentTimeMillis()
            likeNum++
            if (handler == null) {
                handler = Handler()
                handler?.post(runnable)
            }
            // Each tap also plays a heart and calls sendLike right away, separately from the
            // batched addLike count.
            heart_view.startAnimation(heart_view.width, heart_view.height, 2)
            mViewModel.sendLike()
        }
        bottom_menu.setOnClickListener {
            // 空布局防点击穿透
        }
        bottom_control.setOnClickListener {
            // Tapping the camera list area returns to the normal menu, subject to the IDLE check
            // in setBottomControl.
            setBottomControl(false)
        }

        imv_more.setOnClickListener {
            startFragment(LiveMoreFragment.newInstance(mViewModel.mRoomId))
        }

        root_view.setOnClickListener {
            (activity as? LiveRoomInterface)?.apply {
                hideAll()
            }
        }

        imv_gift.setOnClickListener {
            startFragment(LiveGiftFragment.newInstance(liveId = mViewModel.mRoomId))
        }

        iv_head.setOnClickListener {
            startFragment(fragment = InfoFragment.instanceLiver(matrixId = mViewModel.mMatrixId, liverName = getLiverName(), liverHead = getLiverHead()))
        }

        tv_scan_num.setOnClickListener {
            startFragment(fragment = LiveContributionFragment.newInstance(roomId = mViewModel.mRoomId))
        }

        iv_follow.setOnClickListener {
            Utils.toLogin(it.context) ?: return@setOnClickListener
            mInfoVM.follow(mViewModel.mMatrixId)
        }

        tv_followed.setOnClickListener {
            startFragment(fragment = InfoFragment.instanceLiver(matrixId = mViewModel.mMatrixId, liverName = getLiverName(), liverHead = getLiverHead()))
        }
    }

    /**
     * Every child screen opens through the activity; without LiveRoomInterface nothing opens.
     */
    private fun startFragment(fragment: Fragment) {
        (activity as? LiveRoomInterface)?.startFragment(fragment = fragment)
    }

    /**
     * Called after a co-hosting room has been left. Setting IDLE again allows the menu and camera
     * list to swap and lets the apply action run from the start.
     */
    fun onExitRTCRoomComplete() {
        mViewModel.mRtcStatus = RTCRoomStatus.IDLE
        tv_rtc_room.setText(R.string.elive_apply_for_rtc)
    }

    fun showTips(tips: String?) {
        // Each call restarts the six-second timer, so tips shown in quick succession stay up for
        // six seconds after the last one.
        mHandler.removeCallbacks(mHideTipsTask)
        tv_top_tips.visibility = View.VISIBLE
        tv_top_tips.text = tips
        mHandler.postDelayed(mHideTipsTask, 6_000)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Order matters here. Observers go on first, then the activity's room details fill the
        // views, then initEnv gives the view model the room id, liver id and feature flags. Last,
        // the first liver info request starts the refresh loop.
        super.onActivityCreated(savedInstanceState)
        observeAll()

        val roomDetails = (activity as? LiveRoomInterface)?.getRoomDetails()
        val roomId = arguments?.getLong("room_id") ?: 0L
        setRoomInfo(roomDetails = roomDetails)


        // 是否显示在线人数
        val isShowOnlineNum = (activity as? LiveRoomInterface)?.getRoomDetails()?.isShowOnline == 1
        if (isShowOnlineNum) {
            tv_scan_num.visibility = View.VISIBLE
        } else {
            tv_scan_num.visibility = View.GONE
        }

        // 当前直播间的讲解功能是否开启
        val haveGoodFunction = haveGoodFunction()

        // A missing matrixId is passed as 0.
        mViewModel.initEnv(roomId, roomDetails?.matrixId ?: 0, isShowOnlineNum, haveGoodFunction)


        // 初始化通公益和粉丝数
        mInfoVM.getLiverInfo(mViewModel.mMatrixId)
    }

    /**
     * Gives the heart view ten drawable variants, then schedules the first automatic heart, which
     * starts the 800 ms loop.
     */
    private fun initGift() {
        val drawables = ArrayList<Drawable>()
        drawables.add(resources.getDrawable(R.mipmap.elive_ic_heart1, null))
        drawables.add(resources.getDrawable(R.mipmap.elive_ic_heart2, null))
        drawables.add(resources.getDrawable(R.mipmap.elive_ic_heart3, null))
        drawables.add(resources.getDrawable(R.mipmap.elive_ic_heart4, null))
        drawables.add(resources.getDrawable(R.mipmap.elive_ic_heart5, null))
        drawables.add(resources.getDrawable(R.mipmap.elive_ic_heart6, null))
        drawables.add(resources.getDrawable(R.mipmap.elive_ic_heart7, null))
        drawables.add(resources.getDrawable(R.mipmap.elive_ic_heart8, null))
        drawables.add(resources.getDrawable(R.mipmap.elive_ic_heart9, null))
        drawables.add(resources.getDrawable(R.mipmap.elive_ic_heart10, null))
        heart_view.setDrawableList(drawables)
        heart_view.setBottomPadding(SizeUtils.dp2px(context, 70f))
        heart_view.setAnimationDelay(100)
        heart_view.setItemViewWH(SizeUtils.dp2px(context, 30f), SizeUtils.dp2px(context, 30f))

        mHandler.sendEmptyMessageDelayed(WHAT_SHOW_HEART, DELAY_HEART_TIME)
    }

    private fun initMessageAdapter() {
        // Comments go to one of two binders by isAdmin. A value of 1 picks index 1,
        // AdminCommentBinder; any other value picks CommentBinder.
        mAdapter.register(Comment::class.java)
                .to(CommentBinder(), AdminCommentBinder())
                .withLinker { _, t ->
                    if (t.isAdmin == 1) 1 else 0
                }
        mAdapter.register(MsgGreet::class.java, MsgGreetBinder())

        msg_recycler_view.layoutManager = LinearLayoutManager(context)
        msg_recycler_view.addItemDecoration(TopGradualEffectDecoration())
        msg_recycler_view.adapter = mAdapter
    }

    /**
     * A null or zero userId on a tapped viewer opens the guest profile instead of a user profile.
     */
    private fun initUserAdapter() {
        mUserAdapter.clearData()
        mUserAdapter.setOnItemClickListener { _, data, _ ->
            val userId = data.userId ?: 0
            if (userId != 0L) {
                startFragment(fragment = InfoFragment.instanceUser(userId = userId))
            } else {
                startFragment(fragment = InfoFragment.instanceGuest())
            }
        }
        user_rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        user_rv.adapter = mUserAdapter
    }

    /**
     * Visibility of the fans, goods, gift and co-hosting entries follows the room flags. Integer
     * flags count as on only when they equal 1. Null details leave the views unchanged and skip
     * the greeting.
     */
    private fun setRoomInfo(roomDetails: RoomDetails?) {

        roomDetails?.apply {
            if (isShowView == 1) {
                tv_fans_num.visibility = View.VISIBLE
            } else {
                tv_fans_num.visibility = View.GONE
            }
            if (isShowGoods == 1) {
                imv_goods.visibility = View.VISIBLE
            } else {
                imv_goods.visibility = View.GONE
            }
            // The config switches go through isSwitchOn because they may arrive as booleans or as
            // numbers.
            if (isSwitchOn(config?.showPresents)) {
                imv_gift.visibility = View.VISIBLE
            } else {
                imv_gift.visibility = View.GONE
            }
            if (isSwitchOn(config?.showLiverConnect)) {
                tv_rtc_room.visibility = View.VISIBLE
            } else {
                tv_rtc_room.visibility = View.GONE
            }

            val requestOptions = RequestOptions().transform(CropCircleTransformation()).placeholder(R.mipmap.elive_default_head).error(R.mipmap.elive_default_head)
            Glide.with(this@LiveMainFragment).load(liverImg).apply(requestOptions).into(iv_head)

            tv_name.text = liverName
            tv_like_num.text = favourCount.toString()

            setCameraPosition(liveStreamList)
            updateRoomStatus(status)
        }

        val list = mAdapter.items as Items
        val welcomeIntro = roomDetails?.welcomeIntro
        // A non-empty welcome text is appended to the end of the message list as a greeting and
        // scrolled into view.
        if (!TextUtils.isEmpty(welcomeIntro)) {
            list.add(MsgGreet(msgGreet = welcomeIntro))
            mAdapter.notifyItemInserted(0)
            scrollToBottom(list)
        }
    }

    // 开关值可能是布尔或数字，数字为1视为开启，其余情况均为关闭
    private fun isSwitchOn(jsonPrimitive: JsonPrimitive?): Boolean {
        // A string primitive is neither boolean nor number here, so a value such as "1" sent as
        // text gives false.
        if (jsonPrimitive != null && jsonPrimitive.isBoolean) {
            // 当前类型是boolean
            return jsonPrimitive.asBoolean
        } else if (jsonPrimitive != null && jsonPrimitive.isNumber) {
            // 当前是int类型
            return jsonPrimitive.asInt == 1
        }
        return false
    }

    // 仅给出页面表现
    fun updateRoomStatus(status: Int?) {
        // Status 3 shows the replay badge and 1 the waiting badge. Every other value, null
        // included, shows the live badge.
        if (status == 3) {
            tv_live_status.text = "回放"
            tv_live_status.setBackgroundResource(R.drawable.elive_status_blue)
            tv_live_status.setCompoundDrawablesWithIntrinsicBounds(context?.getDrawable(R.drawable.elive_back_play), null, null, null)
        } else if (status == 1) {
            tv_live_status.text = "待直播"
            tv_live_status.setBackgroundResource(R.drawable.elive_status_gray)
            tv_live_status.setCompoundDrawablesWithIntrinsicBounds(context?.getDrawable(R.drawable.elive_wait), null, null, null)
        } else {
            // 直播中
            tv_live_status.text = "直播中"
            tv_live_status.setBackgroundResource(R.drawable.elive_status_orange)
            tv_live_status.setCompoundDrawablesWithIntrinsicBounds(context?.getDrawable(R.drawable.elive_status_ing), null, null, null)
        }
    }

    /**
     * Returns false when the activity has no room details.
     */
    private fun haveGoodFunction(): Boolean {
        (activity as? LiveRoomInterface)?.getRoomDetails()?.let {
            return it.isShowGoods == 1
        }
        return false
    }

    /**
     * A null list leaves the camera list untouched. Otherwise the first stream, if any, is marked
     * selected and remembered, so an empty list leaves nothing selected.
     */
    private fun setCameraPosition(streamList: List<LiveStream>?) {
        streamList ?: return

        mSelectedLiveStream = streamList.firstOrNull().also {
            it?.selected = true
        }

        val adapter = CameraPositionAdapter(R.layout.elive_item_camera).apply {
            // Each tap first returns the bottom area to the menu, then moves the selection.
            // Tapping the selected stream does nothing. Otherwise the old flag is cleared, the new
            // one set, the list redrawn and the activity told to switch.
            setOnItemClickListener { _, data, _ ->
                setBottomControl(false)

                val preVal = mSelectedLiveStream
                if (data === preVal) return@setOnItemClickListener

                preVal?.selected = false

                data.selected = true
                mSelectedLiveStream = data

                notifyDataSetChanged()
                (activity as? LiveRoomInterface)?.switchCameraPosition(mSelectedLiveStream)
            }

            resetData(streamList)
        }

        camera_recycler_view.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        camera_recycler_view.adapter = adapter
    }

    private fun setBottomControl(visible: Boolean) {
        // Does nothing unless co-hosting is IDLE, so the menu and the camera list cannot be
        // swapped during a co-hosting session. The two panels alternate: true shows the camera
        // list and false shows the menu.
        if (mViewModel.mRtcStatus != RTCRoomStatus.IDLE) return
        if (visible) {
            bottom_menu.visibility = View.INVISIBLE
            bottom_control.visibility = View.VISIBLE
        } else {
            bottom_menu.visibility = View.VISIBLE
            bottom_control.visibility = View.INVISIBLE
        }
    }

    private fun delayShowHeart() {
        mHandler.sendEmptyMessageDelayed(WHAT_SHOW_HEART, DELAY_HEART_TIME)
    }

    private fun toast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        // Clearing every message stops the heart and liver loops and any pending tip hide, which
        // would otherwise touch views that no longer exist.
        mHandler.removeCallbacksAndMessages(null)
        root_view.viewTreeObserver.removeOnGlobalLayoutListener(mOnGlobalLayoutListener)
        super.onDestroyView()
    }

    /**
     * Null ids and unknown ids are ignored. Only the first Comment with a matching commentId is
     * removed, and the adapter is told its exact index.
     */
    private fun removeComment(commentId: String?) {
        commentId ?: return
        val list = mAdapter.items as Items
        val comment = list.firstOrNull {
            it is Comment && TextUtils.equals(commentId, it.commentId)
        } ?: return

        val index = list.indexOf(comment)
        list.removeAt(index)
        mAdapter.notifyItemRemoved(index)
    }

    private fun scrollToBottom(list: Items) {
        (msg_recycler_view.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(list.size - 1, 0)
    }

    /**
     * 切换为讲解模式：显示返回直播按钮并隐藏输入框
     */
    fun switchExplanation() {
        tv_back_live.visibility = View.VISIBLE
        tv_input.visibility = View.GONE
    }

    fun sendGift(gift: GiftWrap) {
        mViewModel.sendGift(giftWrap = gift)
    }

    fun followTrigger() {
        // Flips the follow state shown on screen: a visible follow button switches to the followed
        // label, and the followed label switches back to the button.
        setFollow(follow = iv_follow.visibility == View.VISIBLE)
    }

    fun showCameraPosition() {
        // 底部菜单栏切换为摄像头列表
        setBottomControl(true)
    }

    fun onBuyNow() {
        mViewModel.sendBuy()
    }

    private fun observeAll() {

        mViewModel.mQnRoomToken.observe(viewLifecycleOwner,
                Observer {
                    // An empty token means no co-hosting config was obtained. Otherwise the label
                    // changes to the break action and the activity joins the room with this token.
                    if (TextUtils.isEmpty(it)) {
                        showTips("获取连麦配置失败")
                    } else {
                        tv_rtc_room.setText(R.string.elive_break_rtc)
                        (activity as? LiveRoomInterface)?.enterRtcRoom(token = it ?: "")
                    }
                }
        )

        mViewModel.mShowRecommendGoods.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                floating_goods.setRecommendGoods(goods = it)
            } else {
                floating_goods.hideAll()
            }
        }
        )

        // Hides the recommendation card only when it is showing the goods named by the event, so
        // an older hide event leaves a newer card alone.
        mViewModel.mHideRecommendGoods.observe(viewLifecycleOwner,
                Observer {
                    if (it != null) {
                        val showGoods = floating_goods.getShowGoods()
                        if (showGoods?.id == it.id) {
                            floating_goods.hideAll()
                        }
                    }
                }
        )

        // 追加评论列表
        mViewModel.mCommentList.observe(viewLifecycleOwner, Observer {

            // Appends the batch to the end and notifies only the new range; a null batch notifies
            // a range of zero.
            val list = mAdapter.items as Items
            val preSize = list.size
            it?.let { list.addAll(it) }

            mAdapter.notifyItemRangeInserted(preSize, list.size - preSize)

            if (list.size >= 1) {
                scrollToBottom(list)
            }
        })

        mViewModel.mUserBuy.observe(viewLifecycleOwner, Observer { userName ->
            if (!TextUtils.isEmpty(userName)) {
                buy_view.addUser(userName = userName)
            }
        })

        mViewModel.mUserWelcome.observe(viewLifecycleOwner, Observer { data ->
            welcome_view.addUser(userName = data?.userName)
        })

        // Each event adds exactly one to favourCount in the activity's room details and shows it,
        // so those details stay the source of the label.
        mViewModel.mLikeHeart.observe(viewLifecycleOwner, Observer {
            (activity as? LiveRoomInterface)?.getRoomDetails()?.apply {
                this.favourCount = (this.favourCount + 1)
                tv_like_num.text = this.favourCount.toString()
            }
        })

        mViewModel.mDeleteComment.observe(viewLifecycleOwner, Observer {
            removeComment(commentId = it)
        })

        // A single new comment is appended, notified at its index and scrolled into view.
        mViewModel.mAddComment.observe(viewLifecycleOwner, Observer {
            it?.let {
                val list = mAdapter.items as Items
                val preCount = list.size
                it.apply {
                    list.add(it)
                }
                mAdapter.notifyItemInserted(preCount)
                scrollToBottom(list)
            }
        })

        mViewModel.mShowTips.observe(viewLifecycleOwner, Observer {
            showTips(tips = it)
        })

        mViewModel.mNarrateGoods.observe(viewLifecycleOwner, Observer {
            it?.let { floating_goods.setGoods(it, "讲解中", "主播正在讲解") }
        })

        mViewModel.mCancelNarrateGoods.observe(viewLifecycleOwner, Observer { floating_goods.hideGoods(goodsId = it) })

        mViewModel.mRefreshImgTxt.observe(viewLifecycleOwner, Observer {
            (activity as? LiveRoomInterface)?.refreshImgTxt(txtImgLive = mViewModel.mTxtImgLive)
        })

        mViewModel.mSendComment.observe(viewLifecycleOwner, Observer {
            if (it==true) {
                et_input.setText(null)
                InputUtils.closeInput(activity)
            } else {
                toast("发送失败")
            }
        })


        // An empty or missing user list keeps the previous viewers on screen. The count still
        // updates whenever onlineNum is present.
        mViewModel.mOnlineUserWrap.observe(viewLifecycleOwner, Observer {
            val userList = it?.userList
            if (!userList.isNullOrEmpty()) {
                mUserAdapter.resetData(data = userList)
                mUserAdapter.notifyDataSetChanged()
            }
            it?.onlineNum?.toInt()?.let {
                tv_scan_num.text = it.toString()
            }
        })

        // A gift also triggers an immediate liver info refresh, which reschedules the
        // twenty-second loop.
        mViewModel.mGift.observe(viewLifecycleOwner,
                Observer {
                    mInfoVM.getLiverInfo(mViewModel.mMatrixId)
                    it?.let { gift_group_view.addGift(it) }
                }
        )

        mViewModel.mSvgaGift.observe(viewLifecycleOwner,
                Observer {
                    (activity as? LiveRoomInterface)?.showSvga(gift_url = it)
                }
        )

    // Every result, null included, restarts the twenty-second timer, so the refresh keeps running.
    // Removing the pending message first keeps only one timer alive when gifts cause extra
    // requests.
    mInfoVM.mLiverInfo.observe(viewLifecycleOwner, Observer {
            tv_gx_name.text = LiveConfiger.getContribeName()
            // 定时拉取通公益和粉丝数
            mHandler.removeMessages(WHAT_LOOP_LIVER)
            mHandler.sendEmptyMessageDelayed(WHAT_LOOP_LIVER, DELAY_LOOP_LIVER_TIME)
            it?.let {
                // 通公益，满一万时更替单位
                val youGongYi = it.getGxd ?: 0
                if (youGongYi < 10000) {
                    tv_gx.text = "$youGongYi"
                } else {
                    // From 10000 upward the value is shown in units of ten thousand with two
                    // decimals. For example, 12345 becomes 1.23 followed by the unit.
                    val youGongYiFloat = youGongYi / 10000f
                    tv_gx.text = String.format("%.2f万", youGongYiFloat)
                }

                tv_fans_num.text = it.fansNum?.toString()
                // Any nonzero isFollow counts as followed. A null isFollow also differs from 0 and
                // shows as followed.
                setFollow(it.isFollow != 0)
            }

        })

        mInfoVM.mFollowSucceed.observe(viewLifecycleOwner, Observer {
            // On success the shown state is flipped locally with followTrigger instead of fetching
            // it again.
            if (it==true) {
                showTips("操作成功")
                followTrigger()
            }
        })

        mViewModel.mLiveState.observe(viewLifecycleOwner, Observer {
            (activity as? LiveRoomInterface)?.updateLiveState(it)
        })
        // The goods screen, if it has been opened, gets the hot goods update. The floating card
        // then toggles: if it already shows this goods it hides, otherwise it shows the goods as a
        // recommendation.
        mViewModel.mLiveGoods.observe(viewLifecycleOwner, Observer {
            liveGoodsFragment?.changeHotGoods(liveGoods = it)

            val showGoodsId = floating_goods.getShowGoods()?.id

            if (showGoodsId == it.id) {
                // 有商品推荐在显示，正好是这个
                floating_goods.hideAll()
            } else {
                floating_goods.setGoods(goods = it, "", "主播推荐")
            }
        })

        mViewModel.mLiveSort.observe(viewLifecycleOwner, Observer {
            liveGoodsFragment?.setSort(maps = it)
        })


        mViewModel.mAddLiveGoods.observe(viewLifecycleOwner, Observer {
            it?.let {
                liveGoodsFragment?.addGoods(it)
            }
        })

        mViewModel.mDeleteGoods.observe(viewLifecycleOwner, Observer {
            liveGoodsFragment?.deleteGoods(it)
        })


    }

    private fun setFollow(follow: Boolean) {
        // The follow button and the followed label alternate, and the hidden one stays INVISIBLE
        // so the layout keeps its space.
        if (follow) {
            iv_follow.visibility = View.INVISIBLE
            tv_followed.visibility = View.VISIBLE
        } else {
            iv_follow.visibility = View.VISIBLE
            tv_followed.visibility = View.INVISIBLE
        }
    }

    private fun getLiverName() = (activity as? LiveRoomInterface)?.getRoomDetails()?.liverName

    private fun getLiverHead() = (activity as? LiveRoomInterface)?.getRoomDetails()?.liverImg

    /* =========================================================

                               活动体系

     ========================================================= */

    fun setActiveDatas(actives: List<RoomDetails.Active>) {
        // Builds a fresh adapter on each call and shows the list. Tapping an entry whose status is
        // not 1 only shows a toast; otherwise its type, or 0 when missing, goes to the activity.
        recycler_active.layoutManager = LinearLayoutManager(context)
        val adapter = ActiveAdapter(actives)
        recycler_active.adapter = adapter
        showActive()
        adapter.setOnItemClickListener(object : ActiveAdapter.OnItemClickListener {
            override fun OnItemListener(bean: RoomDetails.Active) {
                Utils.toLogin(context)?:return
                if (bean.status != 1) {
                    Toast.makeText(context, "未启用", Toast.LENGTH_LONG).show()
                } else {
                    (activity as? LiveRoomInterface)?.clickActive(bean.type?.toInt() ?: 0)
                }
            }
        })
    }

    fun showActive() {
        // Visibility is written only when it differs; hideActive does the same for INVISIBLE.
        if (recycler_active.visibility != View.VISIBLE) {
            recycler_active.visibility = View.VISIBLE
        }
    }

    fun hideActive() {
        if (recycler_active.visibility != View.INVISIBLE) {
            recycler_active.visibility = View.INVISIBLE
        }
    }

    /* ========================================================= */

    private fun createMAdapter(): MultiTypeAdapter = MultiTypeAdapter(Items())

    private fun createMUserAdapter(): UserAdapter = UserAdapter()

}
