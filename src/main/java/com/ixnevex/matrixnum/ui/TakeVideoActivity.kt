/*
 * Runs a full-screen camera screen that takes a photo or records a video and hands the saved file
 * path back to the fragment that opened it. A caller opens it with start and two flags, which
 * onCreate turns into a button mode and a tip on the camera view. The view then calls
 * recordSuccess or captureSuccess. Both put the path under the same extra and close the screen.
 * Callers read that extra with obtain and use isPicture to tell photos from videos. onResume and
 * onPause pass the activity lifecycle on to the camera view.
 */
package com.ixnevex.matrixnum.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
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
import com.ixnevex.matrixnum.R
import com.ixnevex.community.view.LoadingDialog
import com.pelnelix.ventures.devkit.utils.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

class TakeVideoActivity : AppCompatActivity(), JCameraListener {

    /**
     * Built on first use; the isShowing check in onDestroy also builds it when no photo was taken.
     */
    private val mLoadingDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 沉浸式状态栏
        window?.decorView?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        // 布置layout到NavigationBar底部
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        super.onCreate(savedInstanceState)
        // Keeps the display awake while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.nc_activity_take_video)
        // Missing extras count as true, so an intent without them allows both modes.
        val canRecord = intent?.getBooleanExtra("can_record", true) ?: true
        val canTake = intent?.getBooleanExtra("can_take", true) ?: true

        // Record-only needs canRecord true and canTake false; capture-only is the reverse. Every
        // other pair, including both false, falls through to BUTTON_STATE_BOTH. For example,
        // start(fragment, 1, canRecord = false) gives capture only.
        val cameraFeatures = if (canRecord && !canTake) {
            findViewById<JCameraView>(R.id.jcameraview)!!.setTip(resources.getString(R.string.matrix_like_long_click_shoot))
            JCameraView.BUTTON_STATE_ONLY_RECORDER
        } else if (!canRecord && canTake) {
            findViewById<JCameraView>(R.id.jcameraview)!!.setTip(resources.getString(R.string.matrix_like_single_click_pick))
            JCameraView.BUTTON_STATE_ONLY_CAPTURE
        } else {
            findViewById<JCameraView>(R.id.jcameraview)!!.setTip(resources.getString(R.string.matrix_like_single_long_tips))
            JCameraView.BUTTON_STATE_BOTH
        }
        // getTargetDir also creates the folder, so it exists before anything is saved there.
        findViewById<JCameraView>(R.id.jcameraview)!!.apply {
            //设置视频保存路径
            setSaveVideoPath(getTargetDir())
            //设置只能录像或只能拍照或两种都能
            setFeatures(cameraFeatures)
            //设置视频质量
            setMediaQuality(JCameraView.MEDIA_QUALITY_MIDDLE)
        }

        //JCameraView监听
        findViewById<JCameraView>(R.id.jcameraview)!!.setErrorLisenter(object : ErrorListener {
            // Finishes without calling setResult, so the caller gets the default RESULT_CANCELED.
            override fun onError() {
                //错误监听
                toast(resources.getString(R.string.matrix_like_record_faild))
                finish()
            }

            override fun AudioPermissionError() {
                toast(resources.getString(R.string.matrix_like_permiss_refuzed))
                finish()
            }
        })
        //JCameraListener
        findViewById<JCameraView>(R.id.jcameraview)!!.setJCameraLisenter(this)
        // The left button acts like Back, which closes the screen with whatever result has been
        // set.
        findViewById<JCameraView>(R.id.jcameraview)!!.setLeftClickListener { onBackPressed() }
    }

    //启动这个Activity的Fragment
    companion object {

        /**
         * The single result key; both recordSuccess and captureSuccess write it, and obtain reads
         * it.
         */
        private const val VIDEO_PHOTO = "video_photo"
        private const val VIDEO_THUMBNAIL = "video_thumbnail"
        /**
         * Added to every photo file name, and it is the marker isPicture looks for.
         */
        private const val PICTURE_FILE_TYPE = ".jpg"
        private val PICTURES_PATH = Environment.DIRECTORY_PICTURES
        /**拍摄图片或视频*/
        @JvmStatic
        fun start(fragment: Fragment, requestCode: Int,canRecord: Boolean = true,canTake: Boolean = true) {
            // The result arrives in the fragment's onActivityResult under requestCode.
            val intent = Intent(fragment.activity, TakeVideoActivity::class.java)
            intent.putExtra("can_record", canRecord)
            intent.putExtra("can_take", canTake)
            fragment.startActivityForResult(intent, requestCode)
        }


        @JvmStatic
        fun obtain(data: Intent?): String? {
            // Null when data is null or carries no path.
            return data?.getStringExtra(VIDEO_PHOTO)
        }

        @JvmStatic
        fun isPicture(path: String?): Boolean {
            // This is a substring test, not a suffix test: "/a/b.jpg" gives true, and a path
            // without ".jpg" or a null path gives false.
            return path?.contains(PICTURE_FILE_TYPE) == true
        }

        @JvmStatic
        fun obtainThumbnail(data: Intent?): String {
            // Returns an empty string instead of null when the extra or data is missing.
            return data?.getStringExtra(VIDEO_THUMBNAIL) ?: ""
        }
    }

    override fun onResume() {
        super.onResume()
        // Passes the activity's resume and pause on to the camera view.
        findViewById<JCameraView>(R.id.jcameraview)!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<JCameraView>(R.id.jcameraview)!!.onPause()
    }

    /**
     * 获取目标文件夹路径
     */
    private fun getTargetDir(): String {
        //在相册下创建 "Camera" 文件夹
        var fileDir = if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            // With external storage mounted, this uses a "Camera" folder under the public Pictures
            // directory. Otherwise, or if that directory is null, it uses "DCIM" under the app's
            // private filesDir.
            val publicDirectory = Environment.getExternalStoragePublicDirectory(PICTURES_PATH)
            if (publicDirectory != null) {
                File(publicDirectory, "Camera")
            } else {
                File(filesDir, "DCIM")
            }
        } else {
            File(filesDir, "DCIM")
        }
        // Creates the folder and any missing parents on first use.
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        return fileDir.absolutePath
    }


    override fun recordSuccess(url: String?, firstFrame: Bitmap?) {
        // Asks the media scanner to index the file only when a path came back. The result below is
        // set either way, even with a null url.
        if (null != url) {
            //保存到相册
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(File(url))
            intent.data = uri
            sendBroadcast(intent)
        }
        LogUtils.e("TAGTAG","URL $url")
        val intent = Intent()
        intent.putExtra(VIDEO_PHOTO, url)
        setResult(Activity.RESULT_OK, intent)
        // The result is set before this call, so the caller receives RESULT_OK with the path.
        onBackPressed()
    }

    override fun captureSuccess(bitmap: Bitmap) {
        val time = System.currentTimeMillis()
        // The name is 17 timestamp digits down to the millisecond, followed by ".jpg".
        val format = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINESE)
        val imagePath = "${getTargetDir()}/${format.format(time)}$PICTURE_FILE_TYPE"
        val file = File(imagePath)
        try {
            mLoadingDialog.show()
            // JPEG at quality 70. use closes the stream even when compress or flush throws.
            FileOutputStream(file).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream)
                fileOutputStream.flush()
            }
            val intent = Intent()
            intent.putExtra(VIDEO_PHOTO, imagePath)
            setResult(Activity.RESULT_OK, intent)
        } catch (e: Exception) {
            toast(resources.getString(R.string.matrix_like_save_faild))
            e.printStackTrace()
        } finally {
            mLoadingDialog.dismiss()
        }
        // Runs on both success and failure.
        onBackPressed()
    }

    private fun toast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        // Dismisses the dialog if it is still on screen before the window goes away.
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
        super.onDestroy()
    }
}
