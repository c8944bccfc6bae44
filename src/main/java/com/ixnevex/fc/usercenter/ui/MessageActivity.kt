/*
 * Shows a paged list of push messages with pull-to-refresh and load-more, under an immersive title
 * bar. onCreate builds the screen, sizes the title bar from system-bar insets and wires the back
 * and settings buttons. It then starts an automatic refresh and asks the view model to mark
 * messages read. Both refresh gestures call loadData, which fetches page pageNo, ends the matching
 * indicator, replaces or extends the adapter list, and advances pageNo only after a successful
 * fetch.
 */
package com.ixnevex.fc.usercenter.ui

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.Toast
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.ixnevex.fc.android.sdk.core.network.msg
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.adapter.MessageAdapter
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityMessageBinding
import com.ixnevex.fc.usercenter.utils.CommonUtils
import com.ixnevex.fc.usercenter.vm.MessageViewModel
import kotlinx.coroutines.launch
import me.bravanex.android.router.Router
import me.bravanex.android.sysbar.InsetsWatcher
import me.bravanex.android.sysbar.immersion
import me.bravanex.android.sysbar.setStatusBarsLightMode
import me.bravanex.android.tools.lastClickTime
import java.util.ArrayList

class MessageActivity : BaseActivity() {

    private val binding: UActivityMessageBinding by lazy {
        UActivityMessageBinding.inflate(layoutInflater)
    }

    private val viewModel: MessageViewModel by lazy {
        ViewModelProvider(this)[MessageViewModel::class.java]
    }

    private val adapter = MessageAdapter()

    /**
     * Next page to request; 1 means the result replaces the list instead of being appended.
     */
    private var pageNo = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setStatusBarsLightMode(true)
        //状态栏颜色
        window?.statusBarColor = Color.TRANSPARENT
        window?.immersion()
        CommonUtils.initSecondTitleBar(this, binding.frameBar)
        CommonUtils.setTitleBarImageColor(binding.imvBack)
        CommonUtils.setTitleBarImageColor(binding.setting)
        CommonUtils.setTitleBarTextColor(binding.tvTitle)

        // The first inset value becomes the title bar's top padding and is added to its dimension
        // height, e.g. 48 + 24 = 72 px; the second pads the root's bottom edge.
        InsetsWatcher(binding.root).onSystemBarsHeightCallback {
            val statusBarHeight = it.first
            binding.frameBar.setPadding(0, statusBarHeight, 0, 0)
            val titleBarHeight = (resources.getDimension(R.dimen.user_title_bar_height) + statusBarHeight)
            binding.frameBar.updateLayoutParams<ViewGroup.LayoutParams> {
                height = titleBarHeight.toInt()
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            binding.root.updatePadding(bottom = it.second)
        }.launch()
        binding.tvTitle.text = intent?.getStringExtra("title")
        // Checkable views bypass the time check, so for them every click counts.
        binding.imvBack.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within 1000 ms
            if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                finish()
            }
        }
        binding.setting.setOnClickListener { view ->
            val currentTimeMillis = System.currentTimeMillis()
            // ignore repeated clicks within 1000 ms
            if (currentTimeMillis - view.lastClickTime > 1000L || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                Router.build("/user/activity/messageSetting").start(this)
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.run {
            setRefreshHeader(MaterialHeader(this@MessageActivity))
            setRefreshFooter(ClassicsFooter(this@MessageActivity))
            setEnableLoadMore(true)
            setDisableContentWhenRefresh(false)
            setDisableContentWhenLoading(false)
            // Refresh resets pageNo before loading, while load-more keeps the page advanced by the
            // last success.
            setOnRefreshListener {
                pageNo = 1
                loadData()
            }
            setOnLoadMoreListener {
                loadData()
            }
        }
        // autoRefresh fires the refresh listener, so the first page loads through the same path as
        // a manual pull.
        binding.refreshLayout.autoRefresh()
        // Marking messages read runs in its own coroutine, with no ordering against the first page
        // load.
        lifecycleScope.launch {
            viewModel.setMessageRead()
        }
    }

    private fun loadData() {
        lifecycleScope.launch {
            try {
                val data = viewModel.getPushMessageList(pageNo)
                // A null result counts as failure and leaves pageNo unchanged, so the next attempt
                // asks for the same page.
                val success = data != null
                if (pageNo == 1) {
                    binding.refreshLayout.finishRefresh(success)
                } else {
                    binding.refreshLayout.finishLoadMore(success)
                }
                if (success) {
                    // A missing totalPage is treated as 1; with totalPage 3, loading page 3
                    // switches the footer to no-more-data.
                    if (pageNo >= (data?.totalPage ?: 1)) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    }
                    val messages = data?.datas
                    if (!messages.isNullOrEmpty()) {
                        // Page 1 starts from an empty list to drop old items, later pages copy
                        // currentList and append, so submitList always gets a new list instance.
                        val newList = if (pageNo == 1) ArrayList() else ArrayList(adapter.currentList)
                        newList.addAll(messages)
                        adapter.submitList(newList)
                    }
                    // pageNo advances after any successful fetch, including one with an empty
                    // page.
                    pageNo++
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // pageNo was not advanced, so it still tells whether a refresh or a load-more must
                // be ended as failed before the error text is shown.
                if (pageNo == 1) {
                    binding.refreshLayout.finishRefresh(false)
                } else {
                    binding.refreshLayout.finishLoadMore(false)
                }
                Toast.makeText(this@MessageActivity, e.msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
