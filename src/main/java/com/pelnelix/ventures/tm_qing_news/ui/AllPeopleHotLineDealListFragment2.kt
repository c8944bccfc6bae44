/*
 * Shows a paged list of hotline deal items for one id in a RecyclerView with pull-to-refresh, and
 * opens a detail screen when an item is tapped. The id comes from the arguments that newInstance
 * sets. Refresh resets page to 1 and replaces the adapter data, while load-more increments page
 * and appends the next page. Each request runs on the io scheduler, delivers its result on the
 * main thread, and is kept in a CompositeDisposable that is cleared when the view is destroyed.
 */
package com.pelnelix.ventures.tm_qing_news.ui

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
import com.pelnelix.ventures.tm_qing_news.adapter.AllPeopleHotlineDealListAdapter
import com.pelnelix.ventures.tm_qing_news.databinding.FragmentAllPeopleHotLineDealList2Binding
import com.pelnelix.ventures.tm_qing_news.network.Api
import com.pelnelix.ventures.tm_qing_news.pojo.AllPeopleHotlineDealListBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AllPeopleHotLineDealListFragment2 : BaseFragment() {

    private lateinit var mContext: Context
    private lateinit var mBinding: FragmentAllPeopleHotLineDealList2Binding
    private var id = -1
    /**
     * Pages count from 1. The refresh listener, the load-more listener and the error handler all
     * share this value.
     */
    private var page = 1
    /**
     * Reset when the view is destroyed, so each new view this fragment creates calls autoRefresh once.
     */
    private var isFirst = true
    private lateinit var mAdapter: AllPeopleHotlineDealListAdapter
    /**
     * Cleared rather than disposed in onDestroyView, so the same instance still accepts requests
     * after the view is recreated.
     */
    private val mDisposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null arguments bundle leaves id at -1, but a bundle without the "id" key makes getInt
        // return 0.
        id = arguments?.getInt("id") ?: -1
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentAllPeopleHotLineDealList2Binding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter starts empty and gets its contents from the first refresh.
        val dataList = ArrayList<AllPeopleHotlineDealListBean.DataBeanX.DataBean>()
        mAdapter = AllPeopleHotlineDealListAdapter(mContext, dataList)
        mBinding.recyclerView.addItemDecoration(MyItemDecoration())
        mBinding.recyclerView.adapter = mAdapter
        mBinding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request; if it fails, the error handler rolls it back, so a
            // failed page 3 returns page to 2.
            page++;
            fetchData()
        }
        mBinding.refreshLayout.setOnRefreshListener {
            page = 1
            fetchData()
        }
        // Both listeners are set before this point, so the initial autoRefresh has a refresh
        // handler in place.
        if (isFirst) {
            isFirst = false
            mBinding.refreshLayout.autoRefresh()
        }
        // The callback receives an adapter position, which indexes dataList to pass that item's
        // news_id as the "id" extra.
        mAdapter.onClickListener = {
            val intent = Intent(mContext, AllPeopleHotlineDealDetailActivity::class.java)
            intent.putExtra("id", mAdapter.dataList[it].news_id)
            mContext.startActivity(intent)
        }

    }

    override fun onDestroyView() {
        // Drops pending requests so their callbacks cannot touch the binding of a destroyed view.
        mDisposables.clear()
        isFirst = true
        super.onDestroyView()
    }

    private fun fetchData() {
        mDisposables.add(Api.getInstance().service.getAllPeopleHotlineDealList(id, page).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe({
                // Page 1 replaces the whole list, and any later page is appended.
                if (page == 1) {
                    mAdapter.setData(it.data.data);
                } else {
                    mAdapter.addData(it.data.data)
                }
                // Both finish calls are made because the same callback serves refresh and
                // load-more.
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
            }, {
                mBinding.refreshLayout.finishRefresh(false)
                mBinding.refreshLayout.finishLoadMore(false)
                // The guard keeps page from dropping below 1 when a refresh fails.
                if (page > 1) page--
                it.printStackTrace()
            }))
    }

    /**
     * @Description: 列表间隔
     */
    inner class MyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            //最后一条item底部边距
            if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
                // Only the last item gets a 12dp bottom offset; every other item keeps the default
                // zero offsets.
                outRect.bottom = ConvertUtils.dp2px(12F)
            }
        }
    }

    companion object {
        /**
         * The id is stored under "id", which is the key onCreate reads back.
         */
        fun newInstance(id: Int): AllPeopleHotLineDealListFragment2 {
            val fragment = AllPeopleHotLineDealListFragment2();
            val bundle = Bundle()
            bundle.putInt("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

}
