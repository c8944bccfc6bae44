/*
 * Hosts a fragment whose class name comes from the launching intent, inside a full-screen activity
 * with an optional custom title bar. start packs the title, fragment class name, fragment
 * arguments and title flag into the intent. onCreate reads them back, creates the fragment through
 * the fragment manager's factory and puts it in fg_container, or finishes if that fails.
 * InsetsWatcher callbacks size the title bar to the status-bar height and pad the root's bottom by
 * the second inset value, and initTitle applies the configured title-bar background.
 */
package com.ixnevex.fc.usercenter.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityWrapBinding
import com.ixnevex.fc.usercenter.utils.CommonUtils
import me.bravanex.android.router.utils.getBooleanWrap
import me.bravanex.android.sysbar.InsetsWatcher
import me.bravanex.android.sysbar.immersion
import me.bravanex.android.sysbar.setStatusBarsLightMode
import me.bravanex.android.tools.dp2px

class WrapActivity : BaseActivity() {

    /**
     * Lazy, so inflation happens on first access in onCreate, once layoutInflater is usable.
     */
    private val binding: UActivityWrapBinding by lazy {UActivityWrapBinding.inflate(layoutInflater)}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Drop fragments restored by the system; the wrapped fragment is recreated below
        savedInstanceState?.run {
            supportFragmentManager.beginTransaction().apply {
                for (fragment in supportFragmentManager.fragments) {
                    remove(fragment)
                }
            }.commitAllowingStateLoss()
        }

        // Dark status-bar icons sit over a transparent bar, and immersion draws content behind the
        // system bars, which is why the inset callbacks below add padding.
        window.setStatusBarsLightMode(true)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#F9FAFC")
        window.immersion()

        val showTitle = intent?.getBooleanWrap("need_self_title", false) ?: false
        if (showTitle) {
            binding.titleBg.visibility = View.VISIBLE
            // The pair's first value is used as the status-bar height and the second as bottom
            // padding. For example, a 72 px status bar makes titleBg the title dimension plus 72
            // px tall, with 72 px top padding so its content sits below the bar.
            InsetsWatcher(binding.root).onSystemBarsHeightCallback {
                val statusBarHeight = it.first
                binding.titleBg.setPadding(0,statusBarHeight,0,0)
                val specificHeight = this.resources.getDimension(R.dimen.user_title_bar_height) + statusBarHeight
                val params = binding.titleBg.layoutParams
                params.height = specificHeight.toInt()
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.titleBg.layoutParams = params
                binding.root.setPadding(binding.root.paddingLeft,binding.root.paddingTop,binding.root.paddingRight,it.second)
            }.launch()
        } else {
            binding.titleBg.visibility = View.GONE
        }

        // Runs whether or not the title is shown. When it is, initTitle also resizes titleBg, this
        // time to 48 dp plus the status-bar height.
        InsetsWatcher(binding.fgContainer).onSystemBarsHeightCallback {
            if (showTitle) {
                initTitle(it.first)
                CommonUtils.setTitleBarImageColor(binding.imvBack)
                CommonUtils.setTitleBarTextColor(binding.tvTitle)
            }
            binding.root.setPadding(binding.root.paddingLeft,binding.root.paddingTop,binding.root.paddingRight,it.second)
        }.launch()

        // A missing extra becomes an empty class name, which makes instantiate throw and sends
        // control to the catch below.
        val wrapAndroidSrc = intent?.getStringExtra("wrap_android_src")?: ""
        val title = intent?.getStringExtra("title")
        binding.tvTitle.text = title
        binding.imvBack.setOnClickListener { finish() }

        try {
            val fragment =  supportFragmentManager.fragmentFactory
                .instantiate(classLoader, wrapAndroidSrc).apply {
                    // Arguments are attached before the transaction, so the fragment has them from
                    // its first lifecycle callback.
                    this.arguments =  intent?.getBundleExtra("fragment_args")
                }
            supportFragmentManager.beginTransaction().apply {
                replace(R.id.fg_container,fragment)
            }.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    private fun initTitle(statusBarsHeight: Int) {
        val newTitleBarHeight = dp2px(this, 48f) + statusBarsHeight
        val params = binding.titleBg.layoutParams
        params.height = newTitleBarHeight
        binding.titleBg.layoutParams = params

        binding.titleBg.setPadding(0, statusBarsHeight, 0, 0)

        // With secondConfig set, type 1 uses the configured bitmap and leaves the background
        // unchanged when it is null, and other types use the configured colour. Otherwise the
        // secondHeadBg string is parsed as a colour.
        if (Config.getInstance().secondConfig) {
            if (Config.getInstance().titleBarType == 1) {
                Config.getInstance().titleBarBgBitmap?.run {
                    binding.titleBg.background = BitmapDrawable(resources, this)
                }
            } else {
                binding.titleBg.setBackgroundColor(Config.getInstance().titleBarColor)
            }
        } else {
            binding.titleBg.setBackgroundColor(Color.parseColor(Config.getInstance().secondHeadBg))
        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context, title: String?, url: String, args: Bundle, showTitle: Boolean) {
            val intent = Intent(context, WrapActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("wrap_android_src", url)
            intent.putExtra("fragment_args", args)
            intent.putExtra("need_self_title", showTitle)
            // A non-Activity context, such as the application, has no task to join, so Android
            // needs FLAG_ACTIVITY_NEW_TASK to launch from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

    }

}
