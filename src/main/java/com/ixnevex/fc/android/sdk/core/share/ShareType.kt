/*
 * Lists the items the share dialog can show, each with a display label and an icon drawable.
 */
package com.ixnevex.fc.android.sdk.core.share

import androidx.annotation.DrawableRes
import com.ixnevex.fc.android.sdk.core.R

/**
 * Declaration order does not set display order; ShareDialog adds items in its own channel-check
 * order.
 */
enum class ShareType(val showName: String, @DrawableRes val icon: Int) {
    //@formatter:off
    /** 微信好友 */
    WXSession("微信好友", R.mipmap.fc_share_1),
    /** 朋友圈 */
    WXTimeline("朋友圈", R.mipmap.fc_share_2),
    /** QQ好友 */
    QQ("QQ好友", R.mipmap.fc_share_3),
    /** QQ空间 */
    Qzone("QQ空间", R.mipmap.fc_share_4),
    /** 复制链接 */
    CopyUrl("复制链接", R.mipmap.fc_share_5),
    /** 微博 */
    WEIBO("微博", R.mipmap.fc_share_6),

    /** 举报 */
    Report("举报", R.mipmap.fc_share_7),

    /** 海报 */
    Poster("海报", R.mipmap.fc_share_9),

    /** 字号 */
    FontSize("字号", R.mipmap.fc_share_10),

    /** 更多 */
    ShowMore("更多", R.mipmap.ic_share_more),
    //@formatter:on
}
