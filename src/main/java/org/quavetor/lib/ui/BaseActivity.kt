/*
 * Base activity that runs a fixed start-up sequence in onCreate and lets subclasses plug in
 * through hooks. The sequence injects the background library, applies getOrientation, sets the
 * layout from the constructor id or getLayoutId, and registers with the default EventBus. It then
 * styles the toolbar and calls initViews. Toolbar styling makes the status bar translucent, pads
 * the toolbar by the status bar height, and paints it with the Config bitmap or a colour. The
 * EventBus registration is undone in onDestroy, and finish hides the soft keyboard first.
 */
package org.quavetor.lib.ui

import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.example.componentslib.R
import com.noober.background.BackgroundLibrary
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.ixnevex.fc.android.sdk.core.config.Config
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.quavetor.lib.utils.CommUtils
import org.quavetor.lib.utils.ScreenUtil
import org.quavetor.lib.utils.SoftInputUtil

open class BaseActivity(private var contentLayoutId: Int = 0) : com.ixnevex.fc.android.sdk.core.base.BaseActivity() {
    private var typeface: Typeface? = null
    protected lateinit var mEventBus: EventBus
    /**
     * Built when the activity object is constructed, so every instance owns its own dialog before
     * onCreate runs.
     */
    var loadingDialog = LoadingDialogFragment.newInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, so the injection is in place before any
        // layout is inflated.
        BackgroundLibrary.inject(this)
        super.onCreate(savedInstanceState)
        requestedOrientation = getOrientation()
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        // Must come before initActionBar and initViews, because their findViewById lookups need
        // the inflated layout.
        setContentView()
        mEventBus = EventBus.getDefault()
        // EventBus rejects a subscriber with no @Subscribe methods, and the empty onEvent below
        // keeps this call valid for every subclass.
        mEventBus.register(this)
        initActionBar()
        initViews()
    }

    /**
     * A non-zero constructor id wins over getLayoutId. If both are 0, no content is set and the
     * toolbar lookups all return null.
     */
    private fun setContentView() {
        when {
            contentLayoutId != 0 -> setContentView(contentLayoutId)
            getLayoutId() != 0 -> setContentView(getLayoutId())
        }
    }

    private fun initActionBar() {
        // At this point title is still the activity label, because no setTitle override has run
        // yet.
        findViewById<TextView>(R.id.toolbarTitle)?.text = title
        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setSupportActionBar(this)
            supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_USE_LOGO or ActionBar.DISPLAY_SHOW_HOME or ActionBar.DISPLAY_HOME_AS_UP)
        }
        // 透明状态栏
        CommUtils.translucentStatusBar(this, true)
        val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this)
        // The padding pushes toolbar content below the translucent status bar. For example, with a
        // 63 px status bar and dip2px returning 144, the toolbar is 207 px tall, and its top 63 px
        // is padding.
        findViewById<Toolbar>(R.id.toolbar)?.setPadding(0, statusBarHeight, 0, 0)
        // Replaces whatever layout params the toolbar had with new LinearLayout params.
        findViewById<Toolbar>(R.id.toolbar)?.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + ScreenUtil.dip2px(48f, this))
        val titleBarBgBitmap = Config.instance.titleBarBgBitmap
        if (titleBarBgBitmap != null) {
            findViewById<Toolbar>(R.id.toolbar)?.background = BitmapDrawable(resources, titleBarBgBitmap)
        } else {
            // Reading themeColor may throw, and in that case the app's colorPrimary resource is
            // used instead.
            val color = try {
                Config.instance.themeColor
            } catch (e: Exception) {
                ContextCompat.getColor(this@BaseActivity, R.color.colorPrimary)
            }
            findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(color)
        }

    }

    private fun initImmersionBar() {
    }

    /**
     * 状态栏不能被占用时，重写此方法，返回false
     */
    open fun isImmersionBarEnabled(): Boolean = true

    protected fun setBackDisabled() {
        // Only has an effect if a toolbar was found and installed as the support action bar in
        // initActionBar.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        // Keeps the custom title view in step with the framework title.
        findViewById<TextView>(R.id.toolbarTitle)?.text = title
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        findViewById<TextView>(R.id.toolbarTitle)?.setText(titleId)
    }

    fun setTitleImage(@DrawableRes resId: Int) {
        // The text title is hidden, so the image takes its place in the toolbar.
        findViewById<TextView>(R.id.toolbarTitle)?.visibility = View.GONE
        findViewById<ImageView>(R.id.iv_title)?.setImageResource(resId)
        findViewById<ImageView>(R.id.iv_title)?.visibility = View.VISIBLE
    }

    open fun getLayoutId(): Int = 0

    open fun getOrientation(): Int {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    @Subscribe
    fun onEvent(event: String) {

    }


    override fun onSupportNavigateUp(): Boolean {
        // The back press is handled first, and then the superclass result is returned.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    open fun initViews() {

    }

    override fun finish() {
        // Hides the keyboard while the window still exists, before the activity goes away.
        SoftInputUtil.hideSoftInput(this)
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate.
        mEventBus.unregister(this)
    }
}
