/*
 * Lays out a grid component. Each cell is a square image loaded with Glide, with a caption below
 * it. The cell size is worked out from the screen width, the component's left and right padding, a
 * per-column gutter and the column count. Text size, colour, vertical gap and image-to-text
 * spacing all come from constructor values, which the adapter never changes. setNewData replaces
 * the items, and a cell tap passes its bean to onClickListener.
 */
package com.pelnelix.ventures.tm_qing_news.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.pelnelix.ventures.tm_qing_news.R
import com.pelnelix.ventures.tm_qing_news.pojo.HomeDataBean

/**
 * The gutter, gap and image_text_space values are in dp; each is converted to pixels on every
 * bind.
 */
class MyRVAdapter(val context: Context, var dataList: List<HomeDataBean.ComponentsTreeBean.DataBean>? = null,
                  val textSize: Int,
                  val textColor: String,
                  val gutter: Int,
                  val gap: Int,
                  val image_text_space: Int,
                  val column: Int,
                  val styleBean: HomeDataBean.ComponentsTreeBean.StyleBean) : RecyclerView.Adapter<MyRVAdapter.MyViewHolder>() {

    var onClickListener: ((HomeDataBean.ComponentsTreeBean.DataBean) -> Unit)? = null

    fun setNewData(list: List<HomeDataBean.ComponentsTreeBean.DataBean>) {
        dataList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_component_grid, parent, false)
        )
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val screenWidth = ScreenUtils.getScreenWidth()
        // Each column loses a gutter on both sides. Example: a 1080px screen at density 3, 10dp
        // padding on each side, a 5dp gutter and 4 columns gives (1080-30-30-4*2*15)/4 = 225px.
        val width = (screenWidth - ConvertUtils.dp2px(styleBean.paddingleft.toFloat()) - ConvertUtils.dp2px(styleBean.paddingright.toFloat()) - column * 2 * ConvertUtils.dp2px(gutter.toFloat())) / column
        // Both are then replaced by the square size.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // The gap is applied as a top margin only, so it sets the vertical spacing between rows of
        // cells.
        params.setMargins(0, ConvertUtils.dp2px(gap.toFloat()), 0, 0)
        params.width = width
        params.height = width
        holder.image.layoutParams = params

        Glide.with(context).load(dataList?.get(position)?.image).into(holder.image)
        holder.tvDesc.text = dataList?.get(position)?.name

        // A size of zero or less keeps the size from the layout.
        if (textSize > 0)
            holder.tvDesc.textSize = textSize.toFloat()
        // Parsed again on every bind; the string must be a colour Color.parseColor accepts.
        holder.tvDesc.setTextColor(Color.parseColor(textColor))
        holder.view.setOnClickListener {
            dataList?.let { list ->
                onClickListener?.invoke(list[position])
            }
        }
        val descParams = holder.tvDesc.layoutParams as LinearLayout.LayoutParams
        // Replaces any margins the caption had in its layout, leaving only this top spacing below
        // the image.
        descParams.setMargins(0, ConvertUtils.dp2px(image_text_space.toFloat()), 0, 0)
        holder.tvDesc.layoutParams = descParams
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** 描述 */
        val tvDesc = itemView.findViewById<TextView>(R.id.tvDesc)
        /** 图 */
        val image = itemView.findViewById<ImageView>(R.id.image)
        /** 整个view */
        val view = itemView.findViewById<View>(R.id.root)
    }
}
