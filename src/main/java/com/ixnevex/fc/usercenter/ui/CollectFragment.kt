/*
 * Shows one paged list of collected records for a given type inside a lazily loaded fragment.
 * Pull-to-refresh resets to page 1 and load-more asks for the next page; both go through loadData,
 * which merges the result into the adapter and toggles an empty-data hint. Edit, cancel,
 * delete-all and delete-selected commands arrive on the action flow of an activity-scoped view
 * model, filtered by type. Deletes then trigger a fresh refresh. After list changes the fragment
 * publishes whether its list is non-empty, paired with its type, to the view model's
 * editButtonVisibility.
 */
package com.ixnevex.fc.usercenter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.ixnevex.fc.android.sdk.core.base.BaseLazyFragment
import com.ixnevex.fc.android.sdk.core.network.getMsg
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.adapter.RecordAdapter
import com.ixnevex.fc.usercenter.databinding.UFragmentCollectBinding
import com.ixnevex.fc.usercenter.entity.RecordItem
import com.ixnevex.fc.usercenter.vm.CollectViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CollectFragment: BaseLazyFragment() {

    private lateinit var binding: UFragmentCollectBinding
    private lateinit var viewModel: CollectViewModel

    private val adapter: RecordAdapter = RecordAdapter()

    /**
     * Record category taken from the arguments. It is passed to every query and delete-all and
     * used to filter incoming actions.
     */
    private var type = 1
    /**
     * Next page to request. It is reset to 1 on refresh and incremented only after a successful
     * load, so a failed load-more retries the same page.
     */
    private var pageNo = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = UFragmentCollectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onLoadLazyData() {
        // autoRefresh fires the refresh listener set in onViewCreated, so the first load goes
        // through loadData with pageNo 1.
        binding.refreshLayout.autoRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so every CollectFragment in that activity
        // shares one instance and one action flow. This is why actions are checked against type.
        viewModel = ViewModelProvider(requireActivity())[CollectViewModel::class.java]
        lifecycleScope.launch {
            // Each time the fragment resumes, it re-publishes its own list state so the shared
            // edit button matches the visible list.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                updateEditButton()
            }
        }
        // With no arguments type stays 1. A bundle without the key makes getInt return 0.
        type = arguments?.getInt("type") ?: 1

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.refreshLayout.apply {
            setRefreshHeader(MaterialHeader(requireContext()))
            setRefreshFooter(ClassicsFooter(requireContext()))
            setEnableLoadMore(true)
            setDisableContentWhenRefresh(false)
            setDisableContentWhenLoading(false)
            setOnRefreshListener {
                pageNo = 1
                loadData()
            }
            setOnLoadMoreListener {
                loadData()
            }
        }
        viewModel.action
            .onEach { action ->
                if (type != action.type) return@onEach
                when(action.name) {
                    CollectViewModel.Action.ACTION_EDIT -> {
                        adapter.editMode = true
                        cleanCheckData()
                    }
                    CollectViewModel.Action.ACTION_CANCEL -> {
                        adapter.editMode = false
                        cleanCheckData()
                    }
                    CollectViewModel.Action.ACTION_CLEAN_ALL -> {
                        AlertDialog.Builder(requireContext())
                            .setMessage(context?.getString(R.string.u_delete_all))
                            .setPositiveButton(context?.getString(R.string.u_sure)) { dialog, _ ->
                                dialog.dismiss()
                                cleanAll()
                            }
                            .setNegativeButton(context?.getString(R.string.u_cancel)) { dialog, _ -> dialog.dismiss() }
                            .create()
                            .show()
                    }
                    CollectViewModel.Action.ACTION_DELETE -> {
                        val choiceIds = adapter.getCheckedIds()
                        if (choiceIds.isEmpty()) {
                            Toast.makeText(requireContext(), context?.getString(R.string.u_choice_is_empty), Toast.LENGTH_SHORT).show()
                            return@onEach
                        }
                        cleanIds(choiceIds)
                    }
                }
            }
            .catch { it.printStackTrace() }
            .launchIn(lifecycleScope)
    }

    private fun cleanCheckData() {
        // Items are changed in place, so notifyDataSetChanged is needed to redraw the checkboxes.
        adapter.currentList.forEach { item ->
            item.checked = false
        }
        adapter.notifyDataSetChanged()
    }

    private fun cleanAll() {
        // Runs the suspend delete and shows any error in a toast. In either case autoRefresh
        // reloads page 1.
        lifecycleScope.launch {
            try {
                viewModel.cleanCollect(type)
            }catch (e: java.lang.Exception) {
                e.printStackTrace()
                Toast.makeText(context, e.getMsg(), Toast.LENGTH_SHORT).show()
            }
            binding.refreshLayout.autoRefresh()
        }
    }

    private fun cleanIds(ids: String) {
        // Same flow as cleanAll, but only for the checked ids joined into the string from
        // getCheckedIds.
        lifecycleScope.launch {
            try {
                viewModel.deleteCollect(ids)
            }catch (e: java.lang.Exception) {
                e.printStackTrace()
                Toast.makeText(context, e.getMsg(), Toast.LENGTH_SHORT).show()
            }
            binding.refreshLayout.autoRefresh()
        }
    }

    private fun loadData() {
        lifecycleScope.launch {
            // A null result counts as a failed load. It ends the refresh or load-more animation
            // with failure and leaves pageNo unchanged.
            var result = viewModel.queryCollectList(type, pageNo)
            var loaded = result != null
            if (pageNo == 1) {
                binding.refreshLayout.finishRefresh(loaded)
            } else {
                binding.refreshLayout.finishLoadMore(loaded)
            }
            if (loaded) {
                // For example, with totalPage 3 and pageNo 3 the footer shows no more data. A
                // missing totalPage is treated as 1.
                if (pageNo >= (result?.totalPage ?: 1)) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                }
                result?.list?.takeIf { it.isNotEmpty() }?.also {
                    // Page 1 builds a fresh list that replaces the old one. Later pages copy
                    // currentList and append, because submitList needs a new list instance to
                    // diff.
                    val list = if (pageNo == 1) {
                        ArrayList<RecordItem>()
                    } else {
                        ArrayList(adapter.currentList)
                    }
                    list.addAll(it)
                    // The callback runs after the diff is applied, so updateEditButton sees the
                    // new currentList.
                    adapter.submitList(list) { lifecycleScope.launch { updateEditButton() } }
                } ?: run {
                    if (pageNo == 1) {
                        adapter.submitList(ArrayList()) { lifecycleScope.launch { updateEditButton() } }  //无数据清除列表
                    }
                }
                // Advances even when the page returned an empty list.
                pageNo++
                isShowNoDataHint()
            } else {
                isShowNoDataHint()
            }
            // This can run before submitList finishes applying, which is why the submit callbacks
            // publish the state again.
            updateEditButton()
        }
    }

    private fun isShowNoDataHint() {
        // The 100 ms delay gives an asynchronous submitList time to apply before emptiness is
        // checked.
        binding.refreshLayout.postDelayed({
            binding.tvNoDataHint.visibility = if (adapter.currentList.isEmpty()) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (adapter.currentList.isEmpty()) View.GONE else View.VISIBLE
        }, 100)
    }

    private suspend fun updateEditButton() {
        val visibility = adapter.currentList.isNotEmpty()
        (visibility to type).also {
            viewModel.editButtonVisibility.emit(it)
        }
    }
}
