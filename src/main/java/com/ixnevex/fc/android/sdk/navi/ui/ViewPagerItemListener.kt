package com.ixnevex.fc.android.sdk.navi.ui

/**
 *  @desc Viewpage item点击监听
 */
interface ViewPagerItemListener {
    fun OnItemListener(position: Int)
}
