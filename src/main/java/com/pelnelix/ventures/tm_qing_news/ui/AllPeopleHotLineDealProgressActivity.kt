/*
 * Shows three list pages in a ViewPager, which the user can switch by swiping or by tapping one of
 * three indicator frames. onCreate checks the logged-in user and builds the three list fragments
 * once. It then attaches the inner adapter, which serves those same fragments from the activity's
 * list. Each page change goes to changeState, which first resets every indicator through
 * clearAllState and then highlights the selected one. Both methods must therefore cover the same
 * set of views.
 */
package com.pelnelix.ventures.tm_qing_news.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.BarUtils
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.pelnelix.ventures.tm_qing_news.databinding.ActivityAllPeoplHotLineDealProgressBinding

class AllPeopleHotLineDealProgressActivity : BaseActivity() {

    private lateinit var mBinding: ActivityAllPeoplHotLineDealProgressBinding
    /**
     * Filled in onCreate before the adapter is attached. The inner adapter reads it, so it must be
     * set first or the lateinit access throws.
     */
    private lateinit var fragments: List<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAllPeoplHotLineDealProgressBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Users who are not logged in are sent to the login screen
        val user = UserManager.getInstance().user
        // A user whose id is the string "0" is treated the same as no user at all.
        if (user == null || user.id == "0") {
            startActivity(Intent(packageName + ".usercenter.login"))
            finish()
        }
        // A colour value of 0 is fully transparent ARGB.
        BarUtils.setStatusBarColor(this,0)
        // List order is the tab order: positions 0, 1 and 2 get the fragments built with 0, 2 and
        // 5, matching indicators 1, 2 and 3 below.
        fragments = mutableListOf(AllPeopleHotLineDealProgressListFragment.newInstance(0),
        AllPeopleHotLineDealProgressListFragment.newInstance(2),
        AllPeopleHotLineDealProgressListFragment.newInstance(5))
        mBinding.viewPager.adapter =MPagerAdapter(supportFragmentManager)
        // With three pages, a limit of 3 keeps every page attached, so switching tabs does not
        // recreate the list fragments.
        mBinding.viewPager.offscreenPageLimit = 3
        mBinding.flIndicator1.setOnClickListener { mBinding.viewPager.currentItem = 0 }
        mBinding.flIndicator2.setOnClickListener { mBinding.viewPager.currentItem = 1 }
        mBinding.flIndicator3.setOnClickListener { mBinding.viewPager.currentItem = 2 }
        mBinding.ivBack.setOnClickListener {
            finish()
        }

        mBinding.viewPager.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Only selection changes the indicators; the scroll callbacks above do nothing.
            override fun onPageSelected(position: Int) {
                changeState(position)
            }

        })

    }

    /**
     * A position outside 0..2 leaves every indicator in the cleared, unselected look. For position
     * 1, both Doing dots are shown and the Doing label turns dark, 17sp and bold.
     */
    private fun changeState(position:Int){
        clearAllState()
        if(position == 0){
            mBinding.viewAllPoint1.visibility = View.VISIBLE
            mBinding.viewAllPoint2.visibility = View.VISIBLE
            mBinding.tvIndicatorAll.setTextColor(Color.parseColor("#2A2A2A"))
            mBinding.tvIndicatorAll.textSize = 17f
            mBinding.tvIndicatorAll.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }else if(position == 1){
            mBinding.viewDoingPoint1.visibility = View.VISIBLE
            mBinding.viewDoingPoint2.visibility = View.VISIBLE
            mBinding.tvIndicatorDoing.setTextColor(Color.parseColor("#2A2A2A"))
            mBinding.tvIndicatorDoing.textSize = 17f
            mBinding.tvIndicatorDoing.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }else if(position == 2){
            mBinding.viewFinishPoint1.visibility = View.VISIBLE
            mBinding.viewFinishPoint2.visibility = View.VISIBLE
            mBinding.tvIndicatorFinish.setTextColor(Color.parseColor("#2A2A2A"))
            mBinding.tvIndicatorFinish.textSize = 17f
            mBinding.tvIndicatorFinish.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * Gives all three tabs the unselected look: dots hidden with GONE so they take no space, and
     * grey 14sp labels in normal weight.
     */
    private fun clearAllState(){
        mBinding.viewAllPoint1.visibility = View.GONE
        mBinding.viewAllPoint2.visibility = View.GONE
        mBinding.viewDoingPoint1.visibility = View.GONE
        mBinding.viewDoingPoint2.visibility = View.GONE
        mBinding.viewFinishPoint1.visibility = View.GONE
        mBinding.viewFinishPoint2.visibility = View.GONE
        mBinding.tvIndicatorAll.setTextColor(Color.parseColor("#6E6E6E"))
        mBinding.tvIndicatorDoing.setTextColor(Color.parseColor("#6E6E6E"))
        mBinding.tvIndicatorFinish.setTextColor(Color.parseColor("#6E6E6E"))
        mBinding.tvIndicatorAll.textSize = 14f
        mBinding.tvIndicatorDoing.textSize = 14f
        mBinding.tvIndicatorFinish.textSize = 14f
        mBinding.tvIndicatorAll.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding.tvIndicatorDoing.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        mBinding.tvIndicatorFinish.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }


    /**
     * An inner class, so it can read the activity's fragments list directly.
     */
    inner class MPagerAdapter(fragmentManager: FragmentManager):FragmentPagerAdapter(fragmentManager){

        override fun getCount(): Int = fragments.size

        /**
         * FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
         * position yet. The position ranges from 0 until getCount.
         */
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

    }
}
