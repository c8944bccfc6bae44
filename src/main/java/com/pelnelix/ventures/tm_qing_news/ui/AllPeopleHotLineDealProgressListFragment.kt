/*
 * Shows a paged list of hotline deal-progress items for one category index, loaded from a remote
 * service with pull-to-refresh and load-more. The refresh layout's listeners set the page counter
 * and call fetchData, which runs the request on an IO thread and hands the result to onDataLoaded
 * or onDataError on the main thread. Page 1 replaces the adapter's list and later pages append to
 * it, and both callbacks toggle the empty hint and end the refresh animations. Tapping an item
 * opens the detail screen with that item's id.
 */
package com.pelnelix.ventures.tm_qing_news.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.ixnevex.fc.android.sdk.core.base.BaseFragment
import com.pelnelix.ventures.tm_qing_news.adapter.HotlineDealProgressAdapter
import com.pelnelix.ventures.tm_qing_news.databinding.FragmentAllPeopleHotlineDealProgressListBinding
import com.pelnelix.ventures.tm_qing_news.network.Api
import com.pelnelix.ventures.tm_qing_news.pojo.NewHotlineDealProgressBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AllPeopleHotLineDealProgressListFragment : BaseFragment() {
    private lateinit var mContext: Context
    /**
     * Category sent with every request, read from the "pageIndex" argument and defaulting to 0
     * when no arguments are set.
     */
    private var index = 0
    private lateinit var mBinding: FragmentAllPeopleHotlineDealProgressListBinding
    /**
     * One-based number of the last requested page, shared by the listeners, fetchData and both
     * callbacks.
     */
    private var page = 1
    private lateinit var mAdapter: HotlineDealProgressAdapter
    private val mDisposables = CompositeDisposable()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The key must match the one written in newInstance.
            index = it.getInt("pageIndex", 0)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding =
            FragmentAllPeopleHotlineDealProgressListBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = HotlineDealProgressAdapter(mContext, ArrayList())
        mBinding.recyclerView.addItemDecoration(MyItemDecoration())
        mBinding.recyclerView.adapter = mAdapter
        mAdapter.setOnClickListener {
            mContext.startActivity(
                Intent(
                    mContext,
                    AllPeopleHotlineDealDetailActivity::class.java
                ).apply {
                    putExtra("id", it.id)
                }
            )
        }

        mBinding.refreshLayout.let {
            it.setOnRefreshListener {
                // Resetting to 1 makes onDataLoaded replace the list instead of appending to it.
                page = 1
                fetchData()
            }
            it.setOnLoadMoreListener {
                // Incremented before the request; onDataError rolls it back, so a failed load of
                // page 3 returns the counter to 2 and the next load-more asks for page 3 again.
                ++page
                fetchData()
            }
        }
        // Auto-refresh on every view creation, since a recreated view starts with an empty
        // adapter.
        mBinding.refreshLayout.autoRefresh()
    }

    override fun onDestroyView() {
        // Clearing cancels requests still in flight so their callbacks cannot reach a destroyed
        // binding, and the container stays usable for a recreated view.
        mDisposables.clear()
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    private fun fetchData() {
        Api.getInstance().service.getHotlineDealProgress(index, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onDataLoaded(it) }, { onDataError(it) }).also { mDisposables.add(it) }
    }

    private fun onDataLoaded(item: NewHotlineDealProgressBean) {
        // The page is read when the response arrives, so it reflects the counter at that moment
        // rather than at request time.
        if (page == 1) {
            mAdapter.setData(item.data.data)
        } else {
            mAdapter.addData(item.data.data)
        }
        // The hint and the list are mutually exclusive, and the hint shows only when the adapter
        // holds no items.
        mBinding.tvNoDataHint.visibility =
            if (mAdapter.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
        mBinding.recyclerView.visibility =
            if (mAdapter.dataList.isNullOrEmpty()) View.GONE else View.VISIBLE
        mBinding.refreshLayout.let {
            it.finishRefresh()
            it.finishLoadMore()
        }
    }

    private fun onDataError(throwable: Throwable) {
        // Only pages above 1 are rolled back, so the counter never drops below 1.
        if (page > 1) page--
        mBinding.tvNoDataHint.visibility =
            if (mAdapter.dataList.isNullOrEmpty()) View.VISIBLE else View.GONE
        mBinding.recyclerView.visibility =
            if (mAdapter.dataList.isNullOrEmpty()) View.GONE else View.VISIBLE
        mBinding.refreshLayout.let {
            // Passing false ends the animations while marking the operation as failed.
            it.finishRefresh(false)
            it.finishLoadMore(false)
        }
        throwable.printStackTrace()
    }

    companion object {
        fun newInstance(pageIndex: Int) =
            AllPeopleHotLineDealProgressListFragment().apply {
                arguments = Bundle().apply {
                    putInt("pageIndex", pageIndex)
                }
            }
    }

    // Top spacing on every item, extra bottom spacing on the last one.
    inner class MyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the last adapter position gets extra bottom space; with 5 items, position 4
            // matches 5 - 1.
            if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.bottom = ConvertUtils.dp2px(10f)
            }
            // Every item, including the first, gets the same top spacing.
            outRect.top = ConvertUtils.dp2px(10f)
        }
    }
}
