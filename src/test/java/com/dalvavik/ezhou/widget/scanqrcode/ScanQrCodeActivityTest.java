/*
 * Tests the page's QR scan through ScanQrCodeActivity. A bridge call to ZCPlugins.scanQrcode
 * starts the scan activity, which is then built from the captured intent. The picture to decode is
 * a real QR PNG drawn with ZXing into a temporary folder, and its path is handed over through the
 * camera.frame or gallery.pick system property. Both properties are cleared after each test.
 * GraphicsMode NATIVE makes Robolectric handle the bitmaps with real pixels so the code can be
 * read back, and the tests read the page's "scan" callback to see the result, or the lack of one.
 */
package com.dalvavik.ezhou.widget.scanqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.dalvavik.ezhou.BDApplication;
import com.dalvavik.ezhou.BridgeTest;
import com.dalvavik.ezhou.H5ShellTest;
import com.dalvavik.ezhou.R;
import com.dalvavik.ezhou.h5.H5Fragment;
import com.dalvavik.ezhou.ui.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The page's scan (ZCPlugins.scanQrcode) through ScanQrCodeActivity, with the camera or a picked picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BDApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQrCodeActivityTest {
    /**
     * Holds the QR pictures for one test, and JUnit deletes the folder afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private H5Fragment page;
    private MainActivity activity;

    @Before
    public void open() {
        activity = H5ShellTest.start();
        page = H5ShellTest.agree(activity);
    }

    @After
    public void clear() {
        System.clearProperty("camera.frame");
        System.clearProperty("gallery.pick");
    }

    /**
     * Encodes the text as a 240×240 QR matrix, paints set modules black (0) and the rest white
     * (0xFFFFFF), and returns the PNG's path. The file is named by the text's hashCode, so using
     * the same text twice in one test fails because newFile refuses an existing name.
     */
    private String qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        File file = folder.newFile(text.hashCode() + ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    /**
     * Asks for a scan as the page would and checks that ScanQrCodeActivity was the activity
     * started, before building it from that intent.
     */
    private ScanQrCodeActivity scanFromThePage() throws Exception {
        BridgeTest.call(page.mWebView, "ZCPlugins.scanQrcode", "{\"_dscbstub\":\"scan\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanQrCodeActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ScanQrCodeActivity.class, started).setup().get();
    }

    @Test
    public void cameraReadsTheCode() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The picture is set before the scan activity starts, because the camera path needs it
        // from the start.
        System.setProperty("camera.frame", qrPicture("https://app.example/pay?order=7"));
        ScanQrCodeActivity scan = scanFromThePage();
        // The answer's data is a JSON string rather than an object, so it is parsed a second time.
        JSONObject answer = new JSONObject(BridgeTest.answer(page.mWebView, "scan").getString("data"));
        assertEquals("1", answer.getString("resultCode"));
        assertEquals("https://app.example/pay?order=7", answer.getString("result"));
        // A successful read answers the page and finishes the scan screen.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void pickedPictureIsDecoded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanQrCodeActivity scan = scanFromThePage();
        // Set only after the activity exists, so the picture comes into play through the
        // chooseFile click below.
        System.setProperty("gallery.pick", qrPicture("STATION-0042"));
        scan.findViewById(R.id.chooseFile).performClick();
        // Idles the looper so the pick's result is decoded and answered before the answer is read.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject answer = new JSONObject(BridgeTest.answer(page.mWebView, "scan").getString("data"));
        assertEquals("STATION-0042", answer.getString("result"));
    }

    /** The texts on screen, "|" after each. */
    static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @Test
    public void cancelledOrRefusedScanAnswersNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanQrCodeActivity scan = scanFromThePage();
        // With CAMERA denied, the permission request is refused, and the screen then shows the
        // permission_open_camera text that the next check looks for.
        BridgeTest.refuse(scan);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(scan.getWindow().getDecorView()).contains(scan.getString(R.string.permission_open_camera)));
        scan.onBackPressed();
        assertTrue(scan.isFinishing());
        // Leaving by back sends no answer at all, so the page's callback stays empty while
        // MainActivity keeps running.
        assertEquals(null, BridgeTest.answer(page.mWebView, "scan"));
        assertFalse(activity.isFinishing());
    }
}
