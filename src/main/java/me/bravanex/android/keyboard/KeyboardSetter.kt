package me.bravanex.android.keyboard

import android.graphics.drawable.Drawable

/** What a keyboard view lets its owner set: the key listener and the look of the keys. */
interface KeyboardSetter {
    fun interface OnKeyListener {
        fun onKey(key: Key)
    }

    fun setOnKeyListener(listener: OnKeyListener)
    fun setKeyIcon(keyCode: Int, drawable: Drawable?)
    fun setThemeColor(color: Int)
    fun setKeyBackground(drawable: Drawable?)
    fun setHorizontalGap(gap: Float)
    fun setVerticalGap(gap: Float)
    fun setKeyTextSize(size: Float)
    fun setKeyTextColor(color: Int)
    fun resetUI()
}
