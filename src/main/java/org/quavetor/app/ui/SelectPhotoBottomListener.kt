/*
 * Handles the three choices of the media picker sheet for a CreateDiscloseFragment, using
 * fragment.getType() so that a disclose holds either photos or a single video, never both. Taking
 * media first requests camera, audio and storage permissions through PermissionX, with the reason
 * dialog shown before the system prompt. Only after every permission is granted does it start
 * TakeVideoActivity for a result. The two pick actions check the same type rules and the photo
 * limit, then hand off to the fragment's pickPhoto or pickVideo.
 */
package org.quavetor.app.ui

import android.Manifest
import android.os.Build
import com.ixnevex.fc.android.sdk.core.CustomPXDialog
import me.bravanex.android.permission.PermissionX
import me.bravanex.android.permission.strategy.ReasonStrategy
import org.quavetor.app.model.Disclose
import org.quavetor.app.widget.SelectPhotoBottom
import org.quavetor.lib.utils.ToastUtil

class SelectPhotoBottomListener : SelectPhotoBottom.OnSelectedListener {

    constructor(fragment: CreateDiscloseFragment?) {
        this.fragment = fragment
    }

    private var fragment: CreateDiscloseFragment? = null
    override fun onTakePhoto() {
        // Capturing is allowed while no type is set or the type is not video; otherwise a toast is
        // shown.
        if (fragment!!.getType() == null || fragment!!.getType() != Disclose.TYPE_VIDEO) {
            val permissions: MutableList<String> = java.util.ArrayList()
            permissions.add(Manifest.permission.RECORD_AUDIO)
            permissions.add(Manifest.permission.CAMERA)
            // From Android 13 storage access is requested as READ_MEDIA_VIDEO; older versions ask
            // for read and write external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            } else {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            PermissionX.with(fragment!!)
                .permissions(permissions)
                .setReasonStrategy(ReasonStrategy.BeforeRequest)
                .setReasonDialog(
                    CustomPXDialog(
                        fragment!!.requireContext(),
                        "申请获取相机,录音,存储权限，用于获取视频信息,并完整使用其他与之相关的功能", "相机,录音,存储"
                    )
                )
                .setAskInterval(48L * 60 * 60 * 1000)
                .request { allGranted: Boolean, grantedList: List<String?>, deniedList: List<String?>? ->
                    if (allGranted && grantedList.size == permissions.size) {
                        // The last argument to start is !isImage: false when photos already exist,
                        // true when no type or another type is set.
                        var isImage = false
                        if (fragment!!.getType() != null && fragment!!.getType() == Disclose.TYPE_IMAGE) {
                            isImage = true
                        }
                        TakeVideoActivity.start(
                            fragment!!, CreateDiscloseFragment.REQUEST_TAKE_IMAGE_VIDEO,
                            !isImage
                        )
                    } else {
                        ToastUtil.showToast("获取权限失败")
                    }
                }
        } else {
            ToastUtil.showToast("最多可上传一个视频")
        }
    }

    override fun onPickPhoto() {
        if (fragment!!.getType() == null || fragment!!.getType() != Disclose.TYPE_VIDEO) {
            // the adapter also holds the "add" item, so 10 entries means 9 photos
            if (fragment!!.getType() != null && fragment!!.getType() == Disclose.TYPE_IMAGE && fragment!!.imageAdapter.getData().size
                >= 10
            ) {
                ToastUtil.showToast("最多可上传9张照片")
                return
            }
            fragment!!.pickPhoto()
        } else {
            ToastUtil.showToast("照片和视频不能同时选择")
        }
    }

    override fun onPickVideo() {
        // A video can be picked only when the type is neither image nor video, which includes no
        // type at all.
        if (fragment!!.getType() != Disclose.TYPE_IMAGE) {
            if (fragment!!.getType() != Disclose.TYPE_VIDEO) {
                fragment!!.pickVideo()
            } else {
                ToastUtil.showToast("最多可上传一个视频")
            }
        } else {
            ToastUtil.showToast("照片和视频不能同时选择")
        }
    }
}
