package org.quavetor.lib.ui

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.example.componentslib.R
import com.hss01248.pagestate.PageManager
import org.quavetor.lib.constant.CommConstants

/**
 * A paged list: rows of getItemParams()'s layout bound by onViewBind, an optional header that scrolls with the
 * rows (getTopScrollView, adapter position 0) and fixed views above and below (getTopView, getBottomView).
 * The layout (getLayoutId) holds rv_list, fl_top and fl_bottom.
 */
abstract class BaseListFragment<T> : BaseFragment() {

    class ItemParams(@LayoutRes val layoutId: Int)

    var mPageIndex = CommConstants.PAGE_START
    val mData: MutableList<T> = ArrayList()
    lateinit var mAdapter: BaseQuickAdapter<T, BaseViewHolder>
    lateinit var pagerManger: PageManager

    abstract fun getItemParams(): ItemParams

    abstract fun onViewBind(helper: BaseViewHolder, item: T)

    open fun getTopView(): View? = null

    open fun getTopScrollView(): View? = null

    open fun getBottomView(): View? = null

    override fun getLayoutId(): Int = R.layout.layout_base_list

    override fun initViews() {
        super.initViews()
        val view = requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        list.layoutManager = LinearLayoutManager(context)
        mAdapter = object : BaseQuickAdapter<T, BaseViewHolder>(getItemParams().layoutId, mData) {
            override fun convert(holder: BaseViewHolder, item: T) {
                onViewBind(holder, item)
            }
        }
        getTopScrollView()?.let { mAdapter.addHeaderView(it) }
        getTopView()?.let { view.findViewById<ViewGroup>(R.id.fl_top).addView(it) }
        getBottomView()?.let { view.findViewById<ViewGroup>(R.id.fl_bottom).addView(it) }
        list.adapter = mAdapter
        pagerManger = PageManager.generate(list)
    }

    /** The rows of page mPageIndex: they replace the list on the first page and are appended after it. */
    fun putData(data: List<T>) {
        if (mPageIndex == CommConstants.PAGE_START) mData.clear()
        mData.addAll(data)
        mAdapter.notifyDataSetChanged()
        if (mData.isEmpty()) pagerManger.showEmpty() else pagerManger.showContent()
    }

    fun resetData(data: List<T>) {
        mData.clear()
        putData(data)
    }

    fun clearData() {
        mData.clear()
        mAdapter.notifyDataSetChanged()
        pagerManger.showEmpty()
    }
}
