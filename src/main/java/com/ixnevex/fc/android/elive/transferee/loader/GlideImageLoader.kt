/*
 * Wraps Glide so the image viewer can load a URL into an ImageView.
 */
package com.ixnevex.fc.android.elive.transferee.loader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the viewer's pictures with Glide. */
class GlideImageLoader private constructor(private val context: Context) {
    fun load(url: String?, into: ImageView) {
        Glide.with(context).load(url).into(into)
    }

    companion object {
        /**
         * Keeps only the application context, so a loader never holds on to an activity.
         */
        @JvmStatic
        fun with(context: Context): GlideImageLoader = GlideImageLoader(context.applicationContext)
    }
}
