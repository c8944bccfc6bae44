/*
 * Builds and submits a disclosure post made of text, a phone number, a category, a special column,
 * an address, an anonymous flag, and up to nine photos or one video. initViews reads newsId and
 * specID from the arguments and wires the controls. When those ids are present, it also loads the
 * existing post for editing and the column's config. Picked media go into imageAdapter's list
 * ahead of a trailing Image(103) entry. Photos start uploading as soon as they are picked, while a
 * video and its cover are uploaded from the toolbar click. publish checks the form and that every
 * item has its attachment, then sends a create or modify request and finishes the activity on
 * success.
 */
package org.quavetor.app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.ixnevex.fc.android.sdk.core.CustomPXDialog
import com.ixnevex.fc.android.sdk.core.user.UserManager
import com.ixnevex.matisse.Matisse
import com.ixnevex.matisse.MimeType
import com.ixnevex.matisse.internal.entity.CaptureStrategy
import com.pelnelix.ventures.devkit.common.UploadListener
import com.pelnelix.ventures.devkit.utils.UploadUtils
import com.yalantis.ucrop.UCrop
import io.reactivex.Observable
import java.io.File
import me.bravanex.android.permission.PermissionX
import me.bravanex.android.permission.strategy.ReasonStrategy
import org.greenrobot.eventbus.EventBus
import org.quavetor.app.R
import org.quavetor.app.context.AppCookie
import org.quavetor.app.db.SharedPreferencesUtils
import org.quavetor.app.event.EditDynamicSuccessEvent
import org.quavetor.app.model.Attchment
import org.quavetor.app.model.Category
import org.quavetor.app.model.Disclose
import org.quavetor.app.model.Image
import org.quavetor.app.model.Poi
import org.quavetor.app.model.SpecialColumn
import org.quavetor.app.model.UpploadResult
import org.quavetor.app.network.CommApi
import org.quavetor.app.util.BitmapUtil
import org.quavetor.app.util.FileUtils
import com.ixnevex.matisse.engine.impl.GlideEngine as Glide4Engine
import org.quavetor.app.util.SyncLocationManager
import org.quavetor.app.util.ToolUtil
import org.quavetor.app.widget.ChooseItemBottom
import org.quavetor.app.widget.SelectPhotoBottom
import org.quavetor.lib.network.request
import org.quavetor.lib.ui.BaseFragment
import org.quavetor.lib.ui.LoadingDialogFragment
import org.quavetor.lib.ui.SingleFmActivity
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.hideLoading
import org.quavetor.lib.utils.extends_.logd
import org.quavetor.lib.utils.extends_.showLoading

class CreateDiscloseFragment : BaseFragment() {

    /**
     * Largest video size in megabytes accepted by overSize. initViews sets it from AppCookie and
     * replaces it with 50 when that value is zero or negative.
     */
    private var videoSizeLimit = 0
    /**
     * Id of the post to edit. When it is non-empty, initViews switches to edit mode and loads the
     * post with loadDisclose.
     */
    private var newsId: String? = null
    /**
     * Special column id from the arguments. It gates chooseCategory and selects the column, the
     * config and the category list used by this form.
     */
    private var specID: String? = null
    /**
     * Holds the picked media followed by one trailing Image(103). Code that inserts media uses
     * index size - 1 so that entry stays last, and publish and getType skip it.
     */
    lateinit var imageAdapter: BaseQuickAdapter<Image, BaseViewHolder>
    /**
     * Cover and video upload results read by the toolbar click. uploadVideo stores the video's
     * weburl in videoUploadSucess and continues to UploadCompleteAction only once imgUploadSucess
     * is non-empty.
     */
    var imgUploadSucess: String? = null
    var videoUploadSucess: String? = null
    /**
     * Chosen category and address. Either may come from the picker dialogs or, in edit mode, from
     * loadDisclose.
     */
    private var selectedCategory: Category? = null
    private var selectedPoi: Poi? = null

    /**
     * Server lists fetched on first use and cached here, so later taps reopen the chooser without
     * a new request.
     */
    private var categories: List<Category>? = null
    private var specialColumns:List<SpecialColumn>? = null
    private var selectedSpecialColumn: SpecialColumn? = null
    lateinit var selectPhotoBottom: SelectPhotoBottom

    /**
     * Post loaded in edit mode. publish falls back to its column, category and news_id when
     * nothing new was chosen.
     */
    var originDisclose: Disclose? = null
    /**
     * Local paths of the most recently picked or recorded video and its cover image. The toolbar
     * click puts these back on the list item before uploading, and a REQUEST_CROP_PIC result
     * replaces the cover.
     */
    var mVideoThumb: String? = null
    var mVideoPath: String? = null
    /**
     * data_type from the special column config. specialConfig sets it and then refreshes the
     * adapter.
     */
    var dataType:Int? = 0
    /**
     * 编辑模式
     */
    var isEdit = false

    override fun getLayoutId(): Int = R.layout.fragment_create_disclose

    override fun initViews() {
        super.initViews()

        setTitle("新建")
        ToolUtil.setTitleColor(requireView().findViewById(R.id.toolbarTitle))
        ToolUtil.setTitleColor(requireView().findViewById(R.id.toolbarRightTextView))
        ToolUtil.changeDrawableColor((requireView().findViewById<Toolbar>(R.id.toolbar)).getNavigationIcon())

        ToolUtil.reSetToolBarBg(requireView().findViewById(R.id.toolbar))
        // Both keys are written by getBundle. Either may be absent, which leaves the field null.
        if (arguments != null) {
            newsId = arguments?.getString("newsId")
            specID = arguments?.getString("specID")
        }

        // Starts a one-shot location request with no callback.
        SyncLocationManager.getInstance().requestOnceLocation(null)
        ToolUtil.editTextSlide(requireView().findViewById(R.id.et_content))
        val user = UserManager.getInstance().user
        // Prefills the phone field from the logged-in account when it has a mobile number. The
        // user can still change it before publish validates it.
        if (user != null && !user.mobile.isNullOrEmpty()) {
            requireView().findViewById<EditText>(R.id.edit_phone).setText(user.mobile)
        }

        val loadingDialogFragment = LoadingDialogFragment.newInstance()
        // Publishes directly, or first starts the uploads a single local video still needs.
        // Loading is shown here and hidden later by publish or by an upload failure callback.
        requireView().findViewById<TextView>(R.id.toolbarRightTextView).setOnClickListener {
            showLoading()
            // Only a list of exactly two entries (one media item plus the trailing Image(103)) is
            // checked for a video. For example, three photos give size 4 and go straight to
            // publish.
            if (!imageAdapter.data.isNullOrEmpty() && imageAdapter.data.size == 2) {
                val image = imageAdapter.data[0]
                // Type 2 is a video: path is the video file and thumbPath is its cover.
                if (image.type == 2) {
                    // Both are already remote URLs, so nothing needs uploading and the post is
                    // sent as is.
                    if (image.path!!.contains("http") && image.thumbPath!!.contains("http")) {
                        publish()
                        return@setOnClickListener
                    }
                    // The video is remote but the cover is local, such as a remote video whose
                    // cover was replaced through REQUEST_CROP_PIC. The existing values are kept in
                    // the result fields, and only the cover in mVideoThumb is uploaded.
                    if (image.path!!.contains("http") && !image.thumbPath!!.contains("http")) {
                        imgUploadSucess = image.thumbPath
                        videoUploadSucess = image.path
                        if (!mVideoThumb.isNullOrEmpty()) {
                            image.path = videoUploadSucess
                            image.thumbPath = mVideoThumb
                            uploadImage(image)
                        }
                    } else {
                        // Local video: both upload results are cleared, then the cover and the
                        // video file are uploaded separately. This branch and the one above start
                        // uploads; UploadCompleteAction publishes once cover and video are both up.
                        image.path = mVideoPath
                        image.thumbPath = mVideoThumb
                        videoUploadSucess = null
                        imgUploadSucess = null
                        uploadImage(image)
                        uploadVideo(image)
                    }
                } else {
                    // A single photo needs no work here because uploadImage already ran when it
                    // was picked.
                    publish()
                }
            } else {
                publish()
            }


        }
        videoSizeLimit = AppCookie.getVideoSize()
        if (videoSizeLimit <= 0) {
            videoSizeLimit = 50
        }
        // One bottom sheet instance is reused, and specialConfig later passes it the column's
        // data_type.
        selectPhotoBottom = SelectPhotoBottom(requireActivity())
        selectPhotoBottom.setOnSelectListener(SelectPhotoBottomListener(this))
        //发布人类型
        requireView().findViewById<TextView>(R.id.tv_category).setOnClickListener {
            chooseCategory()
        }
        //地址
        requireView().findViewById<TextView>(R.id.tv_address).setOnClickListener {
            // Asks for location permission with a reason dialog first. The POI search screen opens
            // whether or not it is granted, and its result comes back in onActivityResult under
            // REQUEST_POI.
            PermissionX.with(this@CreateDiscloseFragment)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .setReasonStrategy(ReasonStrategy.BeforeRequest)
                .setReasonDialog(CustomPXDialog(requireContext(),
                    "申请获取定位权限，用于获取位置信息，并完整使用其他与位置相关的功能",
                    "定位"))
                // 两天
                .setAskInterval(172800000L)
                .request { allGranted, grantedList, deniedList ->
                    if (allGranted) {
                        SingleFmActivity.startActivityForResult(REQUEST_POI,this,
                            SearchPoiFragment::class.java)
                    } else {
                        SingleFmActivity.startActivityForResult(
                            REQUEST_POI,
                            this,
                            SearchPoiFragment::class.java
                        )
                    }
                }
        }

        //初始化图片列表
        requireView().findViewById<RecyclerView>(R.id.rv_pics).layoutManager =
            GridLayoutManager(requireActivity(), 3)
        // Three-column grid. The list starts with only the trailing Image(103) entry, so a new
        // form shows no media.
        imageAdapter = PicAdapter(this,R.layout.item_pic_create)
        requireView().findViewById<RecyclerView>(R.id.rv_pics).adapter = imageAdapter
        imageAdapter.run {
            replaceData(arrayListOf(Image(103)))
        }

        // Edit mode is decided only by a non-empty newsId.
        if (!newsId.isNullOrEmpty()) {
            // 加载详情
            isEdit = true
            setTitle("编辑")
            loadDisclose(newsId!!)
        }
        // A special column id triggers both the column lookup and its config. Without it the
        // column label stays empty and chooseCategory does nothing.
        if (!specID.isNullOrEmpty()) {
            loadSpecialColumns(specID!!)
            specialConfig()
        }
    }

    /**
     * Fetches the column's config and caches it as JSON under config_key in shared preferences.
     * data_type then shapes the upload area: 3 hides the upload row and grid, 2 and 1 only change
     * the hint text, and any other value shows both with the mixed hint. The notice comes from
     * desc when present, otherwise from AppCookie, which is also used on an empty result or an
     * error.
     */
    private fun specialConfig(){
        val specialConfig = CommApi.getSpecialConfig(specID?:"")

        request(specialConfig,childFragmentManager,{
                        if(it != null){
                            val config = Gson().toJson(it)
                            SharedPreferencesUtils(context).saveString("config_key",config)
                            if (!it?.desc.isNullOrEmpty()){
                                requireView().findViewById<TextView>(R.id.tv_notice).text = it?.desc
                            }else{
                                if (!AppCookie.getNoticeText().isNullOrEmpty()){
                                    requireView().findViewById<TextView>(R.id.tv_notice).text = AppCookie.getNoticeText()
                                }
                            }
                            dataType = it?.data_type
                            imageAdapter.notifyDataSetChanged()
                            requireView().findViewById<TextView>(R.id.tv_special_columns).text = it?.short_title
                            if (it?.data_type == 3){
                                requireView().findViewById<LinearLayout>(R.id.linear_upload).visibility = View.GONE
                                requireView().findViewById<RecyclerView>(R.id.rv_pics).visibility = View.GONE
                            }else if (it?.data_type == 2){
                                requireView().findViewById<TextView>(R.id.tv_upload_title).text = "（最多可上传1个视频）"
                            }else if (it?.data_type == 1){
                                requireView().findViewById<TextView>(R.id.tv_upload_title).text = "（最多可上传9张照片）"
                            }else{
                                requireView().findViewById<TextView>(R.id.tv_upload_title).text = "（最多可上传9张照片/1个视频）"
                                requireView().findViewById<LinearLayout>(R.id.linear_upload).visibility = View.VISIBLE
                                requireView().findViewById<RecyclerView>(R.id.rv_pics).visibility = View.VISIBLE
                            }
                            // Hands the same data_type to the photo and video bottom sheet.
                            selectPhotoBottom.setDataType(it?.data_type)
                        }else{
                            if (!AppCookie.getNoticeText().isNullOrEmpty()){
                                requireView().findViewById<TextView>(R.id.tv_notice).text = AppCookie.getNoticeText()
                            }
                        }
        },{
            if (!AppCookie.getNoticeText().isNullOrEmpty()){
                requireView().findViewById<TextView>(R.id.tv_notice).text = AppCookie.getNoticeText()
            }
            it.printStackTrace()
        })
    }

    /**
     * Fills the form from an existing post and assumes the detail carries both category_id and
     * categoryName. Each attachment becomes an Image of the post's type with progress 100. A photo
     * keeps its attachment in attchment. A video keeps it in videoAttchment, uses cover_map as
     * thumbPath, and gets an empty Attchment in attchment. A null detail or an error shows a toast
     * and closes the screen.
     */
    private fun loadDisclose(newsId: String) {
        val discloseEditDetail = CommApi.getDiscloseEditDetail(newsId)
        request(discloseEditDetail, childFragmentManager, { detail ->
            if (detail != null) {
                originDisclose = detail
                requireView().findViewById<EditText>(R.id.et_content).setText(detail.burst_content)
                val category = Category().apply {
                    id = detail.category_id!!
                    name =  detail.categoryName!!
                }
                requireView().findViewById<TextView>(R.id.tv_category).setText(category.name)
                this.selectedCategory = category
                // selectedPoi is set unconditionally so the address label below can read it with
                // !!.
                val poi = Poi()
                poi.address = detail.address
                this.selectedPoi = poi

                // Anonymous is checked only when the post's anonymous value is exactly 1.
                requireView().findViewById<CheckBox>(R.id.cb_anonymous).isChecked =
                    detail.anonymous != null && detail.anonymous == 1

                if (!detail.address.isNullOrEmpty()) {
                    val poi = Poi()
                    poi.address = detail.address
                    this.selectedPoi = poi
                }
                requireView().findViewById<TextView>(R.id.tv_address).setText(selectedPoi!!.address)
                if (!detail.attchment.isNullOrEmpty()) {
                    var arrayList = detail.attchment!!.map { Image(detail.type!!).apply {
                        path = it.url
                        when (detail.type) {
                            1 -> {
                                attchment = it
                            }

                            2 -> {
                                attchment = Attchment()
                                thumbPath = detail.cover_map!!
                                videoAttchment = it
                            }
                        }
                        progress = 100
                    } }
                    // Adds the trailing Image(103) back after the attachments, because replaceData
                    // swaps out the whole list.
                    arrayList = arrayList + Image(103)
                    imageAdapter.run {
                        replaceData(arrayList)
                    }
                }
            } else {
                ToastUtil.showToast("获取详情失败")
                activity?.finish()
            }
        }, {
            ToastUtil.showToast(it.message)
            activity?.finish()
        })
    }



    /**
     * Opens the chooser straight away when the columns are already cached. After a fetch, a
     * non-empty specID selects the column whose id, compared as a string, equals it and labels it
     * without opening the chooser; an empty specID opens the chooser instead. If nothing matches,
     * selectedSpecialColumn stays null, and publish rejects that unless the edited post has a
     * column title.
     */
    private fun loadSpecialColumns(specID: String = "") {
        if (!specialColumns.isNullOrEmpty()) {
            showSpecialColumns()
            return
        }
        val specialColumns = CommApi.getSpecialColumns()
        request(specialColumns, childFragmentManager, {
            if (!it.isNullOrEmpty()) {
                this.specialColumns = it
                if (specID.isNotEmpty()){
                    it.forEach{
                        if (it.id.toString().equals(specID)){
                            selectedSpecialColumn = it
                            requireView().findViewById<TextView>(R.id.tv_special_columns).text = it.short_title
                        }
                    }
                }else{
                    showSpecialColumns()
                }
            } else {
                ToastUtil.showToast("暂无分类")
            }
        }, {
            ToastUtil.showToast(it.message)
        })
    }

    /**
     * Categories belong to a special column, so nothing happens without specID. The list is
     * fetched once and cached in categories, and an empty result only shows a toast.
     */
    private fun chooseCategory() {
        if (TextUtils.isEmpty(specID)) {
            return
        }
        if (!categories.isNullOrEmpty()) {
            showCategory()
            return
        }
        val columCategory = CommApi.getColumCategory(specID!!)

        request(columCategory, childFragmentManager, { it ->
            if (!it.isNullOrEmpty()) {
                this.categories = it
                showCategory()
            } else {
                ToastUtil.showToast("暂无分类")
            }
        }, {
            ToastUtil.showToast(it.message)
        })
    }

    /**
     * The sheet shows category names in list order, so the index it returns maps straight back
     * into categories.
     */
    private fun showCategory() {
        ChooseItemBottom(requireActivity(), categories!!.map {
            it.name
        }, object : ChooseItemBottom.OnSelectedListener {
            override fun onSelected(index: Int) {
                selectedCategory = categories!![index]
                requireView().findViewById<TextView>(R.id.tv_category).text = selectedCategory!!.name
            }
        }).show()
    }
    /**
     * Works like showCategory but over special columns, labelled by short_title.
     */
    private fun showSpecialColumns() {
        ChooseItemBottom(requireActivity(), specialColumns!!.map {
            it.short_title
        }, object : ChooseItemBottom.OnSelectedListener {
            override fun onSelected(index: Int) {

                selectedSpecialColumn = specialColumns!!.get(index)
                requireView().findViewById<TextView>(R.id.tv_special_columns).text = selectedSpecialColumn!!.short_title
            }
        }).show()
    }

    /**
     * 选择视频
     */
    fun pickVideo() {
        // TIRAMISU and later use the per-media READ_MEDIA_VIDEO permission; older versions ask for
        // legacy storage read and write.
        val premissions = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            premissions.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            premissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            premissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        PermissionX.with(this@CreateDiscloseFragment)
            .permissions(premissions)
            .setReasonStrategy(ReasonStrategy.BeforeRequest)
            .setReasonDialog(CustomPXDialog(requireContext(),
                "申请获取存储权限，用于获取视频拍摄功能，并完整使用其他与存储相关的功能",
                "存储"))
            // 两天
            .setAskInterval(172800000L)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // Picks a single video with the video-only filter. The path comes back in
                    // onActivityResult under REQUEST_VIDEO.
                    Matisse.from(this@CreateDiscloseFragment)
                        .choose(MimeType.ofVideo())
                        .maxSelectable(1)
                        .imageEngine(Glide4Engine())
                        .showSingleMediaType(true)
                        .forResult(REQUEST_VIDEO)
                } else {
                    ToastUtil.showToast("获取权限失败")
                }
            }
    }

    /**
     * Photos also need the camera permission because the picker offers capture through a
     * FileProvider.
     */
    fun pickPhoto() {
        var premissions = ArrayList<String>()
        premissions.add(Manifest.permission.CAMERA)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            premissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        }else{
            premissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            premissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        PermissionX.with(this@CreateDiscloseFragment)
            .permissions(premissions)
            .setReasonStrategy(ReasonStrategy.BeforeRequest)
            .setReasonDialog(CustomPXDialog(requireContext(),
                "申请获取相机,存储权限，用于获取图片信息，并完整使用其他与之相关的功能",
                "相机,存储"))
            // 两天
            .setAskInterval(172800000L)
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    Matisse.from(this@CreateDiscloseFragment)
                        .choose(MimeType.ofImage())
                        .countable(true)
                        .capture(true)
                        .captureStrategy(CaptureStrategy(true, activity?.packageName + ".ui.DiscloseFileProvider"))
                        .maxSelectable(9 - imageAdapter.data.size + 1)
                        .showSingleMediaType(true)
                        .imageEngine(Glide4Engine())
                        .forResult(REQUEST_IMAGE)
                } else {
                    ToastUtil.showToast("获取权限失败")
                }
            }
    }

    /**
     * Request codes for the results handled in onActivityResult.
     */
    companion object {

        const val REQUEST_POI = 1001

        /**
         * Builds the arguments that initViews reads; either id may be null.
         */
        fun getBundle(newsId: String?,specID: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("newsId",newsId)
            bundle.putString("specID",specID)
            return bundle
        }

        const val REQUEST_IMAGE = 1002
        const val REQUEST_VIDEO = 1003
        const val REQUEST_TAKE_IMAGE_VIDEO = 1004
        const val REQUEST_CROP_PIC = 1005
    }


    /**
     * Cancelled or failed results are ignored entirely, so a cancelled POI search keeps the
     * current address.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            REQUEST_POI -> {
                // An OK result without a poi extra resets the address to the placeholder label.
                if (null == data || !data.hasExtra("poi")) {
                    selectedPoi = null
                    requireView().findViewById<TextView>(R.id.tv_address).text = "所在位置"
                    return
                }
                selectedPoi = data.getParcelableExtra<Poi>("poi")
                requireView().findViewById<TextView>(R.id.tv_address).text = selectedPoi!!.address
            }
            REQUEST_IMAGE -> {
                val paths = Matisse.obtainPathResult(data)
                if (paths.isNullOrEmpty()) {
                    ToastUtil.showToast("选择失败")
                    return
                }
                var arrayList = paths.map {
                    Image(1, it)
                }
                // Each picked photo starts uploading immediately. publish later refuses to send
                // until every one has an attachment and no failure.
                arrayList.forEach {
                    uploadImage(it)
                }
                // Inserting at size - 1 keeps Image(103) as the last entry.
                imageAdapter.data.addAll(imageAdapter.data.size - 1,arrayList)
                imageAdapter.notifyDataSetChanged()
            }
            REQUEST_VIDEO -> {
                val videoPath = data?.getStringExtra("extra_result_video_uri")
                if (videoPath.isNullOrEmpty()) {
                    ToastUtil.showToast("所选视频不正确，请重新选择")
                    return
                }
                // Size is checked before any cover is made. For example, with the default limit of
                // 50, a 60 MB file is rejected.
                if (overSize(videoPath)) {
                    ToastUtil.showToast("视频过长，上传失败，请控制在${videoSizeLimit}M以内")
                    return
                }
                // 生成缩略图
                val thumb = MediaMetadataRetriever().run {
                    this.setDataSource(videoPath)
                    val frame = this.frameAtTime
                    release()
                    BitmapUtil.saveBitmap(
                        frame,
                        requireContext().cacheDir.absolutePath,
                        "${System.currentTimeMillis()}.png"
                    )
                }
                if (thumb.isNullOrEmpty()) {
                    return
                }

                // Kept for the toolbar click, which puts these back on the item before uploading.
                mVideoPath = videoPath
                mVideoThumb = thumb
                val image = Image(2, videoPath, thumb).apply {
                    // The video is not uploaded here. It stays in the list with progress -1 until
                    // the toolbar click runs uploadImage and uploadVideo.
                    progress = -1
                }
                imageAdapter.data.add(imageAdapter.data.size - 1,image)
                imageAdapter.notifyDataSetChanged()
            }
            // 从视频拍摄回调
            REQUEST_TAKE_IMAGE_VIDEO -> {
                // A null result from TakeVideoActivity ends handling with no change.
                val uri =
                    TakeVideoActivity.obtain(data) ?: return
                // A captured photo is uploaded right away, like a picked one. A recorded video is
                // only added to the list, to be uploaded from the toolbar click.
                if (TakeVideoActivity.isPicture(uri)) {
                    val image = Image(1, uri)
                    uploadImage(image)
                    imageAdapter.data.add(imageAdapter.data.size - 1,image)
                } else {
                    val thumbnail =
                        TakeVideoActivity.obtainThumbnail(data)
                    val image = Image(2, uri, thumbnail).apply {
                        progress = -1
                    }
                    mVideoPath = uri
                    mVideoThumb = thumbnail
                    if (overSize(uri)) {
                        ToastUtil.showToast("视频过长，上传失败，请控制在${videoSizeLimit}M以内")
                        return
                    }
                    imageAdapter.data.add(imageAdapter.data.size - 1,image)

                }
                imageAdapter.notifyDataSetChanged()
            }
            REQUEST_CROP_PIC -> {
                // A crop result becomes the new cover: its file path replaces mVideoThumb, and
                // also the thumbPath of the first item when that item is a video. The toolbar
                // click then sees a local cover and uploads it.
                val uri = data?.let { UCrop.getOutput(it) }
                    if(uri != null){
                        mVideoThumb = FileUtils.getPath(requireContext(),uri)
                        val image = Image(2, mVideoPath, mVideoThumb)
                        if (!imageAdapter.data.isNullOrEmpty() && imageAdapter.data[0] is Image){
                            if ((imageAdapter.data[0] as Image).type == 2){
                                (imageAdapter.data[0] as Image).run {
                                    this.thumbPath = mVideoThumb
                                    imageAdapter.notifyItemChanged(0,this)
                                }
                            }
                        }
                    }
                }
            }
    }


    /**
     * Opens UCrop on the given cover image with a fixed 16:9 ratio and quality 80. The output goes
     * to a new timestamp-named PNG in the cache directory, and the result returns under
     * REQUEST_CROP_PIC. An empty path does nothing.
     */
    fun startUCrop(thumbPath: String?) {
            val header = File(thumbPath)
            if (thumbPath.isNullOrEmpty()) {
                return
            }
            val footer = File(
                context?.cacheDir,
                "${System.currentTimeMillis()}.png"
            )
            val options = UCrop.Options()
            options.setCompressionQuality(80)
            options.setHideBottomControls(true)
            options.setToolbarColor(Color.parseColor("#2994FF"))
            options.setStatusBarColor(Color.parseColor("#2994FF"))
            options.setToolbarWidgetColor(Color.WHITE)
            getContext()?.let {
                UCrop.of(Uri.fromFile(header), Uri.fromFile(footer))
                    .withOptions(options)
                    .withAspectRatio(16f, 9f)
                    .start(it, this,REQUEST_CROP_PIC)
            }
    }

    private fun overSize(video: String): Boolean {
        // Converts bytes to megabytes. For example, 52,428,800 bytes is 50.0 and passes a limit of
        // 50, while one byte more fails.
        val size = File(video).length() / 1024.0 / 1024.0
        return size > videoSizeLimit
    }

    /**
     * 上传附件
     * @param image Image
     */
    fun uploadImage(image: Image) {
        // Uploads the file behind an image row: the cover for a video, named after its last path
        // segment, or otherwise the photo with its fileName. A finished upload is registered
        // through CommApi.uploadAtt, whose result becomes attchment. Failures in either step set
        // uploadFail and a placeholder Attchment with id 0, which makes publish refuse to send.
        image.uploadFail = false
        imageAdapter.notifyItemChanged(imageAdapter.data.indexOf(image))
        // 上传文件
        val filePath = if (image.type == 2) {
            image.thumbPath
        } else {
            image.path
        }
        val fileName = if (image.type == 2) {
            image.thumbPath?.let {
                it.substring(it.lastIndexOf("/") + 1)
            }
        } else {
            image.fileName
        }
        val uploadUtils = UploadUtils(context)
        uploadUtils.uploadFiles(
            fileName, filePath,
            object : UploadListener {
                override fun uploadFail(info: String?) {
                    logd("上传失败image：$info")
                    hideLoading()
                    // Photos are set to 100 on failure; a video row's progress is left to
                    // uploadVideo.
                    if (image.type != 2) {
                        image.progress = 100
                    }
                    image.uploadFail = true
                    image.attchment = Attchment("0", image.type, "上传失败")
                    activity?.apply {
                        this.runOnUiThread {
                            if (image.progressBar != null && image.type != 2) {
                                image.progressBar!!.visibility = View.GONE
                            }
                            imageAdapter.notifyItemChanged(imageAdapter.data.indexOf(image))
                        }
                    }
                }

                // Only photos show this upload's progress; a video row's bar follows uploadVideo
                // instead.
                override fun updateProgress(progress: Int) {
                    if (image.type != 2) {
                        image.progress = progress
                        activity?.apply {
                            this.runOnUiThread {
                                if (image.progressBar != null) {
                                    image.progressBar!!.visibility = View.VISIBLE
                                    image.progressBar!!.progress = image.progress
                                }
                            }
                        }
                    }
                }

                override fun uploadComplete(url: String?) {
                    if (url == null) {
                        return
                    }
                    // 附件JSON解析
                    request(CommApi.uploadAtt(1, url),
                        {
                            logd("成功附件：${it.weburl}")
                            image.attchment = it
                            // Only video covers continue to UploadCompleteAction, with the cover's
                            // att_id and weburl.
                            if (image.type == 2) UploadCompleteAction(image, this@CreateDiscloseFragment)
                                .invoke(UpploadResult().apply { att_id = it.att_id; path = it.weburl })
                        }, {
                            image.uploadFail = true
                            image.attchment = Attchment("0", image.type, "上传失败")
                            logd("上传附件失败：${it.message}")
                            hideLoading()
                            imageAdapter.notifyItemChanged(imageAdapter.data.indexOf(image))
                        })
                }
            })
    }


    /**
     * Uploads the video file at image.path under its fileName and registers it through
     * CommApi.uploadAtt. The result goes into videoAttchment and its weburl into
     * videoUploadSucess. It runs alongside uploadImage on the same row, so its failure handling
     * writes only videoAttchment and leaves attchment to the cover upload.
     */
    private fun uploadVideo(image: Image) {
        image.uploadFail = false
        imageAdapter.notifyItemChanged(imageAdapter.data.indexOf(image))
        // 上传文件
        val filePath = image.path
        val fileName = image.fileName
        val uploadUtils = UploadUtils(context)
        uploadUtils.uploadFiles(
            fileName, filePath,
            object : UploadListener {
                override fun uploadFail(info: String?) {
                    logd("上传失败video：$info")
                    hideLoading()
                    image.progress = 100
                    image.uploadFail = true
                    image.videoAttchment = Attchment("0", image.type, "上传失败")
                    activity?.apply {
                        this.runOnUiThread {
                            if (image.progressBar != null) {
                                image.progressBar!!.visibility = View.GONE
                                imageAdapter.notifyItemChanged(imageAdapter.data.indexOf(image))
                            }
                        }
                    }
                }

                override fun updateProgress(progress: Int) {
                    image.progress = progress
                    activity?.apply {
                        this.runOnUiThread {
                            if (image.progressBar != null) {
                                image.progressBar!!.visibility = View.VISIBLE
                                image.progressBar!!.setProgress(image.progress)
                            }
                        }
                    }
                }

                override fun uploadComplete(url: String?) {
                    if (url == null) {
                        return
                    }
                    // 附件JSON解析
                    request(CommApi.uploadAtt(1, url),
                        {
                            logd("成功附件：${it.weburl}")
                            image.videoAttchment = it
                            videoUploadSucess = it.weburl
                            // Continues to UploadCompleteAction only when imgUploadSucess is
                            // already set. It passes the cover's att_id and path, not the video's.
                            if (!imgUploadSucess.isNullOrEmpty()) UploadCompleteAction(image, this@CreateDiscloseFragment)
                                .invoke(UpploadResult().apply { att_id = image.attchment?.att_id; path = imgUploadSucess })
                        }, {
                            image.uploadFail = true
                            image.videoAttchment = Attchment("0", image.type, "上传失败")
                            logd("上传附件失败：${it.message}")
                            hideLoading()
                            imageAdapter.notifyItemChanged(imageAdapter.data.indexOf(image))
                        })
                }
            })
    }

    /**
     * Validates in a fixed order and stops at the first problem with a toast and hidden loading.
     * The order is content, special column, category, phone presence, then a phone length of
     * exactly 11 characters. In edit mode the column and category checks also pass when the loaded
     * post has them.
     */
    fun publish() {
        val content = requireView().findViewById<EditText>(R.id.et_content).text.toString().trim()
        val phone = requireView().findViewById<EditText>(R.id.edit_phone).text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入内容")
            this.hideLoading()
            return
        }
        if (selectedSpecialColumn == null && TextUtils.isEmpty(originDisclose?.special_column_title)) {
            ToastUtil.showToast("请选择专栏类型")
            this.hideLoading()
            return
        }
        if (selectedCategory == null && TextUtils.isEmpty(originDisclose?.categoryName)) {
            ToastUtil.showToast("请选择类型")
            this.hideLoading()
            return
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号")
            this.hideLoading()
            return
        }
        if (phone.length != 11) {
            ToastUtil.showToast("手机号码格式不正确")
            this.hideLoading()
            return
        }
        val disclose = Disclose()
        // news_id is sent only when editing, and the same flag picks modify over create below.
        if(isEdit){
            disclose.news_id = originDisclose?.news_id
        }
        disclose.photo = org.quavetor.app.context.UserManager.getPhoto()
        disclose.nickname = org.quavetor.app.context.UserManager.getNickname()
        disclose.mobile = phone
        disclose.burst_content = content
        if (selectedCategory != null) {
            disclose.category_id = selectedCategory!!.id
        } else {
            disclose.category_id = originDisclose?.categoryName
        }
        if (selectedSpecialColumn != null) {
            disclose.special_column_id = selectedSpecialColumn!!.id.toString()
        } else {
            disclose.special_column_id = originDisclose?.special_column_id
        }
        // getType returns null for a list holding only Image(103); the type then defaults to
        // TYPE_IMAGE.
        disclose.type = getType()?:Disclose.TYPE_IMAGE
        // Without a chosen POI, the placeholder label text is sent as the address.
        disclose.address = selectedPoi?.address ?: "所在位置"
        disclose.anonymous = if (requireView().findViewById<CheckBox>(R.id.cb_anonymous).isChecked) 1 else 0
        // A size above 1 means at least one media item besides Image(103).
        if (imageAdapter.data.size > 1) {
             // Blocks sending while any item lacks its attachment or has failed. Videos also need
             // videoAttchment, so a video whose cover is up but whose file is still uploading
             // stops here.
             val hasUpload = imageAdapter.data.filter {
                 !(it.type == 103)
             }.any { img ->
                 when (img.type) {
                     1 -> img.attchment == null || img.uploadFail
                     else -> img.attchment == null || img.videoAttchment == null || img.uploadFail
                 }
             }
            if (hasUpload) {
                ToastUtil.showToast("有资料未上传完成")
                this.hideLoading()
                return
            }
            // The first item's attchment supplies cover_map: the photo itself, or the uploaded
            // cover for a video. Attachments are sent in list order, with videoAttchment used for
            // videos.
            disclose.cover_map = imageAdapter.data[0].attchment!!.url
            disclose.attchment = imageAdapter.data
                .asSequence()
                .filter { it.type != 103 }
                .map { if (it.type == 2) it.videoAttchment!! else it.attchment!! }
                .toMutableList()
        }
        val observable: Observable<*>
        if (isEdit){
            observable = CommApi.modifyDisclose(disclose)
        }else{
            observable = CommApi.createDisclose(disclose)
        }
        // On success an edit posts EditDynamicSuccessEvent with the post id before the screen
        // closes. An error keeps the screen open and shows the message.
        request(observable, childFragmentManager, {
            if(isEdit){
                EventBus.getDefault().post(EditDynamicSuccessEvent(disclose.news_id!!))
                ToastUtil.showToast("编辑成功")
                this.hideLoading()
            }else{
                ToastUtil.showToast("发表成功")
                this.hideLoading()
            }
            activity?.finish()
        }, {
            ToastUtil.showToast(it.message)
            this.hideLoading()
        })
    }

    /**
     * The first photo or video in list order decides the post type. Items of other types, such as
     * Image(103), are skipped, and null is returned when none remain.
     */
    fun getType(): Int? {
        imageAdapter.data.forEach {
            when (it.type) {
                1 -> return Disclose.TYPE_IMAGE
                2 -> return Disclose.TYPE_VIDEO
            }
        }
        return null
    }
}
