/*
 * Hosts an arbitrary fragment, named by class name in the launching intent, inside a full-screen
 * activity with an optional title bar drawn under a transparent status bar. start packs the title,
 * class name, fragment arguments and title flag into the intent, and onCreate reads them back.
 * onCreate first drops any fragments restored after recreation, then sets the window to
 * edge-to-edge. Two InsetsWatcher callbacks size the title bar from the top inset and pad the root
 * by the bottom inset. It then instantiates the fragment through the fragment factory and puts it
 * in fg_container, finishing the activity if that fails. initTitle sets the title height and picks
 * its background from Config.
 */
package com.ixnevex.fc.android.sdk.navi.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.util.CommonUtils
import com.ixnevex.fc.android.sdk.navi.R
import com.ixnevex.fc.android.sdk.navi.databinding.NavActivityWrapBinding
import me.bravanex.android.router.utils.getBooleanWrap
import me.bravanex.android.sysbar.InsetsWatcher
import me.bravanex.android.sysbar.immersion
import me.bravanex.android.sysbar.setStatusBarsLightMode
import me.bravanex.android.tools.dp2px

class WrapActivity : BaseActivity() {

    private val binding by lazy { NavActivityWrapBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // After recreation every restored fragment is removed, so only the instance built from the
        // intent below ends up on screen.
        if (savedInstanceState != null) {
            val transaction = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.forEach(transaction::remove)
            transaction.commitAllowingStateLoss()
        }
        //设置顶部状态栏颜色
        window.let {
            it.setStatusBarsLightMode(true)
            it.statusBarColor = Color.TRANSPARENT
            it.navigationBarColor = Color.parseColor("#F9FAFC")
            // Because the window is made immersive, content draws behind the system bars, which is
            // why the inset callbacks below add padding by hand.
            it.immersion()
        }
        // A null intent falls back to true, so the title bar shows unless the caller passes false.
        val needSelfTitle = intent?.getBooleanWrap("need_self_title", true) ?: true
        if (needSelfTitle) {
            binding.titleBg.isVisible = true
            InsetsWatcher(binding.root).onSystemBarsHeightCallback {
                // The pair holds the top bar height first and the bottom bar height second. With a
                // 24px status bar and a density of 2, the title is 88 + 24 = 112px tall, with 24px
                // top padding so the 44dp row sits below the status bar.
                it.first.let { height ->
                    binding.titleBg.setPadding(0, height, 0, 0)
                    val titleHeight = dp2px(this@WrapActivity, 44F) + height
                    val layoutParams = binding.titleBg.layoutParams
                    layoutParams.height = titleHeight
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    binding.titleBg.layoutParams = layoutParams
                }
                binding.root.let { view ->
                    view.updatePadding(bottom = it.second)
                }
            }.launch()
            CommonUtils.setTitleBarImageColor(binding.imvBack)
            CommonUtils.setTitleBarTextColor(binding.tvTitle)
        } else {
            binding.titleBg.isVisible = false
        }

        // Both watchers size the title bar. This one uses the same 44dp through initTitle.
        InsetsWatcher(binding.fgContainer).onSystemBarsHeightCallback {
            // When the title is hidden, only the bottom padding is applied and initTitle is
            // skipped.
            if (needSelfTitle) initTitle(it.first)
            binding.root.updatePadding(bottom = it.second)
        }.launch()

        // The extra must be a fully qualified Fragment class name. If it is missing, it becomes
        // empty, instantiate throws, and the catch below closes the activity.
        val path = intent?.getStringExtra("wrap_android_src").orEmpty()
        val title = intent?.getStringExtra("title")
        binding.tvTitle.text = title
        binding.imvBack.setOnClickListener { finish() }
        try {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(
                classLoader, path
            )
            // The arguments may be null when the caller passed none.
            fragment.arguments = intent?.getBundleExtra("fragment_args")
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.fg_container, fragment)
            transaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
            finish()
        }
    }

    /**
     * Unlike the first watcher, this also chooses the title background, after the height and
     * padding are set.
     */
    private fun initTitle(height: Int) {
        val titleHeight = dp2px(this@WrapActivity, 44F) + height
        val layoutParams = binding.titleBg.layoutParams
        layoutParams.height = titleHeight
        binding.titleBg.layoutParams = layoutParams
        binding.titleBg.setPadding(0, height, 0, 0)
        // Without secondConfig the title background takes secondHeadBg. parseColor throws on a
        // malformed secondHeadBg.
        Config.getInstance().run {
            if (secondConfig) {
                // With titleBarType 1 and a null bitmap, the existing background is left
                // untouched.
                if (titleBarType == 1) {
                    //是图片
                    titleBarBgBitmap?.let { bitmap ->
                        binding.titleBg.background =
                            BitmapDrawable(this@WrapActivity.resources, bitmap)
                    }
                } else {
                    //是颜色
                    binding.titleBg.setBackgroundColor(titleBarColor)
                }
            } else {
                binding.titleBg.setBackgroundColor(Color.parseColor(secondHeadBg))
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context, title: String?, url: String, args: Bundle, showTitle: Boolean
        ) {
            val intent = Intent(context, WrapActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("wrap_android_src", url)
            intent.putExtra("fragment_args", args)
            intent.putExtra("need_self_title", showTitle)
            // Starting an activity from a non-Activity context, such as an Application or Service,
            // requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

}
