/*
 * Shows a full-screen camera that takes a photo or, when the caller allows it, records a video,
 * then returns the saved file path to the caller as an activity result. Callers launch it through
 * start with a request code and read the result with obtain, obtainThumbnail and isPicture, which
 * share the extra keys in the companion object. onCreate configures the camera view and registers
 * this activity as its listener. The library then calls captureSuccess or recordSuccess, which
 * write a JPEG under the app's Pictures directory, put the paths into a result intent and leave
 * through onBackPressed.
 */
package org.quavetor.app.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cjt2325.cameralibrary.JCameraView
import com.cjt2325.cameralibrary.listener.ErrorListener
import com.cjt2325.cameralibrary.listener.JCameraListener
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import org.quavetor.app.R
import org.quavetor.lib.ui.LoadingDialogFragment

class TakeVideoActivity : AppCompatActivity(), JCameraListener {

    // 加载对话框
    private val mLoadingDialog by lazy { LoadingDialogFragment() }

    /**
     * 创建时，隐藏状态栏和导航栏并保持屏幕常亮
     * @param instance
     */
    override fun onCreate(instance: Bundle?) {
        // Set before super.onCreate so the window starts immersive; with the sticky flag, bars
        // that the user swipes in hide again on their own.
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        super.onCreate(instance)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_take_video)

        // 获取是否可录制视频
        val canRecord = intent?.getBooleanExtra(CAN_RECORD, true) ?: true // 是否录制视频
        val features =
            if (canRecord) JCameraView.BUTTON_STATE_BOTH else JCameraView.BUTTON_STATE_ONLY_CAPTURE // 功能按钮：拍照和录像 / 仅拍照

        val jCameraView = findViewById<JCameraView>(R.id.jcameraview)
        // The Movies directory is resolved and created here, before any recording starts, so the
        // camera view always has a directory to write into.
        jCameraView.setSaveVideoPath(getTargetPath(VIDEO_PATH))
        jCameraView.setFeatures(features)
        jCameraView.setMediaQuality(JCameraView.MEDIA_QUALITY_MIDDLE)
        if (canRecord) jCameraView.setTip("轻触拍照，长按摄像") else jCameraView.setTip("轻触拍照")

        // 配置错误监听
        jCameraView.setErrorLisenter(object : ErrorListener {
            override fun onError() {
                toast("录制失败")
                finish()
            }

            override fun AudioPermissionError() {
                toast("权限被拒绝")
                finish()
            }
        })

        // 事件监听
        jCameraView.setJCameraLisenter(this)
        // The left button goes through onBackPressed, which finishes the activity and delivers any
        // result already set.
        jCameraView.setLeftClickListener { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        // The camera view is looked up on each call instead of being kept in a field; it has to be
        // resumed and paused together with the activity.
        findViewById<JCameraView>(R.id.jcameraview).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<JCameraView>(R.id.jcameraview).onPause()
    }

    /**
     * Uses the app-specific external directory when media is mounted and getExternalFilesDir
     * returns non-null, otherwise a subdirectory of filesDir. For example, PICTURES_PATH with
     * storage mounted gives the external files directory plus "/Pictures".
     */
    private fun getTargetPath(dirName: String): String {
        val dir = if (TextUtils.equals(
                Environment.MEDIA_MOUNTED,
                Environment.getExternalStorageState()
            )
        ) {
            getExternalFilesDir(dirName)?.absolutePath?.let { File(it) }
                ?: File(filesDir, dirName)
        } else {
            File(filesDir, dirName)
        }
        // mkdirs also creates missing parents; an existing directory is reused as is.
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /**
     * 录制成功
     */
    override fun recordSuccess(url: String?, firstFrame: Bitmap?) {
        // Stays null when there is no first frame or when writing it throws, and obtainThumbnail
        // then turns that null into "".
        var thumbPath: String? = null
        try {
            if (firstFrame != null) {
                mLoadingDialog.show(supportFragmentManager)
                val time = System.currentTimeMillis()
                // The yyyyMMddHHmmssSSS pattern gives a 17-digit name with millisecond precision,
                // and the ".jpg" suffix added below is what isPicture checks for.
                val formatter = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINESE)
                val path = "${getTargetPath(PICTURES_PATH)}/${formatter.format(time)}.jpg"
                val file = File(path)
                FileOutputStream(file).use { outputStream ->
                    firstFrame.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
                    outputStream.flush()
                }
                thumbPath = path
                mLoadingDialog.dismiss()
            }
        } catch (e: java.lang.Exception) {
            mLoadingDialog.dismiss()
            e.printStackTrace()
        }
        val intent = Intent()
        // The video path goes under the same key as a photo path, so callers read either one with
        // obtain and tell them apart with isPicture.
        intent.putExtra(VIDEO_PHOTO, url)
        intent.putExtra(VIDEO_THUMBNAIL, thumbPath) // 视频第一帧
        setResult(Activity.RESULT_OK, intent)
        // setResult has to come before onBackPressed, which finishes the activity; otherwise the
        // caller would not get RESULT_OK.
        onBackPressed()
    }


    /**
     * 拍照成功
     */
    override fun captureSuccess(bitmap: Bitmap) {
        val time = System.currentTimeMillis()
        val formatter = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINESE)
        val path = "${getTargetPath(PICTURES_PATH)}/${formatter.format(time)}.jpg"
        val file = File(path)
        try {
            mLoadingDialog.show(supportFragmentManager)
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
                fos.flush()
            }

            val intent = Intent()
            intent.putExtra(VIDEO_PHOTO, path)
            setResult(Activity.RESULT_OK, intent)
        } catch (e: java.lang.Exception) {
            toast("保存失败")
            e.printStackTrace()
        } finally {
            mLoadingDialog.dismiss()
        }
        onBackPressed()
    }

    private fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    companion object {

        private const val CAN_RECORD = "can_record"
        private const val VIDEO_PHOTO = "video_photo"
        private const val VIDEO_THUMBNAIL = "video_thumbnail"

        /**
         * isPicture only tests whether this substring appears anywhere in the path, so a path
         * ending in ".mp4" counts as a picture only if ".jpg" appears elsewhere in it.
         */
        private const val PICTURE_FILE_TYPE = ".jpg" // 图片文件的类型，用于判断是否为照片
        private val VIDEO_PATH = Environment.DIRECTORY_MOVIES // 视频保存路径
        private val PICTURES_PATH = Environment.DIRECTORY_PICTURES // 图片保存路径

        /**
         * Launching through the fragment sends onActivityResult to that fragment with the given
         * requestCode.
         */
        fun start(fragment: Fragment, requestCode: Int, canRecord: Boolean = true) {
            val intent = Intent(fragment.activity, TakeVideoActivity::class.java)
            intent.putExtra(CAN_RECORD, canRecord)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * 从上级intent中获取数据
         */
        fun obtain(data: Intent?): String? {
            return data?.getStringExtra(VIDEO_PHOTO)
        }

        /**
         * 判断是否为图片
         */
        fun isPicture(source: String?): Boolean {
            return source?.contains(PICTURE_FILE_TYPE) ?: false
        }

        /**
         * 获取视频缩略图
         */
        fun obtainThumbnail(data: Intent?): String =
            data?.getStringExtra(VIDEO_THUMBNAIL) ?: ""

    }

}
