package com.ixnevex.android.easysocial.pojo

/**
 * A web page to share: title, link, description and a thumbnail given either as an image url
 * ([imgUrl], downloaded when shared) or as bytes ([thumbData]).
 */
class WebPageObject private constructor(
    val title: String,
    val pageUrl: String,
    val imgUrl: String?,
    val thumbData: ByteArray?,
    val description: String?
) {
    /** The shared item's id and component, passed on to the report page. */
    var infoId: String? = null
    var component: String? = null

    override fun toString() = "WebPageObject(title=$title, pageUrl=$pageUrl, imgUrl=$imgUrl, thumb=${thumbData?.size}, description=$description)"

    companion object {
        @JvmStatic
        @JvmOverloads
        fun obtain(title: String?, pageUrl: String?, imgUrl: String?, description: String? = null) =
            WebPageObject(title ?: "", pageUrl ?: "", imgUrl, null, description)

        @JvmStatic
        @JvmOverloads
        fun obtain(title: String?, pageUrl: String?, thumbData: ByteArray?, description: String? = null) =
            WebPageObject(title ?: "", pageUrl ?: "", null, thumbData, description)
    }
}
