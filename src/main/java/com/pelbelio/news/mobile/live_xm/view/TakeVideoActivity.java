/*
 * Records a video or takes a photo with a JCameraView and returns the saved file's absolute path
 * to the caller in the video_photo result extra. Callers launch it with one of the start
 * overloads, then in onActivityResult they read the path with obtain and tell photos from videos
 * with isPicture. Photos are compressed to JPEG at quality 70 into the app's pictures folder, and
 * the camera view saves videos into the movies folder. Either kind of capture leaves the screen
 * through onBackPressed. Camera errors show a toast and finish without setting a result.
 */
package com.pelbelio.news.mobile.live_xm.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.pelbelio.news.mobile.base.widget.dialog.LoadingDialog;
import com.pelbelio.news.mobile.live_xm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 摄像页面，可视频录制和拍照
 *
 * 注意：1.拍照时拍照图片通过activity setResult(-1, intent)的extra回传(intent.putExtra("video_photo", imagePath))，imagePath为图片绝对路径
 *       2.录制视频时，视频文件保存自动保存；录制完成后通过activity setResult(-1, intent)的extra回传视频路径(intent.putExtra("video_photo", videoPath))，videoPath为视频绝对路径
 */
public class TakeVideoActivity extends AppCompatActivity {

    private JCameraView mJCameraView;
    private LoadingDialog mLoadingDialog;
    /**
     * Suffix given to every saved photo, and the marker that isPicture looks for.
     */
    private static final String PICTURE_FILE_TYPE = ".jpg";

    /**
     * Result extra key shared by the photo branch, the video branch and obtain.
     */
    private static final String VIDEO_PHOTO = "video_photo";

    /**
     * Standard directory names that getTargetPath resolves to folders inside app-specific storage.
     */
    private static final String VIDEO_PATH = Environment.DIRECTORY_MOVIES;
    private static final String PICTURES_PATH = Environment.DIRECTORY_PICTURES;


    /**
     * 开始拍照activity
     * @param activity
     * @param requestCode 请求码
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TakeVideoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 开始拍照activity
     * @param fragment
     * @param requestCode 请求码
     */
    public static void start(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), TakeVideoActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取文件路径
     */
    public static String obtain(Intent data){
        // A null Intent, which is what the caller receives when the activity finishes without
        // setResult, yields null instead of throwing.
        if (data != null){
            return data.getStringExtra(VIDEO_PHOTO);
        }
        return null;
    }

    /**
     * 根据路径是否包含.jpg判断图片或视频
     * @param url
     * @return true为图片，false为视频
     */
    public static boolean isPicture(String url){
        // The check uses contains, so ".jpg" anywhere in the string counts as a picture. A null
        // url returns false, the same answer as for a video.
        if (url != null){
            return url.contains(PICTURE_FILE_TYPE);
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xm_activity_take_video);
        mLoadingDialog = new LoadingDialog(this);
        mJCameraView = findViewById(R.id.jcameraview);
        //设置视频保存路径
        mJCameraView.setSaveVideoPath(getTargetPath(VIDEO_PATH));
        //设置只能录像或只能拍照或两种都可以
        mJCameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH);
        mJCameraView.setTip("长按摄像");
        //设置视频质量
        mJCameraView.setMediaQuality(JCameraView.MEDIA_QUALITY_MIDDLE);
        // Both failure callbacks, including the audio permission one, end the activity with no
        // result set, so obtain returns null to the caller.
        mJCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                showToast("录制失败");
                finish();
            }

            @Override
            public void AudioPermissionError() {
                //错误监听
                showToast("录制失败");
                finish();
            }
        });
        //JCameraView监听
        mJCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //默认使用JPEG_70图片质量，即bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
                //获取当前时间
                long time = System.currentTimeMillis();
                // The yyyyMMddHHmmssSSS pattern gives a 17-digit name, so two photos get the same
                // name only when taken within the same millisecond.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINESE);
                //照片名称
                String name = getTargetPath(PICTURES_PATH) + File.separator + format.format(time) + PICTURE_FILE_TYPE;
                //创建文件
                File file = new File(name);
                // The loading dialog is dismissed in finally whether or not the save succeeds.
                // When saving fails no result is set, but the activity still leaves through
                // onBackPressed below.
                try {
                    mLoadingDialog.show();
                    //新建文件输出流
                    try (FileOutputStream outStream = new FileOutputStream(file)) {
                        //把位图输出到指定的文件中
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outStream);
                        //保存
                        outStream.flush();
                    }
                    //回传图片路径
                    Intent intent = new Intent();
                    // name is the absolute file path built above, and it is the same string the
                    // caller later gets back from obtain.
                    intent.putExtra(VIDEO_PHOTO, name);
                    setResult(Activity.RESULT_OK, intent);
                } catch (Exception e) {
                    showToast("保存失败");
                    e.printStackTrace();
                }finally {
                    mLoadingDialog.dismiss();
                }
                // onBackPressed is not overridden, so it finishes the activity and delivers
                // whatever result was set.
                onBackPressed();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                try {
                    //这里是最后录制的视频地址
                    Intent intent = new Intent();
                    // url points to the file the camera view wrote under the save path set in
                    // onCreate.
                    intent.putExtra(VIDEO_PHOTO, url);
                    setResult(Activity.RESULT_OK, intent);
                } catch (Exception e) {
                    showToast("保存失败");
                    e.printStackTrace();
                }
                onBackPressed();
            }
        });
        //左边按钮点击
        mJCameraView.setLeftClickListener(()->onBackPressed());
    }

    private void showToast(String tip){
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is resumed after the activity's onResume and paused after its onPause.
        mJCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mJCameraView.onPause();
    }

    private String getTargetPath(String path){
        File file;
        // Without mounted external storage the folder is placed under internal files storage, for
        // example Movies becomes <filesDir>/Movies. Otherwise getExternalFilesDir(path) supplies
        // it. Both locations are app-specific.
        if (!TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            file = new File(getFilesDir(), path);
        } else {
            file = new File(getExternalFilesDir(path).getAbsolutePath());
        }
        // Creates the folder and any missing parents the first time, so callers receive a
        // directory path they can write into directly.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
