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
import com.pelnelix.ventures.tm_qing_news.adapter.AllPeopleHotlineCategoryAdapter
import com.pelnelix.ventures.tm_qing_news.databinding.ActivityAllPeopleHotlineListBinding
import com.pelnelix.ventures.tm_qing_news.network.Api
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 全民热线办理榜: the categories as tabs over one deal list page each.
 */
class AllPeopleHotlineDealListActivity : BaseActivity() {

    private lateinit var mBinding: ActivityAllPeopleHotlineListBinding
    private lateinit var categoryAdapter: AllPeopleHotlineCategoryAdapter
    private val fragments = mutableListOf<Fragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAllPeopleHotlineListBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        mBinding.ivBack.setOnClickListener { finish() }
        categoryAdapter = AllPeopleHotlineCategoryAdapter(this, mutableListOf())
        categoryAdapter.onClickListener = { mBinding.viewPager.currentItem = it }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.recyclerView.adapter = categoryAdapter
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                categoryAdapter.setCurrentPage(position)
            }
        })
        Api.getInstance().service.getAllPeopleHotlineCategory()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it.data.forEach { category -> fragments.add(AllPeopleHotLineDealListFragment2.newInstance(category.id)) }
                categoryAdapter.setNewData(it.data)
                mBinding.viewPager.adapter = MPagerAdapter(supportFragmentManager)
            }, {
                it.printStackTrace()
            })
    }

    inner class MPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]
    }
}
