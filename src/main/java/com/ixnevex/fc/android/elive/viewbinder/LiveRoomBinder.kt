/*
 * Binds a LiveRoom item to a recommended-room tile: Glide loads the cover into the thumbnail, the
 * name fills the title, and showLiveStatus sets the status label. bind stores the item, so the
 * thumbnail's click listener, set once in init, passes the currently bound room to onClickRoom.
 */
package com.ixnevex.fc.android.elive.viewbinder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ixnevex.fc.android.elive.R
import com.ixnevex.fc.android.elive.pojo.LiveRoom

import kotlinx.android.extensions.LayoutContainer

import me.drakeet.multitype.ItemViewBinder
import me.bravanex.android.view.RatioImageView

/**
 * 推荐直播间
 */
class LiveRoomBinder(private val onClickRoom: (LiveRoom) -> Unit) :
    ItemViewBinder<LiveRoom, LiveRoomBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.elive_binder_live_room, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LiveRoom) {
        holder.bind(item)
    }

    inner class ViewHolder(override val containerView: View) :
        RecyclerView.ViewHolder(containerView), LayoutContainer {

        init {
            containerView.findViewById<RatioImageView>(R.id.thumb)
                .setOnClickListener {
                    onClickRoom(mItem)
                }
        }

        /**
         * Replaced on each bind, so a recycled holder reports its current room rather than an
         * earlier one.
         */
        private lateinit var mItem: LiveRoom
        fun bind(item: LiveRoom) {
            mItem = item
            Glide.with(itemView)
                .load(item.liveCover)
                .into(containerView.findViewById(R.id.thumb))
            containerView.findViewById<TextView>(R.id.title).text = item.name
            showLiveStatus(item.status, containerView.findViewById(R.id.type))
        }

        //直播状态 1 待直播 2 直播中 其他 回放
        fun showLiveStatus(status: Int?, textView: TextView) {
            // Only 1 and 2 are matched, so null or any other status falls through to the replay
            // label. Every case sets both text and background, so a recycled label never keeps the
            // previous status.
            when (status) {
                1 -> {
                    textView.text = "待直播"
                    textView.setBackgroundColor(Color.parseColor("#EA6429"))
                }
                2 -> {
                    textView.text = "直播中"
                    textView.setBackgroundColor(Color.parseColor("#DC0000"))
                }
                else -> {
                    textView.text = "回放"
                    textView.setBackgroundColor(Color.parseColor("#AAAAAA"))
                }
            }
        }
    }
}
