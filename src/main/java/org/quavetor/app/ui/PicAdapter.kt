/*
 * Binds each Image in the list to a row of the disclose-creation grid, choosing views and click
 * behaviour by type: 1 is a photo, 2 is a video, 103 is the "add" tile. The adapter keeps the
 * owning CreateDiscloseFragment and calls back into it to load images, retry uploads, crop covers,
 * play video and open the picker sheet. Binding a photo or video stores the row's
 * CircleProgressBar on the Image, so UploadCompleteAction can hide it when the upload ends.
 * Deleting or binding the add tile clears that reference. Deletion edits fragment.imageAdapter's
 * data and notifies by layout position.
 */
package org.quavetor.app.ui

import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dinuscxj.progressbar.CircleProgressBar
import org.quavetor.app.R
import org.quavetor.app.model.Image
import org.quavetor.app.util.BitmapUtil
import org.quavetor.app.util.HostDrawable
import org.quavetor.app.widget.ImageDetailDialog
import org.quavetor.lib.utils.ToastUtil
import org.quavetor.lib.utils.extends_.loadImage

class PicAdapter :
    BaseQuickAdapter<Image, BaseViewHolder> {
    private var fragment: CreateDiscloseFragment? = null

    /**
     * The fragment may be passed as null, but every bind path and handler dereferences it with !!,
     * so a non-null fragment is a precondition for binding any item.
     */
    constructor(fragment: CreateDiscloseFragment?, layoutRes: Int) : super(layoutRes, null) {
        this.fragment = fragment
    }

    /**
     * Types 1, 2 and 103 each set the visibility of the row's views and replace the row's click
     * listener, so a recycled view does not keep state from the Image it showed before; any other
     * type leaves the view untouched.
     */
    override fun convert(helper: BaseViewHolder, image: Image) {
        val itemView = helper.itemView
        when (image.type) {
            // photo
            1 -> {
                // Storing the bar on the Image lets the upload callback reach this row's view
                // without rebinding.
                image.progressBar = itemView.findViewById<CircleProgressBar>(R.id.cpb_progress)
                // Only 100 counts as finished; any other value, for example 40, keeps the bar
                // visible.
                itemView.findViewById<CircleProgressBar>(R.id.cpb_progress).setVisibility(if (image.progress == 100) View.GONE else View.VISIBLE)
                itemView.findViewById<TextView>(R.id.tv_upload_fail).setVisibility(if (image.uploadFail) View.VISIBLE else View.GONE)
                itemView.findViewById<ImageView>(R.id.iv_delete).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(R.id.tv_edit).setVisibility(View.GONE)
                val imageView = itemView.findViewById<ImageView>(R.id.iv_image)
                imageView.loadImage(fragment!!, image.path, 0, false, null, true)
                itemView.setOnClickListener {
                    // A failed row works as a retry button; otherwise a tap opens the full-screen
                    // viewer.
                    if (!image.uploadFail) {
                        val dialog = ImageDetailDialog(fragment!!.getActivity()!!)
                        val paths: ArrayList<String?> = java.util.ArrayList<String?>()
                        // The add tile is skipped so the viewer pages only over media; the row's
                        // layout position is passed as the start index into this filtered list.
                        for (i in data) {
                            if (i.type != 103) {
                                paths.add(i.path)
                            }
                        }
                        val detailDialog = dialog.setImages(paths, helper.getLayoutPosition())
                        detailDialog.setCanSave(false)
                        detailDialog.show()
                    } else {
                        fragment!!.uploadImage(image)
                    }
                }
                itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
                    // Clearing the reference means a later upload callback finds a null
                    // progressBar and skips hiding a view that may now belong to another row.
                    image.progressBar = null
                    fragment!!.imageAdapter.getData().remove(image)
                    fragment!!.imageAdapter.notifyItemRemoved(helper.getLayoutPosition())
                }
            }

            // video
            2 -> {
                image.progressBar = itemView.findViewById<CircleProgressBar>(R.id.cpb_progress)
                // For videos a progress of -1 also hides the bar, as well as 100.
                itemView.findViewById<CircleProgressBar>(R.id.cpb_progress).setVisibility(if ((image.progress == 100 || image.progress == -1)) View.GONE else View.VISIBLE)
                itemView.findViewById<TextView>(R.id.tv_upload_fail).setVisibility(if (image.uploadFail) View.VISIBLE else View.GONE)
                itemView.findViewById<ImageView>(R.id.iv_delete).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(R.id.tv_edit).setVisibility(View.VISIBLE)
                val imageView = itemView.findViewById<ImageView>(R.id.iv_image)
                imageView.loadImage(
                    fragment!!,
                    image.thumbPath,
                    HostDrawable.getImageDefaultVideo(),
                    false,
                    null,
                    true
                )
                itemView.setOnClickListener {
                    if (image.uploadFail) {
                        fragment!!.uploadImage(image)
                    } else {
                        // A null or empty path shows a toast and the tap does nothing else.
                        if (image.path.isNullOrEmpty()) {
                            ToastUtil.showToast("视频地址不正确")
                            return@setOnClickListener
                        }
                        VideoPlayActivity.startForUri(
                            fragment!!.getActivity()!!, Uri.parse(
                                image.path
                            )
                        )
                    }
                }
                itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
                    image.progressBar = null
                    // Resetting these four fields clears the cover and both upload results, so
                    // UploadCompleteAction, which publishes only when both upload fields are
                    // non-empty, cannot pair a new upload with values left from the deleted video.
                    fragment!!.mVideoThumb = ""
                    fragment!!.mVideoPath = ""
                    fragment!!.videoUploadSucess = ""
                    fragment!!.imgUploadSucess = ""
                    fragment!!.imageAdapter.getData().remove(image)
                    fragment!!.imageAdapter.notifyItemRemoved(helper.getLayoutPosition())
                }
                itemView.findViewById<TextView>(R.id.tv_edit).setOnClickListener {
                    // In edit mode the cover may come from the server, so the crop source depends
                    // on where the video and its cover live.
                    if (fragment!!.isEdit) {
                        // both video and cover are local files: crop the local cover directly
                        if (!image.path!!.contains("http") && !image.thumbPath!!.contains("http")) {
                            fragment!!.mVideoThumb?.let { thumb ->
                                fragment!!.startUCrop(
                                    thumb
                                )
                            }
                            return@setOnClickListener
                        }
                        // A remote thumbPath is preferred; otherwise the original disclose's
                        // cover_map is used, and toString() turns a null there into the text
                        // "null".
                        val img =
                            (if (!TextUtils.isEmpty(image.thumbPath) && image.thumbPath!!.contains(
                                    "http"
                                )) image.thumbPath else fragment!!.originDisclose?.cover_map).toString()
                        // The image is saved into the activity's cache directory; the callback
                        // gets a path or null, and only a non-null path is cropped.
                        BitmapUtil.saveBitMap(
                            img,
                            fragment!!.getActivity()!!.getCacheDir().absolutePath
                        ) { result: String? ->
                            if (result != null) {
                                fragment!!.startUCrop(result)
                            }
                        }
                    } else {
                        // Outside edit mode the cover is always the locally stored thumbnail, and
                        // nothing happens while it is null.
                        fragment!!.mVideoThumb?.let { thumb ->
                            fragment!!.startUCrop(
                                thumb
                            )
                        }
                    }
                }
            }

            // "add" item
            103 -> {
                // The add tile has no upload, so it holds no progress bar and hides the progress,
                // delete and edit views.
                image.progressBar = null
                itemView.findViewById<View>(R.id.cpb_progress).visibility = View.GONE
                itemView.findViewById<View>(R.id.iv_delete).visibility = View.GONE
                itemView.findViewById<View>(R.id.tv_edit).visibility = View.GONE
                // dataType 2 shows the video picker icon and 1 the photo icon. Anything else,
                // including null, shows the mixed icon.
                if (fragment!!.dataType != null
                    && fragment!!.dataType == 2
                ) {
                    itemView.findViewById<ImageView>(R.id.iv_image).setImageResource(R.drawable.img_choose_video)
                } else if (fragment!!.dataType != null
                    && fragment!!.dataType == 1
                ) {
                    itemView.findViewById<ImageView>(R.id.iv_image).setImageResource(R.drawable.img_choose_photo)
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_image).setImageResource(R.drawable.img_choose_media)
                }


                // Opens the fragment's media picker sheet.
                itemView.setOnClickListener {
                    fragment!!.selectPhotoBottom.show()
                }
            }

            else -> {}
        }
    }
}
