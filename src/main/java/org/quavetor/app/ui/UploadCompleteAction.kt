/*
 * Runs when one Image's upload finishes, recording the result on the Image, refreshing its row
 * and, for a video's cover, possibly starting publication. A null result marks the Image as failed
 * with a placeholder attachment, which PicAdapter shows as a tap-to-retry row. For type 2 the
 * returned path is saved as fragment.imgUploadSucess; once fragment.videoUploadSucess is also
 * non-empty, a combined attachment is set on the first adapter item and publish() runs.
 */
package org.quavetor.app.ui

import android.text.TextUtils
import android.view.View
import org.quavetor.app.model.Attchment
import org.quavetor.app.model.Image
import org.quavetor.app.model.UpploadResult
import org.quavetor.lib.utils.extends_.logd

class UploadCompleteAction : Function1<UpploadResult?, Unit> {

    private var image: Image? = null
    private var fragment: CreateDiscloseFragment? = null

    constructor(image: Image?, fragment: CreateDiscloseFragment?) {
        this.image = image
        this.fragment = fragment
    }

    override fun invoke(upploadResult: UpploadResult?) {
        // Video rows are not set to 100, so PicAdapter's visibility rule for video progress does
        // not change here.
        if (image!!.type != 2) {
            image!!.progress = 100
        }
        if (upploadResult != null) {
            logd("上传成功image：" + upploadResult.path)
            image!!.attchment = Attchment(
                upploadResult.att_id,
                image!!.type,
                upploadResult.path
            )
            if (image!!.type == 2) {
                fragment!!.imgUploadSucess = upploadResult.path
                //判断是否上传完封面和视频
                if (!TextUtils.isEmpty(fragment!!.videoUploadSucess) && !TextUtils.isEmpty(
                        fragment!!.imgUploadSucess
                    )
                ) {
                    val attchment = Attchment(
                        upploadResult.att_id, image!!.type,
                        fragment!!.videoUploadSucess!!, fragment!!.imgUploadSucess!!
                    )
                    // Both attachments are written to the first item in the adapter, which need
                    // not be this image.
                    fragment!!.imageAdapter.data[0]!!.videoAttchment = attchment
                    fragment!!.imageAdapter.data[0]!!.attchment = image!!.attchment
                    fragment!!.publish()
                }
            }
        } else {
            image!!.uploadFail = true
            // A failed upload gets attachment id "0" and a failure text in place of a path.
            image!!.attchment = Attchment(
                "0", image!!.type,
                "上传失败"
            )
            logd("上传失败image：")
        }
        // Photo bars are hidden at once; a video's bar is left for other code to control.
        if (image!!.progressBar != null && image!!.type != 2) {
            image!!.progressBar!!.visibility = View.GONE
        }
        // Rebinding the row lets PicAdapter reapply the failure label and progress visibility from
        // the updated Image.
        fragment!!.imageAdapter.notifyItemChanged(fragment!!.imageAdapter.getData().indexOf(image))
    }
}
