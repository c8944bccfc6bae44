/*
 * Drives a live-room screen by loading room details, working out a live status from the room's
 * start and end times, and publishing results through LiveData fields. When the SaaS client is not
 * yet initialized, loadConfig first fetches the app config and initializes the client, then
 * requests the same room details. A Handler re-runs updateLiveStatus every second, so the status
 * moves from before-start (1) to in-window (2) to after-end (3) without new requests. It also
 * pages a slide list of rooms: canSlideTo, prepareSimpleLiveRoom and slideComplete move an index
 * through that list, and slideComplete switches rooms through toOtherRoom, which reloads
 * everything via loadConfig.
 */
package com.ixnevex.fc.android.elive.ui

import android.app.Application
import android.net.http.HttpResponseCache
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.ixnevex.fc.android.elive.network.Api
import com.ixnevex.fc.android.elive.network.DataException
import com.ixnevex.fc.android.elive.network.SaasApi
import com.ixnevex.fc.android.elive.pojo.ActiveResp
import com.ixnevex.fc.android.elive.pojo.AppConfig
import com.ixnevex.fc.android.elive.pojo.LiveInfoConfig
import com.ixnevex.fc.android.elive.pojo.LiveRoom
import com.ixnevex.fc.android.elive.pojo.LiveState
import com.ixnevex.fc.android.elive.pojo.Page
import com.ixnevex.fc.android.elive.pojo.Page2
import com.ixnevex.fc.android.elive.pojo.RoomDetails
import com.ixnevex.fc.android.elive.pojo.SimpleLiveRoom
import com.ixnevex.fc.android.elive.pojo.TResp
import com.ixnevex.fc.android.elive.utils.LiveConfiger
import com.ixnevex.fc.android.elive.utils.add
import com.ixnevex.fc.android.elive.view.gallery.Direction
import com.ixnevex.fc.android.sdk.core.config.Config
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class LiveRoomViewModel(application: Application) : BaseLiveViewModel(application) {

    val mRoomDetails: MutableLiveData<RoomDetails> = MutableLiveData()
    val mRecommendRoomList: MutableLiveData<List<LiveRoom>> = MutableLiveData()
    /**
     * Holds the computed status 1, 2 or 3 from updateLiveStatus, and is set only when that value
     * changes.
     */
    val mLiveStatus: MutableLiveData<Int> = MutableLiveData()
    val mActiveDetails : MutableLiveData<List<ActiveResp>> = MutableLiveData()

    var mRoomId: Long = 0
    /**
     * The setter stores 0 as null, so a zero plate id is sent to querySlideList as absent.
     */
    var mPlateId: Long? = null
        set(value) {
            field = if (value == 0L) {
                null
            } else value
        }
    /**
     * Like mPlateId, a zero value is stored as null.
     */
    var mPlateLiveId: Long? = null
        set(value) {
            field = if (value == 0L) {
                null
            } else value
        }

    /**
     * While true, canSlideTo refuses every direction; toOtherRoom clears it.
     */
    var mInRtc = false
    var liveCover: String? = null

    // 用于记录主体状态相关的信息
    var mStartTime: Long = 0
    /**
     * Epoch milliseconds parsed from the room or state info. Both stay 0 when the time is missing
     * or cannot be parsed, and updateLiveStatus then reports status 3.
     */
    var mEndTime: Long = 0
    /**
     * Last known status, first taken from the server's details and then overwritten by
     * updateLiveStatus; the timer compares against it to decide whether to publish.
     */
    var mCurrentStatus: Int? = null

    var mIntro: String? = null
    var mHaveIntro: Boolean = false
    var mHaveRecommend: Boolean = false
    var mHaveImgTxt: Boolean = false

    /**
     * Position of the current room inside mLiveRoomList. It is changed only by slideComplete and
     * clearListRoomData.
     */
    private var mRoomIndex: Int = 0
    /**
     * Next page to request. It starts at 1 and advances only when a page brings at least one room,
     * which is why loadFirstList treats 1 as "nothing loaded yet".
     */
    private var mListPage: Int = 1
    private val mLiveRoomList: ArrayList<SimpleLiveRoom> by lazy {
        ArrayList<SimpleLiveRoom>()
    }
    /**
     * Set once the list size reaches the server's total; a missing total counts as 0 and marks the
     * list complete.
     */
    private var mLoadComplete = false
    /**
     * Kept so loadListMore can skip starting a new page while the last page request has not yet
     * reported disposed.
     */
    private var mListDisposable: Disposable? = null
    /**
     * Per-instance guard, so the SVGA and HTTP cache setup in init runs once for each view model.
     */
    private var mSvgaInited = false


    companion object{
        private const val WHAT_UPDATE_LIVE_STATUS = 1
        /**
         * Period of the status timer in milliseconds.
         */
        private const val TIME_UPDATE_LIVE_STATUS = 1000L
        private const val LIST_PAGE_SIZE = 10
    }

    /**
     * The callback-only constructor binds the handler to the looper of the thread that builds the
     * view model. The delayed status messages therefore run there and can set LiveData values
     * directly.
     */
    private val mHandler = Handler(Handler.Callback {
        if (it.what == WHAT_UPDATE_LIVE_STATUS) {
            updateLiveStatus()
        }
        true
    })

    init {
        initSVGAPlayerIfNecessary()
    }


    /**
     * 直播间信息的加载，如果未进行初始化则先进行初始化
     */
    internal fun loadConfig() {
        // Drops any pending tick from the previous room and zeroes the times, so stale times
        // cannot drive the status while the new details load.
        mHandler.removeMessages(WHAT_UPDATE_LIVE_STATUS)
        mStartTime = 0
        mEndTime = 0
        // With the client uninitialized, getAppConfig chains initialization and the details
        // request into one observable. Otherwise the list and config requests start right away,
        // next to the details request.
        val observable = if (!SaasApi.isInitialize()) {
            getAppConfig()
        } else {
            loadFirstList()
            getLiveConfig()
            SaasApi.service.getRoomDetails(mRoomId)
        }
        val disposable = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ resp ->
                resp.data ?: return@subscribe
                val details = resp.data
                // The times come first: handleRoomDetails works out the status from them.
                try {
                    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
                    details?.startTime?.let { mStartTime = format.parse(it).time }
                    details?.endTime?.let { mEndTime = format.parse(it).time }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                details?.let(::handleRoomDetails)
                mRoomDetails.value = details
                liveCover = details?.liveCover
            }, {
                it.printStackTrace()
            })
        // Registers the subscription in the base class's composite, so it is disposed together
        // with the others.
        disposable.add(mCompositeDisposable)
    }

    /**
     * 获取直播配置（积分、贡献、消费、收益等名称）
     */
    private fun getLiveConfig() {
        // Runs at most until one response succeeds, because mIsInit is set on success; missing
        // names become empty strings.
        if (!LiveConfiger.mIsInit && SaasApi.isInitialize()) {
            val disposable = SaasApi.service.getLiveConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    LiveConfiger.integralName = it.data?.integralName ?: ""
                    LiveConfiger.contribeName = it.data?.contribeName ?: ""
                    LiveConfiger.userSpendName= it.data?.userSpendName?: ""
                    LiveConfiger.liverIncomeName = it.data?.liverIncomeName?: ""
                    LiveConfiger.mIsInit = true
                }, {
                    it.printStackTrace()
                })
            disposable.add(mCompositeDisposable)
        }
    }


    /**
     * 处理直播间信息，包括直播状态的处理
     */
    private fun handleRoomDetails(details: RoomDetails) {
        // The server status is stored before updateLiveStatus runs. If the time-based status
        // matches it, mLiveStatus is not set on this pass and only the timer is rescheduled.
        mCurrentStatus = details.status
        var recommendIds: String? = null
        mIntro = null
        // Nav type 1 gives the intro text, 3 the image-text flag and 4 the recommended ids. Each
        // flag is true only when that entry's status is 1, and other types are ignored.
        details.navList?.forEach { info ->
            when (info.navType) {
                1 -> {
                    mIntro = info.navDesc
                    mHaveIntro = info.status == 1
                }
                3 -> {
                    mHaveImgTxt = info.status == 1
                }
                4 -> {
                    recommendIds = info.navRecomm
                    mHaveRecommend = info.status == 1
                }
            }
        }
        // The recommend request is made only when the type-4 entry is enabled, and it passes that
        // entry's ids.
        if (mHaveRecommend) {
            getRecommendList(recommendIds)
        }
        updateLiveStatus()
    }


    /**
     * 初始化svgaplayer的相关信息
     */
    private fun initSVGAPlayerIfNecessary() {
        if (!mSvgaInited) {
            mSvgaInited = true
            val context = getApplication<Application>().applicationContext
            SVGACache.onCreate(context, SVGACache.Type.FILE)
            try {
                // Installs a platform HTTP response cache of 128 MiB (134,217,728 bytes) in the
                // app cache directory; a failure is only logged.
                HttpResponseCache.install(File(context.cacheDir, "http"), 1024 * 1024 * 128.toLong())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val parser = SVGAParser.shareParser()
            parser.init(context)
        }
    }


    /**
     * 返回指定方向上可进行的直播间数据（相当于给视图层准备好数据）
     * @param direction 方向（上、下）
     * @return 直播间数据
     */
    internal fun prepareSimpleLiveRoom(direction: Direction): SimpleLiveRoom? {
        // Works on a copy of the index, so mRoomIndex is unchanged. Example: index 0 with Prev
        // gives pos -1, which is out of range, so null is returned.
        var pos = mRoomIndex
        return when (direction) {
            Direction.Next -> {
                pos++
                null
            }
            Direction.Prev -> {
                pos--
                null
            }
            else -> return null
        }
            .also { value ->
                if (pos in 0 until mLiveRoomList.size) {
                    return mLiveRoomList[pos]
                }
            }
    }


    /**
     * 判断是否可以向指定方向滑动
     * @param direction 方向（上、下）
     * @return 是否可以滑动
     */
    fun canSlideTo(direction: Direction): Boolean {
        if (mInRtc) {
            return false
        }
        return if (direction == Direction.Next) {
            // Example: with 3 rooms, Next is allowed at index 0 or 1 but not at index 2. Any
            // direction other than Next or Prev gives false.
            mRoomIndex < mLiveRoomList.size - 1
        } else {
            direction == Direction.Prev && mRoomIndex > 0
        }
    }

    /**
     * 滑动到指定方向的直播间
     * @param direction 方向
     */
    fun slideComplete(direction: Direction) {
        when (direction) {
            Direction.Next -> {
                mRoomIndex++
            }
            Direction.Prev -> {
                mRoomIndex--
            }
            else -> {
                return
            }
        }
        // The index is moved first; the room switch and the paging check happen only when the new
        // index points into the list.
        if (mRoomIndex in 0 until mLiveRoomList.size) {
            // A room without an id is opened as room 0.
            toOtherRoom(mLiveRoomList[mRoomIndex].roomId ?: 0)
            loadListMore()
        }
    }

    /**
     * 滑动到新房间
     * @param roomId 房间号
     */
    fun toOtherRoom(roomId: Long) {
        // Stops the old room's status timer and releases every GSY player before loadConfig
        // fetches the new room.
        mHandler.removeMessages(WHAT_UPDATE_LIVE_STATUS)
        mInRtc = false
        mRoomId = roomId
        GSYVideoManager.releaseAllVideos()
        loadConfig()
    }


    /**
     * 获取应用配置（云平台地址与accessKey），初始化后再获取直播间详情
     */
    private fun getAppConfig(): Observable<TResp<RoomDetails>> {
        // Any error in this chain, including the DataException for an empty domain or access key,
        // reaches loadConfig's error handler and is only logged.
        return Api.service.getAppConfig(1)
            .flatMap { resp ->
                val domain = resp.data?.config?.saasDomain ?: ""
                val accessKey = resp.data?.config?.accessKey ?: ""
                if (domain.isNullOrEmpty() || accessKey.isNullOrEmpty()) {

                    throw DataException(0, "获取云平台配置失败", null)
                } else {

                    // SaasApi is initialized inside flatMap, on the io thread, before the list,
                    // config and details requests that depend on it are made.
                    Config.getInstance().saasUrl = domain
                    SaasApi.initialize(domain, accessKey)
                    loadFirstList()
                    getLiveConfig()
                    SaasApi.service.getRoomDetails(mRoomId)
                }
            }
    }


    /**
     * 在无任何直播列表数据时，触发对应接口请求获取
     */
    private fun loadFirstList() {
        if (SaasApi.isInitialize()) {
            // Only the first page is fetched here; later pages come from loadListMore as the user
            // slides.
            if (mListPage == 1) {
                loadLiveRoomList()
            }
        }
    }


    /**
     * 分页获取可滑动的直播列表
     */
    private fun loadLiveRoomList() {
        if (mPlateId == null || mPlateId != 0L) {
            val disposable = SaasApi.service.querySlideList(mPlateId, mPlateLiveId, mListPage, LIST_PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    var data: List<SimpleLiveRoom>? = null
                    if (null != it?.data?.data) {
                        data = it.data?.data
                    }
                    // An empty page leaves mListPage and mLoadComplete unchanged, so the same page
                    // can be requested again later.
                    if (data.isNullOrEmpty()) {
                        return@subscribe
                    }
                    mLiveRoomList.addAll(data)
                    mListPage++
                    mLoadComplete = mLiveRoomList.size >= (it.data?.total ?: 0)
                }, {
                    it.printStackTrace()
                })
            mListDisposable = disposable
            disposable.add(mCompositeDisposable)
        }
    }


    /**
     * 获取推荐直播间列表，需要在房间辅助信息获取后使用
     */
    private fun getRecommendList(ids: String?) {
        // Fetches one page of up to 100 rooms and publishes the list as given, which may be null.
        val disposable = SaasApi.service.queryRecommendList(ids, 1, 100)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val list = it.data?.data
                mRecommendRoomList.value = list
            }, { it.printStackTrace() })
        disposable.add(mCompositeDisposable)
    }


    /**
     * 更新直播状态
     */
    private fun updateLiveStatus() {
        mHandler.removeMessages(WHAT_UPDATE_LIVE_STATUS)
        val currentTime = System.currentTimeMillis()
        // Example: start 1000, end 2000. At 500 the status is 1, at 1500 it is 2, and at 2500 it
        // is 3. The range is inclusive, so 2000 still gives 2.
        val status = when {
            currentTime < mStartTime -> 1
            currentTime in mStartTime..mEndTime -> 2
            else -> 3
        }
        mCurrentStatus?.let {
            if (status == it) {
                // The status is unchanged, so only the next tick is scheduled; LiveData is not set
                // again.
                mHandler.sendEmptyMessageDelayed(WHAT_UPDATE_LIVE_STATUS, TIME_UPDATE_LIVE_STATUS)
                return
            }
        }
        mCurrentStatus = status
        mLiveStatus.value = status
        mHandler.sendEmptyMessageDelayed(WHAT_UPDATE_LIVE_STATUS, TIME_UPDATE_LIVE_STATUS)
    }


    /**
     * 房间状态数据更新
     */
    fun updateLiveState(state: LiveState?) {
        // The times are reset first, so a missing or unparsable field in the new state cannot keep
        // an old value.
        mStartTime = 0
        mEndTime = 0
        try {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
            state?.info?.startTime?.let {
                mStartTime = format.parse(it).time
            }
            state?.info?.endTime?.let {
                mEndTime = format.parse(it).time
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        updateLiveStatus()
    }


    /**
     * 加载列表更多
     */
    private fun loadListMore() {
        var nearEnd = false
        // With 4 or fewer rooms no more pages are requested here. Example: with 10 rooms, index 7
        // is past 6 and counts as near the end, while index 6 does not.
        if (mLiveRoomList.size <= 4) {
            nearEnd = false
        } else if (mRoomIndex > mLiveRoomList.size - 4) {
            nearEnd = true
        }
        // A new page is requested only when the list is incomplete, the index is near its end, and
        // there is no previous list request or that request reports disposed.
        if (!mLoadComplete && nearEnd && mListDisposable?.isDisposed != false) {
            loadLiveRoomList()
        }
    }

    override fun onCleared() {
        // Removes the pending tick; otherwise the handler would keep rescheduling itself after the
        // view model is cleared.
        mHandler.removeMessages(WHAT_UPDATE_LIVE_STATUS)
        super.onCleared()
    }


    /**
     * 清理列表相关的数据情况
     */
    internal fun clearListRoomData() {
        // Resets paging so that the next loadFirstList fetches page 1 for a new plate.
        mPlateId = null
        mPlateLiveId = null
        mLiveRoomList.clear()
        mRoomIndex = 0
        mListPage = 1
    }

    /**
     * 获取直播间活动信息
     */
    fun getLiveAction2(id : Long) {
        val disposable = SaasApi.service.getLiveAction2(id)
            .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // mActiveDetails is set only when the response carries data.
                    it.data?.let {data->
                        mActiveDetails.value = data
                    }
                },{
                    it.printStackTrace()
                })
                disposable.add(mCompositeDisposable)
    }
}
