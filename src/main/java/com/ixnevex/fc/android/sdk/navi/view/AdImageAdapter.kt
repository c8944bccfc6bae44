/*
 * Feeds a ViewPager one centre-cropped ImageView per entry of ad.imgs, loading each image through
 * Glide and reporting taps by position to an optional listener. Pages are built in
 * instantiateItem, and the view itself is the page key that isViewFromObject and destroyItem work
 * with.
 */
package com.ixnevex.fc.android.sdk.navi.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.ixnevex.fc.android.sdk.navi.pojo.Ad
import com.ixnevex.fc.android.sdk.navi.ui.ViewPagerItemListener

class AdImageAdapter(var context: Context, var ad: Ad) : PagerAdapter() {
    private var onItemClickListener: ViewPagerItemListener? = null

    fun setViewPagerItemListener(onItemClickListener: ViewPagerItemListener) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * A null imgs list gives zero pages rather than failing.
     */
    override fun getCount(): Int = if (ad.imgs == null) 0 else ad.imgs!!.size;

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // Prefer a local image file, fall back to the image url
        val imgFile = ad.imgs?.get(position)?.imgFiles
        // imgFiles is used when present; imgStrs is used only when imgFiles is null.
        if (imgFile != null) {
            Glide.with(context).load(ad.imgs?.get(position)?.imgFiles)
                .into(imageView)
        } else {
            Glide.with(context).load(ad.imgs?.get(position)?.imgStrs)
                .into(imageView)
        }

        // The listener is read on each tap, so a listener set after the pages exist still receives
        // clicks.
        imageView.setOnClickListener {
            onItemClickListener?.OnItemListener(position)
        }
        container.addView(imageView, 0)
        return imageView
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {

        container.removeView(obj as ImageView)
    }
}
