/*
 * Shows one live event's text-and-image posts as a paged list, with an intro rich-text entry first
 * when the hosting activity offers that function, then a picture header. onViewCreated wires the
 * adapter and the page listeners, and only then does onActivityCreated read the arguments and
 * request the first page. Each request goes to SaasApi on the io scheduler and is observed on the
 * main thread. setImgTxtData turns the result into a PageModel for mPageHelper, whose listeners
 * (set in initPage) clear or append the adapter's shared Items and notify it. refreshImgTxt
 * applies a single pushed change to that same Items in place, or restarts paging when given null.
 */
package com.ixnevex.fc.android.elive.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.network.SaasApi
import com.ixnevex.fc.android.elive.pojo.LiveInfo
import com.ixnevex.fc.android.elive.pojo.LiveInfoInterface
import com.ixnevex.fc.android.elive.pojo.LivePicHead
import com.ixnevex.fc.android.elive.pojo.Page
import com.ixnevex.fc.android.elive.pojo.TxtImgLive
import com.ixnevex.fc.android.elive.transferee.transfer.Transferee
import com.ixnevex.fc.android.elive.view.NoNestedRecyclerView
import com.ixnevex.fc.android.elive.viewbinder.ImgTxt1Binder
import com.ixnevex.fc.android.elive.viewbinder.ImgTxt24Binder
import com.ixnevex.fc.android.elive.viewbinder.ImgTxtGoneBinder
import com.ixnevex.fc.android.elive.viewbinder.ImgTxtNBinder
import com.ixnevex.fc.android.elive.viewbinder.LiveInfoBinder
import com.ixnevex.fc.android.elive.viewbinder.LivePicHeadBinder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import me.bravanex.android.devkit.page.PageHelper
import me.bravanex.android.devkit.page.PageModel
import me.bravanex.android.rvhelper.adapter.ext.DelegateAdapter
import me.bravanex.android.rvhelper.adapter.ext.OnLoadMoreListener

class LiveInfoFragment : BaseLiveFragment() {
    private val mAdapter: DelegateAdapter<MultiTypeAdapter> by lazy {
        DelegateAdapter(MultiTypeAdapter(Items()))
    }

    private val mPageHelper: PageHelper<LiveInfoInterface> by lazy { PageHelper<LiveInfoInterface>() }
    private val mTransfer: Transferee by lazy { Transferee.getDefault(context) }
    /**
     * Stays 0 when no arguments were set, because getLong falls back to 0 for a missing key.
     */
    private var mLiveId: Long = 0
    private var mIntro: String? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.elive_fragment_live_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdapter()
        initPage()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mLiveId = arguments?.getLong("live_id") ?: 0
        mIntro = arguments?.getString("intro")
        getImgTxtList(mLiveId, mPageHelper.currentPage)
    }

    private fun initAdapter() {
        // The linker's return value indexes the binder list passed to to(): 0 is ImgTxt1Binder, 1
        // is ImgTxt24Binder, 2 is ImgTxtNBinder and 3 is ImgTxtGoneBinder.
        mAdapter.adapter.register(TxtImgLive::class.java).to(
            ImgTxt1Binder(mTransfer),
            ImgTxt24Binder(mTransfer),
            ImgTxtNBinder(mTransfer),
            ImgTxtGoneBinder()
        ).withLinker { _, t ->
            if (t.updateStatus != null && t.updateStatus == 1) {
                // An updateStatus of 1 takes priority over the image count.
                return@withLinker 3
            } else {
                when (t.imgCount) {
                    0, 1 -> {
                        return@withLinker 0
                    }
                    2, 4 -> {
                        return@withLinker 1
                    }
                    else -> {
                        // Covers every other count, for example 3 or 5 images.
                        return@withLinker 2
                    }
                }
            }
        }
        mAdapter.adapter.register(LiveInfo::class.java, LiveInfoBinder())
        mAdapter.adapter.register(LivePicHead::class.java, LivePicHeadBinder())
        mAdapter.setOnFailRetryListener {
            getImgTxtList(mLiveId, mPageHelper.currentPage)
        }
        mAdapter.setOnErrorClickListener {
            mAdapter.loading()
            getImgTxtList(mLiveId, mPageHelper.currentPage)
        }
        // requireView() throws before onCreateView has returned a view, so this must run from
        // onViewCreated or later.
        requireView().findViewById<NoNestedRecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<NoNestedRecyclerView>(R.id.recycler_view)
            .addOnScrollListener(object : OnLoadMoreListener() {
                override fun onLoadMore() {
                    // Uses currentPage as held by mPageHelper, so the page number advances only
                    // through its load handling.
                    getImgTxtList(mLiveId, mPageHelper.currentPage)
                }
            })
        requireView().findViewById<NoNestedRecyclerView>(R.id.recycler_view).adapter =
            mAdapter
        mAdapter.loading()
    }

    /**
     * 当前页图文直播刷新
     */
    fun refreshImgTxt(txtImgLive: TxtImgLive?) {
        if (txtImgLive != null) {
            // Edits go into this same Items instance, so the adapter keeps its reference and only
            // needs a notify afterwards.
            val oldData: Items = mAdapter.adapter.items as Items
            val newData = Items()
            // Keeps the leading header entries: two when the intro is shown (LiveInfo,
            // LivePicHead), one otherwise; the loops below copy only TxtImgLive items, so headers
            // are not added twice.
            if (haveIntroFunction()) {
                oldData.getOrNull(0)?.let { newData.add(it) }
                oldData.getOrNull(1)?.let { newData.add(it) }
            } else {
                oldData.getOrNull(0)?.let { newData.add(it) }
            }
            if (txtImgLive.action == "delete") {
                oldData.forEach {
                    if (it is TxtImgLive) {
                        if (it.id != txtImgLive.id) {
                            newData.add(it)
                        }
                    }
                }
            } else if (txtImgLive.action == "insert") {
                // The new post goes directly after the headers. For example, [LiveInfo,
                // LivePicHead, A, B] with an insert of C becomes [LiveInfo, LivePicHead, C, A, B].
                newData.add(txtImgLive)
                oldData.forEach {
                    if (it is TxtImgLive) {
                        newData.add(it)
                    }
                }
            } else if (txtImgLive.action == "update") {
                oldData.forEach {
                    if (it is TxtImgLive) {
                        if (it.id == txtImgLive.id) {
                            newData.add(txtImgLive)
                        } else {
                            newData.add(it)
                        }
                    }
                }
            } else if (txtImgLive.action == "changeStatus") {
                oldData.forEach {
                    if (it is TxtImgLive) {
                        if (it.id == txtImgLive.id) {
                            // Changes the existing object in place, keeping its other fields,
                            // instead of swapping in the pushed object.
                            it.updateStatus = txtImgLive.updateStatus
                            newData.add(it)
                        } else {
                            newData.add(it)
                        }
                    }
                }
            } else {
                // An unknown action leaves the list unchanged, apart from the rebuild.
                oldData.forEach {
                    if (it is TxtImgLive) {
                        newData.add(it)
                    }
                }
            }
            oldData.clear()
            oldData.addAll(newData)
            mAdapter.notifyDataSetChanged()
        } else {
            // A null argument means a full reload, so paging restarts and the first page is
            // requested again.
            mPageHelper.refresh()
            getImgTxtList(mLiveId, mPageHelper.currentPage)
        }
    }

    private fun setImgTxtData(imgTxtPage: Page<TxtImgLive>?) {
        // A missing page and a page with null data both take the error path.
        if (imgTxtPage?.data == null) {
            mPageHelper.error()
        } else {
            val pageModel = PageModel<TxtImgLive>()
            pageModel.data = imgTxtPage.data
            // A missing totalPage counts as 0.
            pageModel.total = imgTxtPage.totalPage ?: 0
            mPageHelper.load(pageModel)
        }
    }

    private fun initPage() {
        mPageHelper.setClearDataListener {
            (mAdapter.adapter.items as Items).clear()
        }.setOnEmptyListener {
            mAdapter.empty()
        }.setOnFirstFailListener {
            mAdapter.error()
        }.setOnLoadMoreFailListener {
            mAdapter.moreFail()
        }.setOnNoMoreDataListener {
            mAdapter.moreComplete()
        }.setOnAddDataListener { data, firstPage ->
            if (firstPage) {
                (mAdapter.adapter.items as Items).clear()
                (mAdapter.adapter.items as Items).apply {
                    if (haveIntroFunction()) {
                        add(
                            LiveInfo().apply {
                                richText = mIntro
                            }
                        )
                    }
                    add(LivePicHead())
                    addAll(data)
                }
                mAdapter.notifyDataSetChanged()
            } else {
                // Captures the count before appending, so the inserted range starts right after
                // the old last item.
                val size = mAdapter.adapter.itemCount
                (mAdapter.adapter.items as Items).addAll(data)
                mAdapter.notifyItemRangeInserted(size, data.size)
            }
        }
    }

    private fun haveIntroFunction(): Boolean {
        val room = activity as? LiveRoomInterface
        // False whenever the activity is absent or is not a LiveRoomInterface.
        return room?.haveIntroFunction() ?: false
    }

    private fun getImgTxtList(liveId: Long, page: Int) {
        val room = (activity as? LiveRoomInterface)
        // Without the image-text function, no request is made and nothing is handed to
        // mPageHelper.
        if (!(room != null && room.haveImgTxtFunction())) {
            // The first-item check stops repeated calls, such as load-more scrolls, from
            // rebuilding the intro-only list.
            if (haveIntroFunction() && ((mAdapter.adapter.items as Items).isEmpty() || (mAdapter.adapter.items as Items)[0] !is LiveInfo)) {
                (mAdapter.adapter.items as Items).clear()
                (mAdapter.adapter.items as Items).add(LiveInfo().apply { richText = mIntro })
                mAdapter.notifyDataSetChanged()
                mAdapter.moreComplete()
            }
            return
        }

        val d = SaasApi.service.getImgTxtList(liveId, page, SIZE)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // An envelope whose data is null, or whose page has null data, is treated like a
                // failed request.
                if ((it.data as Page<*>?)?.data != null) {
                    setImgTxtData(it.data as Page<TxtImgLive>)
                } else {
                    setImgTxtData(null)
                }
            }, { t ->
                t.printStackTrace()
                setImgTxtData(null)
            })
        // The subscription is held in the inherited mDisposable.
        mDisposable.add(d)
    }

    companion object {
        /**
         * Page size sent with every list request.
         */
        private const val SIZE: Int = 20

        @JvmStatic
        fun newInstance(id: Long, intro: String?): LiveInfoFragment {
            return LiveInfoFragment().apply {
                arguments = Bundle().apply {
                    putLong("live_id", id)
                    // A null intro is stored as an empty string.
                    putString("intro", intro ?: "")
                }
            }
        }
    }
}
