/*
 * Runs the account-security screen: it shows the bound mobile number, opens routed pages for
 * rebinding the phone, changing the password and cancelling the account, and drives three switches
 * that bind or unbind WeChat, QQ and Weibo. getData asks AccountViewModel for the bind state and
 * copies its hasWx/hasQQ/hasWb flags and nicknames into the views. Each switch click reads those
 * same flags to choose between unBind and bindThird. Binding runs an EasySocial authorization and
 * passes the result to toBind, which calls the matching view model bind method. The switch
 * callback then updates the flag, may show a points dialog and reloads getData. All of these flows
 * share one lazily built loading dialog.
 */
package com.ixnevex.fc.usercenter.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixnevex.android.easysocial.EasySocial
import com.ixnevex.android.easysocial.base.IPlatformParam
import com.ixnevex.android.easysocial.qq.QQAuth
import com.ixnevex.android.easysocial.wechat.WxAuth
import com.ixnevex.android.easysocial.wechat.WxConfig
import com.ixnevex.android.easysocial.wechat.WxRequestAuth
import com.ixnevex.android.easysocial.weibo.WbAuth
import com.ixnevex.fc.android.sdk.core.network.DataException
import com.ixnevex.fc.android.sdk.core.network.TResp
import com.ixnevex.fc.android.sdk.core.network.getMsg
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.android.sdk.internal.FcServerConfig
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityAccountBinding
import com.ixnevex.fc.usercenter.dialog.TaskDialog
import com.ixnevex.fc.usercenter.entity.PointData
import com.ixnevex.fc.usercenter.entity.PointTask
import com.ixnevex.fc.usercenter.vm.AccountViewModel
import kotlinx.coroutines.launch
import me.bravanex.android.dialog.LoadingDialog
import me.bravanex.android.router.Router
import me.bravanex.android.tools.singleClick

class AccountActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later view
     * lookup uses the same layout.
     */
    private val binding by lazy { UActivityAccountBinding.inflate(layoutInflater) }
    private val viewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }
    /**
     * One instance is shown and dismissed by unBind, bindThird and toBind, so a bind shows it
     * twice: once around the authorization and once around the server call.
     */
    private val loadingDialog by lazy {
        LoadingDialog(this).setTipWord("加载中...")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        immersionToolbar(binding.root, binding.toolbar)
        binding.toolbar.tvTitle.setText(R.string.u_account_safe)

        binding.toolbar.imvBack.singleClick { finish() }

        binding.mobile.singleClick {
            Router.build("/user/activity/verifyBind").start(this)
        }

        binding.modifyPs.singleClick {
            // Reuses the forget-password route and passes the page title through the query string.
            Router.build("/user/activity/forgetPassword?title=修改密码")
                .start(this)
        }

        binding.tvCancelAccount.singleClick {
            Router.build("/user/activity/cancel_account").start(this)
        }

        // The switch listeners are set right after the query is launched, so a tap before
        // queryBindInfo returns acts on whatever the view model flags hold at that moment.
        getData()
        setSwListener()
    }

    // The number is drawn each time the page shows: a bind on the page it opens saves the new one.
    override fun onResume() {
        super.onResume()
        val user = UserManager.getInstance().user
        // 11位手机号隐藏中间四位显示
        val mobile = user?.mobile
        // Only an 11-character number is masked: "13812345678" gives subSequence(0,3) = "138" and
        // subSequence(7,11) = "5678", shown as "138****5678". Any other length is shown unchanged.
        if (mobile != null && mobile.length == 11) {
            binding.mobile.text = String.format(
                "%s****%s",
                mobile.subSequence(0, 3),
                mobile.subSequence(7, 11)
            )
        } else {
            binding.mobile.text = mobile
        }
    }

    /**
     * 获取绑定信息
     */
    private fun getData() {
        // Runs in lifecycleScope, so the view updates below happen only after queryBindInfo has
        // suspended and returned, and the work is dropped if the activity is destroyed.
        lifecycleScope.launch {
            viewModel.queryBindInfo()

            binding.swWx.isChecked = viewModel.hasWx
            binding.swQq.isChecked = viewModel.hasQQ
            binding.swWb.isChecked = viewModel.hasWb

            //显示已绑定账号的信息
            if (viewModel.memberInfo?.otherInfo != null) {
                if (viewModel.memberInfo?.otherInfo?.qqInfo != null) {
                    binding.qqName.text = viewModel.memberInfo?.otherInfo?.qqInfo?.nick_name
                    binding.qqName.isVisible = true
                } else {
                    binding.qqName.isVisible = false
                }
                if (viewModel.memberInfo?.otherInfo?.wxInfo != null) {
                    binding.wxName.text = viewModel.memberInfo?.otherInfo?.wxInfo?.nick_name
                    binding.wxName.isVisible = true
                } else {
                    binding.wxName.isVisible = false
                }
            } else {
                binding.qqName.isVisible = false
                binding.wxName.isVisible = false
            }
        }
    }

    /**
     * 展示任务完成弹框
     */
    private fun showPointDialog(pointTask: PointTask?) {
        // A null task or a null point becomes 0, so the dialog appears only for a positive point
        // count.
        val intPoint = pointTask?.point ?: 0
        if (intPoint > 0) {
            TaskDialog(this, intPoint).show()
        }
    }

    private fun setSwListener() {
        binding.swWx.singleClick {
            // The switch state is always rewritten from the view model flag in the callback, so
            // the switch shows the stored bind state rather than the tap. Type 2 is the WeChat
            // code that cancelBind receives; QQ uses 1 and Weibo uses 3.
            if (viewModel.hasWx) {
                unBind(type = 2) {
                    // The flag is cleared only when the unbind succeeded; on failure or cancel,
                    // writing the unchanged flag back turns the switch on again.
                    if (it) viewModel.hasWx = false
                    binding.swWx.isChecked = viewModel.hasWx
                    binding.wxName.isVisible = false
                }
            } else {
                bindThird(FcServerConfig.WX_CONFIG) {
                    // The flag is set here only when points were awarded; otherwise the getData
                    // call below re-reads the bind state from the server. For example, addPoint 5
                    // is written into bindWeixin.point, and showPointDialog then opens TaskDialog
                    // with 5. If pointTask or bindWeixin is null, nothing is written and no dialog
                    // is shown.
                    if ((it.addPoint ?: 0) > 0) {
                        viewModel.hasWx = true
                        viewModel.pointTask?.bindWeixin?.point = it.addPoint
                        showPointDialog(viewModel.pointTask?.bindWeixin)
                    }
                    binding.swWx.isChecked = viewModel.hasWx
                    getData()
                }
            }
        }

        binding.swQq.singleClick {
            if (viewModel.hasQQ) {
                unBind(type = 1) {
                    if (it) viewModel.hasQQ = false
                    binding.swQq.isChecked = viewModel.hasQQ
                    binding.qqName.isVisible = false
                }
            } else {
                bindThird(FcServerConfig.QQ_CONFIG) {
                    if ((it.addPoint ?: 0) > 0) {
                        viewModel.hasQQ = true
                        viewModel.pointTask?.bindQq?.point = it.addPoint
                        showPointDialog(viewModel.pointTask?.bindQq)
                    }
                    binding.swQq.isChecked = viewModel.hasQQ
                    getData()
                }
            }

        }

        binding.swWb.singleClick {
            if (viewModel.hasWb) {
                // Weibo has no nickname label, so only the switch is reset.
                unBind(type = 3) {
                    if (it) viewModel.hasWb = false
                    binding.swWb.isChecked = viewModel.hasWb
                }
            } else {
                bindThird(FcServerConfig.WEIBO_CONFIG) {
                    if ((it.addPoint ?: 0) > 0) {
                        viewModel.hasWb = true
                        viewModel.pointTask?.bindWeibo?.point = it.addPoint
                        showPointDialog(viewModel.pointTask?.bindWeibo)
                    }
                    binding.swWb.isChecked = viewModel.hasWb
                    getData()
                }
            }
        }
    }

    private fun unBind(type: Int, block: (Boolean) -> Unit) {
        // The dialog is not cancelable, so it closes only through one of its two buttons, and each
        // button calls block.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.u_unbind_hint))
            .setCancelable(false)
            .setPositiveButton("解绑") { dialog, which ->
                dialog.dismiss()
                lifecycleScope.launch {
                    loadingDialog.show()
                    try {
                        // The success toast and block(true) run only if cancelBind returns without
                        // throwing. A DataException reports block(false) and shows the server
                        // message from getMsg.
                        viewModel.cancelBind(type)
                        Toast.makeText(
                            this@AccountActivity,
                            getString(R.string.u_unbind_success),
                            Toast.LENGTH_SHORT
                        ).show()
                        block(true)
                    } catch (e: DataException) {
                        e.printStackTrace()
                        block(false)
                        Toast.makeText(this@AccountActivity, getMsg(e), Toast.LENGTH_SHORT).show()
                    }
                    // Reached after either branch, so the loading dialog closes whether the unbind
                    // succeeded or failed.
                    loadingDialog.dismiss()
                }
            }
            .setNegativeButton(getString(R.string.u_cancel)) { dialog, which ->
                block(false)
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * 绑定第三方方法
     */
    private fun bindThird(config: IPlatformParam?, block: (PointData) -> Unit) {
        // With no platform config, the method returns silently: no loading dialog and no callback.
        if (config == null) return
        loadingDialog.show()
        // WeChat is asked for an auth code only, and bindWx sends that code. The QQ and Weibo
        // results carry an access token and an openId instead.
        if (config is WxConfig) {
            (EasySocial.with(this@AccountActivity, config).authRequest as WxRequestAuth)
                .onlyAuthCode()
        } else {
            EasySocial.with(this@AccountActivity, config).authRequest
        }
            .onSucceed { _, iAuth ->
                loadingDialog.dismiss()
                if (iAuth is WxAuth) {
                    toBind({ viewModel.bindWx(this, iAuth.code ?: "")!! }, block)
                } else if (iAuth is QQAuth) {
                    toBind({ viewModel.bindQQ(this, iAuth.accessToken, iAuth.openId)!! }, block)
                } else if (iAuth is WbAuth) {
                    toBind({ viewModel.bindWb(this, iAuth.accessToken, iAuth.openId)!! }, block)
                }
            }
            .onCancel {
                loadingDialog.dismiss()
                Toast.makeText(
                    this@AccountActivity,
                    getString(R.string.u_cancel_authorize),
                    Toast.LENGTH_SHORT
                ).show()
            }
            .onError { _, _ ->
                loadingDialog.dismiss()
                Toast.makeText(
                    this@AccountActivity,
                    getString(R.string.u_get_authorize_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
            .request(this@AccountActivity)
    }

    /**
     * 绑定第三方
     */
    private fun toBind(
        request: suspend () -> TResp<PointData>?,
        block: (PointData) -> Unit
    ) {
        lifecycleScope.launch {
            loadingDialog.show()
            // The request lambda suspends inside this coroutine, so the view model bind call runs
            // between the show and the dismiss.
            val response = request()
            loadingDialog.dismiss()
            // Only a non-null response with code 200 counts as success. In that case block runs
            // first and updates the switch, and the success toast follows.
            if (response != null && response.code == 200) {
                block(response.data as PointData)
                Toast.makeText(
                    this@AccountActivity,
                    getString(R.string.u_bind_success),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    this@AccountActivity,
                    getString(R.string.u_bind_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each activity result is handed to EasySocial after the base handling, so an
        // authorization that returns through this activity can reach the callbacks set in
        // bindThird.
        EasySocial.getInstance().onActivityResult(this, requestCode, resultCode, data)
    }
}
