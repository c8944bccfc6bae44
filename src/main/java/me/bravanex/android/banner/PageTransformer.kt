package me.bravanex.android.banner

import android.view.View

/**
 * Provides scroll animation for pages.
 */
interface PageTransformer {
    /**
     * Apply a property transformation to the given [page].
     *
     * @param [page] Apply the transformation to this page
     * @param [pageOffset] Position of page relative to the current center page.
     */
    fun transformPage(page: View, pageOffset: Float)
}
