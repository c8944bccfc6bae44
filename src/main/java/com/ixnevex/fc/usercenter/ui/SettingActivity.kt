/*
 * Settings screen: each row opens another screen by a router path, and the screen also handles
 * cache clearing, the web font level and logout. Cache work runs on the IO dispatcher, and the
 * size label is updated back on the main thread. The font level is kept in the "fc_web"
 * preferences under "fc_font". It is read at creation and written when the font screen returns a
 * result, and setFontText turns it into a label. Confirming logout closes the other open screens,
 * reports the logout to statistics and then ends the session.
 */
package com.ixnevex.fc.usercenter.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.example.sdk2.statisticssdk.Statistics2MainInit
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivitySettingBinding
import com.ixnevex.fc.usercenter.utils.Cache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.bravanex.android.devkit.act.ActivityStack
import me.bravanex.android.devkit.utils.SPEditor
import me.bravanex.android.router.Router
import me.bravanex.android.tools.singleClick

class SettingActivity : BaseActivity() {

  /**
   * Inflated on first use, which is setContentView in onCreate, so every later access shares that
   * one view tree.
   */
  val binding by lazy { UActivitySettingBinding.inflate(layoutInflater) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    immersionToolbar(binding.root, binding.toolbar)
    // If the launching intent has no "title" extra, the title is left blank.
    binding.toolbar.tvTitle.text = intent?.getStringExtra("title")
    binding.toolbar.imvBack.singleClick {
      finish()
    }
    binding.profile.singleClick {
      Router.build("/user/activity/profile").start(this)
    }
    binding.account.singleClick {
      Router.build("/user/activity/account").start(this)
    }
    binding.address.singleClick {
      Router.build("/user/activity/address").start(this)
    }
    binding.about.singleClick {
      Router.build("/user/activity/about").start(this)
    }
    binding.netPush.singleClick {
      Router.build("/user/activity/netPush").start(this)
    }
    binding.cache.singleClick {
      lifecycleScope.launch {
        val totalCacheSize = withContext(Dispatchers.IO) {
          Cache.clearAllCache(this@SettingActivity)
          // The size is measured after clearing, so the label shows whatever cache is left.
          Cache.getTotalCacheSizeUnit(this@SettingActivity)
        }
        binding.cache.text = totalCacheSize
        Toast.makeText(this@SettingActivity, R.string.u_clear_success, Toast.LENGTH_SHORT).show()
      }
    }
    // Any stored value other than 1, 3 or 4 is shown as standard.
    val fontSize = SPEditor(this, "fc_web").getInt("fc_font")
    setFontText(fontSize)
    binding.frameFont.singleClick {
      Router.build("/user/activity/font/web")
        .setActivityResultCallback(ActivityResultCallback<ActivityResult> {
          // With no result data, the label and the stored setting stay as they are. A
          // result without the extra gives 0, which also shows as standard but is stored as 0.
          val size = it?.data?.getIntExtra("font_size", 0) ?: return@ActivityResultCallback
          setFontText(size)
          //value 是 字体大小  1：小号 2：标准 3：大号 4：超大
          SPEditor(this@SettingActivity, "fc_web").beginTransaction().put("fc_font", size).apply()
        })
        .start(this)
    }

    // Visibility is decided once at creation and is not refreshed if the login state changes while
    // this screen is open.
    if (UserManager.getInstance().user != null) binding.logout.visibility = View.VISIBLE
    else binding.logout.visibility = View.GONE
    // Shows the starting cache size. The coroutine is cancelled if the activity is destroyed
    // first.
    lifecycleScope.launch {
      val totalCacheSize = withContext(Dispatchers.IO) {
        Cache.getTotalCacheSizeUnit(this@SettingActivity)
      }
      binding.cache.text = totalCacheSize
    }
    binding.logout.singleClick {
      AlertDialog.Builder(this)
        .setMessage(getString(R.string.u_login_out))
        .setPositiveButton(getString(R.string.u_sure)) { dialog, _ ->
          dialog.dismiss()
          // Keeps only the two main activities, matched by their full class names, and finishes
          // every other tracked activity. Renaming either class would make this loop close it too.
          ActivityStack.getInstance().activity.forEach {
            if (it.javaClass.name != "com.ixnevex.fc.android.sdk.navi.ui.MainActivity" && it.javaClass.name != "com.ixnevex.fc.android.sdk.navi.ui.SecondMainActivity") it.finish()
          }
          // Reported before logout() so the user id can still be read. Any exception is caught, so
          // logout goes ahead anyway.
          try {
            //埋点数据采集 注销
            Statistics2MainInit.appLogin(UserManager.getInstance().user?.id,2)
          }catch (e:Exception){
         e.printStackTrace()
          }
          UserManager.getInstance().logout()
        }
        .setNegativeButton(getString(R.string.u_cancel)) { dialog, _ ->
          dialog.dismiss()
        }
        .create().show()
    }
  }

  /**
   * For example, 4 gives huge and 3 gives big, while 2, 0 or null give standard.
   */
  fun setFontText(fontLevel: Int?) {
    if (fontLevel == 1) binding.fontSize.text = getString(R.string.u_small)
    else if (fontLevel == 4) binding.fontSize.text = getString(R.string.u_huge)
    else if (fontLevel == 3) binding.fontSize.text = getString(R.string.u_big)
    else binding.fontSize.text = getString(R.string.u_standard)
  }

}
