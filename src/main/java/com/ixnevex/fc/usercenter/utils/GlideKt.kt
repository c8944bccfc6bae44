package com.ixnevex.fc.usercenter.utils

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Loads the image as the view's background; the request's placeholder shows while it loads, its error image when it fails. */
fun RequestBuilder<Drawable>.intoBackground(view: View) {
    into(object : CustomViewTarget<View, Drawable>(view) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            view.background = resource
        }

        override fun onResourceLoading(placeholder: Drawable?) {
            if (placeholder != null) view.background = placeholder
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (errorDrawable != null) view.background = errorDrawable
        }

        override fun onResourceCleared(placeholder: Drawable?) {}
    })
}
