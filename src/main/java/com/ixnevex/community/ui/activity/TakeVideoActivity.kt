/*
 * Shows a full-screen camera screen that takes a photo, records a video or both, and hands the
 * saved file's path back to the fragment that launched it. start() passes two boolean extras, and
 * onCreate turns them into the camera view's button mode and tip. Videos are written by the camera
 * view into the directory from getTargetDir(), and captureSuccess writes JPEGs to the same place.
 * Both success callbacks put the path under one extra key before closing, so callers read it with
 * obtain() and tell photos apart with isPicture(). The camera view must get onResume and onPause
 * forwarded from the activity.
 */
package com.ixnevex.community.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.cjt2325.cameralibrary.JCameraView
import com.cjt2325.cameralibrary.listener.ErrorListener
import com.cjt2325.cameralibrary.listener.JCameraListener
import com.ixnevex.community.R
import com.ixnevex.community.view.LoadingDialog
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

class TakeVideoActivity : AppCompatActivity(), JCameraListener {

    private val mLoadingDialog:LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hides the status and navigation bars, and the layout flags let content draw beneath
        // them; sticky immersive mode hides the bars again after a swipe reveals them.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.fc_community_nc_activity_take_video)

        // A missing extra or intent counts as true, so a plain start() call allows both modes.
        val canRecord = intent?.getBooleanExtra("can_record", true) ?: true
        val canTake = intent?.getBooleanExtra("can_take", true) ?: true

        jcameraview = findViewById(R.id.jcameraview)

        // Only one flag true picks a single-mode button. Both true and both false reach the last
        // branch, so start(f, code, false, false) still enables photo and video.
        val defaultFeatures = if (canRecord && !canTake) {
            jcameraview?.setTip("长按摄像")
            JCameraView.BUTTON_STATE_ONLY_RECORDER
        } else if (!canRecord && canTake) {
            jcameraview?.setTip("轻触拍照")
            JCameraView.BUTTON_STATE_ONLY_CAPTURE
        } else {
            jcameraview?.setTip("轻触拍照，长按摄像")
            JCameraView.BUTTON_STATE_BOTH
        }

        //设置视频保存路径
        jcameraview?.setSaveVideoPath(getTargetDir())
        //设置只能录像或只能拍照或两种都可以
        jcameraview?.setFeatures(defaultFeatures)
        //设置视频质量
        jcameraview?.setMediaQuality(JCameraView.MEDIA_QUALITY_MIDDLE)
        // Either error shows a toast and closes without calling setResult, so the caller receives
        // RESULT_CANCELED and no path.
        jcameraview?.setErrorLisenter(object : ErrorListener {
            override fun onError() {
                toast("录制失败")
                finish()
            }

            override fun AudioPermissionError() {
                toast("权限被拒绝")
                finish()
            }
        })
        jcameraview?.setJCameraLisenter(this)
        jcameraview?.setLeftClickListener { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        jcameraview?.onResume()
    }

    override fun onPause() {
        super.onPause()
        jcameraview?.onPause()
    }

    /**
     * Assigned in onCreate; every use goes through ?., so the lifecycle forwards do nothing if the
     * view was not found.
     */
    private var jcameraview: JCameraView? = null

    /**
     * 视频保存路径
     */
    private fun getTargetDir(): String {

        // Uses Pictures/Camera on shared storage when it is mounted and the public directory is
        // non-null, and the app-private filesDir/DCIM otherwise.
        val singleDir = if (TextUtils.equals(
                Environment.MEDIA_MOUNTED,
                Environment.getExternalStorageState()
            )
        ) {
            val externalStoragePublicDirectory =
                Environment.getExternalStoragePublicDirectory(PICTURES_PATH)
            if (externalStoragePublicDirectory != null) File(
                externalStoragePublicDirectory,
                "Camera"
            )
            else File(filesDir, "DCIM")
        } else File(filesDir, "DCIM")

        // Creates the directory and any missing parents before the camera view or captureSuccess
        // writes into it.
        if (!singleDir.exists()) {
            singleDir.mkdirs()
        }
        return singleDir.absolutePath
    }

    override fun recordSuccess(url: String?, firstFrame: Bitmap?) {
        // A null url skips the media-scan broadcast but still returns RESULT_OK, with a null
        // extra, so obtain() yields null.
        if (url != null) {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(File(url))
            sendBroadcast(intent)
        }
        Log.e("TAGTAG","URL ${url}")
        val intent = Intent()
        intent.putExtra(VIDEO_PHOTO, url)
        setResult(Activity.RESULT_OK, intent)
        // setResult must run before this call finishes the activity, or the caller would get
        // RESULT_CANCELED.
        onBackPressed()
    }

    override fun captureSuccess(bitmap: Bitmap) {
        val picType = System.currentTimeMillis()
        // The pattern gives a 17-digit timestamp name, so captures within one millisecond would
        // share a file name.
        val format = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINESE)
        val imagePath = getTargetDir() + "/" + format.format(picType) + PICTURE_FILE_TYPE
        val file = File(imagePath)
        try {
            mLoadingDialog.show()
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos) // 把数据写入文件
                fos.flush()
            }
            val intent = Intent()
            intent.putExtra(VIDEO_PHOTO, imagePath)
            setResult(Activity.RESULT_OK, intent)
        } catch (e: Exception) {
            toast("保存失败")
            e.printStackTrace()
        } finally {
            mLoadingDialog.dismiss()
        }
        onBackPressed()
    }

    companion object {
        private const val PICTURE_FILE_TYPE = ".jpg"

        private val PICTURES_PATH: String = Environment.DIRECTORY_PICTURES

        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int, canRecord: Boolean = true, canTake: Boolean = true) {
            val intent = Intent(fragment.activity, TakeVideoActivity::class.java)
            intent.putExtra("can_record", canRecord)
            intent.putExtra("can_take", canTake)
            fragment.startActivityForResult(intent, requestCode)
        }

        private const val VIDEO_PHOTO: String = "video_photo"

        @JvmStatic
        fun obtain(data: Intent?) : String? {
            return data?.getStringExtra(VIDEO_PHOTO)
        }

        @JvmStatic
        fun isPicture(path: String?):Boolean {
            // Matches ".jpg" anywhere in the path, not only as a suffix; null gives false.
            return path!=null && path.contains(PICTURE_FILE_TYPE)
        }

        private const val VIDEO_THUMBNAIL: String = "video_thumbnail"

        @JvmStatic
        fun obtainThumbnail(data: Intent?) : String {
            // Unlike obtain(), this returns an empty string instead of null when the intent or
            // extra is absent.
            return data?.getStringExtra(VIDEO_THUMBNAIL) ?: ""
        }
    }
    override fun onDestroy() {
        // Dismissing a still-visible dialog before the activity is destroyed avoids a
        // leaked-window error.
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
        super.onDestroy()
    }

    /**
     * 自定义的 Toast
     */
    private fun toast(str: String?) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }
}
