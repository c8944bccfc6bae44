/*
 * A bottom-anchored dialog lets the user choose between a dot badge and a number badge, showing a
 * live sample of each and a check mark on the current choice. onCreate styles the window, builds
 * both sample badges and marks the option that matches selectedType. Tapping a row dismisses the
 * dialog and then passes TYPE_DOT or TYPE_NUM to selectedCallback, while cancel only dismisses.
 */
package com.ixnevex.fc.usercenter.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.Checkable
import androidx.appcompat.app.AppCompatDialog
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.databinding.UDialogBadgeBinding
import me.bravanex.android.badge.DotBadge
import me.bravanex.android.badge.NumberBadge
import me.bravanex.android.tools.dp2px
import me.bravanex.android.tools.lastClickTime

@SuppressLint("CheckResult")
class BadgeDialog(
    context: Context,
    private val selectedType: Int,
    private val selectedCallback: (type: Int) -> Unit
) : AppCompatDialog(context) {

    /**
     * These are the values accepted as selectedType and handed back through selectedCallback.
     */
    companion object {
        const val TYPE_DOT = 1
        const val TYPE_NUM = 2
    }

    /**
     * The binding is inflated on first access, which happens in onCreate through setContentView.
     */
    private val binding by lazy {
        UDialogBadgeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // The transparent background lets the layout's own shape show, and the edited attributes
        // are assigned back so the window applies full width. The decor padding keeps the panel
        // 15dp off the sides and the bottom.
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            val attributes = this.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.attributes = attributes
            decorView.setPadding(context.dp2px(15f), 0, context.dp2px(15f), context.dp2px(15f))
        }

        // The sample for the number option is fixed at 1 so the user can see what a count looks
        // like.
        val badge = NumberBadge.Builder()
            .setTextSize(context.dp2px(10f))
            .setBackgroundColor(Color.parseColor("#D12F2F"))
            .setCirclePadding(2)
            .build(binding.iconNum)
        badge.setOffset(-2, 5)
        badge.setNumb(1)

        DotBadge.Builder()
            .setBackgroundColor(Color.parseColor("#D12F2F"))
            .setRadius(context.dp2px(3f))
            .build(binding.iconDot)
            .setOffset(-2, 0)

        // Any selectedType other than TYPE_DOT, including unknown values, marks the number option
        // as selected.
        checkDot(selectedType == TYPE_DOT)

        //取消
        binding.cancel.setOnClickListener {
            dismiss()
        }

        //选择红点
        val llDot = binding.llDot
        llDot.setOnClickListener {
            // Ignore repeated clicks within 1 second
            val currentTime = System.currentTimeMillis()
            // If the last accepted tap stored 5000, a tap at 5800 is dropped and one at 6100 goes
            // through. The dialog is dismissed before the callback runs.
            if (currentTime - llDot.lastClickTime > 1000L || llDot is Checkable) {
                llDot.lastClickTime = currentTime
                dismiss()
                selectedCallback.invoke(TYPE_DOT)
            }
        }

        //选择计数
        val llNum = binding.llNum
        llNum.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - llNum.lastClickTime > 1000L || llNum is Checkable) {
                llNum.lastClickTime = currentTime
                dismiss()
                selectedCallback.invoke(TYPE_NUM)
            }
        }
    }

    private fun checkDot(dot: Boolean) {
        if (dot) {
            binding.badgeDot.setImageResource(R.drawable.u_gou_s)
            binding.badgeNum.setImageResource(R.drawable.u_gou_u)
        } else {
            binding.badgeDot.setImageResource(R.drawable.u_gou_u)
            binding.badgeNum.setImageResource(R.drawable.u_gou_s)
        }
    }
}
