/*
 * Shows and edits the signed-in member's profile: avatar, background image, nickname, motto,
 * gender, birthday, address, ID number and an invite page. onCreate wires a debounced click
 * handler per row and starts two coroutines, one that loads memberInfo and fills the rows, one
 * that loads the region lists the address picker reads. Each edit updates its row first, then
 * sends one key/value pair through upload or uploadAddress to viewModel.updateMember. On a
 * DataException with errorCode 299 the row is reset from viewModel.memberInfo. Image edits go
 * through a system picker, then UCrop, then a preview and a view-model upload, with one shared
 * loading dialog covering every request.
 */
package com.ixnevex.fc.usercenter.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.fc.android.sdk.core.network.DataException
import com.ixnevex.fc.android.sdk.core.network.getMsg
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.fc.usercenter.R
import com.ixnevex.fc.usercenter.base.BaseActivity
import com.ixnevex.fc.usercenter.databinding.UActivityProfileBinding
import com.ixnevex.fc.usercenter.dialog.TaskDialog
import com.ixnevex.fc.usercenter.utils.SaasConfig
import com.ixnevex.fc.usercenter.vm.ProfileViewModel
import com.pelnelix.ventures.devkit.TmDevkit
import com.yalantis.ucrop.UCrop
import java.util.Calendar
import kotlinx.coroutines.launch
import me.bravanex.android.activitylauncher.launchActivityForResult
import me.bravanex.android.dialog.LoadingDialog
import me.bravanex.android.router.Router
import me.bravanex.android.tools.lastClickTime
import me.bravanex.android.views.pickerview.DatePicker
import me.bravanex.android.views.pickerview.OnConfirmListener
import me.bravanex.android.views.pickerview.SimpleDataPicker

/**
 * Every request runs in lifecycleScope, so it is cancelled when the activity is destroyed.
 */
class ProfileActivity : BaseActivity() {

    /**
     * Inflated on first access; setContentView in onCreate must use this same instance so the
     * handlers below reach the shown views.
     */
    val binding by lazy {
        UActivityProfileBinding.inflate(layoutInflater)
    }

    /**
     * Scoped to this activity, so memberInfo, the region option lists and the picked province,
     * city and district live in one shared ProfileViewModel.
     */
    val viewModel by lazy {
        ViewModelProvider(this).get(ProfileViewModel::class.java)
    }

    /**
     * One dialog is shared by every upload; when two requests overlap, the first to finish
     * dismisses it for both.
     */
    val loadingDialog by lazy {
        LoadingDialog(this).setTipWord(getString(R.string.u_loading))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        immersionToolbar(binding.root, binding.toolbar)
        // Each handler below uses the same debounce: a second tap on the same view within 1000 ms
        // of the last accepted tap is ignored, unless the view is Checkable, and lastClickTime is
        // updated only when a tap is accepted.
        binding.toolbar.imvBack.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                finish()
            }
        }
        binding.toolbar.tvTitle.text = getString(R.string.u_edit_info)

        // Initialised before any of the click handlers can run.
        TmDevkit.init(this)
        //是否支持编辑背景图
        if (SaasConfig.isEditBackImg == 1) {
            // The background frame is both shown and made clickable only under this flag, and its
            // click handler checks the flag again.
            binding.frameBg.visibility = View.VISIBLE
            Glide.with(this).load(SaasConfig.backgroundImage).into(binding.headBg)
        } else {
            binding.frameBg.visibility = View.GONE
        }

        // When isEditAvatar is not 1, the tap is still debounced but does nothing.
        binding.flHead.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                if (SaasConfig.isEditAvatar == 1) {
                    val intent = Intent(Intent.ACTION_PICK).apply {
                        type = "image/*"
                    }
                    // A cancelled pick gives no data Uri, so crop is never called.
                    launchActivityForResult(intent) { result ->
                        result.data?.data?.also { uri ->
                            crop(uri)
                        }
                    }
                }
            }
        }

        // Same flow as the avatar, but the result goes to cropBg, which uses a different aspect
        // ratio and size.
        binding.frameBg.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                if (SaasConfig.isEditBackImg == 1) {
                    val intent = Intent(Intent.ACTION_PICK).apply {
                        type = "image/*"
                    }
                    launchActivityForResult(intent) { result ->
                        result.data?.data?.also { uri ->
                            cropBg(uri)
                        }
                    }
                }
            }
        }
        // The row's current text is passed on as the old value, and the result is uploaded under
        // member_nickname.
        binding.flNickName.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis

                val tips = getString(R.string.u_change_nickname)
                // toInput writes the result back into tvUserName only when it is non-empty.
                toInput(tips, binding.tvUserName, "member_nickname")
            }
        }
        // The motto is edited the same way and stored under the key desc.
        binding.flSign.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis

                val tips = getString(R.string.u_motto)
                toInput(tips, binding.desc, "desc")
            }
        }
        // The picker offers exactly two labels, and each is mapped to a server code.
        binding.flGender.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis

                SimpleDataPicker.Builder(this).run {
                    setData(listOf(getString(R.string.u_man), getString(R.string.u_woman)))
                    setOnDataConfirm(object : OnConfirmListener {

                        override fun onDataConfirm(data: CharSequence?) {
                            binding.gender.text = data
                            // Matching is on the localised label: "1" for man, "2" for woman; any
                            // other value returns before upload, though the row text is already
                            // set.
                            val sex = when (data) {
                                getString(R.string.u_man) -> "1"
                                getString(R.string.u_woman) -> "2"
                                else -> return
                            }
                            // The bonus dialog appears only when the task has a positive point
                            // value, memberInfo is loaded, and memberInfo.sex was still null,
                            // meaning this is the first time gender is set.
                            upload("sex", sex) {
                                val point = viewModel.pointTask?.firstSex?.point ?: 0
                                if (point > 0 && viewModel.memberInfo != null) {
                                    if (viewModel.memberInfo?.sex == null) {
                                        TaskDialog(
                                            this@ProfileActivity,
                                            point
                                        ).show()
                                        // Writing sex locally makes later changes in this session
                                        // skip the dialog; it is written only inside the
                                        // first-time branch.
                                        viewModel.memberInfo?.sex = sex
                                    }
                                }
                            }
                        }

                    })

                    create().show()
                }
            }
        }

        // The birthday can be set only once: the tap is ignored when memberInfo already holds a
        // non-empty birthday.
        binding.flBirthday.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                // While memberInfo is still null (not yet loaded), the picker opens anyway.
                if (viewModel.memberInfo != null && !TextUtils.isEmpty(viewModel.memberInfo?.birthday)) {
                    return@setOnClickListener
                }

                // clear() followed by setting the time makes every field follow from the current
                // instant.
                val calendar = Calendar.getInstance().apply {
                    clear()
                    timeInMillis = System.currentTimeMillis()
                }

                // Example: on 7 March 2024 Calendar.MONTH is 2, so the picker receives 2024, 3, 7.
                val currentYear = calendar[Calendar.YEAR]
                // Calendar 的 月 取值为 0 - 11
                val currentMonth = calendar[Calendar.MONTH] + 1
                val currentDate = calendar[Calendar.DAY_OF_MONTH]

                // The range runs from 1900-01-01 to today, so future dates cannot be picked, and
                // the picker opens on today.
                DatePicker.Builder(this).run {
                    setStartTime(1900, 1, 1)
                    setEndTime(currentYear, currentMonth, currentDate)
                    setCurrentTime(currentYear, currentMonth, currentDate)
                    // The chosen date is applied only after the user confirms in a second dialog,
                    // because a birthday cannot be changed afterwards.
                    setOnDateSelectedListener { year, month, day ->

                        AlertDialog.Builder(this@ProfileActivity)
                            .setTitle(R.string.u_hint)
                            .setMessage(getString(R.string.u_please_confirm_birthday_msg_and_can_not_change))
                            .setPositiveButton(getString(R.string.u_sure)) { _, _ ->
                                val date = "${year}-${month}-${day}"
                                // The date is built as year-month-day with no zero padding, e.g.
                                // picking 1990, 3, 7 gives "1990-3-7".
                                binding.birthday.text = date
                                if (!TextUtils.isEmpty(date)) {
                                    binding.tvBirthdayHint.setTextColor(Color.parseColor("#B8B8B8"))
                                }
                                // On success the bonus dialog shows only when the stored birthday
                                // was still null or empty, and then the local copy is set so the
                                // once-only check in the click handler applies for the rest of the
                                // session.
                                upload("birthday", date) {
                                    val point = viewModel.pointTask?.firstBirthday?.point ?: 0
                                    if (point > 0 && viewModel.memberInfo != null) {
                                        if (viewModel.memberInfo?.birthday == null ||
                                            viewModel.memberInfo?.birthday?.isEmpty() == true
                                        ) {
                                            TaskDialog(
                                                this@ProfileActivity,
                                                point
                                            ).show()
                                        }
                                    }
                                    // Set on every successful upload, even when no points are
                                    // given.
                                    viewModel.memberInfo?.birthday = date
                                }
                            }
                            .setNegativeButton(getString(R.string.u_cancel)) { dialog, _ ->
                                dialog?.dismiss()
                            }
                            .show()
                    }
                    create().show()
                }
            }
        }

        // Nothing prevents opening the picker before getAddressList has filled the option lists.
        binding.flAddress.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis
                showPickerView()
            }
        }

        // Does nothing when saasDomain is null.
        binding.flInviteCode.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis

                SaasConfig.saasDomain?.also { saasDomain ->
                    // 用户的token
                    val token = UserManager.getInstance().user?.token ?: "null"
                    // The token and access key go in as query parameters; a missing one is sent as
                    // the literal text null, and the #/invite fragment picks the page.
                    val url = "$saasDomain/web/integralH5/?token=${token}&access_key=${
                        SaasConfig.accessKey ?: "null"
                    }#/invite"
                    // Opens the in-app web screen through its router path, passing a title and the
                    // url.
                    Router.build("/user/activity/web").run {
                        putString("title", getString(R.string.u_invite))
                        putString("url", url)
                        start(this@ProfileActivity)
                    }
                }
            }
        }

        // The ID number can be entered only while the row is empty, so once it is set, taps do
        // nothing.
        binding.flIDNums.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - it.lastClickTime > 1000L || it is Checkable) {
                it.lastClickTime = currentTimeMillis

                // The check reads the displayed text, so an entry that upload later reverts can be
                // entered again.
                if (TextUtils.isEmpty(binding.idcard.text)) {
                    val tips = getString(R.string.u_user_id_hint)
                    toInput(tips, binding.idcard, "idcard_number")
                }
            }
        }

        // getMemberInfo is awaited first, so every row below reads memberInfo only after loading
        // finishes; if loading leaves it null, every row ends up blank or shows the default
        // avatar.
        lifecycleScope.launch {
            viewModel.getMemberInfo()
            Glide.with(this@ProfileActivity)
                .load(viewModel.memberInfo?.headPic)
                .apply(
                    RequestOptions()
                        .transform(CircleCrop())
                        .placeholder(R.mipmap.u_default_portrait)
                        .error(R.mipmap.u_default_portrait)
                )
                .into(binding.headImg)
            binding.tvUserName.text = viewModel.memberInfo?.memberNickname
            // Server codes map back to labels; any other value or null clears the row.
            when (viewModel.memberInfo?.sex) {
                "1" -> binding.gender.text = getString(R.string.u_man)
                "2" -> binding.gender.text = getString(R.string.u_woman)
                else -> binding.gender.text = null
            }
            binding.desc.text = viewModel.memberInfo?.desc

            binding.birthday.text = viewModel.memberInfo?.birthday
            if (!TextUtils.isEmpty(viewModel.memberInfo?.birthday)) {
                binding.tvBirthdayHint.setTextColor(Color.parseColor("#B8B8B8"))
            }
            // orEmpty keeps a missing part from showing as null, e.g. province A, city B, no
            // district gives "AB".
            binding.tvAddress.text =
                "${viewModel.memberInfo?.provinceName.orEmpty()}${viewModel.memberInfo?.cityName.orEmpty()}${viewModel.memberInfo?.districtName.orEmpty()}"
            binding.idcard.text = viewModel.memberInfo?.idcardNumber
            if (!TextUtils.isEmpty(viewModel.memberInfo?.idcardNumber)) {
                binding.tvIDHint.setTextColor(Color.parseColor("#B8B8B8"))
            }
        }

        // A separate coroutine, so the address lists load in parallel with the member info and
        // neither waits for the other.
        lifecycleScope.launch {
            viewModel.getAddressList()
        }
    }

    /**
     * Opens InputActivity with a title and the current text, and on return writes and uploads a
     * non-empty "data" extra under uploadKey.
     */
    fun toInput(title: String, textView: TextView, uploadKey: String) {
        val intent = Intent(this, InputActivity::class.java).apply {
            putExtra("title", title)
            // Sent as old_value so the input screen can start with it.
            putExtra("old_value", textView.text?.toString())
        }
        // A cancelled or empty result leaves the row and the server untouched.
        launchActivityForResult(intent) { result ->
            val data = result.data?.getStringExtra("data")
            if (!data.isNullOrEmpty()) {
                // ID numbers must be exactly 18 characters; a 15-character entry shows a toast and
                // is neither shown nor uploaded.
                if (uploadKey == "idcard_number" && data.length != 18) {
                    Toast.makeText(this, R.string.u_identity_format_not_right, Toast.LENGTH_SHORT)
                        .show()
                    return@launchActivityForResult
                }
                // The row is updated before the request; upload resets it only on error code 299.
                textView.text = data
                upload(uploadKey, data)
            }
        }
    }

    /**
     * Sends one field to updateMember and calls succeedBlock only when no DataException was
     * thrown, whatever the response code.
     */
    fun upload(key: String, value: String, succeedBlock: (() -> Unit)? = null) {
        lifecycleScope.launch {
            loadingDialog.show()
            // Any exception other than DataException leaves this coroutine before the dialog is
            // dismissed.
            var succeed = false
            try {
                val tResp = viewModel.updateMember(key to value)
                // A success message is shown only when the response has code 200 and a non-empty
                // show_msg; a null response still counts as success.
                if (tResp != null && tResp.code == 200 && !TextUtils.isEmpty(tResp.show_msg)) {
                    Toast.makeText(this@ProfileActivity, tResp.show_msg, Toast.LENGTH_SHORT)
                        .show()
                }
                succeed = true
            } catch (e: DataException) {
                e.printStackTrace()
                Toast.makeText(this@ProfileActivity, e.getMsg(), Toast.LENGTH_SHORT).show()
                // For error 299 the edited row is set back from memberInfo, the last copy loaded
                // or locally updated, so the screen stops showing the rejected value; other error
                // codes keep the new text.
                if (e.errorCode == 299) {
                    when (key) {
                        "sex" -> binding.gender.text = when (viewModel.memberInfo?.sex) {
                            "1" -> getString(R.string.u_man)
                            "2" -> getString(R.string.u_woman)
                            else -> null
                        }
                        "birthday" -> {
                            binding.birthday.text = viewModel.memberInfo?.birthday
                            if (!TextUtils.isEmpty(viewModel.memberInfo?.birthday)) {
                                binding.tvBirthdayHint.setTextColor(Color.parseColor("#B8B8B8"))
                            }
                        }
                        "desc" -> binding.desc.text = viewModel.memberInfo?.desc
                        "member_nickname" -> binding.tvUserName.text =
                            viewModel.memberInfo?.memberNickname
                        "idcard_number" -> {
                            binding.idcard.text = viewModel.memberInfo?.idcardNumber
                            if (!TextUtils.isEmpty(viewModel.memberInfo?.idcardNumber)) {
                                binding.tvIDHint.setTextColor(Color.parseColor("#B8B8B8"))
                            }
                        }
                    }
                }
            }
            // Dismissed on both the success and the DataException path, before succeedBlock runs,
            // so any TaskDialog shows with no loader behind it.
            loadingDialog.dismiss()
            if (succeed) {
                succeedBlock?.invoke()
            }
        }
    }

    /**
     * Sends province, city and district codes together in one request, and takes no success
     * callback.
     */
    private fun uploadAddress(params: Map<String, String?>) {
        lifecycleScope.launch {
            loadingDialog.show()
            try {
                val tResp = viewModel.updateMember(params)
                // Here the success toast depends on response code 2 and a non-empty show_msg.
                if (tResp != null && tResp.code == 2 && !TextUtils.isEmpty(tResp.show_msg)) {
                    Toast.makeText(this@ProfileActivity, tResp.show_msg, Toast.LENGTH_SHORT)
                        .show()
                }
            } catch (e: DataException) {
                e.printStackTrace()
                Toast.makeText(this@ProfileActivity, e.getMsg(), Toast.LENGTH_SHORT).show()
                // On error 299 the picked names are replaced by the stored ones, and the address
                // row is rebuilt from them.
                if (e.errorCode == 299) {
                    viewModel.province = viewModel.memberInfo?.provinceName
                    viewModel.city = viewModel.memberInfo?.cityName
                    viewModel.district = viewModel.memberInfo?.districtName
                    binding.tvAddress.text =
                        viewModel.province + viewModel.city + viewModel.district
                }
            }
            loadingDialog.dismiss()
        }
    }

    /**
     * Crops the picked image to a square avatar, previews it as a circle, then asks the view model
     * to upload it.
     */
    fun crop(sourceUri: Uri) {
        // If getting the destination Uri throws, or it is null, the crop is silently skipped.
        val destinationUri = try {
            viewModel.getCropTempUri()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return
        val options = UCrop.Options()
        // 设置图片压缩质量
        options.setCompressionQuality(50)
        // 隐藏底部工具
        options.setHideBottomControls(true)
        // 设置顶部ToolBar颜色
        options.setToolbarColor(Color.BLACK)
        // 设置顶部状态栏颜色
        options.setStatusBarColor(Color.BLACK)
        // 设置顶部ToolBar Widget颜色
        options.setToolbarWidgetColor(Color.WHITE)
        // A 1:1 ratio with at most 100x100 pixels at quality 50 keeps the avatar small.
        val intent = UCrop.of(sourceUri, destinationUri)
            .withOptions(options) // 设置配置
            .withAspectRatio(1f, 1f) // 设置画面宽高比例
            .withMaxResultSize(100, 100) // 设置剪切后取图的宽高
            .getIntent(this) // 获得Intent
        // A cancelled crop gives no output Uri, and then nothing is previewed or uploaded.
        launchActivityForResult(intent) { result ->
            result.data?.also { data ->
                UCrop.getOutput(data)?.also { uri ->
                    Glide.with(this).load(uri).apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .transform(CircleCrop())
                    ).into(binding.headImg)
                    // The circular preview stays even when the upload fails, and only a toast
                    // reports the error.
                    lifecycleScope.launch {
                        loadingDialog.show()
                        try {
                            viewModel.uploadPic()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(
                                this@ProfileActivity,
                                e.getMsg(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        loadingDialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Same flow as crop, but for the background image, with its own destination Uri and upload
     * call.
     */
    fun cropBg(sourceUri: Uri) {
        val destinationUri = try {
            viewModel.getCropBgUri()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return
        val options = UCrop.Options()
        // 设置图片压缩质量
        options.setCompressionQuality(50)
        // 隐藏底部工具
        options.setHideBottomControls(true)
        // 设置顶部ToolBar颜色
        options.setToolbarColor(Color.BLACK)
        // 设置顶部状态栏颜色
        options.setStatusBarColor(Color.BLACK)
        // 设置顶部ToolBar Widget颜色
        options.setToolbarWidgetColor(Color.WHITE)
        // 1.25:1 matches the 750x600 limit, since 750 / 600 = 1.25.
        val intent = UCrop.of(sourceUri, destinationUri)
            .withOptions(options) // 设置配置
            .withAspectRatio(1.25f, 1f) // 设置画面宽高比例
            .withMaxResultSize(750, 600) // 设置剪切后取图的宽高
            .getIntent(this) // 获得Intent
        // dontTransform keeps the full rectangle for the background, where the avatar preview is
        // cut to a circle; both skip Glide's caches so the new output is read.
        launchActivityForResult(intent) { result ->
            result.data?.also { data ->
                UCrop.getOutput(data)?.also { uri ->
                    Glide.with(this).load(uri).apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontTransform()
                    ).into(binding.headBg)
                    lifecycleScope.launch {
                        loadingDialog.show()
                        try {
                            viewModel.uploadBgPic()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(
                                this@ProfileActivity,
                                e.getMsg(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        loadingDialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Builds a three-level region picker over the view model's lists, and on confirm stores the
     * names, shows them, and uploads the codes.
     */
    fun showPickerView() {
        val pvOptions = OptionsPickerBuilder(this) { option1, option2, option3, _ ->
            val code1 = if (viewModel.option1Items.size > 0)
                "${viewModel.option1Items[option1].code}" else ""
            viewModel.province = if (viewModel.option1Items.size > 0)
                "${viewModel.option1Items[option1].name}" else ""

            // 返回的分别是三个级别的选中位置
            val code2 =
                if (viewModel.option2Items.size > 0
                    && viewModel.option2Items[option1].isNotEmpty()
                ) viewModel.option2Items[option1][option2].code else ""
            // City name and code come from option2Items[option1][option2], and are empty when that
            // province has no cities.
            viewModel.city =
                if (viewModel.option2Items.size > 0
                    && viewModel.option2Items[option1].isNotEmpty()
                ) viewModel.option2Items[option1][option2].name else ""

            // District name and code come from option3Items[option1][option2][option3], and are
            // empty when there are no districts at that position.
            val code3 =
                if (viewModel.option2Items.size > 0
                    && viewModel.option3Items[option1].isNotEmpty()
                    && viewModel.option3Items[option1][option2].isNotEmpty()
                ) {
                    viewModel.option3Items[option1][option2][option3].code
                } else {
                    ""
                }
            viewModel.district =
                if (viewModel.option2Items.size > 0
                    && viewModel.option3Items[option1].isNotEmpty()
                    && viewModel.option3Items[option1][option2].isNotEmpty()
                ) {
                    viewModel.option3Items[option1][option2][option3].name
                } else {
                    ""
                }

            // Example: names A, B, C show as "ABC", while codes go to the server under province,
            // city and district.
            binding.tvAddress.text = viewModel.province + viewModel.city + viewModel.district

            // The address row is updated before the request, and uploadAddress resets it only on
            // error code 299.
            uploadAddress(
                mapOf("province" to code1, "city" to code2, "district" to code3)
            )
        }
            .setTitleText("")
            .setDividerColor(Color.BLACK)
            .setTextColorCenter(Color.BLUE)
            .setContentTextSize(20)
            .build<Any>()

        //三级选择器
        pvOptions.setPicker(
            viewModel.option1Items,
            viewModel.option2Items,
            viewModel.option3Items
        )
        // The picker reads the lists as they are at the moment it is built, so lists loaded
        // afterwards need a new tap to appear.
        pvOptions.show()
    }

    /**
     * Dismissing before super keeps the dialog window from outliving the activity; because it is
     * lazy, this creates the dialog if it was never used.
     */
    override fun onDestroy() {
        loadingDialog.dismiss()
        super.onDestroy()
    }
}
