/*
 * Shows the hotline search screen from its view binding, sets the status bar transparent, and
 * closes the screen when the back icon is tapped.
 */
package com.pelnelix.ventures.tm_qing_news.ui

import android.graphics.Color
import android.os.Bundle

import com.blankj.utilcode.util.BarUtils
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.pelnelix.ventures.tm_qing_news.databinding.ActivityAllPeoplHotLineSearch1Binding

class AllPeopleHotLineSearchActivity : BaseActivity() {

    private lateinit var mBinding: ActivityAllPeoplHotLineSearch1Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAllPeoplHotLineSearch1Binding.inflate(layoutInflater)
        setContentView(mBinding.root)
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        mBinding.apply {
            // The back icon only finishes this activity and passes no result to the caller.
            ivBack.setOnClickListener {
                finish()
            }

        }
    }
}
