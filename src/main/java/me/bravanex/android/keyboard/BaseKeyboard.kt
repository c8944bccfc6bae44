/*
 * Attaches a custom keyboard to one EditText: taps and focus open it in place of the system input
 * method, and each key it reports is applied to the text. Subclasses supply the surface through
 * onShowKeyboardView, dismiss and isShowing. On each opening, show calls resetUI and then
 * reapplies every styling value that was set, plus the key icons and the listener, to the returned
 * KeyboardSetter. Styling fields left null are not applied.
 */
package me.bravanex.android.keyboard

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

abstract class BaseKeyboard(private val editText: EditText) {
    /**
     * Built once and handed to every keyboard that is shown, so key presses always reach
     * keyConfirm.
     */
    private val onKeyListener = KeyboardSetter.OnKeyListener {
        keyConfirm(it)
    }

    var themeColor: Int? = null
    var keyBackground: Drawable? = null
    var horizontalGap: Float? = null
    var verticalGap: Float? = null
    var keyTextSize: Float? = null
    var keyTextColor: Int? = null
    /**
     * Icons per key code, kept across openings; a null drawable is still passed on.
     */
    private val keyIcons = HashMap<Int, Drawable?>()
    abstract fun onShowKeyboardView(): KeyboardSetter
    abstract fun dismiss()
    abstract fun isShowing(): Boolean

    fun setKeyIcon(keyCode: Int, drawable: Drawable?) {
        keyIcons[keyCode] = drawable
    }

    protected open fun keyConfirm(key: Key) {
        val text = editText.text
        val start = editText.selectionStart
        val end = editText.selectionEnd
        // With no selection this removes the character before the caret, otherwise the selected
        // range; empty text is left alone.
        if (key.code == -3) { // delete
            text?.let {
                if (it.isNotEmpty()) {
                    if (start == end) {
                        if (start > 0) {
                            text.delete(start - 1, start)
                        }
                    } else {
                        text.delete(start, end)
                    }
                }
            }
        } else if (key.code >= 32) { // char
            // Any code of 32 or above is inserted as that single character, replacing the
            // selection; for example, 65 becomes 'A'.
            text.replace(start, end, key.code.toChar().toString())
        } else if (key.code == -7) { // hide
            dismiss()
        }
    }

    /**
     * Runs during construction, but the handlers it installs only call subclass members later, on
     * touch or focus.
     */
    init {
        bind(editText)
    }

    private fun bind(et: EditText) {
        et.isFocusable = true
        et.isFocusableInTouchMode = true
        // Every touch is consumed, so the EditText gets no touch handling of its own. A release
        // opens the keyboard, or requests focus when unfocused, which then opens it through the
        // focus listener.
        et.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (et.isFocused) {
                    show()
                } else {
                    et.requestFocus()
                }
            }
            true
        }
        et.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                show()
            }
        }
    }

    private fun show() {
        hideIME()
        // The system input method is hidden even when this keyboard is already open, before a
        // second opening is skipped.
        if (isShowing()) return
        val keyboardView = onShowKeyboardView()
        keyboardView.resetUI()
        themeColor?.let {
            keyboardView.setThemeColor(it)
        }
        keyBackground?.let {
            keyboardView.setKeyBackground(it)
        }
        horizontalGap?.let {
            keyboardView.setHorizontalGap(it)
        }
        verticalGap?.let {
            keyboardView.setVerticalGap(it)
        }
        keyTextSize?.let {
            keyboardView.setKeyTextSize(it)
        }
        keyTextColor?.let {
            keyboardView.setKeyTextColor(it)
        }
        keyIcons.forEach {
            keyboardView.setKeyIcon(it.key, it.value)
        }
        keyboardView.setOnKeyListener(onKeyListener)
    }

    private fun hideIME() {
        val context = editText.context
        try {
            val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            im?.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (ignored: Exception) {

        }
    }
}
