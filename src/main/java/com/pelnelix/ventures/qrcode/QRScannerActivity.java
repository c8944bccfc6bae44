package com.pelnelix.ventures.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The scanner screen that QRActivity starts through zxing's IntentIntegrator. The camera is a
 * device this build has no stand-in for: the scanned text comes from the setting
 * {@code qrcode.scan.content} (a system property the run sets). With it the screen answers as
 * zxing does (RESULT_OK, extra SCAN_RESULT); without it the scan is cancelled.
 */
public class QRScannerActivity extends Activity {
    public static final String SCAN_CONTENT = "qrcode.scan.content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = System.getProperty(SCAN_CONTENT);
        if (TextUtils.isEmpty(content)) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent("com.google.zxing.client.android.SCAN");
            data.putExtra("SCAN_RESULT", content);
            data.putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
