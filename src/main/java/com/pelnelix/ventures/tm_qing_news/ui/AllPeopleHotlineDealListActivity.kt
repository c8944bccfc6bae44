/*
 * Reuses the hotline list screen but swaps in category tabs: loadTabs fetches the categories,
 * fills the tab row and builds one deal-list fragment per category, and onTabSelected keeps the
 * highlighted tab in step with the pager.
 */
package com.pelnelix.ventures.tm_qing_news.ui

import com.pelnelix.ventures.tm_qing_news.adapter.AllPeopleHotlineCategoryAdapter
import com.pelnelix.ventures.tm_qing_news.network.Api
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 全民热线办理榜: the categories as tabs over one deal list page each.
 */
class AllPeopleHotlineDealListActivity : AllPeopleHotlineListActivity() {

    private lateinit var categoryAdapter: AllPeopleHotlineCategoryAdapter

    override fun loadTabs() {
        categoryAdapter = AllPeopleHotlineCategoryAdapter(this, mutableListOf())
        categoryAdapter.onClickListener = { mBinding.viewPager.currentItem = it }
        mBinding.recyclerView.adapter = categoryAdapter
        Api.getInstance().service.getAllPeopleHotlineCategory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                categoryAdapter.setNewData(it.data)
                // One fragment per category, in the same order as the adapter's rows, so a tab's
                // position matches its page index.
                showPages(it.data.map { category -> AllPeopleHotLineDealListFragment2.newInstance(category.id) })
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Must be overridden along with loadTabs, because the parent's version uses classifyAdapter,
     * which only the parent's loadTabs creates.
     */
    override fun onTabSelected(position: Int) = categoryAdapter.setCurrentPage(position)
}
