// Stand-in for BGA QRCode (cn.bingoogolapple:bga-qrcode-zxing, not served): the members the shell calls. Decoding is zxing (served).
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

/** The scan frame drawn over the preview, with its hint text. */
public class ScanBoxView extends View {
    private String tipText = "将二维码放入框内，即可自动扫描";

    public ScanBoxView(Context context) { super(context); }

    public String getTipText() { return tipText; }

    public void setTipText(String tipText) { this.tipText = tipText; invalidate(); }
}
