/*
 * Starts the second-process flow and lets it run only in a process whose name contains
 * "multipleApp"; any other process makes onCreate throw. While a white 50dp spinner is the whole
 * screen, it builds a SecondConfig from either a JSON extra or from separate extras and stores it
 * in the view model. It then starts a lifecycle-bound coroutine that deletes the multiple-app
 * files on the IO dispatcher and asks the view model to apply the config. SecondMainActivity opens
 * only when that call returns a non-null config. The activity always finishes itself.
 */
package com.ixnevex.fc.android.sdk.navi.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.gson.Gson
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.ixnevex.fc.android.sdk.navi.R
import com.ixnevex.fc.android.sdk.navi.pojo.SecondConfig
import com.ixnevex.fc.android.sdk.navi.vm.SecondStartViewModel
import com.ixnevex.multipleapp.library.ProcessUtils
import com.ixnevex.multipleapp.library.deleteMultipleFile

import kotlin.text.Regex

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import me.bravanex.android.tools.dp2px
import me.bravanex.android.view.LoadingView

class SecondStartActivity : BaseActivity() {
    private val viewModel by lazy {
        ViewModelProvider(this)[SecondStartViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = this@SecondStartActivity
        val layoutParams = ViewGroup.LayoutParams(
            context.dp2px(50F), context.dp2px(50F)
        )
        LoadingView(context).apply {
            setColor(Color.WHITE)
            setDuration(600)
            setContentView(this, layoutParams)
        }
        //判断当前是否是从多进程启动
        val processName = ProcessUtils.getProcessName(context)
        val secondConfig: SecondConfig?
        if (processName == null || !Regex("multipleApp").containsMatchIn(processName)) {
            throw IllegalArgumentException("必须运行在子进程:" + "multipleApp")
        } else {
            // The stored config is cleared before the extras are read, so this also happens when
            // the parameters later prove invalid.
            viewModel.clearAppConfig()
            //接收参数
            val jsonParameter = intent?.getStringExtra("json_parameter")
            // When json_parameter is present it wins outright. The separate extras are ignored
            // even if the JSON fails to parse, and a parse failure leaves secondConfig null.
            if (!jsonParameter.isNullOrEmpty()) {
                secondConfig = try {
                    Gson().fromJson(jsonParameter, SecondConfig::class.java)
                } catch (e: Exception) {
                    null
                }
            } else {
                //接收参数
                val confUrl = intent?.getStringExtra("url")
                val configFile = intent?.getStringExtra("config_file")
                // site_code and saas_url fall back to fixed defaults, but url and config_file must
                // both be present or no config is built.
                val siteCode =
                    intent?.getStringExtra("site_code") ?: "00000000000000000000000000000000"
                val saasSubDomain =
                    intent?.getStringExtra("saas_url") ?: "https://example.saas.com"
                secondConfig =
                    if (confUrl == null || configFile == null) null else SecondConfig(
                        initUrl = confUrl,
                        configFile = configFile,
                        siteCode = siteCode,
                        saasUrl = saasSubDomain
                    )
            }
            // A bad config stops here, before the view model is given the config and before the
            // coroutine starts.
            if (secondConfig == null) {
                Toast.makeText(
                    context,
                    resources.getString(R.string.nav_startup_params_error),
                    Toast.LENGTH_SHORT
                ).show()
                finish()
                return
            }
        }
        viewModel.secondConfig = secondConfig
        // lifecycleScope cancels this block if the activity is destroyed first, so finish at the
        // end then never runs.
        lifecycleScope.launch {
            //清理缓存文件
            withContext(Dispatchers.IO) {
                // Cleanup must finish before the config request below starts.
                deleteMultipleFile(this@SecondStartActivity)
            }
            //请求第二进程配置信息
            try {
                // The return value only decides whether to navigate. What is passed on is the
                // config taken from the intent.
                val config = viewModel.applyAppConfig()
                if (config != null) {
                    val intent = Intent(context, SecondMainActivity::class.java)
                    intent.putExtra("second_config", secondConfig)
                    context.startActivity(intent)
                }
            } catch (e: Exception) {
                // A failed request is only logged and falls through to finish, so the user is left
                // with no screen from this flow.
                e.printStackTrace()
            }
            finish()
        }
    }
}
