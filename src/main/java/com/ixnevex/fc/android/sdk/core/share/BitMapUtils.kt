/*
 * Renders bitmaps for sharing: a QR code 300 pixels square from text, and a snapshot of a view at
 * its laid-out size.
 */
package com.ixnevex.fc.android.sdk.core.share

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object BitMapUtils {
    private const val QR_SIZE = 300

    /** A black-on-white QR code of [content] ("" when null). */
    @JvmStatic
    fun createQRCode(content: String?): Bitmap {
        val matrix = QRCodeWriter().encode(content ?: "", BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, mapOf(EncodeHintType.MARGIN to 1))
        // Pixels are row-major: index i is column i % 300 and row i / 300, so i = 301 is x 1, y 1.
        val pixels = IntArray(QR_SIZE * QR_SIZE) { i -> if (matrix[i % QR_SIZE, i / QR_SIZE]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888)
    }

    /** [view] drawn into a bitmap of its laid-out size. */
    @JvmStatic
    fun createPoster(view: View): Bitmap {
        // Width and height are kept at 1 or more, since createBitmap rejects 0; a view not yet
        // laid out yields a blank 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
