/*
 * Runs one live room screen. It reads the room and plate ids from intent extras, or from a JSON
 * "paramStr" extra when no room id came. It then observes the view model's LiveData to build the
 * pager fragments, fill the recommended-room drawer, choose a stream and open activity pages.
 * Hosted fragments call back through LiveRoomInterface, and most of these calls are forwarded to
 * the LiveMainFragment held by the LiveAdapter. Playback always goes from startPlay into playUrl,
 * which skips a URL it already holds, and while mInRtc is set, URLs are only recorded and not set
 * up. A Handler starts the watch-point loop on the first play, and onDestroy cancels it and
 * restores the show type that initPlayer saved.
 */
package com.ixnevex.fc.android.elive.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGAImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.adapter.LiveAdapter
import com.ixnevex.fc.android.elive.player.LivePlayer
import com.ixnevex.fc.android.elive.pojo.ActiveResp
import com.ixnevex.fc.android.elive.pojo.GiftWrap
import com.ixnevex.fc.android.elive.pojo.LiveRoom
import com.ixnevex.fc.android.elive.pojo.LiveState
import com.ixnevex.fc.android.elive.pojo.LiveStream
import com.ixnevex.fc.android.elive.pojo.ParamStr
import com.ixnevex.fc.android.elive.pojo.RoomDetails
import com.ixnevex.fc.android.elive.pojo.TxtImgLive
import com.ixnevex.fc.android.elive.pojo.WXAppResp
import com.ixnevex.fc.android.elive.svga.SvgaManager
import com.ixnevex.fc.android.elive.view.DrawerLayout
import com.ixnevex.fc.android.elive.view.MyViewPager
import com.ixnevex.fc.android.elive.view.NoNestedRecyclerView
import com.ixnevex.fc.android.elive.view.RoomGridSpace
import com.ixnevex.fc.android.elive.view.dialog.ExitDialog
import com.ixnevex.fc.android.elive.view.gallery.Direction
import com.ixnevex.fc.android.elive.view.gallery.LiveRoomGallery
import com.ixnevex.fc.android.elive.view.gallery.OnBackupPrepareDismissListener
import com.ixnevex.fc.android.elive.viewbinder.LiveRoomBinder
import com.ixnevex.fc.android.sdk.core.network.PointUtils
import com.ixnevex.fc.android.sdk.core.share.ShareX
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import me.bravanex.android.devkit.utils.StatusBarHelper
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

class LiveRoomActivity : BaseLiveActivity(), LiveRoomInterface {
    companion object {
        @JvmStatic
        fun start(context: Context, roomId: Long?) {
            val intent = Intent(context, LiveRoomActivity::class.java)
            intent.putExtra("room_id", roomId ?: 0L)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, roomId: Long?, plateId: Long?, plateLiveId: Long?) {
            val intent = Intent(context, LiveRoomActivity::class.java)
            intent.putExtra("room_id", roomId ?: 0L)
            intent.putExtra("plate_id", plateId ?: 0L)
            intent.putExtra("plate_live_id", plateLiveId ?: 0L)
            context.startActivity(intent)
        }
    }

    private val mViewModel by lazy { ViewModelProviders.of(this).get(LiveRoomViewModel::class.java) }
    /**
     * Stays null until setRoomDetails first builds the pager adapter, so every fragment lookup
     * through it does nothing before the first room details arrive.
     */
    private var mLiveAdapter: LiveAdapter? = null
    /**
     * Created on the first play callback; because it is then non-null, later play events cannot
     * schedule a second watch-point loop.
     */
    private var handler: Handler? = null
    private var mDialog: Dialog? = null
    /**
     * The global GSY show type as it was before initPlayer forced the default; onDestroy puts it
     * back.
     */
    private var mShowVideoType: Int? = null
    /**
     * Reused when the live status changes or the camera position switches, and its liveId is sent
     * with each watch point.
     */
    private var mLiveStream: LiveStream? = null


    /**
     * Lazy because the view only exists after setContentView in onCreate.
     */
    private val mSvgaManager by lazy {
        SvgaManager(findViewById<SVGAImageView>(R.id.imv_svga))
    }

    private val mAdapter by lazy {
        MultiTypeAdapter(Items())
    }

    var h5Fragment: ActiveH5Fragment? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.elive_activity_live_play)
        // The 0 default and the elvis keep mRoomId non-null; the plate ids stay null only when
        // there is no intent at all.
        mViewModel.mRoomId = intent?.getLongExtra("room_id", 0) ?: 0
        mViewModel.mPlateId = intent?.getLongExtra("plate_id", 0)
        mViewModel.mPlateLiveId = intent?.getLongExtra("plate_live_id", 0)
        // When no room id came, all three ids are read from the JSON string instead. A parse
        // exception is printed and leaves the ids as read from the extras.
        if (mViewModel.mRoomId == 0L) {
            val str = intent?.getStringExtra("paramStr")
            try {
                val paramStr = Gson().fromJson(str, ParamStr::class.java)
                // Gson returns null for a null input string, so a missing "paramStr" extra just
                // skips the copy.
                if (paramStr != null) {
                    mViewModel.mRoomId = paramStr.roomId
                    mViewModel.mPlateId = paramStr.plateId
                    mViewModel.mPlateLiveId = paramStr.plateLiveId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        initLiveGallery()
        // The player listeners must be set before setRoomDetails can reach playUrl and start
        // playback.
        initPlayer()
        mViewModel.mRoomDetails.observe(this) {
            setRoomDetails(it)
        }
        // Replaces the drawer list as a whole; a null list leaves it empty.
        mViewModel.mRecommendRoomList.observe(this) {
            val items = mAdapter.items as Items
            items.clear()
            it?.forEach { item ->
                items.add(item)
            }
            mAdapter.notifyDataSetChanged()
        }
        // After telling the main fragment about the new status, playback is chosen again from the
        // current stream and mCurrentStatus; playUrl ignores the call if the resulting URL is the
        // one already playing.
        mViewModel.mLiveStatus.observe(this) {
            val liveMainFragment =
                mLiveAdapter?.fragments?.find { f -> f is LiveMainFragment } as? LiveMainFragment
            liveMainFragment?.updateRoomStatus(it)
            startPlay(mLiveStream, mViewModel.mCurrentStatus)
        }
        // Delivers the result that clickActive asked for; loadActiveH5 matches it against
        // mActiveType.
        mViewModel.mActiveDetails.observe(this) {
            loadActiveH5(it)
        }

        // Config loading errors are printed and swallowed, so the screen still opens.
        try {
            mViewModel.loadConfig()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initLiveGallery() {
        findViewById<LiveRoomGallery>(R.id.live_room_gallery).setCanSlideToCallback {
            // A slide is allowed only when the view model agrees and no gift fragment is on
            // screen, so swiping cannot change rooms under the gift panel.
            mViewModel.canSlideTo(it) && !isShowGiftFragment()
        }
        findViewById<LiveRoomGallery>(R.id.live_room_gallery).setCompleteCallback {
            mViewModel.slideComplete(it)
        }
        findViewById<LiveRoomGallery>(R.id.live_room_gallery).setOnClearViewCallback {
            // When a room is cleared, the player shows the placeholder background, and the pager
            // adapter is re-read and emptied so the old room's fragments are dropped.
            findViewById<LivePlayer>(R.id.live_player).setPlayerPrepareBackgroundResource(R.drawable.elive_live_bg)
            mLiveAdapter = findViewById<MyViewPager>(R.id.view_pager).adapter as LiveAdapter
            mLiveAdapter!!.clear()
            mLiveAdapter!!.notifyDataSetChanged()
        }
        findViewById<LiveRoomGallery>(R.id.live_room_gallery).setOnBackupPrepareDismissListener(object :
            OnBackupPrepareDismissListener {

            override fun onPrepare(direction: Direction) {
                // While a neighbouring room is dragged in, its cover is loaded into the backup
                // image; a null from the view model loads nothing.
                mViewModel.prepareSimpleLiveRoom(direction)?.run {
                    Glide.with(findViewById<ImageView>(R.id.imv_backup)).load(liveCover)
                        .into(findViewById<ImageView>(R.id.imv_backup))
                }
            }

            override fun onDismiss(direction: Direction) {
                // The backup image is cleared so a stale cover does not show on the next drag.
                findViewById<ImageView>(R.id.imv_backup).setImageBitmap(null)
            }

        })
    }

    private fun initPlayer() {
        mShowVideoType = GSYVideoType.getShowType()
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        // Sets the Exo2 player manager globally for every GSY player, not only this screen's.
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        findViewById<LivePlayer>(R.id.live_player).setIsTouchWiget(false)
        findViewById<LivePlayer>(R.id.live_player).setLooping(true)
        findViewById<LivePlayer>(R.id.live_player).setOnClickUiToggleListener {
            showAll()
        }
        // Example: if the live config returns 30, the first watch point is posted 30000 ms after
        // the first play. Later play events find the handler set and add nothing.
        findViewById<LivePlayer>(R.id.live_player).setOnPlayListener {
            if (handler == null) {
                handler = Handler()
                handler!!.postDelayed(runnable, PointUtils.getConfig(PointUtils.live) * 1000L)
            }
        }

    }

    private fun initDrawerRecyclerView() {
        // The top padding is the status bar height plus 10 px, so the first grid row clears the
        // status bar.
        findViewById<NoNestedRecyclerView>(R.id.drawer_recycler_view).setPadding(
            16,
            StatusBarHelper.getStatusBarHeight(this) + 10,
            16,
            0
        )
        mAdapter.register(
            LiveRoom::class.java,
            LiveRoomBinder {
                // A tapped recommended room closes the drawer and clears mCurrentUrl, so the next
                // room's URL is set up even if it is equal. It clears the list data and switches
                // rooms 400 ms later on the drawer's message queue.
                findViewById<DrawerLayout>(R.id.drawer_layout).run {
                    close()
                    mCurrentUrl = null
                    mViewModel.clearListRoomData()
                    postDelayed(
                        {
                            mViewModel.toOtherRoom(it.id ?: 0)
                        }, 400
                    )
                }
            }
        )
        findViewById<NoNestedRecyclerView>(R.id.drawer_recycler_view).run {
            // Two columns, spaced by RoomGridSpace.
            layoutManager = GridLayoutManager(this@LiveRoomActivity, 2)
            addItemDecoration(RoomGridSpace())
            adapter = mAdapter
        }
    }

    override fun onBackPressed() {
        // The order matters: an open drawer is closed first, then fragments pushed by
        // startFragment are popped. In RTC, the first back press shows the exit dialog, and a back
        // press while that dialog is showing falls through to the default.
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isOpen()) {
            findViewById<DrawerLayout>(R.id.drawer_layout).close()
            return
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
            return
        }
        if (mViewModel.mInRtc) {
            if (mDialog?.isShowing == true) {
                super.onBackPressed()
            } else {
                showExitDialog()
            }
            return
        }
        super.onBackPressed()
    }

    private fun showExitDialog() {
        // A new dialog is built on each call, replacing mDialog; its callback finishes the
        // activity.
        mDialog = ExitDialog(this) { finish() }
        mDialog?.show()
    }

    override fun onPause() {
        super.onPause()
        // During RTC the video player is not paused or resumed by the lifecycle.
        if (!mViewModel.mInRtc) {
            GSYVideoManager.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!mViewModel.mInRtc) {
            GSYVideoManager.onResume(false)
        }
    }

    override fun onDestroy() {
        // The runnable is removed first, so no watch point is posted after the activity is gone.
        handler?.removeCallbacks(runnable)
        mSvgaManager.destroy()
        GSYVideoManager.releaseAllVideos()
        mShowVideoType?.run {
            GSYVideoType.setShowType(this)
        }
        super.onDestroy()
    }

    private fun setRoomDetails(roomDetails: RoomDetails?) {
        // Runs even for null details, so drag is enabled only when the view model reports
        // recommendations.
        if (!mViewModel.mHaveRecommend) {
            findViewById<DrawerLayout>(R.id.drawer_layout).setEnableDrag(false)
        } else {
            findViewById<DrawerLayout>(R.id.drawer_layout).setEnableDrag(true)
        }
        if (roomDetails == null) return
        mSvgaManager.initialize()
        findViewById<LivePlayer>(R.id.live_player).setPlayingBackgroundColor(
            Color.BLACK
        )
        // Uses the first stream; a null or empty list gives null, and then a status other than 1
        // or 3 plays nothing.
        mLiveStream = roomDetails.liveStreamList?.firstOrNull()
        startPlay(mLiveStream, roomDetails.status)
        val fragments: ArrayList<Fragment> = arrayListOf()
        // The info page is added only for image-text or an intro, so the pager holds one or two
        // pages with the main page last.
        if (mViewModel.mHaveImgTxt || mViewModel.mHaveIntro) {
            fragments.add(LiveInfoFragment.newInstance(mViewModel.mRoomId, mViewModel.mIntro))
        }
        fragments.add(LiveMainFragment.newInstance(mViewModel.mRoomId))

        // Only the first room creates the adapter and sets up the drawer grid. Page index 1 is the
        // main page when the info page is present.
        if (findViewById<MyViewPager>(R.id.view_pager).adapter == null) {
            mLiveAdapter = LiveAdapter(supportFragmentManager, fragments)
            findViewById<MyViewPager>(R.id.view_pager).adapter = mLiveAdapter
            findViewById<MyViewPager>(R.id.view_pager).setOffscreenPageLimit(2)
            findViewById<MyViewPager>(R.id.view_pager).currentItem = 1
            initDrawerRecyclerView()
        } else {
            // Later rooms reuse the existing adapter and only swap its fragment list.
            mLiveAdapter = findViewById<MyViewPager>(R.id.view_pager).adapter as LiveAdapter
            mLiveAdapter?.update(fragments)
            mLiveAdapter?.notifyDataSetChanged()
        }

        // After the pager has made its pages (before the first layout it makes them later).
        if (!roomDetails.actives.isNullOrEmpty()) findViewById<View>(R.id.view_pager).post {
            val liveMainFragment =
                mLiveAdapter?.fragments?.find { it is LiveMainFragment } as? LiveMainFragment
            liveMainFragment?.setActiveDatas(roomDetails.actives!!)
        }
    }

    override fun switchCameraPosition(liveStream: LiveStream?) {
        startPlay(liveStream, mViewModel.mCurrentStatus)
    }

    /**
     * Status 1 plays the room's perviewUrl when it is non-empty and otherwise leaves the player as
     * it is. Status 3 plays the stream's playbackUrl, or the room's playbackUrl when that is null
     * or empty. Any other status, null included, plays the stream's pullRtmp. Example: status 3
     * with a stream playbackUrl of "" falls back to the room's URL, and if that is empty too,
     * playUrl shows the cover.
     */
    private fun startPlay(liveStream: LiveStream?, liveStatus: Int?) {
        mLiveStream = liveStream
        when (liveStatus) {
            1 -> {
                val perviewUrl = mViewModel.mRoomDetails.value?.perviewUrl
                if (!TextUtils.isEmpty(perviewUrl)) {
                    playUrl(perviewUrl)
                }
            }
            3 -> {
                playUrl(
                    liveStream?.playbackUrl.takeUnless { it.isNullOrEmpty() }
                        ?: mViewModel.mRoomDetails.value?.playbackUrl
                )
            }
            else -> {
                // A null stream or pullRtmp skips playUrl, so the cover is not changed either.
                liveStream?.stream?.pullRtmp?.run { playUrl(this) }
            }
        }
    }

    override fun haveImgTxtFunction(): Boolean {
        return mViewModel.mHaveImgTxt
    }

    override fun haveIntroFunction(): Boolean {
        return mViewModel.mHaveIntro
    }

    override fun showAll() {
        // Visibility is written only when it differs; the main fragment's active views follow the
        // drawer.
        if (findViewById<DrawerLayout>(R.id.drawer_layout).visibility != View.VISIBLE) {
            findViewById<DrawerLayout>(R.id.drawer_layout).visibility = View.VISIBLE
        }
        val liveMainFragment =
            mLiveAdapter?.fragments?.find { it is LiveMainFragment } as? LiveMainFragment
        liveMainFragment?.showActive()
    }

    override fun hideAll() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).visibility != View.INVISIBLE) {
            findViewById<DrawerLayout>(R.id.drawer_layout).visibility = View.INVISIBLE
        }
        val liveMainFragment =
            mLiveAdapter?.fragments?.find { it is LiveMainFragment } as? LiveMainFragment
        liveMainFragment?.hideActive()
    }

    override fun refreshImgTxt(txtImgLive: TxtImgLive?) {
        val liveInfoFragment =
            mLiveAdapter?.fragments?.find { it is LiveInfoFragment } as? LiveInfoFragment
        liveInfoFragment?.refreshImgTxt(txtImgLive)
    }

    override fun onBuyNow() {
        val liveMainFragment =
            mLiveAdapter?.fragments?.find { it is LiveMainFragment } as? LiveMainFragment
        liveMainFragment?.onBuyNow()
    }

    private var mCurrentUrl: String? = null
    private fun playUrl(url: String?) {
        // A new non-empty URL is recorded and, outside RTC, set up without play cache and started.
        // Example: playUrl("a") twice sets up the player once. During RTC only mCurrentUrl
        // changes, and exitRtcRoom sets it up later.
        if (!TextUtils.isEmpty(url) && !TextUtils.equals(
                mCurrentUrl,
                url
            )
        ) {
            mCurrentUrl = url
            if (!mViewModel.mInRtc) {
                findViewById<LivePlayer>(R.id.live_player).setUp(
                    url,
                    false, null
                )
                findViewById<LivePlayer>(R.id.live_player).startPlayLogic()
            }
        }
        // An empty URL shows the room cover instead and releases the player. mCurrentUrl is
        // cleared so the next URL is set up again.
        if (TextUtils.isEmpty(url)) {
            mCurrentUrl = null
            Glide.with(this).load(mViewModel.liveCover).into(findViewById<ImageView>(R.id.iv_cover))
            findViewById<View>(R.id.iv_cover).visibility = View.VISIBLE
            GSYVideoManager.releaseAllVideos()
        } else {
            // A non-empty URL hides the cover even when it was skipped as a repeat.
            findViewById<View>(R.id.iv_cover).visibility = View.GONE
        }
    }

    override fun backPlayUrl() {
        // playUrl skips the URL it already holds, and the explanation left mCurrentUrl as it was.
        playUrl(mCurrentUrl.also { mCurrentUrl = null })
    }

    override fun switchExplanation(url: String?) {
        // Sets up the explanation URL directly instead of through playUrl, so mCurrentUrl keeps
        // the live URL for backPlayUrl; an empty URL is ignored.
        if (!TextUtils.isEmpty(url)) {
            findViewById<LivePlayer>(R.id.live_player).setUp(url, false, null)
            findViewById<LivePlayer>(R.id.live_player).startPlayLogic()
            (mLiveAdapter?.fragments?.find { it is LiveMainFragment } as? LiveMainFragment)?.switchExplanation()
        }
    }

    override fun getRoomDetails(): RoomDetails? {
        return mViewModel.mRoomDetails.value
    }

    override fun startFragment(fragment: Fragment) {
        // Adds the fragment above the room with bottom slide animations. It is tagged with its
        // class name, which isShowGiftFragment relies on, and put on the back stack so
        // onBackPressed pops it. commitAllowingStateLoss lets the commit run even after the state
        // was saved.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.elive_push_bottom_in, R.anim.elive_push_bottom_out,
                R.anim.elive_push_bottom_in, R.anim.elive_push_bottom_out
            )
            .add(R.id.fragment_container, fragment, fragment.javaClass.name).addToBackStack(null)
            .commitAllowingStateLoss()
    }

    private fun isShowGiftFragment(): Boolean {
        // Depends on startFragment tagging the fragment with its class name.
        return supportFragmentManager.findFragmentByTag(LiveGiftFragment::class.java.name) != null
    }

    override fun enterRtcRoom(roomToken: String) {
        // A second call while already in RTC is ignored. Entering turns off drawer drag and pager
        // swipes until exitRtcRoom turns them back on.
        if (!mViewModel.mInRtc) {
            mViewModel.mInRtc = true
            findViewById<DrawerLayout>(R.id.drawer_layout).setEnableDrag(false)
            findViewById<MyViewPager>(R.id.view_pager).setEnableScroll(false)
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.rtc_container,
                    RTCRoomFragment.newInstance(roomToken),
                    RTCRoomFragment::class.java.name
                )
                .commitAllowingStateLoss()
        }
    }

    override fun onRTCShowComplete() {
        // Called once the RTC view is shown, which pauses the video behind it.
        GSYVideoManager.onPause()
    }

    override fun showTips(tips: String?) {
        (mLiveAdapter?.fragments?.find { it is LiveMainFragment } as? LiveMainFragment)?.showTips(
            tips
        )
    }

    override fun sendGift(gift: GiftWrap) {
        (mLiveAdapter?.fragments?.find { it is LiveMainFragment } as? LiveMainFragment)?.sendGift(
            gift
        )
    }

    override fun showSvga(svga: String?) {
        mSvgaManager.play(svga)
    }

    override fun followTrigger() {
        (mLiveAdapter?.fragments?.find { it is LiveMainFragment } as? LiveMainFragment)?.followTrigger()
    }

    override fun showCameraPosition() {
        (mLiveAdapter?.fragments?.find { it is LiveMainFragment } as? LiveMainFragment)?.showCameraPosition()
    }

    override fun updateLiveState(state: LiveState?) {
        mViewModel.updateLiveState(state)
    }

    /**
     * Kept until the mActiveDetails result arrives, then matched against each response's type.
     */
    private var mActiveType: Int? = 0
    override fun clickActive(activeType: Int) {
        mActiveType = activeType
        mViewModel.getLiveAction2(mViewModel.mRoomId)
    }

    /**
     * Sets up the current URL again, since one recorded during RTC was not set up, then starts it.
     * The drawer drag is re-enabled only when there are recommendations.
     */
    override fun exitRtcRoom() {
        mViewModel.mInRtc = false
        if (!TextUtils.isEmpty(mCurrentUrl)) {
            findViewById<LivePlayer>(R.id.live_player).setUp(mCurrentUrl, false, null)
        }
        findViewById<LivePlayer>(R.id.live_player).startPlayLogic()
        if (mViewModel.mHaveRecommend) {
            findViewById<DrawerLayout>(R.id.drawer_layout).setEnableDrag(true)
        }
        findViewById<MyViewPager>(R.id.view_pager).setEnableScroll(true)
        // Finds the RTC fragment by the tag given in enterRtcRoom; the main fragment is told only
        // after the removal is queued.
        supportFragmentManager.findFragmentByTag(RTCRoomFragment::class.java.name)
            ?.let {
                supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        (mLiveAdapter?.fragments?.find { it is LiveMainFragment } as? LiveMainFragment)?.onExitRTCRoomComplete()
    }

    fun hideH5View() {
        // h5Fragment is kept after removal so showH5View can reuse the same instance.
        h5Fragment?.let {
            supportFragmentManager.beginTransaction().remove(it)
                .commitAllowingStateLoss()
        }
        findViewById<FrameLayout>(R.id.frame_web).visibility = View.GONE
    }

    private fun showH5View(url: String?) {
        // The URL goes in as the "load_url" argument; the single fragment instance is reused and
        // replaces whatever frame_web holds.
        val bundle = Bundle()
        bundle.putString("load_url", url)
        if (h5Fragment == null) {
            h5Fragment = ActiveH5Fragment()
        }
        h5Fragment?.arguments = bundle
        supportFragmentManager
            .beginTransaction().replace(R.id.frame_web, h5Fragment!!)
            .commitAllowingStateLoss()
        findViewById<FrameLayout>(R.id.frame_web).visibility = View.VISIBLE
    }

    /**
     * Takes the first response whose type equals mActiveType. Type 6 reads extends.url and every
     * other type reads extends.h5Url. A URL containing "wx:" opens the WeChat mini program, and
     * any other URL opens the H5 overlay. An empty list or no match shows a long toast instead.
     * Example: with mActiveType 6 and responses of types 2 then 6, the second one's url is used.
     */
    private fun loadActiveH5(list: List<ActiveResp>) {
        if (list.isNotEmpty()) {
            var activeFound = false
            for (resp in list) {
                if (resp.type == mActiveType) {
                    if (resp.type == 6) {
                        if (resp.extends?.url?.contains("wx:") == true) {
                            gotoWX(resp.extends?.url!!)
                        } else {
                            showH5View(resp.extends?.url)
                        }
                    } else {
                        if (resp.extends?.h5Url?.contains("wx:") == true) {
                            gotoWX(resp.extends?.h5Url!!)
                        } else {
                            showH5View(resp.extends?.h5Url)
                        }
                    }
                    activeFound = true
                    break
                }
            }
            if (!activeFound) {
                Toast.makeText(this, "当前无活动", Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(this, "当前无活动", Toast.LENGTH_LONG).show()
        }

    }

    private fun gotoWX(url: String) {
        // Every "wx:" is removed and the rest is parsed as a WXAppResp JSON, whose userName, path
        // and type go to ShareX.
        val wxApp = url.replace("wx:", "")
        val resp = Gson().fromJson(wxApp, WXAppResp::class.java)
        ShareX.with(this)
            .goWXApp(resp.userName, resp.path, resp.type)
    }

    // Records a live watch point and reschedules itself while uploading is still allowed.
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            // Each run records one point for the current stream's liveId.
            PointUtils.addPoint(PointUtils.live, mLiveStream?.liveId.toString())
            // When handleUpload returns false, the loop stops. The handler stays non-null, so
            // later play events do not start it again.
            if (PointUtils.handleUpload(PointUtils.live)) {
                handler?.postDelayed(this, PointUtils.getConfig(PointUtils.live) * 1000L)
            } else {
                handler?.removeCallbacks(this)
            }
        }
    }
}
