/*
 * Shows a room's contribution ranking as a list with a header row followed by one row per
 * UserInfo. onViewCreated sets up the adapter and shows the loading state. onActivityCreated reads
 * the room id from the arguments into the view model, starts observing, and fetches the list. Each
 * emitted list replaces all rows.
 */
package com.ixnevex.fc.android.elive.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.pojo.ContributionHead
import com.ixnevex.fc.android.elive.pojo.UserInfo
import com.ixnevex.fc.android.elive.viewbinder.ContributionBinder
import com.ixnevex.fc.android.elive.viewbinder.ContributionHeadBinder

import kotlinx.android.synthetic.main.elive_fragment_live_contribution.view.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import me.bravanex.android.rvhelper.adapter.ext.DelegateAdapter

class LiveContributionFragment : BaseLiveFragment() {
    /**
     * A lazily created wrapper around a MultiTypeAdapter. Every cast to MultiTypeAdapter in this
     * class relies on this inner type.
     */
    private val mAdapter: DelegateAdapter<MultiTypeAdapter> by lazy { DelegateAdapter(MultiTypeAdapter(Items())) }
    private val mViewModel by lazy { ViewModelProviders.of(this).get(LiveContributionViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.elive_fragment_live_contribution, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView() inside initRecyclerView works here because the view returned from
        // onCreateView is already attached to the fragment.
        initRecyclerView()

        view.top_placeholder.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Falls back to 0 when arguments are absent. The id is set before the first fetch so the
        // request uses it.
        mViewModel.mRoomId = arguments?.getLong("room_id") ?: 0

        mViewModel.mContribution.observe(
            this,
            { t ->
                if (t.isNullOrEmpty()) {
                    mAdapter.empty()
                    return@observe
                }

                (mAdapter.adapter as MultiTypeAdapter).apply {
                    // Rebuilds the list from scratch so the header is always at position 0. For
                    // example, three users give four rows.
                    val items = this.items as Items
                    items.clear()
                    items.add(ContributionHead())
                    items.addAll(t)
                }
                mAdapter.notifyDataSetChanged()
            }
        )

        mViewModel.getContributionList()
    }

    private fun initRecyclerView() {
        mAdapter.loading()
        // Retry shows the loading state again and repeats the same fetch with the stored room id.
        mAdapter.setOnErrorClickListener {
            mAdapter.loading()
            mViewModel.getContributionList()
        }
        (mAdapter.adapter as MultiTypeAdapter).register(ContributionHead::class.java, ContributionHeadBinder())
        (mAdapter.adapter as MultiTypeAdapter).register(UserInfo::class.java, ContributionBinder())

        requireView().recycler_view.layoutManager = LinearLayoutManager(activity)
        requireView().recycler_view.adapter = mAdapter
    }

    companion object {
        @JvmStatic
        fun newInstance(roomId: Long): LiveContributionFragment {
            return LiveContributionFragment().apply {
                arguments = Bundle().apply {
                    // The key must match the "room_id" read in onActivityCreated.
                    putLong("room_id", roomId)
                }
            }
        }
    }
}
