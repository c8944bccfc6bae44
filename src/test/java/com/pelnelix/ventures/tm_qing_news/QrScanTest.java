/*
 * Tests the QR scan screen by driving its handshake with the scanner by hand. scan builds
 * QRActivity, captures the start-for-result intent it issues, builds QRScannerActivity from that
 * intent, and hands the scanner's result code and intent back with receiveResult. The code to
 * report is passed through the SCAN_CONTENT system property, set before the scanner is built and
 * cleared after each test. Each test then checks one outcome: a link loaded in a WebView, a
 * promotion code recorded on the stub server, or the page's file chooser answered through the
 * Matisse picker.
 */
package com.pelnelix.ventures.tm_qing_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixnevex.fc.android.sdk.navi.ChainTest;
import com.pelnelix.ventures.qrcode.QRActivity;
import com.pelnelix.ventures.qrcode.QRScannerActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixnevex.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stub.StubServerRule;

/** The scan screen: the scanner (camera stand-in) gives a code; a link opens as a page, a promotion code is saved. */
@RunWith(RobolectricTestRunner.class)
public class QrScanTest extends ChainTest {

    @After
    public void forgetTheCode() {
        // Cleared after every test so the next test's scan cannot pick up the previous code.
        System.clearProperty(QRScannerActivity.SCAN_CONTENT);
    }

    /** Opens the scan screen, runs the scanner it starts and hands the scanner's answer back. */
    static QRActivity scan(String code) {
        // The app is brought to the loaded news home first, so the scan screen opens over an app
        // that has its config.
        NewsHomeTest.shownNewsTab(launchToMain());
        // Camera and both old and new image-storage permissions are granted up front, so the
        // activities find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Must be set before the scanner activity is built below, since the scanner is created
        // from the captured intent.
        System.setProperty(QRScannerActivity.SCAN_CONTENT, code);
        QRActivity qr = Robolectric.buildActivity(QRActivity.class).setup().get();
        // peek only checks for a pending request without consuming it. The get call on the next
        // line then takes it.
        waitFor(() -> shadowOf(qr).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(qr).getNextStartedActivityForResult();
        assertEquals(QRScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, started.intent).setup().get();
        // Passes the scanner's result back as the system would, which is what makes QRActivity act
        // on the code.
        shadowOf(qr).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return qr;
    }

    @Test
    public void aScannedLinkOpensAsAPage() {
        String link = StubServerRule.url() + "news/h5/5101.html";
        QRActivity qr = scan(link);
        waitFor(() -> ArticleTest.webView(qr.getWindow().getDecorView()) != null);
        WebView web = ArticleTest.webView(qr.getWindow().getDecorView());
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // startsWith lets the loaded URL carry text after the scanned link. The message shows the
        // actual URL on failure.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(link));
    }

    @Test
    public void aScannedPromotionCodeIsSavedOnTheServer() throws Exception {
        // A tilde-separated promotion code. The assertions below expect its third field as the
        // message and its last field as the code.
        QRActivity qr = scan("Promotion~app~新用户礼包~CODE42");
        // Saving a promotion is expected to finish the scan screen, so finishing marks the moment
        // the server has the record.
        waitFor(qr::isFinishing);
        // The stub's first stored scan holds the record as Base64 text in "data". It is decoded as
        // UTF-8 JSON because the message is Chinese text.
        JsonObject scan = JsonParser.parseString(ArticleTest.get("test/news/qr_scans")).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        JsonObject record = JsonParser.parseString(new String(Base64.getDecoder().decode(scan.get("data").getAsString()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("CODE42", record.get("promotion_code").getAsString());
        assertEquals("新用户礼包", record.get("promotion_msg").getAsString());
    }

    @Test
    public void thePagesPhotoPickerGivesBackAllPicksAndACancelKeepsThePage() {
        QRActivity qr = scan(StubServerRule.url() + "news/h5/5101.html");
        waitFor(() -> ArticleTest.webView(qr.getWindow().getDecorView()) != null);
        WebView web = ArticleTest.webView(qr.getWindow().getDecorView());
        List<Uri[]> answers = new ArrayList<>();
        // Only the mode (multiple files) and the accepted type (images) carry values. The other
        // members return null or false because the chooser under test is not expected to use them.
        WebChromeClient.FileChooserParams images = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN_MULTIPLE; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        // the user backs out of the picker: the page gets no file and stays open
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, images);
        ShadowActivity.IntentForResult picker = shadowOf(qr).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), picker.intent.getComponent().getClassName());
        // A cancel comes back with no data intent at all.
        shadowOf(qr).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertFalse(qr.isFinishing());
        assertEquals(1, answers.size());
        // A cancel must deliver exactly one null answer, so the page's callback is released, and
        // it must leave the activity running.
        assertEquals(null, answers.get(0));
        // then picks two photos: the page gets both
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, answers::add, images);
        picker = shadowOf(qr).getNextStartedActivityForResult();
        Uri first = Uri.parse("content://media/external/images/media/5");
        Uri second = Uri.parse("content://media/external/images/media/6");
        // Both picks are passed in the order the page should receive them.
        Intent result = new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(first, second)));
        shadowOf(qr).receiveResult(picker.intent, Activity.RESULT_OK, result);
        // List.of over the Uri array turns it into a list, so it can be compared with order and
        // length.
        assertEquals(List.of(first, second), List.of(answers.get(1)));
    }
}
