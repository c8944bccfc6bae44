/*
 * A centered, full-width dialog shows the points earned for a task with a leading plus sign, and
 * its close icon dismisses it.
 */
package com.ixnevex.fc.usercenter.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.ixnevex.fc.usercenter.databinding.UDialogTaskBinding

@SuppressLint("CheckResult", "SetTextI18n")
class TaskDialog(context: Context, private val point: Int) : AppCompatDialog(context) {

    private val binding by lazy {
        UDialogTaskBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // The attributes are reassigned after editing so the window picks up the full width and
        // the content height.
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            val attributes = this.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.attributes = attributes
        }

        //取消
        binding.imvClose.setOnClickListener {
            dismiss()
        }

        // For a point of 5 this shows "+5", and a negative value keeps its own sign after the
        // plus, so -3 becomes "+-3".
        binding.point.text = String.format("+%d", point)
    }
}
