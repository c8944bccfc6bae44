/*
 * Collects free-text feedback and submits it through FeedbackViewModel.feedback in a coroutine
 * tied to the activity's lifecycle, with a loading dialog shown around the call. Empty input is
 * rejected with a toast before any request is made. A true result shows a success toast and closes
 * the screen, while false shows a failure toast and leaves the screen open with its text. The
 * class is open, and binding and viewModel are protected so subclasses can reach the same views
 * and model.
 */
package com.ixnevex.fc.usercenter.ui

import android.os.Bundle
import android.widget.Checkable
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityFeedbackBinding
import com.ixnevex.fc.usercenter.vm.FeedbackViewModel
import kotlinx.coroutines.launch
import me.bravanex.android.dialog.LoadingDialog
import me.bravanex.android.tools.getLastClickTime
import me.bravanex.android.tools.setLastClickTime

open class FeedbackActivity : BaseActivity() {
    /**
     * Lazily inflated, and first touched by setContentView in onCreate.
     */
    protected val binding: UActivityFeedbackBinding by lazy {
        UActivityFeedbackBinding.inflate(layoutInflater)
    }
    protected val viewModel: FeedbackViewModel by lazy {
        ViewModelProvider(this).get(FeedbackViewModel::class.java)
    }
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.root.immersionToolbar(binding.toolbar)
        binding.toolbar.tvTitle.setText(R.string.u_feedback)
        val imvBack = binding.toolbar.imvBack
        imvBack.setOnClickListener {
            // Ignore repeated clicks within one second
            val currentTimeMillis = System.currentTimeMillis()
            // Uses the same one-second throttle as the submit button, with the accepted click time
            // stored on the view itself.
            if (currentTimeMillis - imvBack.getLastClickTime() > 1000L || imvBack is Checkable) {
                imvBack.setLastClickTime(currentTimeMillis)
                finish()
            }
        }

        val submit = binding.submit
        submit.setOnClickListener {
            // Ignore repeated clicks within one second
            val currentTimeMillis = System.currentTimeMillis()
            // A second tap within 1000 ms of an accepted one is ignored, so a quick double tap
            // sends one feedback request; Checkable views bypass the check.
            if (currentTimeMillis - submit.getLastClickTime() > 1000L || submit is Checkable) {
                submit.setLastClickTime(currentTimeMillis)
                val content = binding.edit.text?.toString()
                // Covers both a null Editable and empty text. Whitespace-only input, such as two
                // spaces, is not empty and is sent.
                if (content.isNullOrEmpty()) {
                    Toast.makeText(this, getString(R.string.u_input_content), Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // Shown before the coroutine starts and dismissed after feedback returns,
                    // whatever result it gives.
                    loadingDialog.show()
                    lifecycleScope.launch {
                        val isSuccess = viewModel.feedback(content)
                        loadingDialog.dismiss()
                        if (isSuccess) {
                            Toast.makeText(
                                this@FeedbackActivity,
                                getString(R.string.u_feedback_success),
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        } else {
                            Toast.makeText(
                                this@FeedbackActivity,
                                getString(R.string.u_feedback_failed),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }
}
