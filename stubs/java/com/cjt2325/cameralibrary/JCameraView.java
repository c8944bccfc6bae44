// Stand-in for CameraView (com.cjt2325.cameralibrary), not served by Maven Central: a device
// stand-in with the members this project calls. There is no camera: a tap on the shutter
// "captures" a plain grey picture, a long press "records" by copying the video file named by the
// system property jcamera.video (an empty file when unset) into the save path. A recording runs the
// library's full 10 s at 360x640; the phone's media store is told its size, length and middle frame
// (under Robolectric its MediaMetadataRetriever knows a file only by what it is told).
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class JCameraView extends FrameLayout {

    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;
    public static final int MEDIA_QUALITY_MIDDLE = 16 * 100000;
    private static final int RECORD_MILLIS = 10 * 1000;

    private final TextView shutter;
    private String saveVideoPath;
    private int features = BUTTON_STATE_BOTH;
    private ErrorListener errorListener;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        shutter = new TextView(context);
        shutter.setTextColor(Color.WHITE);
        shutter.setGravity(Gravity.CENTER);
        addView(shutter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shutter.setOnClickListener(v -> capture());
        shutter.setOnLongClickListener(v -> {
            record();
            return true;
        });
    }

    public void setTip(String tip) {
        shutter.setText(tip);
    }

    public void setSaveVideoPath(String path) {
        saveVideoPath = path;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setMediaQuality(int quality) {
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    private void capture() {
        if (features == BUTTON_STATE_ONLY_RECORDER || cameraListener == null) return;
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        cameraListener.captureSuccess(bitmap);
    }

    private void record() {
        if (features == BUTTON_STATE_ONLY_CAPTURE || cameraListener == null) return;
        File out = new File(saveVideoPath, "VID_" + System.currentTimeMillis() + ".mp4");
        String source = System.getProperty("jcamera.video");
        try (OutputStream os = new FileOutputStream(out)) {
            if (source != null) {
                try (InputStream in = new FileInputStream(source)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) os.write(buffer, 0, len);
                }
            }
        } catch (Exception e) {
            if (errorListener != null) errorListener.onError();
            return;
        }
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.DKGRAY);
        describe(out.getAbsolutePath(), frame);
        cameraListener.recordSuccess(out.getAbsolutePath(), frame);
    }

    /** Gives the media store the recording's size, length and middle frame, as a phone reads them from the file. */
    private void describe(String path, Bitmap frame) {
        try {
            Class<?> store = Class.forName("org.robolectric.shadows.ShadowMediaMetadataRetriever");
            java.lang.reflect.Method add = store.getMethod("addMetadata", String.class, int.class, String.class);
            add.invoke(null, path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "360");
            add.invoke(null, path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
            add.invoke(null, path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(RECORD_MILLIS));
            store.getMethod("addFrame", String.class, long.class, Bitmap.class).invoke(null, path, RECORD_MILLIS * 500L, frame);
        } catch (ReflectiveOperationException onAPhone) {
            // a phone's retriever reads them from the file itself
        }
    }
}
