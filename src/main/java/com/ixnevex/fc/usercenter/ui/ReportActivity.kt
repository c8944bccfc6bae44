/*
 * Reuses the feedback screen's layout and view model as a report screen, retitling it and taking
 * the input hint from the "report_text" app config entry.
 */
package com.ixnevex.fc.usercenter.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ReportActivity : FeedbackActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.tvTitle.text = "举报"
        // Clears the inherited hint so none shows while loading; it stays null if no entry matches
        // or the configs are null.
        binding.edit.hint = null
        lifecycleScope.launch {
            binding.edit.hint = viewModel.appConfigs()?.find {
                it.key == "report_text"
            }?.value
        }
    }
}
