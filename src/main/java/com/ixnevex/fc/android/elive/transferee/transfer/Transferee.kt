/*
 * Shows the pictures of an applied TransferConfig in a full-screen dialog holding a ViewPager.
 * apply must come before show; show builds the pager, whose adapter creates one ImageView per page
 * on demand and loads it through the config's loader, then opens at nowThumbnailIndex and keeps
 * the dialog.
 */
package com.ixnevex.fc.android.elive.transferee.transfer

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/** The full-screen image viewer: swipe between the pictures, tap to close. */
class Transferee private constructor(private val context: Context) {
    private var mConfig: TransferConfig? = null
    var dialog: Dialog? = null
        private set

    fun apply(config: TransferConfig) = apply { mConfig = config }

    fun show() {
        val config = mConfig ?: return
        // Without a config or with an empty list nothing opens, and dialog keeps its earlier
        // value.
        if (config.sourceUrlList.isEmpty()) return
        val d = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val pager = ViewPager(context)
        pager.setBackgroundColor(Color.BLACK)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = config.sourceUrlList.size
            // Each page's key object is the ImageView itself, as instantiateItem returns it.
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(context)
                // A tap on any picture closes the whole viewer.
                image.setOnClickListener { d.dismiss() }
                // With no loader set, the page stays blank.
                config.imageLoader?.load(config.sourceUrlList[position], image)
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        // Set after the adapter, since ViewPager needs the adapter to move to a page.
        pager.currentItem = config.nowThumbnailIndex
        d.setContentView(pager)
        d.show()
        dialog = d
    }

    companion object {
        /**
         * A null context makes the !! throw a NullPointerException.
         */
        @JvmStatic
        fun getDefault(context: Context?): Transferee = Transferee(context!!)
    }
}
