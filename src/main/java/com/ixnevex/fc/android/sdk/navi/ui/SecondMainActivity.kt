/*
 * Hosts a bottom navigation bar in which each tab shows its own fragment. onCreate reads a
 * SecondConfig from the intent and asks the view model, in a coroutine, for the menu list.
 * initBottomMenu then adds the first tab's fragment and wires the listeners that switch tabs by
 * hiding and showing fragments, which are found again by a tag built as androidSrc plus "_" plus
 * the tab index. targetFragment holds the visible fragment and is shared between initBottomMenu
 * and the selection listener. Login and logout events from UserManager are passed on as
 * broadcasts.
 */
package com.ixnevex.fc.android.sdk.navi.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.gson.JsonObject
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.ixnevex.fc.android.sdk.core.user.OnLoginListener
import com.ixnevex.fc.android.sdk.core.user.OnLogoutListener
import com.ixnevex.fc.android.sdk.core.user.User
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.android.sdk.navi.R
import com.ixnevex.fc.android.sdk.navi.databinding.NavActivityMainBinding
import com.ixnevex.fc.android.sdk.navi.pojo.SecondConfig
import com.ixnevex.fc.android.sdk.navi.utils.TMStatusBarUtil
import com.ixnevex.fc.android.sdk.navi.view.navigation.BottomMenu
import com.ixnevex.fc.android.sdk.navi.vm.SecondMainViewModel
import com.ixnevex.multipleapp.library.ProcessUtils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

import me.bravanex.android.sysbar.setStatusBarsLightMode

class SecondMainActivity : BaseActivity(), OnLoginListener, OnLogoutListener {

    private val viewModel: SecondMainViewModel by lazy {
        ViewModelProvider(this)[SecondMainViewModel::class.java]
    }

    private val binding: NavActivityMainBinding by lazy {
        NavActivityMainBinding.inflate(layoutInflater)
    }

    /**
     * This is first assigned in initBottomMenu, before any tab change can fire the selection
     * listener that reads it.
     */
    private lateinit var targetFragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.parseColor("#F9FAFC")
        TMStatusBarUtil.translucentStatusBar(this, true)
        // When the activity is recreated, the fragments the manager restored are all removed, so
        // initBottomMenu can add fresh ones under the same tags without duplicates.
        savedInstanceState?.let {
            supportFragmentManager.beginTransaction().also { transaction ->
                supportFragmentManager.fragments.forEach { transaction.remove(it) }
            }.commitAllowingStateLoss()
        }
        // Both initUrl and configFile must be present; if either is missing, or the extra itself
        // is absent, the activity shows a toast and closes.
        val second = intent?.getParcelableExtra<SecondConfig>("second_config")
        val initUrl = second?.initUrl
        val configFile = second?.configFile
        if (initUrl != null && configFile != null) {
            lifecycleScope.launch {
                try {
                    val menus = viewModel.loadBottomMenu(
                        initUrl, configFile
                    )
                    // A null menu list leaves the screen without tabs or fragments and shows no
                    // error.
                    if (menus != null) {
                        initBottomMenu(menus)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(
                        this@SecondMainActivity,
                        resources.getString(R.string.nav_load_config_faild),
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
            }
            UserManager.getInstance().apply {
                addOnLoginListener(this@SecondMainActivity)
                addOnLogoutListener(this@SecondMainActivity)
            }
        } else {
            Toast.makeText(
                this,
                resources.getString(R.string.nav_startup_params_faild),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    private fun initBottomMenu(bottomNavMenus: List<BottomMenu>) {
        viewModel.navColor?.let {
            binding.bottomNavigation.setBackgroundColor(it)
        }
        window.setStatusBarsLightMode(viewModel.isLightModel)
        //底部导航菜单保存当前选中的位置
        val tag = String.format("%s_%d", bottomNavMenus[0].androidSrc, 0)
        targetFragment = newInstanceFragment(this, bottomNavMenus[0])
        supportFragmentManager.beginTransaction().add(
            R.id.fragment_id, targetFragment, tag
        ).commitAllowingStateLoss()

        binding.bottomNavigation.setMenu(bottomNavMenus)
        // Returning true blocks the tab change. A tab marked needLogin is blocked and the login
        // flow opens when there is no user or the token is null or empty.
        binding.bottomNavigation.setOnInterceptChangeListener { _, curMenu ->
            if (curMenu.needLogin) {
                val user = UserManager.getInstance().getUser()
                val token = user?.token
                if (user == null || token.isNullOrEmpty()) {
                    UserManager.getInstance().toLogin()
                    return@setOnInterceptChangeListener true
                }
            }
            return@setOnInterceptChangeListener false
        }
        // The previous fragment is only hidden, not removed, so each tab keeps its fragment and
        // state. An existing fragment is found by tag and shown; otherwise a new one is created
        // and added.
        binding.bottomNavigation.setOnSelectedChangeListener { select, _, selectedMenu, _ ->
            val tag = String.format("%s_%d", selectedMenu.androidSrc, select)
            var targetFg: Fragment? = supportFragmentManager.findFragmentByTag(tag)
            if (targetFg != null) {
                supportFragmentManager.beginTransaction()
                    .hide(targetFragment).show(targetFg)
                    .commitAllowingStateLoss()
            } else {
                targetFg = newInstanceFragment(this, selectedMenu)
                supportFragmentManager.beginTransaction().hide(targetFragment)
                    .add(R.id.fragment_id, targetFg, tag).commitAllowingStateLoss()
            }
            // Records the now visible fragment so the next switch hides it.
            targetFragment = targetFg
        }
    }

    private fun newInstanceFragment(
            context: Context, menu: BottomMenu
    ): Fragment {
        // This bundle reaches only WrapFragment and class-instantiated fragments; WebFragment gets
        // its values through its own newInstance.
        val bundle = Bundle()
        bundle.putString("title", menu.title)
        val androidParam = menu.androidParam
        // Parameters with a null or empty name are skipped; for names "id" and "", only "id" goes
        // into the JSON. The same JSON string is stored under two keys.
        if (androidParam != null && androidParam.isNotEmpty()) {
            val jsonObject = JsonObject()
            for (param in androidParam) {
                if (param.name != null && param.name!!.isNotEmpty()) {
                    jsonObject.addProperty(param.name, param.value)
                }
            }
            bundle.putString("json_parameter", jsonObject.toString())
            bundle.putString("paramStr", jsonObject.toString())
        }
        // needNativeHead is checked before isNative, so a wrapped tab never reaches the web or
        // class-name paths.
        if (menu.needNativeHead) {
            val fragment = WrapFragment()
            bundle.putString("wrap_android_src", menu.androidSrc)
            bundle.putBoolean("wrap_is_native", menu.isNative)
            fragment.arguments = bundle
            return fragment
        }
        if (!menu.isNative) {
            return WebFragment.newInstance(
                menu.androidSrc,
                menu.statusColor,
                menu.isShowStatus
            )
        }
        // The fragment is built from the class name in androidSrc. Any failure, including a
        // missing class or a null androidSrc, falls back to DefaultFragment with a message made
        // from the tip strings around the tab title.
        try {
            val fragmentFactory = supportFragmentManager.fragmentFactory
            val fragment = fragmentFactory.instantiate(
                context.classLoader, menu.androidSrc!!
            )
            fragment.arguments = bundle
            return fragment
        } catch (e: Exception) {
            e.printStackTrace()
            return DefaultFragment.newInstance(resources.getString(R.string.nav_loading_tips) + menu.title + resources.getString(R.string.nav_loading_faild_tips))
        }
    }

    override fun onDestroy() {
        UserManager.getInstance().apply {
            removeOnLoginListener(this@SecondMainActivity)
            removeOnLogoutListener(this@SecondMainActivity)
        }
        // The listeners are removed before the process is killed. Outside the main process the
        // process is ended here, before super.onDestroy runs.
        if (!ProcessUtils.isInMainProcess(this)) {
            Process.killProcess(Process.myPid())
        }
        super.onDestroy()
    }

    /**
     * Login is passed on as a broadcast with action "Action_Login"; logout works the same way with
     * "Action_Logout".
     */
    override fun onLogin(user: User) {
        sendBroadcast(Intent("Action_Login"))
    }

    override fun onLogout() {
        sendBroadcast(Intent("Action_Logout"))
    }

}
