// Stand-in for BGA QRCode (cn.bingoogolapple:bga-qrcode-zxing, not served): the members the shell calls.
// The camera is a stand-in device: the frame it sees is the image file named by the setting camera.frame
// (system property); without it the camera shows nothing and reports no code. Decoding is zxing (served).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class QRCodeView extends RelativeLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;

    public interface Delegate {
        void onScanQRCodeSuccess(String result);
        void onCameraAmbientBrightnessChanged(boolean isDark);
        void onScanQRCodeOpenCameraError();
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) { this.delegate = delegate; }

    public ScanBoxView getScanBoxView() { return scanBoxView; }

    public void startCamera() { cameraOn = true; }

    public void stopCamera() { cameraOn = false; spotting = false; }

    /** Starts recognising: the camera's current frame is decoded once it is on. */
    public void startSpotAndShowRect() {
        spotting = true;
        String frame = System.getProperty("camera.frame");
        if (cameraOn && frame != null) {
            main.post(() -> {
                if (!spotting || delegate == null) return;
                String result = processBitmapData(decode(frame));
                if (result != null) delegate.onScanQRCodeSuccess(result);
            });
        }
    }

    public void openFlashlight() { }

    public void closeFlashlight() { }

    /** Decodes the picture at path; the delegate hears the text, or null when it holds no code. */
    public void decodeQRCode(String path) {
        Bitmap bitmap = decode(path);
        String result = bitmap == null ? null : processBitmapData(bitmap);
        main.post(() -> { if (delegate != null) delegate.onScanQRCodeSuccess(result); });
    }

    private static Bitmap decode(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public void onDestroy() { stopCamera(); delegate = null; }

    protected abstract String processBitmapData(Bitmap bitmap);
}
