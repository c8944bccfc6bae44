/*
 * A screen for editing one text value. It shows the title and old value passed in the launching
 * intent, and enables save only while the text differs from that old value. On save it returns the
 * non-empty text under "data" with RESULT_OK. System bar insets, reported once the watcher is
 * launched, size the title bar and pad the bottom of the root.
 */
package com.ixnevex.fc.usercenter.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityInputBinding
import com.ixnevex.fc.usercenter.utils.CommonUtils
import me.bravanex.android.sysbar.InsetsWatcher
import me.bravanex.android.sysbar.immersion
import me.bravanex.android.sysbar.setStatusBarsLightMode
import me.bravanex.android.tools.singleClick

class InputActivity : BaseActivity() {
    /**
     * Lazy, so inflation happens on first access in onCreate, when layoutInflater is usable.
     */
    private val binding: UActivityInputBinding by lazy {
        UActivityInputBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        window?.setStatusBarsLightMode(true)
        window?.statusBarColor = Color.TRANSPARENT
        window?.immersion()
        CommonUtils.initSecondTitleBar(this,binding.frameBar)
        CommonUtils.setTitleBarImageColor(binding.imvBack)
        CommonUtils.setTitleBarTextColor(binding.tvTitle)
        // Pad the title bar by the status bar height and the root by the navigation bar height
        InsetsWatcher(binding.root).onSystemBarsHeightCallback {

            binding.frameBar.setPadding(0,it.first,0,0)
            // The bar's total height is the status bar inset plus the fixed bar dimension, both in
            // pixels; for example, 24 + 48 gives 72.
            val h = it.first+resources.getDimension(R.dimen.user_title_bar_height)
            val layoutParam = binding.frameBar.layoutParams
            layoutParam.height = h.toInt()
            layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.frameBar.layoutParams = layoutParam

            binding.root.setPadding(
                binding.root.paddingLeft,
                binding.root.paddingTop,
                binding.root.paddingRight, it.second
            )


        }.launch()
        binding.tvTitle.text = intent?.getStringExtra("title")
        binding.imvBack.singleClick {
            finish()
        }
        val oldValue = intent.getStringExtra("old_value")
        binding.et.setText(oldValue)
        // Puts the cursor after the prefilled text; a null old value gives position 0.
        binding.et.setSelection(oldValue?.length?:0)
        binding.et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val value = s?.toString()
                // If the user clears a non-empty old value, the comparison still enables save, but
                // the click handler then skips the result for the empty text.
                binding.btnSave.isEnabled = value!=null && value != oldValue
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.btnSave.singleClick {
            val value = binding.et.text?.toString()
            // With empty text, only finish runs, so the caller keeps the default canceled result.
            if(value!=null&& value.isNotEmpty()) {
                setResult(RESULT_OK,Intent().apply { putExtra("data",value) })
            }
            finish()
        }

    }
}
