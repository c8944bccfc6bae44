/*
 * Holds the settings for one bottom navigation entry; the navigation view reads its title, icon
 * sources, text colors and iconStyle to build and repaint each item.
 */
package com.ixnevex.fc.android.sdk.navi.view.navigation

import com.ixnevex.fc.android.sdk.navi.pojo.Param

data class BottomMenu(
        val isNative: Boolean,
        val androidSrc: String,
        val title: String,
        val normalIcon: String?,
        val selectedIcon: String?,
        val normalTxtColor: Int,
        val selectedTxtColor: Int,
        val isButton: Boolean,
        val needLogin: Boolean,
        val androidParam: List<Param>?,
        val needNativeHead: Boolean,
        val iconStyle: Int,
        var isShowStatus: Boolean,
        var statusColor: Int
)
