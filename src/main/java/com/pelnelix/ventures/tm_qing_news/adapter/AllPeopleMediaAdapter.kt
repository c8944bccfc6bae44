/*
 * Binds each AllPeopleMediaBean to a cover cell. Glide loads its url center-cropped with 4dp
 * rounded corners, and videos also show a hint icon and their duration. A tap goes to onClick when
 * it is set. Otherwise a picture opens a large view over all pictures in the list, and a video
 * starts VideoPreviewActivity with its url.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.community.utils.CommunityUtils
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.pojo.AllPeopleMediaBean
import com.pelnelix.ventures.tm_qing_news.ui.VideoPreviewActivity

class AllPeopleMediaAdapter(
    val mContext: Context,
    val dataList: MutableList<AllPeopleMediaBean>
) : RecyclerView.Adapter<AllPeopleMediaAdapter.CustomViewHolder>() {

    /**
     * When non-null, it receives every cover tap, and the built-in picture view and video screen
     * are skipped.
     */
    var onClick: ((item: AllPeopleMediaBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_media, parent, false)
        return CustomViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val item = dataList[position]
        // The duration text and video hint appear only for items whose isPic is false.
        holder.tvTime.visibility = if (item.isPic) View.GONE else View.VISIBLE
        holder.ivVideoHint.visibility = if (!item.isPic) View.VISIBLE else View.GONE
        holder.tvTime.text = if (item.isPic) "" else item.duration
        
        Glide.with(mContext).load(item.url).apply(
            RequestOptions().transforms(CenterCrop(), RoundedCorners(ConvertUtils.dp2px(4f)))
        ).into(holder.ivCover)
        
        // Positions 0 and 3 align to START, 1 and 4 to CENTER, and 2 and 5 to END, which lines
        // cells up in a three-column grid. Any position from 6 on also gets END.
        val gravity = when (position) {
            0, 3 -> Gravity.START
            1, 4 -> Gravity.CENTER
            else -> Gravity.END
        }
        
        // The cast requires flMedia to sit in a LinearLayout. The params are set back so the new
        // gravity is applied.
        val layoutParams = holder.flMedia.layoutParams as LinearLayout.LayoutParams
        layoutParams.gravity = gravity
        holder.flMedia.layoutParams = layoutParams
        
        holder.ivCover.setOnClickListener {
            onClick?.let {
                it(item)
                return@setOnClickListener
            }
            if (item.isPic) {
                // The index is taken among pictures only, so it matches the index in paths.
                val position = dataList.filter { it.isPic }.indexOf(item)
                // Paths are collected in dataList order from pictures only. With items picture,
                // video, picture, the second picture opens at index 1.
                val paths = ArrayList<String>()
                dataList.forEach {
                    if (it.isPic) {
                        paths.add(it.url)
                    }
                }
                CommunityUtils.showImageBigView(holder.ivCover, paths, position)
            } else {
                val intent =
                    Intent(holder.ivCover.context, VideoPreviewActivity::class.java)
                intent.putExtra("url", item.url)
                holder.ivCover.context.startActivity(intent)
            }
        }
    }

    inner class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivCover: ImageView = itemView.findViewById(R.id.ivCover)
        val tvTime: TextView = itemView.findViewById(R.id.tvTime)
        val flMedia: FrameLayout = itemView.findViewById(R.id.flMedia)
        val ivVideoHint: ImageView = itemView.findViewById(R.id.ivVideoHint)
    }
}
