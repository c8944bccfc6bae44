/*
 * Shows up to two rounded images from a Feed side by side, and a tap on either one calls jump on
 * its entry. The holder stores the bound entries in item0 and item1. The click handlers,
 * registered once in init, read these fields at tap time, so a reused holder acts on whatever was
 * bound last. bind clears both slots first and then fills them from the list by index.
 */
package com.ixnevex.fc.usercenter.vb

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.drakeet.multitype.ItemViewDelegate
import com.ixnevex.fc.usercenter.databinding.UVdMiniImageBinding
import com.ixnevex.fc.usercenter.entity.Feed
import com.ixnevex.fc.usercenter.entity.Item

import me.bravanex.android.tools.dp2px
import me.bravanex.android.tools.singleClick

class MiniImageViewDelegate : ItemViewDelegate<Feed, MiniImageViewDelegate.ViewHolder>() {
    class ViewHolder(private val binding: UVdMiniImageBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val opts: RequestOptions
        /**
         * Null means the slot is empty. The safe calls in the click handlers then make a tap on
         * that slot do nothing.
         */
        private var item0: Item? = null
        private var item1: Item? = null

        init {
            // Built once per holder and reused for both slots on every bind.
            opts = RequestOptions().transform(RoundedCorners(itemView.context.dp2px(5F)))
            val ctx = itemView.context
            binding.img0.singleClick {
                item0?.jump(ctx)
            }
            binding.img1.singleClick {
                item1?.jump(ctx)
            }
        }

        /**
         * Entries past index 1 are ignored. If the list is null or has fewer than two entries, the
         * missing slots are left empty.
         */
        fun bind(item: Feed) {
            // Both slots are reset before filling, so a reused holder drops the previous feed's
            // entries. Without this, a shorter list would leave old images and old click targets
            // behind.
            item0 = null
            item1 = null
            // Clearing cancels any pending Glide load for the view, so a late result from an
            // earlier bind cannot appear in this slot.
            Glide.with(itemView).clear(binding.img0)
            Glide.with(itemView).clear(binding.img1)
            binding.img0.setImageDrawable(null)
            binding.img1.setImageDrawable(null)
            // The lambda's item shadows the Feed parameter. The index picks the slot: 0 fills
            // img0, 1 fills img1.
            item.list?.forEachIndexed { index, item ->
                when (index) {
                    0 -> {
                        item0 = item
                        Glide.with(itemView).load(item.image).apply(opts).into(binding.img0)
                    }
                    1 -> {
                        item1 = item
                        Glide.with(itemView).load(item.image).apply(opts).into(binding.img1)
                    }
                }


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
        val binding = UVdMiniImageBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }
}
