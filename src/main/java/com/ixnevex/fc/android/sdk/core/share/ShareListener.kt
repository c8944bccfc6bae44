package com.ixnevex.fc.android.sdk.core.share

import android.graphics.Bitmap

/** The share sheet's choice; a poster carries its [bitmap] and the channel it goes to ([posterType]). */
interface ShareListener {
    fun onShare(shareType: ShareType, bitmap: Bitmap?, posterType: ShareType?)
}
