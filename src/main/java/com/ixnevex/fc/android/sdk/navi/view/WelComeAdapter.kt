/*
 * Builds a ViewPager of stretched splash images loaded from mipmap resources named by number, and
 * reports taps by position to an optional listener. All drawables are loaded once in the
 * constructor. Each page's ImageView is both the view and the key returned to the pager.
 */
package com.ixnevex.fc.android.sdk.navi.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

class WelComeAdapter(var context: Context, size: Int) : PagerAdapter() {
    private val imageList = arrayListOf<Drawable>()
    private var onItemListener: OnItemListener? = null

    init {
        // Loads the mipmaps splash1..splashN
        for (i in 1 until size + 1) {
            // With size 3 this looks up splash1, splash2 and splash3, and a size of 0 or less
            // loads nothing. A missing name gives id 0, and getDrawable then throws.
            val id = context.resources.getIdentifier("splash$i", "mipmap", context.packageName)
            imageList.add(context.resources.getDrawable(id))
        }
    }

    interface OnItemListener {
        fun OnItemClick(position: Int)
    }

    fun setOnItemListener(onItemListener: OnItemListener) {
        this.onItemListener = onItemListener
    }

    override fun getCount(): Int {
        return imageList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        // FIT_XY stretches each splash to fill the page, ignoring its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.setImageDrawable(imageList[position])
        imageView.setOnClickListener {
            onItemListener?.OnItemClick(position)
        }
        // Each page's view is inserted at index 0 of the container.
        container.addView(imageView, 0)
        return imageView
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {

        container.removeView(obj as ImageView)
    }
}
