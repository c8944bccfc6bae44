/*
 * Shows MediaBean thumbnails in a RecyclerView and reports taps on a row's add area or its delete
 * icon. Each bind loads the image with Glide, using aliyunAddress when it is non-empty and picUrl
 * otherwise, and shows or hides the add and delete views from the bean's flags. Callers change
 * dataList through remove, removeAt, addData, addDataAt or setNewData, and each of these pairs the
 * change with RecyclerView notifications. Clicks reach onClickChildListener tagged with a
 * ClickChildPosition and the position the row was bound at.
 */
package com.pelnelix.ventures.tm_qing_news.common

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.pojo.MediaBean

class PicAdapter(val context: Context, var dataList: MutableList<MediaBean>) :
    RecyclerView.Adapter<PicAdapter.MViewHolder>() {
     /**
      * Set by the caller; while it is null, taps on the add area and the delete icon do nothing.
      */
     var onClickChildListener: ((ClickChildPosition, position: Int) -> Unit)? = null

    fun remove(data: MediaBean) {
        val index = dataList.indexOf(data)
        if (index == -1) return
        removeAt(index)
    }

    /**
     * Positions at or past the end are ignored. After removal, the rows from position onward are
     * rebound because their click listeners captured old positions; for example, removing index 1
     * from 4 items leaves 3 and rebinds 2 rows starting at 1.
     */
    fun removeAt(position: Int) {
        if (position >= dataList.size) return
        dataList.removeAt(position)
        notifyItemRemoved(position)
        compatibilityDataSizeChanged(0)
        notifyItemRangeChanged(position, dataList.size - position)
    }

    /**
     * Falls back to a full refresh when the list size equals the given count. With 0 after a
     * removal, this means the list is now empty; with newData.size after an add, it means the list
     * was empty before.
     */
    private fun compatibilityDataSizeChanged(size: Int) {
        if (dataList.size == size) {
            notifyDataSetChanged()
        }
    }

    fun addData(newData: List<MediaBean>) {
        dataList.addAll(newData)
        // New items sit at the tail; for example, 3 existing items plus 2 new ones notify an
        // insertion of 2 items at index 3.
        notifyItemRangeInserted(dataList.size - newData.size, newData.size)
        compatibilityDataSizeChanged(newData.size)
    }

    fun addDataAt(position: Int, newData: List<MediaBean>) {
        dataList.addAll(position, newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        return MViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_select_pic, parent, false)
        )
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        val item = dataList[position]
        Glide.with(context)
            .load(if (TextUtils.isEmpty(item.aliyunAddress)) item.picUrl else item.aliyunAddress)
            .apply(
                RequestOptions().transforms(
                    CenterCrop(),
                    RoundedCorners(ConvertUtils.dp2px(5f))
                )
            ).into(holder.imageCover)
        holder.llAddMediaFile.visibility = when (item.isAddMediaButton) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        // Together with the add-area flag above, this lets one bean act as an "add media" tile
        // while the others carry delete icons.
        holder.ivDelete.visibility = when (item.isShowDeleteIcon) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        holder.llAddMediaFile.setOnClickListener {
            onClickChildListener?.invoke(ClickChildPosition.AddMedia,position)
        }
        holder.ivDelete.setOnClickListener {
            onClickChildListener?.invoke(ClickChildPosition.DeleteMedia,position)
        }
    }

    fun setNewData(list: MutableList<MediaBean>) {
        dataList = list
        notifyDataSetChanged()
    }

    fun getData() = dataList

    inner class MViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llAddMediaFile: LinearLayout = itemView.findViewById(R.id.llAddMediaFile)
        val imageCover: ImageView = itemView.findViewById(R.id.imageCover)
        val ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)
    }

/**
 * Tells the listener which child view of a row was tapped.
 */
sealed class ClickChildPosition{
    object AddMedia:ClickChildPosition()
    object DeleteMedia:ClickChildPosition()
}
}
