package org.quavetor.lib.utils.extends_

import android.content.Context
import android.widget.ImageView

// loadImage called as a plain function with the view first (ImageViewExtKt.kt has the extension).
fun loadImage(view: ImageView, context: Context, url: String?, defaultImg: Int, isCircle: Boolean, radius: Int?, isLocal: Boolean) =
    view.loadImage(context, url, defaultImg, isCircle, radius, isLocal)
