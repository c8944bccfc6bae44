// Stand-in for BGA QRCode (cn.bingoogolapple:bga-qrcode-zxing, not served): the members the shell calls. Decoding is zxing (served).
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class ZXingView extends QRCodeView {
    public ZXingView(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected String processBitmapData(Bitmap bitmap) { return QRCodeDecoder.syncDecodeQRCode(bitmap); }
}
