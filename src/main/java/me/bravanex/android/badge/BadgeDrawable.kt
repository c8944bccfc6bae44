package me.bravanex.android.badge

import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A badge's look, drawn on the anchor's overlay; its intrinsic size is the badge's size. */
abstract class BadgeDrawable(backgroundColor: Int) : Drawable() {
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = backgroundColor }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
