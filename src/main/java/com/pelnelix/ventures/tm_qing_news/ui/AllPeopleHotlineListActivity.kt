/*
 * Shows hotline message lists as swipeable pages under a horizontal row of tabs. onCreate sets up
 * the view, the back button and the tab row, hooks the pager so each page change calls
 * onTabSelected, and then calls loadTabs. loadTabs fetches the classes on an IO thread and, back
 * on the main thread, fills the tab row and hands one fragment per class to showPages. Subclasses
 * must replace loadTabs and onTabSelected together, since the default onTabSelected uses the
 * adapter that only the default loadTabs creates.
 */
package com.pelnelix.ventures.tm_qing_news.ui

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.pelnelix.ventures.tm_qing_news.adapter.AllPeopleHotlineClassifyAdapter
import com.pelnelix.ventures.tm_qing_news.databinding.ActivityAllPeopleHotlineListBinding
import com.pelnelix.ventures.tm_qing_news.network.Api
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 全民热线: the classes as tabs over one list page each; the first page also shows the header.
 */
open class AllPeopleHotlineListActivity : BaseActivity() {

    /**
     * Protected so subclasses can reach the pager and tab row; it is set in onCreate before
     * loadTabs runs.
     */
    protected lateinit var mBinding: ActivityAllPeopleHotlineListBinding
    private lateinit var classifyAdapter: AllPeopleHotlineClassifyAdapter
    /**
     * The pages behind the pager; MPagerAdapter reads getCount and getItem straight from this
     * list.
     */
    private val fragments = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAllPeopleHotlineListBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                onTabSelected(position)
            }
        })
        loadTabs()
    }

    /** Sets up the tab row and loads the tabs, each with its list page. */
    protected open fun loadTabs() {
        classifyAdapter = AllPeopleHotlineClassifyAdapter(this, mutableListOf())
        classifyAdapter.onClickListener = { mBinding.viewPager.currentItem = it }
        mBinding.recyclerView.adapter = classifyAdapter
        Api.getInstance().service.fetchAllPeopleHotlineHomeClassify()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                classifyAdapter.setNewData(it.data)
                // For classes [A, B, C] this builds a List1 fragment for A, then List2 fragments
                // for B and C.
                showPages(it.data.mapIndexed { i, classify ->
                    if (i == 0) AllPeopleHotLineList1Fragment.newInstance(classify.id)
                    else AllPeopleHotLineList2Fragment.newInstance(classify.id)
                })
            }, {
                it.printStackTrace()
            })
    }

    protected open fun onTabSelected(position: Int) = classifyAdapter.setCurrentPage(position)

    /** Shows the tabs' pages in the pager. */
    protected fun showPages(pages: List<Fragment>) {
        // Appends rather than replaces, so a second call would add to the earlier pages; a new
        // adapter is set each time so the pager reads the new count.
        fragments.addAll(pages)
        mBinding.viewPager.adapter = MPagerAdapter(supportFragmentManager)
    }

    inner class MPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]
    }
}
