/*
 * Shows the user's collected items in two tabs, articles (type 1) and videos (type 2), each a
 * CollectFragment page in a ViewPager2 that a TabLayout mirrors. An edit toggle switches into an
 * edit mode that shows a delete and clear bar and locks page switching. Each mode change and each
 * delete or clear request is sent to the shared CollectViewModel as an Action tagged with the type
 * of the page on screen. The view model's editButtonVisibility flow decides whether the edit
 * button is shown, and the selected tab's label is set in bold.
 */
package com.ixnevex.fc.usercenter.ui

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityCollectBinding
import com.ixnevex.fc.usercenter.utils.CommonUtils
import com.ixnevex.fc.usercenter.vm.CollectViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.bravanex.android.sysbar.InsetsWatcher
import me.bravanex.android.sysbar.immersion
import me.bravanex.android.sysbar.setStatusBarsLightMode
import me.bravanex.android.tools.getLastClickTime
import me.bravanex.android.tools.setLastClickTime

class CollectActivity : BaseActivity() {

    private val binding by lazy { UActivityCollectBinding.inflate(layoutInflater) }

    /**
     * Flipped by the edit, clear-all and delete buttons, always followed by setEditUI so the
     * button text, the edit bar and the tab locking match it.
     */
    private var editMode = false

    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this activity and kept across
     * configuration changes.
     */
    internal val viewModel by lazy { ViewModelProvider(this)[CollectViewModel::class.java] }

    /**
     * 文章 1
     * 视频 2
     */
    private val tabList = listOf(
        "文章" to 1,
        "视频" to 2,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setStatusBarsLightMode(true)
        window?.statusBarColor = Color.TRANSPARENT
        window?.immersion()
        CommonUtils.initSecondTitleBar(this, binding.frameBar)
        CommonUtils.setTitleBarImageColor(binding.imvBack)
        CommonUtils.setTitleBarTextColor(binding.tvEdit)

        // heights.first is the top system bar height and heights.second the bottom one. The title
        // bar takes the top height as padding and grows by it; for example, 24 px plus a 48 px
        // title bar dimension gives 72 px. The bottom height pads the root so content stays above
        // the navigation bar.
        InsetsWatcher(binding.root)
            .onSystemBarsHeightCallback { heights ->
                binding.frameBar.setPadding(0, heights.first, 0, 0)

                val barHeight = heights.first + resources.getDimension(R.dimen.user_title_bar_height)
                val layoutParams = binding.frameBar.layoutParams
                layoutParams.height = barHeight.toInt()
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                binding.frameBar.layoutParams = layoutParams

                binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, heights.second)
            }
            .launch()

        // Taps less than 1000 ms after the last accepted tap are ignored unless the view is
        // Checkable. The same guard is used by every button below.
        binding.imvBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // 1000ms 内的重复点击忽略
            if (currentTimeMillis - it.getLastClickTime() > 1000L || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                finish()
            }
        }
        // The adapter and the tabs read the same tabList, so pager position i always matches type
        // tabList[i].second.
        binding.viewPager.adapter = FragmentAdapter(tabList, this@CollectActivity)
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        with(binding.tabLayout) {
            for ((title, _) in tabList) {
                addTab(newTab().setText(title))
            }
            // The listener is registered after the first tab is already selected, so that tab is
            // set in bold by hand.
            tabBold(getTabAt(0), true)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    tabBold(tab, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tabBold(tab, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })
        }

        // Links tab selection to the pager page, with titles taken from tabList by position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabList[position].first
        }.attach()

        binding.tvEdit.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 1000L || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                editMode = !editMode
                setEditUI(editMode)
            }
        }

        // The clean request is tagged with the current page's type. After that, the toggle leaves
        // edit mode, and setEditUI launches ACTION_CANCEL after this launch.
        binding.clearAll.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 1000L || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                lifecycleScope.launch {
                    viewModel.action.emit(createAction(CollectViewModel.Action.ACTION_CLEAN_ALL))
                }
                editMode = !editMode
                setEditUI(editMode)
            }
        }
        binding.delete.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 1000L || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                lifecycleScope.launch {
                    viewModel.action.emit(createAction(CollectViewModel.Action.ACTION_DELETE))
                }
                editMode = !editMode
                setEditUI(editMode)
            }
        }

        // Each pair is (visible, type). It is applied only when its type matches the page on
        // screen; on the video page, for example, (false, 1) is ignored.
        viewModel.editButtonVisibility.onEach { pair ->
            val currentItem = binding.viewPager.currentItem
            if (tabList[currentItem].second == pair.second) {
                if (pair.first) binding.tvEdit.visibility = View.VISIBLE
                else binding.tvEdit.visibility = View.GONE
            }
        }.catch {
            it.printStackTrace()
        }.launchIn(lifecycleScope)

    }

    /**
     * Swipes and tab clicks are disabled while editing, so the page cannot change and createAction
     * keeps tagging actions with the type of the page being edited. The method then emits
     * ACTION_EDIT or ACTION_CANCEL for that type.
     */
    internal fun setEditUI(isEdit: Boolean) {
        var tabsEnabled: Boolean
        var name: String
        if (isEdit) {
            binding.tvEdit.text = "取消"
            binding.editLayout.visibility = View.VISIBLE
            name = CollectViewModel.Action.ACTION_EDIT
            tabsEnabled = false
        } else {
            binding.tvEdit.text = "编辑"
            binding.editLayout.visibility = View.GONE
            name = CollectViewModel.Action.ACTION_CANCEL
            tabsEnabled = true
        }
        binding.viewPager.isUserInputEnabled = tabsEnabled
        for (index in 0 until binding.tabLayout.tabCount) {
            val tab = binding.tabLayout.getTabAt(index)
            tab?.view?.isEnabled = tabsEnabled
        }
        lifecycleScope.launch {
            viewModel.action.emit(createAction(name))
        }
    }

    /**
     * Maps the current pager position to its type; for example, position 1 gives type 2.
     */
    internal fun createAction(name: String): CollectViewModel.Action {
        val currentItem = binding.viewPager.currentItem
        val type = tabList[currentItem].second
        return CollectViewModel.Action(type, name)
    }


    /**
     * Each page is a new CollectFragment that receives its type under the "type" argument key.
     */
    private class FragmentAdapter(
        val list: List<Pair<String, Int>>,
        fragmentActivity: FragmentActivity
    ) : FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int {
            return list.size
        }

        override fun createFragment(position: Int): Fragment {
            return CollectFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", list[position].second)
                }
            }
        }
    }

    /**
     * 将标签中的TextView设为粗体或常规字体
     */
    private fun tabBold(tab: TabLayout.Tab?, bold: Boolean) {
        // Uses the first TextView child of the tab's view; if there is none, nothing changes. The
        // typeface is rebuilt from the current one, which keeps its family, and the change runs
        // 200 ms later on that view's queue.
        tab?.view?.let { group ->
            var childAt: View? = null
            for (index in 0 until group.childCount) {
                if (group.getChildAt(index) is TextView) {
                    childAt = group.getChildAt(index)
                    break
                }
            }
            val textView = childAt as? TextView
            textView?.postDelayed({
                if (bold) textView.typeface = Typeface.create(
                    textView.typeface,
                    Typeface.BOLD
                )
                else textView.typeface = Typeface.create(
                    textView.typeface,
                    Typeface.NORMAL
                )
            }, 200)

        }

    }

}
