/*
 * Shows either a column's hot reports or paged search results. Refresh and load-more both go
 * through load(), which picks the call from the type argument and hands the answer to putData.
 * mPageIndex is shared by the listeners, search() and load(). Hot mode loads as soon as its views
 * are set up. Search mode waits for search(key).
 */
package org.quavetor.app.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.quavetor.app.R
import org.quavetor.app.model.Disclose
import org.quavetor.app.network.CommApi
import org.quavetor.app.util.ViewBinder
import org.quavetor.lib.constant.CommConstants
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseListFragment
import org.quavetor.lib.utils.ToastUtil

/**
 * A list of reports: the hot ones of a column (TYPE_HOT) or those found by search(key) (TYPE_SEARCH, paged).
 */
class DiscloseListFragment : BaseListFragment<Disclose>() {
    private var key = ""

    override fun getItemParams() = ItemParams(R.layout.item_disclose)

    override fun onViewBind(helper: BaseViewHolder, item: Disclose) {
        ViewBinder.bindDiscloseView(helper, item, this)
    }

    override fun initViews() {
        super.initViews()
        // Without arguments the type is null, and the fragment acts as a search list with its top
        // bar hidden.
        val type = arguments?.getInt(KEY_TYPE)
        // the search results sit under the search screen's own top bar
        if (type == TYPE_HOT) setTitle("热门") else requireView().findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        val refresh = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // Only search pages. The hot list arrives in one call, so load-more stays off.
        refresh.setEnableLoadMore(type == TYPE_SEARCH)
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh always restarts from the first page.
                mPageIndex = CommConstants.PAGE_START
                load()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPageIndex++
                load()
            }
        })
        // A search list stays empty until search(key) gives it a key.
        if (type == TYPE_HOT) load()
    }

    fun search(key: String) {
        this.key = key
        // A new key starts again from the first page.
        mPageIndex = CommConstants.PAGE_START
        load()
    }

    private fun load() {
        val refresh = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val observable = if (arguments?.getInt(KEY_TYPE) == TYPE_HOT) {
            // A missing column argument is sent as an empty id.
            CommApi.getHotDiscloses(arguments?.getString(KEY_COLUMN) ?: "")
        } else {
            CommApi.searchDiscloses(mPageIndex, key)
        }
        request(observable, {
            refresh.finishRefresh()
            refresh.finishLoadMore()
            putData(it)
            // Example: with a page size of 20, 7 results mark the last page, while exactly 20
            // leave load-more on.
            refresh.setNoMoreData(it.size < CommConstants.PAGE_SIZE)
        }, {
            refresh.finishRefresh()
            refresh.finishLoadMore()
            // A failed load-more undoes the increment from onLoadMore, so the next try asks for
            // the same page. A failed refresh is already at PAGE_START and stays there.
            if (mPageIndex > CommConstants.PAGE_START) mPageIndex--
            ToastUtil.showToast(it.message)
        })
    }

    companion object {
        const val TYPE_HOT = 1
        const val TYPE_SEARCH = 2
        private const val KEY_TYPE = "type"
        private const val KEY_COLUMN = "special_column_id"

        /**
         * Builds the arguments for a hot list, which needs the column id.
         */
        fun getBundle(type: Int, specialColumnId: String) = Bundle().apply {
            putInt(KEY_TYPE, type)
            putString(KEY_COLUMN, specialColumnId)
        }

        /**
         * Sets only the type, so this suits a search list that gets its key later.
         */
        fun getFragment(type: Int) = DiscloseListFragment().apply { arguments = Bundle().apply { putInt(KEY_TYPE, type) } }
    }
}
