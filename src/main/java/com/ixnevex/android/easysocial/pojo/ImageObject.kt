package com.ixnevex.android.easysocial.pojo

/** An image as the platforms take it: a local file or bytes. */
sealed class ImageObject {
    class LocalFile(val path: String) : ImageObject()
    class ByteData(val imageData: ByteArray) : ImageObject()
}
