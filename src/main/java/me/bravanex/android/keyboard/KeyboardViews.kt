/*
 * Keyboard views built from rows of label and code pairs that a subclass supplies. layoutKeys
 * splits the view into equal rows and gives each row equal-width keys, inset by half of each gap.
 * onDraw paints each key's background and then its icon or label. A released touch is hit-tested
 * against the same key list, so the keys must be laid out again whenever the size, the gaps or the
 * rows change.
 */
package me.bravanex.android.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import me.bravanex.android.tools.dp2px

/** A keyboard drawn as rows of keys; a tap sends its Key to the listener. */
abstract class KeyGridView(context: Context) : View(context), KeyboardSetter {
    /**
     * This is called on every layout, so a subclass can return different rows as its state
     * changes.
     */
    protected abstract fun rows(): List<List<Pair<String, Int>>>

    private var listener: KeyboardSetter.OnKeyListener? = null
    private val keys = ArrayList<Key>()
    /**
     * Icons are keyed by key code, and a key with an icon shows the icon instead of its label.
     */
    private val icons = HashMap<Int, Drawable?>()
    private val keyPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var keyBackground: Drawable? = null
    private var hGap = 0f
    private var vGap = 0f

    init {
        resetUI()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = layoutKeys()

    protected fun layoutKeys() {
        keys.clear()
        val rows = rows()
        // Row height is the view height divided by the row count: height 400 with 4 rows gives
        // 100, and each key in row r starts at r times 100 plus half the vertical gap. During init
        // the width and height are still 0, so the keys have zero size until onSizeChanged lays
        // them out again.
        val rowHeight = height / rows.size.toFloat()
        rows.forEachIndexed { r, row ->
            val keyWidth = width / row.size.toFloat()
            row.forEachIndexed { c, (label, code) ->
                keys.add(Key(c * keyWidth + hGap / 2, r * rowHeight + vGap / 2, keyWidth - hGap, rowHeight - vGap, code, label))
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        for (key in keys) {
            val rect = RectF(key.x, key.y, key.x + key.width, key.y + key.height)
            keyBackground?.let {
                it.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
                it.draw(canvas)
            } ?: canvas.drawRoundRect(rect, 8f, 8f, keyPaint)
            val icon = icons[key.code]
            if (icon != null) {
                icon.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
                icon.draw(canvas)
            } else {
                // This baseline puts the label's glyphs at the key's vertical center, because
                // ascent is negative.
                canvas.drawText(key.label, rect.centerX(), rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // The hit test uses half-open ranges, so a touch on the shared edge between two keys
            // belongs to the right or lower key, and a touch in a gap hits no key.
            keys.firstOrNull { event.x >= it.x && event.x < it.x + it.width && event.y >= it.y && event.y < it.y + it.height }
                ?.let { onKey(it) }
        }
        // Returning true for every event keeps the view receiving the stream after ACTION_DOWN,
        // which ACTION_UP needs.
        return true
    }

    /**
     * This is open so a subclass can react to a key before the listener sees it.
     */
    protected open fun onKey(key: Key) {
        listener?.onKey(key)
    }

    override fun setOnKeyListener(listener: KeyboardSetter.OnKeyListener) {
        this.listener = listener
    }

    override fun setKeyIcon(keyCode: Int, drawable: Drawable?) {
        icons[keyCode] = drawable
        invalidate()
    }

    override fun setThemeColor(color: Int) {
        invalidate()
    }

    override fun setKeyBackground(drawable: Drawable?) {
        keyBackground = drawable
        invalidate()
    }

    override fun setHorizontalGap(gap: Float) {
        hGap = gap
        layoutKeys()
    }

    override fun setVerticalGap(gap: Float) {
        vGap = gap
        layoutKeys()
    }

    override fun setKeyTextSize(size: Float) {
        textPaint.textSize = size
        invalidate()
    }

    override fun setKeyTextColor(color: Int) {
        textPaint.color = color
        invalidate()
    }

    /**
     * This restores the default key color, text color, 18 dp text, no background and 4 dp gaps,
     * then lays the keys out again.
     */
    override fun resetUI() {
        keyPaint.color = Color.rgb(92, 92, 92)
        textPaint.color = Color.WHITE
        textPaint.textSize = context.dp2px(18f).toFloat()
        keyBackground = null
        hGap = context.dp2px(4f).toFloat()
        vGap = context.dp2px(4f).toFloat()
        layoutKeys()
    }

    /**
     * Each character becomes its own label paired with its UTF-16 code, so typed characters have
     * codes of 32 or more.
     */
    protected fun chars(text: String) = text.map { it.toString() to it.code }
}

class NumberKeyboardView(context: Context) : KeyGridView(context) {
    /**
     * The last row holds only 0 and delete, so those two keys each take half the width.
     */
    override fun rows() = listOf(chars("123"), chars("456"), chars("789"), chars("0") + ("⌫" to -3))
}

class SymbolKeyboardView(context: Context) : KeyGridView(context) {
    /**
     * The escaped quote and backslash each stand for one key, so the third row has 11 keys.
     */
    override fun rows() = listOf(chars("!@#$%^&*()"), chars("-_=+[]{};:"), chars("'\",.<>/?\\|"), chars("`~") + ("⌫" to -3))
}

/** Letters; the shift key (-1) switches between lower and upper case. */
class LetterKeyboardView(context: Context) : KeyGridView(context) {
    private var upper = false

    override fun rows(): List<List<Pair<String, Int>>> {
        val case: (String) -> String = { if (upper) it.uppercase() else it }
        // The bottom row puts shift before the seven letters and delete after them, nine keys in
        // all.
        return listOf(chars(case("qwertyuiop")), chars(case("asdfghjkl")), listOf("⇧" to -1) + chars(case("zxcvbnm")) + ("⌫" to -3))
    }

    /**
     * The case flips and the keys are rebuilt before the listener is called, and the listener
     * still receives the shift key itself.
     */
    override fun onKey(key: Key) {
        if (key.code == -1) {
            upper = !upper
            layoutKeys()
        }
        super.onKey(key)
    }
}
