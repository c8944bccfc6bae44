package com.ixnevex.fc.android.sdk.core

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import me.bravanex.android.permission.RationaleDialog

/**
 * Why the app asks for a permission (shown before the system's request): the permission's name, the reason, and
 * buttons to go on or refuse.
 */
class CustomPXDialog(context: Context, private val message: String, private val permission: String) : RationaleDialog(context) {
    private val positive = Button(context).apply { setText(android.R.string.ok) }
    private val negative = Button(context).apply { setText(android.R.string.cancel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(pad, pad, pad, pad)
        root.addView(TextView(context).apply { text = permission; textSize = 17f })
        root.addView(TextView(context).apply { text = message; setPadding(0, pad / 2, 0, pad / 2) })
        root.addView(LinearLayout(context).apply { gravity = Gravity.END; addView(negative); addView(positive) })
        setContentView(root)
    }

    override fun getPositiveButton(): View = positive

    override fun getNegativeButton(): View = negative
}
