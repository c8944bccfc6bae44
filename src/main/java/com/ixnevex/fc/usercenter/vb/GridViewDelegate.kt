/*
 * Turns a Feed into a four-column grid menu drawn over a rounded background image loaded with
 * Glide. Each holder sets up its layout manager, spacing decoration and GridMenuAdapter once in
 * init. After that, bind only loads the background and submits the list. A payload bind that
 * carries "refreshMsg" skips the full bind and goes to refreshMsgItem instead, which rebinds only
 * the message cell of the inner grid.
 */
package com.ixnevex.fc.usercenter.vb

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.drakeet.multitype.ItemViewDelegate
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.adapter.GridMenuAdapter
import com.ixnevex.fc.usercenter.databinding.UVdGridBinding
import com.ixnevex.fc.usercenter.entity.Feed
import com.ixnevex.fc.usercenter.utils.intoBackground

import me.bravanex.android.rv.GridItemDecoration
import me.bravanex.android.tools.dp2px

class GridViewDelegate : ItemViewDelegate<Feed, GridViewDelegate.ViewHolder>() {

    class ViewHolder(private val binding: UVdGridBinding) :
        RecyclerView.ViewHolder(binding.root) {


        /**
         * Built once per holder with 10dp rounded corners. The same drawable serves as placeholder
         * and error image, so the grid has a background while loading and after a failed load.
         */
        private val gridBgOptions: RequestOptions
        private val adapter = GridMenuAdapter(Color.rgb(42, 42, 42))

        init {
            gridBgOptions = RequestOptions().transform(RoundedCorners(itemView.context.dp2px(10F)))
                .placeholder(R.drawable.u_home_grid_bg).error(R.drawable.u_home_grid_bg)
            binding.gridMenu.layoutManager = GridLayoutManager(itemView.context, 4)
            // Added only in init, because each addItemDecoration call stacks another decoration
            // and a per-bind call would grow the spacing on every reuse.
            binding.gridMenu.addItemDecoration(
                GridItemDecoration(0, itemView.context.dp2px(12F))
            )
            binding.gridMenu.adapter = adapter
        }

        fun bind(item: Feed) {
            Glide.with(itemView)
                .load(item.backgroundImage)
                .apply(gridBgOptions)
                .intoBackground(binding.gridMenu)
            // A null list clears the menu from the previous bind.
            adapter.submitList(item.list)
        }

        /**
         * Stops at the first entry whose androidUrl is "/user/activity/message" and notifies only
         * that position, with an empty-string payload. For example, a match at index 2 rebinds
         * cell 2 alone. A null list or no match changes nothing.
         */
        fun refreshMsgItem(item: Feed) {
            item.list?.let { list ->
                list.forEachIndexed { index, item ->
                    if (item.params?.androidUrl == "/user/activity/message") {
                        adapter.notifyItemChanged(index, "")
                        return
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Feed) {
        holder.bind(item)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Feed, payloads: List<Any>) {
        // Any other payload list, including an empty one, falls back to a full bind.
        if (payloads.contains("refreshMsg")){
            holder.refreshMsgItem(item)
        }else{
            holder.bind(item)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
    ): ViewHolder {
        val binding = UVdGridBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }
}
