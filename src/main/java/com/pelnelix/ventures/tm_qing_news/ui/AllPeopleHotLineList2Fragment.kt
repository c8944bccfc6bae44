/*
 * Shows a paged hotline list for one category id, loaded through Api 20 items per page into an
 * AllPeopleHotlineHomeList2Adapter, with pull-to-refresh and load-more. Tapping a row opens
 * AllPeopleHotlineDealDetailActivity. Child actions share the item, open its details or toggle a
 * like, and each needs a logged-in user. A like change is posted over EventBus as a
 * RefreshHomeLikeBean, and refreshLike handles it in every registered instance, including the one
 * that posted it, which keeps like counts in step across lists.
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
import com.pelnelix.ventures.tm_qing_news.adapter.AllPeopleHotlineHomeList2Adapter
import com.pelnelix.ventures.tm_qing_news.common.ShareH5Utils
import com.pelnelix.ventures.tm_qing_news.config.ServerConfig
import com.pelnelix.ventures.tm_qing_news.databinding.FragmentAllPeopleHotLineListBinding
import com.pelnelix.ventures.tm_qing_news.network.Api
import com.pelnelix.ventures.tm_qing_news.pojo.NewAllPeopleHomeListBean
import com.pelnelix.ventures.tm_qing_news.pojo.RefreshHomeLikeBean

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AllPeopleHotLineList2Fragment : BaseFragment() {

    private lateinit var mBinding: FragmentAllPeopleHotLineListBinding
    private lateinit var mAdapter: AllPeopleHotlineHomeList2Adapter
    /**
     * Current page, starting at 1. Load-more raises it before fetching, and fetchData lowers it
     * again if that request fails.
     */
    private var page = 1
    /**
     * Category id read from the arguments, or -1 when absent. It is the first argument of every
     * list request.
     */
    private var id:Int = -1
    private lateinit var mContext : Context
    /**
     * Lets onViewCreated call autoRefresh only once per view. onDestroyView sets it back to true
     * so that a recreated view loads again.
     */
    private var isFirst = true
    /**
     * Holds the list fetches so that onDestroyView can cancel any that are still running.
     */
    private val mDisposables = CompositeDisposable()

    companion object {
        // Stores the id under the "id" key that onCreate reads back.
        fun newInstance(id: Int): AllPeopleHotLineList2Fragment {
            val fragment = AllPeopleHotLineList2Fragment()
            val bundle = Bundle()
            bundle.putInt("id", id)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = arguments?.getInt("id") ?: -1
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Applies a like change to the first row whose id matches, then returns. like_num moves one
     * step toward the new state: a count of 5 becomes 6 when is_like is 1 and 4 when it is 0. Rows
     * with no match are left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshLike(bean: RefreshHomeLikeBean) {
        mAdapter.dataList.forEach {
            if (it.id==bean.id){
                it.like_num =if (bean.is_like == 1) it.like_num + 1 else it.like_num - 1
                it.is_like=bean.is_like
                mAdapter.notifyItemChanged(mAdapter.dataList.indexOf(it))
                return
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

    override fun onDestroyView() {
        super.onDestroyView()
        mDisposables.clear()
        isFirst = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = AllPeopleHotlineHomeList2Adapter(mContext, ArrayList())
        // Here position selects the action (0 share, 1 detail, 2 like), not the row. A null user,
        // or a user whose id is "0", is sent to a login screen through an implicit intent action
        // built from the package name, and no action runs.
        mAdapter.onClickChildListener = setOnClickChildListener@{ bean, position ->
            if (UserManager.getInstance().user==null||UserManager.getInstance().user?.id=="0"){
                startActivity(Intent("${mContext.packageName}.usercenter.login"))
                return@setOnClickChildListener
            }
            when (position) {
                0 -> {
                    ShareH5Utils.share(mContext,
                        bean.id,
                        bean.title,
                        ServerConfig.VERSION_URL + "/application/burstamobile/detail?news_id=" + bean.id,
                        "",
                        "")
                }

                1 -> {
                    val intent = Intent(mContext, AllPeopleHotlineDealDetailActivity::class.java)
                    intent.putExtra("id", bean.id)
                    mContext.startActivity(intent)
                }

                2 -> {
                    //点赞
                    zan(bean)
                }

                else -> {}
            }
        }
        mBinding.recyclerView.addItemDecoration(MyItemDecoration())
        mBinding.recyclerView.adapter = mAdapter
        mBinding.refreshLayout.setOnLoadMoreListener {
            // Raised before the request; a failed request undoes this.
            ++page
            fetchData()
        }
        mBinding.refreshLayout.setOnRefreshListener {
            page = 1
            fetchData()
        }
        if (isFirst) {
            isFirst = false
            mBinding.refreshLayout.autoRefresh()
        }
        // A tap on the whole row opens the detail screen for the item at that adapter position.
        mAdapter.onClickListener = { position ->
            val intent = Intent(mContext, AllPeopleHotlineDealDetailActivity::class.java)
            intent.putExtra("id", mAdapter.dataList[position].id)
            mContext.startActivity(intent)
        }
    }

    /**
     * Sends the like toggle to the server and flips is_like only after success, so a failed call
     * leaves the row as it was. like_num is not changed here. The posted RefreshHomeLikeBean also
     * reaches this fragment's refreshLike, which moves the count: for example, 5 with is_like now
     * 1 becomes 6.
     */
    private fun zan(bean: NewAllPeopleHomeListBean.DataBeanX.DataBean) {
        Api.getInstance().service.hotlineClickZan(bean.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (bean.is_like == 1) {
                    bean.is_like = 0
                } else if (bean.is_like == 0) {
                    bean.is_like = 1
                }
                mAdapter.notifyItemChanged(mAdapter.dataList.indexOf(bean))
                val data = RefreshHomeLikeBean()
                data.id = bean.id
                data.is_like = bean.is_like
                EventBus.getDefault().post(data)
            }, {
                it.printStackTrace()
            })
    }

    private fun fetchData() {
        Api.getInstance().service.fetchAllPeopleHotlineHomeList(id, page, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Page 1 passes the list to setData, and later pages pass it to addData.
                if (page == 1) {
                    mAdapter.setData(it.data.data)
                } else {
                    mAdapter.addData(it.data.data)
                }
                mBinding.refreshLayout.finishRefresh()
                mBinding.refreshLayout.finishLoadMore()
            }, {
                // Undoes the load-more increment so that the next attempt asks for the same page.
                // For example, if page 3 fails, page goes back to 2 and the next load-more
                // requests 3 again. Page 1 stays at 1.
                if (page > 1) {
                    page--
                }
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
            state: RecyclerView.State,
        ) {
            // Adds 12dp of space below the last adapter position only; with 20 items, position 19
            // gets it. With no adapter or no items the target is -1, which matches no child.
            if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.bottom = ConvertUtils.dp2px(12f)
            }
        }
    }

}
