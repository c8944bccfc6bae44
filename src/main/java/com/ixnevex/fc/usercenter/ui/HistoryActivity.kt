/*
 * Shows a paged history list with pull-to-refresh, load-more and an edit mode for deleting chosen
 * records or all of them. onCreate lays out the title bar around the system bar insets, wires the
 * click handlers and the refresh layout, and then starts a refresh. The refresh listener resets
 * pageNo to 1 and calls loadData, while load-more calls loadData with the current pageNo. loadData
 * fetches one page from HistoryViewModel, closes the refresh or load-more state, replaces or
 * extends the adapter list, and moves pageNo forward. Deletions run through the view model and
 * then start a new refresh, so the list is rebuilt from page 1.
 */
package com.ixnevex.fc.usercenter.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.adapter.RecordAdapter
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityHistoryBinding
import com.ixnevex.fc.usercenter.utils.CommonUtils
import com.ixnevex.fc.usercenter.vm.HistoryViewModel
import kotlinx.coroutines.launch
import me.bravanex.android.sysbar.InsetsWatcher
import me.bravanex.android.sysbar.immersion
import me.bravanex.android.sysbar.setStatusBarsLightMode
import me.bravanex.android.tools.getLastClickTime
import me.bravanex.android.tools.setLastClickTime

class HistoryActivity : BaseActivity() {
    private val binding by lazy { UActivityHistoryBinding.inflate(layoutInflater) }
    private val viewModel by lazy { ViewModelProvider(this)[HistoryViewModel::class.java] }
    /**
     * The edit button flips this flag and passes the new value to setEditUI.
     */
    var editMode = false

    val adapter = RecordAdapter()
    /**
     * The next page to request: the refresh listener resets it to 1, and each successful load adds
     * one, so after page 1 loads, load-more asks for page 2.
     */
    private var pageNo = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        this.window?.setStatusBarsLightMode(true)
        this.window?.statusBarColor = Color.TRANSPARENT
        window?.immersion()
        CommonUtils.initSecondTitleBar(this,binding.frameBar)
        CommonUtils.setTitleBarImageColor(binding.imvBack)
        CommonUtils.setTitleBarTextColor(binding.tvTitle)
        // padding.first is the top system bar inset and padding.second is the bottom inset; the
        // title bar grows by the top inset, so a 24 px inset and a 48 px dimension give a 72 px
        // bar.
        InsetsWatcher(binding.root)
            .onSystemBarsHeightCallback { padding ->
                binding.frameBar.setPadding(0, padding.first, 0, 0)
                val titleBarHeight =
                    padding.first + resources.getDimension(R.dimen.user_title_bar_height)
                binding.frameBar.layoutParams.apply {
                    this.height = titleBarHeight.toInt()
                    this.width = ViewGroup.LayoutParams.MATCH_PARENT
                }.apply {
                    // The params object is assigned back to the view so that the new height is
                    // laid out.
                    binding.frameBar.layoutParams = this
                }
                // The bottom inset becomes the root's bottom padding so the content ends above the
                // navigation bar.
                binding.root.setPadding(
                    binding.root.paddingLeft,
                    binding.root.paddingTop,
                    binding.root.paddingRight,
                    padding.second
                )
            }
            .launch()

        binding.tvTitle.text = intent?.getStringExtra("title")
        // Clicks are ignored within 1000 ms of the last accepted click, except on checkable views
        binding.imvBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 1000L || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                finish()
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.let {
            it.setRefreshHeader(MaterialHeader(this))
            it.setRefreshFooter(ClassicsFooter(this))
            it.setEnableLoadMore(true)
            // The list stays touchable while a refresh or load-more is running.
            it.setDisableContentWhenRefresh(false)
            it.setDisableContentWhenLoading(false)
            it.setOnRefreshListener {
                // The page number is reset before loading so the refresh fetches the first page
                // and replaces the whole list.
                pageNo = 1
                loadData()
            }
            it.setOnLoadMoreListener {
                loadData()
            }
        }

        binding.tvEdit.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 1000L || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                editMode = !editMode
                setEditUI(editMode)
            }
        }
        binding.clearAll.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 1000L || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                // Only the positive button clears the history; cancel just closes the dialog.
                AlertDialog.Builder(this)
                    .setMessage(getString(R.string.u_delete_all))
                    .setPositiveButton(getString(R.string.u_sure)) { dialog, which ->
                        dialog.dismiss()
                        cleanAll()
                    }
                    .setNegativeButton(getString(R.string.u_cancel)) { dialog, which ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
            }
        }
        binding.delete.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.getLastClickTime() > 1000L || it is Checkable) {
                it.setLastClickTime(currentTimeMillis)
                val ids = adapter.getCheckedIds()
                // getCheckedIds returns one String, and an empty one means no row is checked, so a
                // toast is shown instead.
                if (ids.isEmpty()){
                    Toast.makeText(this,getString(R.string.u_choice_is_empty),Toast.LENGTH_SHORT).show()
                }else{
                    cleanIds(ids)
                }
            }
        }
        // Starting the refresh runs the refresh listener, which performs the first load.
        binding.refreshLayout.autoRefresh()
    }

    private fun cleanAll(){
        lifecycleScope.launch {
            // The suspend call finishes before the refresh starts, so the reloaded list already
            // reflects the removal.
            viewModel.cleanHistory()
            binding.refreshLayout.autoRefresh()
        }
    }

    private fun cleanIds(ids:String){
        lifecycleScope.launch {
            // Same order as cleanAll: delete first, then reload from page 1.
            viewModel.deleteHistory(ids)
            binding.refreshLayout.autoRefresh()
        }
    }

    internal fun setEditUI(isEdit: Boolean) {
        if (isEdit) {
            binding.tvEdit.text = getString(R.string.u_cancel)
            binding.editLayout.visibility = View.VISIBLE
        } else {
            binding.tvEdit.text = getString(R.string.u_edit)
            binding.editLayout.visibility = View.GONE
        }
        // The checked flags are changed in place and no new list is submitted, so the adapter is
        // told to rebind every row.
        adapter.editMode = isEdit
        adapter.currentList.forEach {
            it.checked = false
        }
        adapter.notifyDataSetChanged()
    }

    private fun loadData() {
        lifecycleScope.launch {
            // Each load leaves edit mode and clears all checks before the list changes.
            setEditUI(false)
            val response = viewModel.queryHistoryList(pageNo)

            // A null response counts as a failure, and the refresh header or load-more footer is
            // closed with that result.
            val success = response != null
            if (pageNo==1){
                binding.refreshLayout.finishRefresh(success)
            }else{
                binding.refreshLayout.finishLoadMore(success)
            }
            if (success) {
                // Load-more stops once pageNo reaches totalPage, and a missing totalPage counts as
                // 1; with totalPage 3, loading page 3 ends it.
                if (pageNo >= (response?.totalPage?:1)) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }

                val items = response?.list
                if (items.isNullOrEmpty()) {
                    // An empty first page clears the list, while an empty later page keeps what is
                    // already shown.
                    if (pageNo==1){
                        // The hint is set once the list has changed (the diff runs off the main thread).
                        adapter.submitList(mutableListOf()) { isShowNoDataHint(); updateEditButton() }
                    }
                } else {
                    // Later pages copy the current list and append to it, so submitList gets a new
                    // list instance.
                    val myList =  if (pageNo==1) mutableListOf() else adapter.currentList.toMutableList()
                    myList.addAll(items)
                    adapter.submitList(myList) { isShowNoDataHint(); updateEditButton() }
                }
                // The page number still advances when the page came back empty.
                pageNo++
                isShowNoDataHint()
            } else {
                // On failure pageNo stays the same, so the next pull or load-more asks for the
                // same page again.
                isShowNoDataHint()
            }
            // Runs at once and again in the submitList callback, because currentList changes only
            // after the diff finishes.
            updateEditButton()
        }
    }
    private fun isShowNoDataHint() {
        // The hint and the list are never visible at the same time; which one shows depends only
        // on whether currentList is empty.
        binding.tvNoDataHint.visibility =
            if (adapter.currentList.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.visibility =
            if (adapter.currentList.isEmpty()) View.GONE else View.VISIBLE
    }
    private fun updateEditButton() {
        // The edit button is hidden when there are no records to select.
        if (adapter.currentList.isNotEmpty()){
            binding.tvEdit.visibility = View.VISIBLE
        }else{
            binding.tvEdit.visibility = View.GONE
        }
    }
}
