/*
 * Runs the launch screen: it reports the app start, saves any incoming link parameters, then
 * chooses between guide pages, a privacy dialog and an ad countdown before opening MainActivity.
 * The version code stored in preferences is compared with the installed one, and a newer install
 * triggers downloadPlus and the guide pages. The privacy flag gates push setup and config loading;
 * when it is not yet agreed, the ServiceDialog is built in onCreate and shown by showSplash. Every
 * path that opens the main screen goes through jumpMain, which starts MainActivity and finishes
 * this activity.
 */
package com.ixnevex.fc.android.sdk.navi.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.example.sdk2.statisticssdk.Statistics2MainInit
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.ixnevex.fc.android.sdk.navi.NavApplication
import com.ixnevex.fc.android.sdk.navi.R
import com.ixnevex.fc.android.sdk.navi.databinding.NavActivitySplashBinding
import com.ixnevex.fc.android.sdk.navi.pojo.SchemaPojo
import com.ixnevex.fc.android.sdk.navi.update.utils.ApkUtil
import com.ixnevex.fc.android.sdk.navi.view.AdImageAdapter
import com.ixnevex.fc.android.sdk.navi.view.ServiceDialog
import com.ixnevex.fc.android.sdk.navi.view.WelComeAdapter
import com.ixnevex.fc.android.sdk.navi.vm.SplashViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.bravanex.android.devkit.utils.SPEditor
import me.bravanex.android.sysbar.immersion
import kotlin.math.max

class SplashActivity : BaseActivity() {

    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this).get(SplashViewModel::class.java)
    }
    private val binding: NavActivitySplashBinding by lazy {
        NavActivitySplashBinding.inflate(layoutInflater)
    }
    /**
     * Read from preferences in onCreate and set to true in the dialog's agree callback, so a later
     * page change on the last guide page loads config instead of showing the dialog again.
     */
    var isAgreePrivacy: Boolean = false // 隐私政策是否同意
    /**
     * Holds the version code last stored under sql_app_version, captured before onCreate
     * overwrites it.
     */
    private var sqlVersion: Int = 0
    private val currentVersion: Int by lazy {
        ApkUtil.getVersionCode(this)
    }
    var serviceDialog: ServiceDialog? = null
    /**
     * loadConfig can be reached from the agree callback, the delayed last-page handler and the
     * no-guide-pages branch; this flag makes only the first of those calls fetch the ad config.
     */
    private var isConfigLoaded = false // 广告配置只加载一次

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        immersion(window)
        window.statusBarColor = Color.TRANSPARENT //状态栏着色
        window.navigationBarColor = Color.TRANSPARENT //底部导航栏着色

        Statistics2MainInit.appStart("default")

        // The skip label lets the user leave the countdown at once, without a jump URL.
        binding.tvCount.setOnClickListener { jumpMain() }
        isAgreePrivacy = SPEditor(this).getBoolean("is_agree_privacy") //是否同意隐私政策
        sqlVersion = SPEditor(this).getInt("sql_app_version") //sql版本
        // sqlVersion keeps the value read before this block overwrites the stored version, so the
        // check below still sees a new install or upgrade on this launch.
        if (currentVersion > sqlVersion) {
            downloadPlus()
            SPEditor(this).beginTransaction().put("sql_app_version", currentVersion).apply()
        }
        //获取scheme
        initScheme()
        if (isAgreePrivacy) { //同意协议
            //初始化极光推送
            if (application is NavApplication) {
                (application as NavApplication).initJpush()
            }
            // With privacy agreed, a first run or upgrade shows the guide pages; an unchanged
            // version goes straight to the ad config.
            if (currentVersion > sqlVersion) {
                showSplash()
            } else {
                loadConfig()
            }
        } else {
            // The first callback finishes the activity on decline; the second runs on agreement,
            // starting config loading before it saves the agreed flag.
            serviceDialog = ServiceDialog(this, { finish() }, {
                isAgreePrivacy = true
                //初始化极光推送
                if (application is NavApplication) {
                    (application as NavApplication).initJpush()
                }
                loadConfig()
                SPEditor(this).beginTransaction().put("is_agree_privacy", true).apply()
            })
            //初始化应用配置并显示开机动画
            viewModel.initAppConfig().onEach { }.catch { }.launchIn(lifecycleScope)
            showSplash()
        }
    }

    private fun initScheme() {
        try {
            // Calling toString on a null Uri gives "null", which is not empty, so a missing data
            // Uri still reaches the extras branch below.
            if (TextUtils.isEmpty(intent.data.toString())) {
                return
            }
            val data: Uri? = intent.data
            if (null != data) {
                val paramNames = data.queryParameterNames //参数名集合
                val jsonObject = JsonObject()
                val paramObject = JsonObject()
                // Only native and src become top-level fields; every other query parameter goes
                // into paramObject, which is stored as a JSON string under paramStr. For example
                // ?native=a&src=b&id=7 yields native "a", src "b" and paramStr holding {"id":"7"}.
                for (key in paramNames) {
                    if ("native" == key) {
                        jsonObject.addProperty(key, data.getQueryParameter("native"))
                    } else if ("src" == key) {
                        jsonObject.addProperty(key, data.getQueryParameter("src"))
                    } else {
                        paramObject.addProperty(key, data.getQueryParameter(key))
                    }
                }
                val gson = Gson()
                jsonObject.addProperty("paramStr", gson.toJson(paramObject))
                val scheme = gson.toJson(jsonObject)
                SPEditor(this, "scheme").beginTransaction().put("scheme_message", scheme).apply()
            } else if (TextUtils.equals(intent.getStringExtra("resource"), "wxin")) {
                val pojo = SchemaPojo()
                pojo.native = intent.getStringExtra("native")
                pojo.src = intent.getStringExtra("src")
                pojo.paramStr = intent.getStringExtra("paramStr")
                val scheme = Gson().toJson(pojo)
                SPEditor(this, "scheme").beginTransaction().put("scheme_message", scheme).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 显示开机引导页
     */
    private fun showSplash() {
        viewModel.getSplashSize().onEach { splashSize ->
            if (splashSize.splashSize > 0) {
                val adapter = WelComeAdapter(this@SplashActivity, splashSize.splashSize)
                binding.viewPager.adapter = adapter
                binding.viewPager.setScroll(true) //可滚动
                adapter.setOnItemListener(object : WelComeAdapter.OnItemListener {
                    override fun OnItemClick(position: Int) {
                        // Tapping any page except the last moves to the next one; tapping the last
                        // page does nothing.
                        if (position < adapter.count - 1) {
                            binding.viewPager.currentItem = position + 1
                        }
                    }
                })
                binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {

                    }

                    // Reaching the last page either shows the privacy dialog or loads the config
                    // after 500 ms; moving back off the last page hides an open dialog.
                    override fun onPageSelected(position: Int) {
                        if (position == adapter.count - 1) {
                            if (!isAgreePrivacy) {
                                serviceDialog?.show()
                            } else {
                                binding.viewPager.postDelayed({ loadConfig() }, 500)
                            }
                        } else {
                            if (serviceDialog != null && serviceDialog!!.isShowing) {
                                serviceDialog?.dismiss()
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }
                })
            } else {
                // With no guide pages, the same choice as on the last page is made at once.
                if (!isAgreePrivacy) {
                    serviceDialog?.show()
                } else {
                    loadConfig()
                }
            }
        }.catch {
            it.printStackTrace()
        }.launchIn(lifecycleScope)
    }

    /**
     * 获取广告，动效图
     */
    private fun loadConfig() {
        if (isConfigLoaded) return
        isConfigLoaded = true
        // A null ad or one without images skips the countdown and opens the main screen.
        viewModel.applyAppConfig().onEach { ad ->
            if (ad == null) {
                jumpMain()
                return@onEach
            }
            if (ad.imgs.isNullOrEmpty()) {
                jumpMain()
                return@onEach
            }
            //显示图片
            binding.tvCount.visibility = View.VISIBLE
            val adapter = AdImageAdapter(this@SplashActivity, ad)
            binding.viewPager.adapter = adapter
            adapter.setViewPagerItemListener(object : ViewPagerItemListener {
                override fun OnItemListener(position: Int) {
                    // The tapped position indexes straight into imgs, and that image's jumpUrl is
                    // passed on to MainActivity.
                    jumpMain(ad.imgs!![position].jumpUrl)
                }
            })
            // The loop runs duration+1 one-second ticks, and the label counts down from duration
            // to 0. With duration 5 and changeTime 2, currentTime reaches 2 at index 3 and at
            // index 1, so the pager moves to page 1 and then page 2. A negative duration is
            // clamped to 0, which gives a single tick.
            var currentTime = -1
            var currentPage = 0
            for (index in max(0, ad.duration) downTo 0) {
                currentTime++
                if (currentTime == ad.changeTime) {
                    currentPage++
                    binding.viewPager.currentItem = currentPage
                    currentTime = 0
                }
                binding.tvCount.text = String.format(getString(R.string.nav_skip), index)
                // The delay suspends the collector in lifecycleScope, so the countdown stops when
                // the activity is destroyed.
                delay(1000)
            }
            jumpMain()
        }.catch {
            // Any failure while loading or counting shows an error toast and closes the activity
            // without opening the main screen.
            it.printStackTrace()
            Toast.makeText(this@SplashActivity, getString(R.string.nav_get_config_faild), Toast.LENGTH_SHORT).show()
            finish()
        }.launchIn(lifecycleScope)
    }

    private fun downloadPlus() {
        // Fire-and-forget: the result and any error are discarded.
        viewModel.downloadPlus().onEach { }.catch { }.launchIn(lifecycleScope)
    }

    /**
     * 广告静态图片点击后跳转
     */
    private fun setImgClick(url: String?) {
        // A click listener is set only for a non-empty URL, and it makes the pager open the main
        // screen with that URL.
        if (url != null && url.isNotEmpty()) {
            binding.viewPager.isEnabled = true
            binding.viewPager.setOnClickListener { jumpMain(url) }
        }
    }

    /**
     * 进去主页面
     */
    private fun jumpMain(url: String? = null) {
        // The URL is attached only when it is non-empty, and finish() ensures that Back from
        // MainActivity does not return to the splash.
        val intent = Intent(this, MainActivity::class.java)
        if (url != null && url.isNotEmpty()) { //广告跳转
            intent.putExtra(JUMP_URL, url)
        }
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * The extra key under which jumpMain passes the ad's jump URL.
         */
        const val JUMP_URL = "jump_url" //广告跳转地址
    }
}
