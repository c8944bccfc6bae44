/*
 * Settings screen with three switches for Wi-Fi-only loading, list video autoplay and push
 * receipt, each mirroring a flag on Config.instance. onCreate first shows the screen and toolbar,
 * then reads all three flags on the IO dispatcher and applies them to the switches on the main
 * thread. Each switch listener writes its new state back to Config on the IO dispatcher, so Config
 * stays the only stored copy.
 */
package com.ixnevex.fc.usercenter.ui

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityNetPushBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.bravanex.android.tools.ignoreException
import me.bravanex.android.tools.singleClick

class NetPushActivity: BaseActivity()  {

    private val binding by lazy {
        UActivityNetPushBinding.inflate(layoutInflater)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.root.immersionToolbar(binding.toolbar)

        binding.toolbar.tvTitle.setText(R.string.u_push_net)

        binding.toolbar.imvBack.singleClick {
            finish()
        }


        // The switches are set only after onCreate has registered the listeners below, so when a
        // stored value differs from a switch's current state, its listener fires and writes that
        // same value back to Config.
        lifecycleScope.launch(ignoreException) {
            var wifi = false
            var auto = false
            var push = false
            withContext(Dispatchers.IO) {
                wifi = Config.instance.onlyWiFiLoad
                auto = Config.instance.listVideoAutoPlay
                push = Config.instance.receivePush
            }
            binding.swWifi.isChecked = wifi
            binding.swAuto.isChecked = auto
            binding.swNet.isChecked = push
        }

        // Each toggle starts its own IO coroutine; quick repeated taps may finish in any order.
        binding.swNet.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(Dispatchers.IO) {
                Config.instance.receivePush = isChecked
            }
        }

        binding.swAuto.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(Dispatchers.IO) {
                Config.instance.listVideoAutoPlay = isChecked
            }
        }

        binding.swWifi.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch(Dispatchers.IO) {
                Config.instance.onlyWiFiLoad = isChecked
                // Reads the flag back after writing, so the log shows the stored value.
                Log.e("tagtag","wifi "+Config.instance.onlyWiFiLoad)
            }
        }



    }

}
