/*
 * Shows a paged list of hotline news for the category id given to newInstance, with one header row
 * fetched separately. A refresh sets page to 1, replaces the list and, 100 ms later, fetches the
 * header. Load-more raises page and appends the new items. A failed load-more steps page back.
 * Liking goes through zan, which toggles is_like after the request succeeds and posts
 * RefreshHomeLikeBean on EventBus. refreshLike, in this and any other registered fragment, then
 * updates the like count of the matching item. Child actions need a logged-in user whose id is not
 * "0"; otherwise the login screen opens.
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
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.pelnelix.ventures.tm_qing_news.adapter.AllPeopleHotlineHomeList1Adapter
import com.pelnelix.ventures.tm_qing_news.common.ShareH5Utils
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig
import com.pelnelix.ventures.tm_qing_news.databinding.FragmentAllPeopleHotLineListBinding
import com.pelnelix.ventures.tm_qing_news.network.Api
import com.pelnelix.ventures.tm_qing_news.pojo.HotlineHeaderBean
import com.pelnelix.ventures.tm_qing_news.pojo.NewAllPeopleHomeListBean
import com.pelnelix.ventures.tm_qing_news.pojo.RefreshHomeLikeBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllPeopleHotLineList1Fragment : BaseFragment() {
    private lateinit var mContext: Context
    /**
     * Sent as the list filter in fetchData.
     */
    private var id = -1

    companion object {
        /**
         * The id is kept in the fragment arguments, which Android restores when the fragment is
         * recreated.
         */
        fun newInstance(id: Int) = AllPeopleHotLineList1Fragment().apply {
            var bundle = Bundle()
            bundle.putInt("id", id)
            arguments = bundle
        }
    }

    private var page = 1
    private lateinit var mAdapter: AllPeopleHotlineHomeList1Adapter
    private lateinit var mBinding: FragmentAllPeopleHotLineListBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt gives 0, not -1, when arguments exist but lack "id"; -1 comes only from
        // null arguments.
        id = arguments?.getInt("id") ?: -1
        // The registration runs from onCreate to onDestroy, so events can arrive while no view
        // exists.
        EventBus.getDefault().register(AllPeopleHotLineList1Fragment@ this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(AllPeopleHotLineList1Fragment@ this)
    }

    override fun onDestroyView() {
        // The pending header fetch and live requests are cancelled so their callbacks never touch
        // a destroyed binding. Resetting isFirst makes the next view refresh itself.
        mBinding.recyclerView.removeCallbacks(mHeaderRunnable)
        mDisposables.clear()
        isFirst = true
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLike(bean: RefreshHomeLikeBean) {
        // Only the first item with a matching id is changed. For example, like_num 5 with is_like
        // 1 becomes 6, and with is_like 0 it becomes 4.
        for (data in mAdapter.dataList) {
            if (data.id == bean.id) {
                data.is_like = bean.is_like
                data.like_num = if (bean.is_like == 1) {
                    data.like_num + 1
                } else {
                    data.like_num - 1
                }
                mAdapter.notifyItemChanged(mAdapter.dataList.indexOf(data))
                break
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentAllPeopleHotLineListBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = AllPeopleHotlineHomeList1Adapter(mContext, mutableListOf())
        // The second lambda argument is an action code, not a list index: 0 shares, 1 opens the
        // detail screen, 2 likes.
        mAdapter.onClickChildListener = setOnClickChildListener@{ data, position ->
            if (UserManager.getInstance().user == null || UserManager.getInstance().user!!.id == "0") {
                startActivity(Intent("${mContext.packageName}.usercenter.login"))
                return@setOnClickChildListener
            }
            when (position) {
                0 -> {
                    ShareH5Utils.share(
                        mContext,
                        data.id,
                        data.title,
                        "${ServerConfig.VERSION_URL}/application/burstamobile/detail?news_id=${data.id}",
                        "",
                        ""
                    )
                }
                1 -> {
                    mContext.startActivity(
                        Intent(
                            mContext, AllPeopleHotlineDealDetailActivity::class.java
                        ).putExtra("id", data.id)
                    )
                }
                2 -> {
                    zan(data)
                }
            }
        }
        mBinding.recyclerView.addItemDecoration(MyItemDecoration())
        mBinding.recyclerView.adapter = mAdapter
        // Load-more and refresh share fetchData, which reads page to decide between append and
        // replace.
        mBinding.refreshLayout.setOnLoadMoreListener {
            page++
            fetchData()
        }
        mBinding.refreshLayout.setOnRefreshListener {
            page = 1
            fetchData()
        }
        // Each new view auto-refreshes once, since it starts with an empty adapter.
        if (isFirst) {
            isFirst = false
            mBinding.refreshLayout.autoRefresh()
        }
        // This listener gets a list index and looks up the item's id in the adapter.
        mAdapter.onClickListener = {
            mContext.startActivity(
                Intent(
                    mContext, AllPeopleHotlineDealDetailActivity::class.java
                ).putExtra("id", mAdapter.dataList[it].id)
            )
        }
    }

    /**
     * The local state changes only when the request succeeds. An is_like value other than 0 or 1
     * is left unchanged but is still posted. The posted event also reaches this fragment's
     * refreshLike, which adjusts like_num.
     */
    private fun zan(dataBean: NewAllPeopleHomeListBean.DataBeanX.DataBean) {
        Api.getInstance().service.hotlineClickZan(dataBean.id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ _ ->
            if (dataBean.is_like == 1) {
                dataBean.is_like = 0
            } else if (dataBean.is_like == 0) {
                dataBean.is_like = 1
            }
            mAdapter.notifyItemChanged(mAdapter.dataList.indexOf(dataBean))
            EventBus.getDefault().post(RefreshHomeLikeBean().apply {
                id = dataBean.id
                is_like = dataBean.is_like
            })
        }, { throwable : Throwable ->
            throwable.printStackTrace()
        })
    }

    /**
     * Guards the automatic refresh so it runs once for each created view.
     */
    private var isFirst = true
    private val mDisposables = CompositeDisposable()
    /**
     * A single instance is used so that removeCallbacks in onDestroyView can match the posted
     * runnable.
     */
    private val mHeaderRunnable = Runnable { fetchHeaderData() }
    private fun fetchData() {
        // Requests 20 items for each page.
        Api.getInstance().service.fetchAllPeopleHotlineHomeList(id, page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it: NewAllPeopleHomeListBean ->
                if (page == 1) {
                    mAdapter.setData(it.data.data)
                    // The header is added after setData replaces the list.
                    mBinding.recyclerView.postDelayed(mHeaderRunnable, 100)
                } else {
                    mAdapter.addData(it.data.data)
                }
                // Both indicators are finished because this method serves refresh and load-more
                // alike.
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
            }, {
                // On a failed first page the header is still loaded. On a failed later page, page
                // is stepped back so the next load-more asks again: page 3 fails and becomes 2,
                // and the next load-more requests 3.
                if (page == 1) {
                    fetchHeaderData()
                } else {
                    page--
                }
                mBinding.refreshLayout.finishRefresh(false)
                mBinding.refreshLayout.finishLoadMore(false)
                it.printStackTrace()
            }).also { mDisposables.add(it) }
    }

    private fun fetchHeaderData() {
        Api.getInstance().service.getHotlineHeaderlist()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ it: HotlineHeaderBean ->
                val bean = NewAllPeopleHomeListBean.DataBeanX.DataBean().apply {
                    headerBean = it
                    isHeader = true
                }
                mAdapter.addHeader(bean)
                // This also ends the refresh spinner when fetchData failed on page 1 and called
                // this method directly.
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
            }, {
                mBinding.refreshLayout.finishRefresh(false)
                mBinding.refreshLayout.finishLoadMore(false)
                it.printStackTrace()
            }).also { mDisposables.add(it) }
    }

    inner class MyItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Only the last adapter position gets a 12 dp bottom gap. With no adapter the target
            // is -1, which matches no position.
            if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.bottom = ConvertUtils.dp2px(12f)
            }
            // Every item gets 7 dp side margins.
            outRect.left = ConvertUtils.dp2px(7f)
            outRect.right = ConvertUtils.dp2px(7f)
        }
    }
}
