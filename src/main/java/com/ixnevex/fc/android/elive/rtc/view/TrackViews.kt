package com.ixnevex.fc.android.elive.rtc.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

/** A small window of one co-host's video; it shows whose tracks it holds. */
open class TrackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var userId: String? = null
        private set
    private val mLabel = TextView(context).also { addView(it) }

    fun bind(userId: String?, muted: Boolean = false) {
        this.userId = userId
        mLabel.text = if (userId == null) "" else if (muted) "$userId (静音)" else userId
        visibility = if (userId == null) GONE else VISIBLE
    }
}

/** The whole-screen window of the host. */
class FullTrackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TrackView(context, attrs)
