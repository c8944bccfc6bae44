package com.ixnevex.fc.android.elive.transferee.transfer

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixnevex.fc.android.elive.transferee.loader.GlideImageLoader

/** What the image viewer shows: the pictures, which one first, and how to load them. */
class TransferConfig private constructor() {
    var imageLoader: GlideImageLoader? = null
        private set
    var sourceUrlList: List<String> = emptyList()
        private set
    var nowThumbnailIndex = 0
        private set

    fun setImageLoader(loader: GlideImageLoader) = apply { imageLoader = loader }

    fun setSourceUrlList(list: List<String>) = apply { sourceUrlList = ArrayList(list) }

    fun setNowThumbnailIndex(index: Int) = apply { nowThumbnailIndex = index }

    /** One picture, opened from the given view. */
    fun bindImageView(imageView: ImageView, url: String?) = apply {
        sourceUrlList = listOfNotNull(url)
        nowThumbnailIndex = 0
    }

    /** The pictures of a grid; the image view id names the cell's picture. */
    fun bindRecyclerView(recyclerView: RecyclerView, imageId: Int) = this

    companion object {
        @JvmStatic
        fun build() = TransferConfig()
    }
}
