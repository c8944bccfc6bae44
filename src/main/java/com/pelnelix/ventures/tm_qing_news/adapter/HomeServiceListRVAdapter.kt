/*
 * Shows a grid of service entries in a RecyclerView, each a square image with a caption below it.
 * Text size, colour and spacing come from constructor values and the style bean. The image size is
 * worked out again from the screen width on every bind, so that `column` tiles fit across the
 * padded screen. setNewData swaps in a whole list and redraws it. Taps reach the function given to
 * setOnClickListener, which can be set before or after binding because the click lambda reads the
 * field only when tapped.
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
import com.pelnelix.ventures.tm_qing_news.pojo.HomeServiceListBean

/**
 * gutter, gap and image_text_space are dp values turned into pixels during bind. textColor must be
 * a string that Color.parseColor accepts, or binding throws. column must not be zero, because it
 * divides the row width.
 */
class HomeServiceListRVAdapter(
    val context : Context ,
    var dataList : List<HomeServiceListBean.DataBean>? = null ,
    val textSize : Int ,
    val textColor : String ,
    val gutter : Int ,
    val gap : Int ,
    val image_text_space : Int ,
    val column : Int ,
    val styleBean: HomeDataBean.ComponentsTreeBean.StyleBean

) : RecyclerView.Adapter< HomeServiceListRVAdapter.MyViewHolder>() {

    /**
     * Keeps the new list reference and redraws every row, with no per-item change events.
     */
    fun setNewData(list : List<HomeServiceListBean.DataBean>) {
        this.dataList = list
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_component_grid, parent, false)
        return MyViewHolder(view)
    }

    /**
     * A null list gives zero rows.
     */
    override fun getItemCount(): Int =dataList?.size ?: 0
    /**
     * Stays null until set, and until then taps do nothing.
     */
    private var onClickListener: ((HomeServiceListBean.DataBean) -> Unit)? = null
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        //动态设置item宽高
        //图片的宽 ScreenUtils.getScreenWidth() 屏幕宽度减去两边界距列数*2边距
        val itemW = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(styleBean.paddingleft.toFloat()) - ConvertUtils.dp2px(styleBean.paddingright.toFloat()) - column*2* ConvertUtils.dp2px(gutter.toFloat()))/column
        var params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置图片Margin
        params.setMargins(0,ConvertUtils.dp2px(gap.toFloat()),0,0)
        // Setting both width and height to itemW overrides MATCH_PARENT and WRAP_CONTENT, so the
        // image is always square.
        params.width = itemW
        params.height = itemW
        holder.image.setLayoutParams(params)
        Glide.with(context)
            .load(dataList?.get(position)?.img)
            .into(holder.image);
        holder.tvDesc.text = dataList?.get(position)?.name
        // A textSize of zero or less keeps the size from the item layout. The setter reads the
        // value as sp.
        if (textSize > 0) {
            holder.tvDesc.textSize = textSize.toFloat()
        }
        holder.tvDesc.setTextColor(Color.parseColor(textColor))
        // The list and the listener are both read at tap time, not at bind time.
        holder.view.setOnClickListener {
            dataList?.also { l ->
                onClickListener?.invoke(
                    l[position]
                )
            }
        }

        // The cast needs tvDesc's parent in item_component_grid to be a LinearLayout, or it throws
        // ClassCastException.
        val descParams =  holder.tvDesc.layoutParams as LinearLayout.LayoutParams
        descParams.setMargins(0,ConvertUtils.dp2px(image_text_space.toFloat()),0,0)
        holder.tvDesc.layoutParams = descParams
    }


    /**
     * Looks up the caption, image and clickable root once per holder, so binding does not search
     * the views again.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDesc = itemView.findViewById<TextView>(R.id.tvDesc)
        val image = itemView.findViewById<ImageView>(R.id.image)
        val view = itemView.findViewById<View>(R.id.root)
    }

    fun getOnClickListener(): ((HomeServiceListBean.DataBean) -> Unit)? {
        return onClickListener
    }

    fun setOnClickListener(onClickListener: ((HomeServiceListBean.DataBean) -> Unit)?) {
        this.onClickListener = onClickListener
    }

}
