package com.pelnelix.ventures.tm_qing_news.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixnevex.fc.android.sdk.core.base.BaseActivity
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.matisse.Matisse
import com.ixnevex.matisse.MimeType
import com.ixnevex.matisse.engine.impl.GlideEngine
import com.ixnevex.matisse.internal.entity.CaptureStrategy
import com.pelnelix.ventures.devkit.common.UploadListener
import com.pelnelix.ventures.devkit.utils.UploadUtils
import com.pelnelix.ventures.tm_qing_news.R
import com.ixnevex.community.utils.GetUploaderConfig
import com.pelnelix.ventures.tm_qing_news.common.HashUtil
import com.pelnelix.ventures.tm_qing_news.common.PicAdapter
import com.pelnelix.ventures.tm_qing_news.common.XPermission
import com.pelnelix.ventures.tm_qing_news.databinding.ActivityAllPeopleHotlineCompanyReflectBinding
import com.pelnelix.ventures.tm_qing_news.network.Api
import com.pelnelix.ventures.tm_qing_news.pojo.HotlineReflectUploadBean
import com.pelnelix.ventures.tm_qing_news.pojo.MediaBean
import com.pelnelix.ventures.tm_qing_news.ui.dialog.MDProgressDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.bravanex.android.permission.PermissionX
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class AllPeopleHotLineCompanyReflectActivity : BaseActivity() {

    private lateinit var mBinding: ActivityAllPeopleHotlineCompanyReflectBinding

    private var gender: Int = 1//男
    private var keepSecret: Int = 0//否

    private var locationClient: AMapLocationClient? = null
    private var locationClientOption: AMapLocationClientOption? = null

    private val permission =
        listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    private var locationCounts = 0
    private lateinit var picAdapter: PicAdapter

    private lateinit var uploaderConfig: GetUploaderConfig
    private var mdProgressDialog: MDProgressDialog? = null
    private var uploadUtils: UploadUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityAllPeopleHotlineCompanyReflectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        // A user id of "0" counts as not logged in. finish() does not return from onCreate, so the
        // rest of the setup below still runs.
        if (UserManager.getInstance().user == null || UserManager.getInstance().user!!.id.equals("0")) {
            startActivity(Intent("$packageName.usercenter.login"))
            finish()
        } else {
            if (UserManager.getInstance().user!!.is_certification() != 1) {
                startActivity(Intent("$packageName.usercenter.authentication.editinfo"))
                finish()
            }
        }

        BarUtils.setStatusBarColor(this, Color.TRANSPARENT)
        val user = UserManager.getInstance().user
        if (user != null) {
            if (!TextUtils.isEmpty(user.realName)) {
                mBinding.tvName.text = user.realName
            } else {
                mBinding.tvName.text = user.name
            }
        }

        mBinding.tvPhoneNum.text = UserManager.getInstance().user?.mobile

        mBinding.ivBack.setOnClickListener {
            finish()
        }

        // The server receives sex as 1 for rbMan and 2 for rbWoman; with no change the default
        // stays 1.
        mBinding.rgGender.setOnCheckedChangeListener { _, checkedId: Int ->
            when {
                checkedId == R.id.rbMan -> {
                    gender = 1
                }
                checkedId == R.id.rbWoman -> {
                    gender = 2
                }
            }
        }

        // anonymous is sent as 1 for rbYes and 0 for rbNo.
        mBinding.rgKeepSecret.setOnCheckedChangeListener { _, checkedId: Int ->
            when {
                checkedId == R.id.rbYes -> {
                    keepSecret = 1
                }
                checkedId == R.id.rbNo -> {
                    keepSecret = 0
                }
            }
        }

        mBinding.tvProtocol.setOnClickListener {
            val intent = Intent("${packageName}.usercenter.protocol")
            intent.putExtra("title", "鄂州亲民热线管理条约")
            intent.putExtra("type", "ezhouAllPeopleHotlineProtocol")
            startActivity(intent)
        }

        mBinding.llLocation.setOnClickListener {
            PermissionX.with(this@AllPeopleHotLineCompanyReflectActivity)
                .permissions(this@AllPeopleHotLineCompanyReflectActivity.permission)
                .setAskInterval(1000 * 60 * 60 * 48L)
                .request { b, list, list1 ->
                    if (b) {
                        startLocation()
                    } else {
                        ToastUtils.showShort("未获取定位权限")
                    }
                }
        }

        // Caps the description at 200 characters, so tvDescCount shows at most 200.
        mBinding.editQuestionDesc.filters =
            arrayOf(InputFilter.LengthFilter(200))

        mBinding.editQuestionDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s)) {
                    mBinding.tvDescCount.text = "0"
                } else {
                    mBinding.tvDescCount.text = "${s.length}"
                }
            }
        })

        mBinding.flVideo.setOnClickListener {//选择视频
            requestPermission(true)
        }

        picAdapter = PicAdapter(this@AllPeopleHotLineCompanyReflectActivity, ArrayList())
        mBinding.recyclerViewPic.adapter = picAdapter

        val addMediaBean = MediaBean()
        addMediaBean.isAddMediaButton = true
        picAdapter.addData(mutableListOf(addMediaBean))

        picAdapter.onClickChildListener = { clickChildPosition: PicAdapter.ClickChildPosition, i: Int ->
            if (clickChildPosition is PicAdapter.ClickChildPosition.AddMedia) {
                requestPermission()
            } else if (clickChildPosition is PicAdapter.ClickChildPosition.DeleteMedia) {
                picAdapter.removeAt(i)
                // Deleting a picture frees a slot, so the add tile comes back at index 0 if the
                // limit had removed it.
                if (picAdapter.dataList.firstOrNull { it.isAddMediaButton } == null) {
                    val mediaBean = MediaBean()
                    mediaBean.isAddMediaButton = true
                    picAdapter.addDataAt(0, mutableListOf(mediaBean))
                }
            }
        }

        uploaderConfig = GetUploaderConfig(this@AllPeopleHotLineCompanyReflectActivity)
        mdProgressDialog = MDProgressDialog(this)

        mBinding.tvUpload.setOnClickListener {

            if (TextUtils.isEmpty(mBinding.editCompanyName.text)) {
                ToastUtils.showShort("企业名称不能为空")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(mBinding.editQuestionDesc.text)) {
                ToastUtils.showShort("企业诉求不能为空")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(mBinding.editAddress.text)) {
                ToastUtils.showShort("地址不能为空")
                return@setOnClickListener
            }

            if (!mBinding.checkbox.isChecked) {
                ToastUtils.showShort("请阅读并同意《鄂州亲民热线管理条例》")
                return@setOnClickListener
            }

            // Stays true with one picture: the add tile is still present, so size is 2. With no
            // pictures and no video, the form is submitted at once without uploads.
            if (picAdapter.dataList.size > 1 || videoMediaBean != null) {
                uploadUtils = uploaderConfig.uploader
                if (uploadUtils == null) {
                    ToastUtils.showShort("上传失败")
                    return@setOnClickListener
                }

                mdProgressDialog?.show()

                mBinding.tvUpload.postDelayed({
                    // Pictures are uploaded first, then the video, and the JSON is built only
                    // after both finish, so assembleData sees the uploaded addresses.
                    uploadFiles(picAdapter.dataList) {
                        if (videoMediaBean == null) {
                            assembleData()
                        } else {
                            uploadFiles(mutableListOf(videoMediaBean!!)) {
                                assembleData()
                            }
                        }
                    }
                }, 200)
            } else {
                assembleData()
            }
        }
    }

    private fun startLocation() {
        if (locationClient == null || locationClientOption == null) {
            locationClient = AMapLocationClient(this)
            locationClientOption = AMapLocationClientOption()
            locationClientOption!!.locationMode =
                AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
            locationClientOption!!.isOnceLocation = true
            locationClientOption!!.isNeedAddress = true
            locationClient!!.setLocationOption(locationClientOption)
            locationClient!!.setLocationListener { amapLocation ->
                val longitude = amapLocation.longitude
                val latitude = amapLocation.latitude
                // Takes the first address line from the platform Geocoder, not from the AMap fix.
                // An empty result triggers a retry.
                val addressList: List<Address> = try {
                    Geocoder(this).getFromLocation(latitude, longitude, 1)
                } catch (e: IOException) {
                    null
                } ?: ArrayList()
                if (addressList.isNotEmpty()) {
                    val addressLine = addressList[0].getAddressLine(0)
                    mBinding.editAddress.setText(addressLine)
                } else {
                    // Retries with locationCounts 0 through 3, so at most four extra attempts. The
                    // counter is never reset, so later taps get no retries once it passes 3.
                    if (locationCounts <= 3) {
                        locationCounts++
                        startLocation()
                    }
                }
            }
        }
        // Stopping first makes a repeated tap restart the one-shot fix on the reused client.
        locationClient!!.stopLocation()
        locationClient!!.startLocation()
    }

    internal var videoMediaBean: MediaBean? = null

    internal fun assembleData() {
        val hotlineReflectUploadBean = HotlineReflectUploadBean()

        hotlineReflectUploadBean.anonymous = keepSecret

        hotlineReflectUploadBean.nickname =
            if (TextUtils.isEmpty(mBinding.tvName.text)) "" else mBinding.tvName.text.toString()

        hotlineReflectUploadBean.title =
            if (TextUtils.isEmpty(mBinding.editCompanyName.text)) "" else mBinding.editCompanyName.text.toString()

        hotlineReflectUploadBean.mobile =
            if (TextUtils.isEmpty(mBinding.tvPhoneNum.text)) "" else mBinding.tvPhoneNum.text.toString()

        hotlineReflectUploadBean.sex = gender

        hotlineReflectUploadBean.content =
            if (TextUtils.isEmpty(mBinding.editQuestionDesc.text)) "" else mBinding.editQuestionDesc.text.toString()

        hotlineReflectUploadBean.address =
            if (TextUtils.isEmpty(mBinding.editAddress.text)) "" else mBinding.editAddress.text.toString()

        val imagesList: ArrayList<String> = ArrayList()

        if (picAdapter.dataList.size > 0) {
            // Only picked pictures go into images; the add tile and video items are left out.
            picAdapter.dataList.forEach {
                if (!it.isAddMediaButton) {
                    if (!it.isVideo) {
                        imagesList.add(it.aliyunAddress)
                    }
                }
            }
        }

        hotlineReflectUploadBean.images = imagesList
        // Without a video, both video fields are sent as empty strings.
        hotlineReflectUploadBean.videos = videoMediaBean?.aliyunAddress ?: ""
        hotlineReflectUploadBean.video_time = videoMediaBean?.videoDuration2String ?: ""

        upload(hotlineReflectUploadBean)
    }

    private fun upload(hotlineReflectUploadBean: HotlineReflectUploadBean) {

        Api.getInstance().service.uploadHotlineCompanyReflect(
            GsonUtils.toJson(hotlineReflectUploadBean).toRequestBody("application/json; charset=utf-8".toMediaType())
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // On success the dialog is dismissed, a toast shows, and the screen closes 500
                    // ms later.
                    mdProgressDialog?.dismiss()

                    ToastUtils.showShort("反馈成功")
                    mBinding.tvUpload.postDelayed({finish()}, 500)
                },
                {
                    it.printStackTrace()
                    mdProgressDialog?.dismiss()
                    ToastUtils.showShort("提交失败")
                }
            )
    }

    /**
     * Uploads the files one at a time, in list order, on a new single-thread executor. The loop
     * moves to the next item only after the current upload reports back; a failure ends the loop,
     * hides the progress dialog and tells the user, and listener is not called, so nothing is
     * submitted. An empty list calls listener at once. listener runs on the executor thread, not
     * the main thread.
     */
    internal fun uploadFiles(datas: List<MediaBean>, listener: () -> Unit) {
        val executorService = Executors.newSingleThreadExecutor()
        executorService.execute {
            var index = -1
            var isFinished = false
            val currentUploadSuccess = AtomicBoolean(true) // set by the upload callbacks on the main thread
            val uploadFailed = AtomicBoolean(false)
            while (!isFinished) {
                if (currentUploadSuccess.get()) {
                    currentUploadSuccess.set(false)
                    if (!uploadFailed.get() && ++index < datas.size) {
                        // Items with no filePath, such as the add-media tile, are skipped without
                        // uploading.
                        if (!TextUtils.isEmpty(datas[index].filePath)) {
                            val tag: String?
                            val fileAddress: String = datas[index].filePath!!

                            // Final key is tag prefix plus the portrait path, e.g.
                            // "ez/image/portrait/<yyyyMMdd_HHmmss>/<md5>.jpg". The same file
                            // uploaded twice within one second gets the same key.
                            if (datas[index].isVideo) {
                                tag =
                                    "ez/video/" + getObjectPortraitKeyForVideo(fileAddress)
                            } else {
                                tag = "ez/image/" + getObjectPortraitKey(fileAddress)
                            }

                            uploadUtils?.uploadFiles(
                                tag,
                                datas[index].filePath,
                                object : UploadListener {
                                    override fun uploadComplete(objectKey: String?) {
                                        Log.e(
                                            "---------->",
                                            "uploadFiles  index == $index    $objectKey"
                                        )
                                        datas[index].aliyunAddress = objectKey
                                        currentUploadSuccess.set(true)
                                    }

                                    override fun uploadFail(errorMsg: String?) {
                                        uploadFailed.set(true)
                                        currentUploadSuccess.set(true)
                                        Log.e("---------->", "uploadPic Failed：$errorMsg}")
                                    }

                                    override fun updateProgress(progress: Int) {

                                    }
                                })
                        } else {
                            currentUploadSuccess.set(true)
                        }
                    } else {
                        isFinished = true
                        if (uploadFailed.get()) {
                            runOnUiThread {
                                mdProgressDialog?.dismiss()
                                ToastUtils.showShort("上传失败")
                            }
                        } else {
                            listener()
                        }
                    }
                }
            }
        }
        executorService.shutdown()

    }

    /**
     * 生成图片上传路径
     */
    private fun getObjectPortraitKey(path: String): String {
        return String.format(
            "portrait/%s/%s.jpg",
            dateString,
            HashUtil.getMD5String(File(path))
        )
    }

    /**
     * 生成视频上传路径
     */
    private fun getObjectPortraitKeyForVideo(path: String): String {
        return String.format(
            "portrait/%s/%s.mp4",
            dateString,
            HashUtil.getMD5String(File(path))
        )
    }

    /**
     * Evaluated anew on each read, so each key gets the time of its own upload, at one-second
     * resolution.
     */
    private val dateString: String
        get() = DateFormat.format("yyyyMMdd_HHmmss", Date()).toString()


    private fun requestPermission(isSelectVideo: Boolean = false) {
        val permission: MutableList<String> = ArrayList()
        permission.add(Manifest.permission.CAMERA)
        permission.add(Manifest.permission.RECORD_AUDIO)
        // From API 33 storage access is split into separate image and video permissions, so the
        // older storage pair is asked for only below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission.add(Manifest.permission.READ_MEDIA_IMAGES) //图片权限
            permission.add(Manifest.permission.READ_MEDIA_VIDEO) //视频权限
        } else {
            permission.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        XPermission.requestPermissions(
            this@AllPeopleHotLineCompanyReflectActivity,
            1005,
            permission.toTypedArray(),
            object : XPermission.OnPermissionListener {
                override fun onPermissionGranted() {
                    if (isSelectVideo) {
                        selectVideos()
                    } else {
                        selectPics()
                    }
                }

                override fun onPermissionDenied() {
                    ToastUtils.showShort("未获取必要的权限")
                }
            })
    }

    internal fun selectVideos() {
        Matisse.from(this@AllPeopleHotLineCompanyReflectActivity)
            .choose(MimeType.ofVideo(), false)
            .countable(false)
            .capture(false)
            .captureStrategy(CaptureStrategy(true, "$packageName.ui.NewsFileProvider"))
            .maxSelectable(1)
            .gridExpectedSize(
                this@AllPeopleHotLineCompanyReflectActivity.resources.getDimensionPixelSize(
                    R.dimen.grid_expected_size
                )
            )
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .imageEngine(GlideEngine())
            .setOnSelectedListener { uriList, pathList ->
                Log.e("onSelected", "onSelected: pathList=$pathList")
            }
            .showSingleMediaType(true)
            .setOnCheckedListener { isChecked -> Log.e("isChecked", "onCheck: isChecked=$isChecked") }
            .forResult(101)
    }

    internal fun selectPics() {
        Matisse.from(this@AllPeopleHotLineCompanyReflectActivity)
            .choose(MimeType.ofImage(), false)
            .countable(true)
            .capture(true)
            .maxSelectable(6 - picAdapter.getData().size)
            .captureStrategy(CaptureStrategy(true, "$packageName.ui.NewsFileProvider"))
            .gridExpectedSize(
                this@AllPeopleHotLineCompanyReflectActivity.resources.getDimensionPixelSize(
                    R.dimen.grid_expected_size
                )
            )
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .thumbnailScale(0.85f)
            .imageEngine(GlideEngine())
            .setOnSelectedListener { uriList, pathList ->
                Log.e("onSelected", "onSelected: pathList=$pathList")
            }
            .showSingleMediaType(true)
            .originalEnable(true)
            .maxOriginalSize(10)
            .autoHideToolbarOnSingleTap(true)
            .setOnCheckedListener { isChecked -> Log.e("isChecked", "onCheck: isChecked=$isChecked") }
            .forResult(100)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // 100 matches selectPics and 101 matches selectVideos.
            if (requestCode == 100) {
                val selectUris = Matisse.obtainResult(data)
                val selectPathList = Matisse.obtainPathResult(data)
                val newPathData: MutableList<MediaBean> = java.util.ArrayList()
                for (i in selectUris.indices) {
                    val mediaBean = MediaBean()
                    mediaBean.picUrl = selectUris[i]
                    mediaBean.isAddMediaButton = false
                    mediaBean.filePath = selectPathList[i]
                    newPathData.add(mediaBean)
                }

                val existData = picAdapter.getData()
                // Keeps at most five pictures in total. With only the add tile, data.size is 1, so
                // selectPics allows 5; 1 + 5 = 6 reaches the limit and the add tile is removed.
                if (existData.size + newPathData.size >= 6) {
                    val first: MediaBean? = existData.firstOrNull {
                        it.isAddMediaButton
                    }
                    if (first != null) {
                        picAdapter.remove(first)
                    }
                }

                picAdapter.addData(newPathData)
            } else if (requestCode == 101) {
                val selectedVideoPath = data?.extras?.get("extra_result_video_uri").toString()

                val retriever = MediaMetadataRetriever()
                retriever.setDataSource(selectedVideoPath)
                // Duration is in milliseconds; missing metadata gives 0 and "00:00:00".
                val allTime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                retriever.release()
                val hh = TimeUnit.MILLISECONDS.toHours(allTime)
                val mm = TimeUnit.MILLISECONDS.toMinutes(allTime) % 60
                val ss = TimeUnit.MILLISECONDS.toSeconds(allTime) % 60

                // Example: 3,725,000 ms gives 1 h, 62 % 60 = 2 min, 3725 % 60 = 5 s, so
                // "01:02:05".
                val videoDuration2String = String.format("%02d:%02d:%02d", hh, mm, ss)
                val mediaBean = MediaBean()
                mediaBean.picUrl = this@AllPeopleHotLineCompanyReflectActivity.toUri(
                    this@AllPeopleHotLineCompanyReflectActivity,
                    selectedVideoPath
                )
                mediaBean.isAddMediaButton = false
                mediaBean.filePath = selectedVideoPath
                mediaBean.isVideo = true
                mediaBean.videoDuration = allTime
                mediaBean.videoDuration2String = videoDuration2String

                // Only one video is kept; a new pick replaces the previous one.
                videoMediaBean = mediaBean

                Glide.with(this@AllPeopleHotLineCompanyReflectActivity)
                    .load(videoMediaBean!!.picUrl)
                    .apply(
                        RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCorners(ConvertUtils.dp2px(5f))
                        )
                    )
                    .into(mBinding.ivVideoCover)

                // Swaps the add-video placeholder for the cover and its delete button.
                mBinding.llAddMediaFile.visibility = View.GONE
                mBinding.ivDeleteVideo.visibility = View.VISIBLE
                mBinding.ivVideoCover.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        locationClient?.onDestroy()
        super.onDestroy()
    }

    fun toUri(context: Context, filePath: String): Uri {
        val fileUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(
                context,
                "$packageName.ui.NewsFileProvider",
                File(filePath)
            )
        } else {
            Uri.fromFile(File(filePath))
        }
        return fileUri
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // 处理权限请求结果
        XPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
