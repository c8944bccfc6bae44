/*
 * Hosts the main screen, where a bottom navigation bar maps each tab to a fragment that is added
 * once under a tag and afterwards only shown or hidden. The tab list, update info and popup list
 * all come from MainViewModel and are collected in lifecycleScope during onCreate. onResume runs a
 * one-time deferred jump, taken from a stored scheme message or a jump_url extra, and then checks
 * the login token. EventBus subscriptions recolor the window or switch tabs, a broadcast receiver
 * forwards login and logout actions to UserManager, and onDestroy reports the session length.
 */
package com.ixnevex.fc.android.sdk.navi.ui

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.sdk2.statisticssdk.Statistics2MainInit
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.ixnevex.fc.android.sdk.core.config.Config
import com.ixnevex.fc.android.sdk.core.event.ChangeBottomNaviPosition
import com.ixnevex.fc.android.sdk.core.event.CurrentFragmentIndexEvent
import com.ixnevex.fc.android.sdk.core.event.FcGrayEvent
import com.ixnevex.fc.android.sdk.core.event.NaviteEvent
import com.ixnevex.fc.android.sdk.core.share.ShareX
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.android.sdk.navi.NavActivityLifecycleCallbacks
import com.ixnevex.fc.android.sdk.navi.R
import com.ixnevex.fc.android.sdk.navi.databinding.NavActivityMainBinding
import com.ixnevex.fc.android.sdk.navi.pojo.PopPojo
import com.ixnevex.fc.android.sdk.navi.pojo.RepCheckUpdate
import com.ixnevex.fc.android.sdk.navi.pojo.SchemaPojo
import com.ixnevex.fc.android.sdk.navi.update.UpdateDialog
import com.ixnevex.fc.android.sdk.navi.utils.SaturationView
import com.ixnevex.fc.android.sdk.navi.utils.TMStatusBarUtil
import com.ixnevex.fc.android.sdk.navi.view.PopDialog
import com.ixnevex.fc.android.sdk.navi.view.navigation.BottomMenu
import com.ixnevex.fc.android.sdk.navi.vm.MainViewModel
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.bravanex.android.devkit.act.ActivityStack
import me.bravanex.android.devkit.utils.SPEditor
import me.bravanex.android.sysbar.setStatusBarsLightMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(this)[MainViewModel::class.java]
    }
    private val binding: NavActivityMainBinding by lazy {
        NavActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * Used only to auto-dismiss a single popup; it is first touched from showPopup inside
     * lifecycleScope, so it binds to the main looper.
     */
    private val handler by lazy { Handler() }

    /**
     * Fragment of the visible tab; the selection listener hides it before showing the next one,
     * and it is assigned in initBottomMenu before that listener exists.
     */
    private lateinit var targetFragment: Fragment
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private var lastBackPressTime = 0L
    /**
     * Keeps fromSplash to one run per activity instance even though onResume repeats.
     */
    private var isTurnFromSplash = false
    private var mUpdateDialog: UpdateDialog? = null
    private var popDialog: PopDialog? = null

    /**
     * Once created, it stops checkToken from building a second dialog; it is cleared only in
     * onDestroy.
     */
    private var tokenDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#F9FAFC")
        TMStatusBarUtil.translucentStatusBar(this, true)
        EventBus.getDefault().register(this)
        // After a restore, the fragment manager recreates the old tab fragments; removing them
        // lets initBottomMenu add fresh ones under the same tags, so findFragmentByTag cannot
        // return a stale instance.
        if (savedInstanceState != null) {
            val fragmentTrx = supportFragmentManager.beginTransaction()
            for (fragment in supportFragmentManager.fragments) {
                fragmentTrx.remove(fragment)
            }
            fragmentTrx.commitAllowingStateLoss()


        }

        try {
            // A sharing setup failure is only logged and does not stop startup.
            ShareX.init(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Every emission calls initBottomMenu, which adds a new first-tab fragment and rebinds the
        // bar; collection stops when the lifecycle ends.
        viewModel.loadBottomMenu().onEach { initBottomMenu(it) }.launchIn(lifecycleScope)
        // The catch sits after onEach, so an error from the flow or from building the dialog is
        // logged and ends this collection without crashing.
        viewModel.checkUpdate(this)
            .onEach { updateInfo ->
                // isForce 为 2 时不弹更新框
                if (updateInfo?.isForce != 2) {
                    // Dismisses the earlier dialog first, so repeated emissions leave only one
                    // update dialog. isForce 1 makes it forced, and the file name is the version
                    // plus ".apk", e.g. "3.2" gives "3.2.apk".
                    if (null != mUpdateDialog && !isFinishing) {
                        mUpdateDialog?.dismiss()
                    }
                    mUpdateDialog = UpdateDialog(
                        this,
                        resources.getString(R.string.nav_update_tips),
                        updateInfo?.remarks,
                        updateInfo?.isForce == 1,
                        updateInfo?.updateUrl,
                        "${updateInfo?.version}.apk"
                    )
                    if (!isFinishing) {
                        mUpdateDialog?.show()
                    }
                }
            }.catch { it.printStackTrace() }
            .launchIn(lifecycleScope)


        lifecycleScope.launch {
            // A null result or an empty popDataList shows nothing.
            viewModel.getPopList()?.let {
                if (it.popDataList.isNotEmpty()) {
                    showPopup(it.popDataList)
                }
            }
        }

        val userMultipleBroadcastReceiver = UserMultipleBroadcastReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("Action_Login")
        intentFilter.addAction("Action_Logout")
        // From API 33, a runtime-registered receiver must declare whether it is exported; not
        // exported means other apps cannot deliver these actions to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(userMultipleBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(userMultipleBroadcastReceiver, intentFilter)
        }
        // Set here and cleared in onDestroy, so it is true while this activity exists.
        NavActivityLifecycleCallbacks.Companion.appIsRunning = true

    }


    /**
     * 按 showType 规则筛选需要展示的弹窗并显示
     */
    private fun showPopup(popDataList: MutableList<PopPojo.PopData>) {
        // Collects only the popups whose show rules pass; counters are written as soon as a popup
        // is picked, before the dialog appears.
        val newDataList = arrayListOf<PopPojo.PopData>()
        for (popData in popDataList) {
            //每次强制展示
            if (popData.showType == 3) {
                newDataList.add(popData)
                continue
            }
            // The storage key is the user id followed by the popup id, or the popup id alone when
            // logged out, e.g. user 12 and popup 5 give "125".
            val user = UserManager.getInstance().user
            val preSuffix = user?.let {
                "${it.id}${popData.id}"
            } ?: "${popData.id}"
            //每人展示几次
            if (popData.showType == 1) {
                val yxqSuffix = "${preSuffix}_yxq"
                var showTimes = SPEditor(this, "fc_home_popup").getInt(yxqSuffix)
                // With showNumber 3, the popup is picked while the stored count is 0, 1 or 2, and
                // never again for this key.
                if (showTimes < popData.showNumber) {
                    newDataList.add(popData)
                    showTimes++
                    SPEditor(this, "fc_home_popup").beginTransaction().put(yxqSuffix, showTimes)
                        .apply()
                }
                //每天展示几次
            } else if (popData.showType == 2) {
                val mrSuffix = "${preSuffix}_mr"
                var showTimes = SPEditor(this, "fc_home_popup").getInt(mrSuffix)
                val dateSuffix = "${preSuffix}_date"
                val dateStr = SPEditor(this, "fc_home_popup").getString(dateSuffix)
                // Today's date in the device's default time zone, used to detect a new day.
                val curDateStr = SimpleDateFormat("yyyy-MM-dd").format(java.util.Date())
                // A stored date other than today restarts the count, so showNumber 2 allows two
                // showings per calendar day.
                if (dateStr != curDateStr) {
                    showTimes = 0
                }
                if (showTimes < popData.showNumber) {
                    newDataList.add(popData)
                    showTimes++
                    SPEditor(this, "fc_home_popup").beginTransaction().put(mrSuffix, showTimes)
                        .apply()
                    // The date is saved only when the popup is picked, which keeps the count tied
                    // to the day it was last shown.
                    SPEditor(this, "fc_home_popup").beginTransaction().put(dateSuffix, curDateStr)
                        .apply()
                }

            }
        }
        if (newDataList.size > 0) {
            popDialog = PopDialog(this, newDataList)
            popDialog?.show()
            // Auto-dismiss applies only when exactly one popup is picked and its showTime is
            // positive; showTime is in seconds, so 5 becomes 5000 ms. Several popups stay until
            // the user closes them.
            if (newDataList.size == 1) {
                val popData = newDataList[0]
                if (popData.showTime > 0) {
                    handler.postDelayed({
                        popDialog?.dismiss()

                    }, popData.showTime * 1000L)
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // The deferred jump runs before the token check, and both run on every resume.
        fromSplash()
        checkToken()
    }

    private fun checkToken() {
        // An existing dialog, even one already dismissed, blocks any further checks for this
        // activity.
        if (null != tokenDialog) {
            return
        }
        // Logged-out users skip the check entirely.
        if (null == UserManager.getInstance().user) {
            return
        }
        lifecycleScope.launch {
            // Only an exact false shows the dialog; true or null does nothing.
            if (viewModel.checkTokenInvalid() == false) {
                tokenDialog = AlertDialog.Builder(this@MainActivity)
                    .setMessage(resources.getString(R.string.nav_login_info_lose))
                    .setPositiveButton(resources.getString(R.string.nav_sure)) { dialog, which ->
                        val activities = ActivityStack.getInstance().activity
                        // Finishes every stacked activity except the two main activities, matched
                        // by class name, and then logs the user out. The dialog is not cancelable,
                        // so this button is the only way out.
                        for (activity in activities) {
                            if (activity.javaClass.getName() != "com.ixnevex.fc.android.sdk.navi.ui.MainActivity" &&
                                activity.javaClass.getName() != "com.ixnevex.fc.android.sdk.navi.ui.SecondMainActivity"
                            ) {
                                activity.finish()
                            }
                        }
                        UserManager.getInstance().logout()
                        dialog.dismiss()
                    }
                    .setCancelable(false)
                    .create()
                tokenDialog?.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        tokenDialog?.dismiss()
        tokenDialog = null
        NavActivityLifecycleCallbacks.Companion.appIsRunning = false
        EventBus.getDefault().unregister(this)


        try {
            // startAppTime is in seconds, so useTime is too, e.g. start 1000 and now 1600 gives
            // 600. It is reset to 0 so a later destroy does not report the same session twice.
            if (NavActivityLifecycleCallbacks.Companion.startAppTime > 0) {
                val useTime =
                    System.currentTimeMillis() / 1000 - NavActivityLifecycleCallbacks.Companion.startAppTime
                Statistics2MainInit.appStop(
                    NavActivityLifecycleCallbacks.Companion.startAppTime,
                    useTime.toInt()
                )
                NavActivityLifecycleCallbacks.Companion.startAppTime = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun fromSplash() {
        if (isTurnFromSplash) {
            return
        }
        isTurnFromSplash = true
        // A stored scheme message takes precedence; the jump_url extra is used only when it is
        // empty.
        var msg = SPEditor(this, "scheme").getString("scheme_message")
        if (TextUtils.isEmpty(msg)) {
            val jump_url = intent?.getStringExtra("jump_url")
            if (jump_url != null) {
                WebActivity.start(this, jump_url)
            }
        } else {
            try {
                // Malformed JSON is caught and logged, which leaves the stored message in place.
                val schemaPojo = Gson().fromJson(msg, SchemaPojo::class.java)
                // native must be the string "true" and src a class name. That class is loaded by
                // reflection 2000 ms later, and the scheme store is cleared after the attempt
                // whether or not the launch succeeded.
                if (schemaPojo.native == "true" && !TextUtils.isEmpty(schemaPojo.src)) {
                    binding.bottomNavigation.postDelayed({
                        try {
                            val tclass = Class.forName(schemaPojo.src)
                            val intent = Intent()
                            intent.setClass(this, tclass)
                            intent.putExtra("paramStr", schemaPojo.paramStr)
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        SPEditor(this, "scheme").beginTransaction().clear().apply()
                    }, 2000)

                } else {
                    // a scheme that opens no page is dropped, so later starts' jump_url opens again
                    SPEditor(this, "scheme").beginTransaction().clear().apply()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds a plain AlertDialog from the update info; null info shows nothing.
     */
    private fun showUpdate(updateInfo: RepCheckUpdate?) {
        if (updateInfo == null) {
            return
        }

        val toWeb = {
            val intent = Intent("android.intent.action.VIEW")
            intent.setData(Uri.parse(updateInfo.updateUrl))
            startActivity(intent)
        }

        val dialog = AlertDialog.Builder(this)
            .setTitle(resources.getString(R.string.nav_update_tips))
            .setMessage(updateInfo.remarks)

        // Not forced: "later" dismisses, and the positive button opens updateUrl in a viewer and
        // closes.
        if (updateInfo.isForce == null || updateInfo.isForce != 1) {
            dialog.setNegativeButton(resources.getString(R.string.nav_wait_update)) { d, _ ->
                d.dismiss()
            }
            dialog.setPositiveButton(resources.getString(R.string.nav_goto_update)) { _, _ ->
                toWeb()
            }
        } else {
            // Forced: the dialog cannot be cancelled, and the positive listener is attached after
            // show() further down.
            dialog.setCancelable(false)
            dialog.setPositiveButton(resources.getString(R.string.nav_goto_update), null)
        }
        if (!isFinishing) {
            val alertDialog = dialog.create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
            if (updateInfo.isForce != null && updateInfo.isForce == 1) {
                // Setting the button view's own click listener skips AlertDialog's automatic
                // dismiss, so a forced dialog stays open after opening the link.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    toWeb()
                }
            }
        }
    }

    /**
     * Requires a non-empty menus list, since menus[0] becomes the first tab.
     */
    private fun initBottomMenu(menus: List<BottomMenu>) {

        viewModel.navColor?.let { col ->
            binding.bottomNavigation.setBackgroundColor(col)
        }
        window.setStatusBarsLightMode(viewModel.isLightModel)
        // The tag is androidSrc plus "_" and the index, e.g. "…HomeFragment_0", which matches the
        // lookup in the selection listener so tab 0 is found again.
        val tag = String.format("%s_%d", menus[0].androidSrc, 0)
        targetFragment = newInstanceFragment(this, menus[0])
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_id, targetFragment, tag)
            .commitAllowingStateLoss()


        binding.bottomNavigation.setMenu(menus)

        // Returning true cancels the switch. A tab needing login is blocked, and the login page
        // opened, when there is no user or the token is null or empty.
        binding.bottomNavigation.setOnInterceptChangeListener { pos, menu ->
            var loginIntercept = false
            if (menu.needLogin) {
                val user = UserManager.getInstance().user
                val token: String? = user?.token
                if (user == null || token == null || token.isEmpty()) {
                    UserManager.getInstance().toLogin()
                    loginIntercept = true
                }
            }
            loginIntercept
        }

        // Switching hides rather than removes the previous fragment, so each tab keeps its state;
        // an existing fragment is reused by tag, otherwise a new one is created and added.
        binding.bottomNavigation.setOnSelectedChangeListener { index, _, viewMenu, _ ->
            EventBus.getDefault().post(CurrentFragmentIndexEvent(index))
            val tagName = String.format("%s_%d", viewMenu.androidSrc, index)
            var fragment: Fragment? = supportFragmentManager.findFragmentByTag(tagName)
            if (fragment != null) {
                val fragmentTrx = supportFragmentManager.beginTransaction()
                fragmentTrx.hide(targetFragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
            } else {
                fragment = newInstanceFragment(this, viewMenu)
                val fragmentTrx = supportFragmentManager.beginTransaction()
                fragmentTrx.hide(targetFragment)
                    .add(R.id.fragment_id, fragment, tagName)
                    .commitAllowingStateLoss();

            }
            targetFragment = fragment

            // With gray mode off, each switch restores full saturation on the whole window.
            if (!Config.getInstance().enableGray) {
                SaturationView.getInstance().saturationView(
                    window.decorView,
                    1f
                )
            }
        }

    }


    private fun newInstanceFragment(ctx: Context, menu: BottomMenu): Fragment {
        val bundle = Bundle()
        bundle.putString("title", menu.title)
        // Name/value pairs become one JSON object, skipping null or empty names, e.g. name "id"
        // with value "7" gives {"id":"7"}. The same string is stored under three keys.
        if (null != menu.androidParam && menu.androidParam!!.isNotEmpty()) {
            val json = JsonObject()
            for (item in menu.androidParam!!) {
                if (item.name != null && item.name!!.isNotEmpty()) {
                    json.addProperty(item.name, item.value)
                }
            }
            bundle.putString("json_parameter", json.toString())
            bundle.putString("paramStr", json.toString())
            bundle.putString("androidParam", json.toString())
        }

        // Tabs with a native header are wrapped, and WrapFragment receives the source and the
        // native flag through the bundle.
        if (menu.needNativeHead) {
            val wrapFragment = WrapFragment()
            bundle.putString("wrap_android_src", menu.androidSrc)
            bundle.putBoolean("wrap_is_native", menu.isNative)
            wrapFragment.arguments = bundle
            return wrapFragment
        }

        // Non-native tabs become web pages, so androidSrc is passed on as their address.
        if (!menu.isNative) {
            return WebFragment.newInstance(menu.androidSrc, menu.statusColor, menu.isShowStatus)
        }


        return try {
            // Native tabs are instantiated by class name; the status-bar extras are added only
            // when statusColor is non-zero.
            val frag = supportFragmentManager.fragmentFactory.instantiate(
                ctx.classLoader, menu.androidSrc
            )
            if (menu.statusColor != 0) {
                bundle.putInt("statusColor", menu.statusColor)
                bundle.putBoolean("showStatus", menu.isShowStatus)
            }
            frag.arguments = bundle
            frag

        } catch (e: Exception) {
            e.printStackTrace()
             // If the class cannot be created, a placeholder shows the tab title between the
             // loading and failure messages instead of crashing.
             DefaultFragment.newInstance(
                resources.getString(R.string.nav_loading_tips) + menu.title
                        + resources.getString(R.string.nav_loading_faild_tips)
            )
        }


    }


    //双击返回事件
    override fun onBackPressed() {
        // 判断当前的系统时间与点击的时间差是否大于制定值
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            // Two presses within 2000 ms exit; otherwise the timer restarts and the hint toast is
            // shown.
            lastBackPressTime = System.currentTimeMillis()
            // 提示用户
            Toast.makeText(
                this,
                resources.getString(R.string.nav_touch_agen_quit_eixt),
                Toast.LENGTH_LONG
            ).show()
        } else {
            super.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun uploadMenu(event: FcGrayEvent) {
        // Applies the event's saturation to the whole decor view, graying or restoring every
        // screen.
        SaturationView.getInstance().saturationView(
            window.decorView,
            event.saturation
        )
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun naviveMenu(event: NaviteEvent) {
        if (viewModel.menus.isNotEmpty()) {
            // An androidSrc that matches no tab falls back to tab 0; the index event is posted
            // before the bar switches.
            val index = viewModel.menus.indexOfFirst { it.androidSrc == event.androidSrc }
            val tabIndex = if (index == -1) 0 else index
            EventBus.getDefault().post(CurrentFragmentIndexEvent(tabIndex))
            binding.bottomNavigation.switchBottomMenu(tabIndex)
        }
    }

    /**
     * 切换底部导航页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeBottomIndex(event: ChangeBottomNaviPosition) {
        // Empty menus or an out-of-range index are ignored.
        if (viewModel.menus.isNotEmpty() && event.index >= 0 && event.index < viewModel.menus.size) {
            EventBus.getDefault().post(CurrentFragmentIndexEvent(event.index))
            binding.bottomNavigation.switchBottomMenu(event.index)
        }

    }

    /**
     * Maps the two custom actions onto UserManager; null intents or actions are ignored.
     */
    private class UserMultipleBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (null != intent && null != intent.action) {
                if ("Action_Login" == intent.action) {
                    UserManager.getInstance().notifyLogin()
                } else if ("Action_Logout" == intent.action) {
                    UserManager.getInstance().logout()
                }
            }
        }

    }
}
