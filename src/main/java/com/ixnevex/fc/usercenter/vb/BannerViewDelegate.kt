/*
 * Turns a Feed into an image banner that pages through the feed's list, for use inside a multitype
 * RecyclerView. onCreateViewHolder inflates the layout and builds a ViewHolder. The holder wraps
 * the binding's RecyclerView in a Banner and attaches one ImageAdapterAdapter at construction.
 * Each onBindViewHolder call then goes through bind, which resets the margin, may change the ratio
 * and submits the new pages.
 */
package com.ixnevex.fc.usercenter.vb

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewDelegate
import com.ixnevex.fc.usercenter.adapter.ImageAdapterAdapter
import com.ixnevex.fc.usercenter.databinding.UVdBannerBinding
import com.ixnevex.fc.usercenter.entity.Feed

import me.bravanex.android.banner.Banner
import me.bravanex.android.tools.dp2px

class BannerViewDelegate : ItemViewDelegate<Feed, BannerViewDelegate.ViewHolder>() {

    class ViewHolder(private val binding: UVdBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val adapter: ImageAdapterAdapter = ImageAdapterAdapter()
        private val banner = Banner(
            binding.recyclerView, itemView.context.dp2px(15F)
        ).setOnPageSelectedListener {

        }

        init {
            // The adapter is attached once per holder, so a rebind only swaps the submitted list.
            banner.setAdapter(adapter)
        }

        /**
         * A null bannerRatio keeps what a reused holder last showed; a null list clears its pages.
         * autoPlay runs on every bind that brings a list.
         */
        fun bind(item: Feed) {
            // Set on every bind so each reused holder gets the same 15dp horizontal margin.
            binding.recyclerView.marginH = itemView.context.dp2px(15F)
            item.bannerRatio?.let {
                binding.recyclerView.ratio = it
            }
            adapter.submitList(item.list)
            item.list?.let {
                banner.autoPlay()
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Feed) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
    ): ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view itself.
        val binding = UVdBannerBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }


}
