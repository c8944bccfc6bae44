/*
 * Builds the whole rationale panel in code in init: a heading made from name, the message, and a
 * row of refuse and allow buttons that it hands to RationaleDialog through the two getters. The
 * allow button's colour is read from Config once, when the dialog is made.
 */
package com.ixnevex.fc.android.sdk.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ixnevex.fc.android.sdk.core.config.Config
import me.bravanex.android.permission.RationaleDialog
import me.bravanex.android.tools.dp2px

/**
 * Explains a permission request before the system asks: "[message]" with the permission [name]
 * ("存储", "相机,存储" ...), a refuse and an allow button.
 */
class CustomPXDialog(context: Context, message: String, name: String) : RationaleDialog(context) {
    private val positive: TextView
    private val negative: TextView

    init {
        val pad = context.dp2px(20F)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        root.addView(TextView(context).apply {
            text = "$name 权限申请"
            textSize = 17f
            setTextColor(Color.parseColor("#222222"))
            // The heading keeps only half the padding below it, so it sits close to the message.
            setPadding(pad, pad, pad, pad / 2)
        })
        root.addView(TextView(context).apply {
            text = message
            textSize = 14f
            setTextColor(Color.parseColor("#555555"))
            setPadding(pad, 0, pad, pad)
        })
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        negative = button(context, "拒绝", Color.parseColor("#EEEEEE"), Color.parseColor("#666666"))
        positive = button(context, "允许", Config.getInstance().themeColor, Color.WHITE)
        buttons.addView(negative)
        buttons.addView(positive)
        root.addView(buttons)
        setContentView(root)
        // A transparent window background leaves only the white panel visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun button(context: Context, label: String, bg: Int, fg: Int) = TextView(context).apply {
        text = label
        gravity = Gravity.CENTER
        setBackgroundColor(bg)
        setTextColor(fg)
        // Width 0 with weight 1 splits the row into two equal buttons 48 dp high, refuse on the
        // left.
        layoutParams = LinearLayout.LayoutParams(0, context.dp2px(48F), 1f)
    }

    /**
     * The base class takes the allow and refuse views from these two getters.
     */
    override fun getPositiveButton(): View = positive

    override fun getNegativeButton(): View = negative
}
