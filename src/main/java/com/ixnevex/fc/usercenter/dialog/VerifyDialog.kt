/*
 * A verification dialog loads a code image from the server for a fresh random UUID and lets the
 * user type the code. On confirm it dismisses itself and hands the typed text and that same UUID
 * to block. The UUID is created once per onCreate, so the caller can send it with the answer to
 * identify which image was shown.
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
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import com.bumptech.glide.Glide
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.databinding.UDialogVerifyBinding
import java.util.UUID
import me.bravanex.android.tools.dp2px
import me.bravanex.android.tools.lastClickTime

@SuppressLint("CheckResult")
class VerifyDialog(context: Context, private val block: (code: String, uuid: String) -> Unit) : AppCompatDialog(context) {

    private val binding by lazy {
        UDialogVerifyBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            val attributes = this.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.attributes = attributes
            // The dialog is centered and full width, and 37.5dp of side padding on the decor view
            // insets the card from the screen edges.
            decorView.setPadding(context.dp2px(37.5f), 0, context.dp2px(37.5f), 0)
        }

        // round_verify carries the UUID as a query parameter, and Glide fetches the image
        // asynchronously into imvCode.
        val uuidStr = UUID.randomUUID().toString()
        val verifyUrl = "${Config.instance.baseUrl}/member/member/getVerify?round_verify=${uuidStr}"
        Glide.with(context).load(verifyUrl).into(binding.imvCode)

        //确定
        val btnEnsure = binding.btnEnsure
        btnEnsure.setOnClickListener {
            // Ignore repeated clicks within 1 second
            val currentTime = System.currentTimeMillis()
            // Inside the one-second window further taps are ignored. An empty or null entry only
            // shows a toast and leaves the dialog open, while any non-empty text, even spaces,
            // closes the dialog and calls block.
            if (currentTime - btnEnsure.lastClickTime > 1000L || btnEnsure is Checkable) {
                btnEnsure.lastClickTime = currentTime
                val text = binding.etVerify.text?.toString()
                when {
                    text.isNullOrEmpty() -> {
                        Toast.makeText(context, context.getString(R.string.u_verify_code_is_empty), Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        dismiss()
                        block(text, uuidStr)
                    }
                }
            }
        }
    }
}
