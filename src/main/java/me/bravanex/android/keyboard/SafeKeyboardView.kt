/*
 * A vertical LinearLayout that stacks a title bar, a thin divider and a frame holding three
 * keyboard views, only one of which is visible at a time. The text on the two switch labels
 * decides which keyboard to show next, and changeUI keeps visibility and those labels in step with
 * currentType. Key events from every child keyboard pass through one proxy into keyConfirm, which
 * drops a fixed set of codes before forwarding to the single listener. The styling setters apply
 * each value to all three keyboards, and init must build both sub-layouts before setThemeColor and
 * changeUI touch the lateinit fields.
 */
package me.bravanex.android.keyboard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import me.bravanex.android.tools.dp2px

class SafeKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), KeyboardSetter {
    /**
     * Divider between the title bar and the keyboards, filled with a fixed dark grey in init and
     * laid out 1.5 dp tall at full width.
     */
    val lineView: View

    /**
     * Assigned inside createTitleView during init; the private setter lets callers restyle these
     * views without replacing them.
     */
    lateinit var titleTextView: TextView
        private set
    lateinit var doneTextView: TextView
        private set
    /**
     * changeUI overwrites the text of both switch labels, and switchKeyboard matches on that text,
     * so setting it directly can stop a tap from switching keyboards.
     */
    lateinit var swTextView1: TextView
        private set
    lateinit var swTextView2: TextView
        private set

    private lateinit var numberKeyboardView: NumberKeyboardView
    private lateinit var symbolKeyboardView: SymbolKeyboardView
    private lateinit var letterKeyboardView: LetterKeyboardView

    private var onKeyListener: KeyboardSetter.OnKeyListener? = null

    private val defaultThemeColor = Color.rgb(84, 166, 191)

    /**
     * Shared by all three keyboards, so every key press, whichever keyboard is visible, goes
     * through the same filter in keyConfirm.
     */
    private val onKeyListenerProxy = KeyboardSetter.OnKeyListener {
        keyConfirm(it)
    }

    /**
     * A property initializer writes the backing field without calling this setter, so changeUI is
     * not run before the views exist; later assignments relabel the switch views at once.
     */
    var symbolText: String = "符"
        set(value) {
            field = value
            changeUI(currentType)
        }
    var numberText: String = "123"
        set(value) {
            field = value
            changeUI(currentType)
        }
    var letterText: String = "Abc"
        set(value) {
            field = value
            changeUI(currentType)
        }

    /**
     * Assigned in init before the first changeUI call, so it always holds a value when a setter or
     * switchKeyboard reads it.
     */
    private var currentType: KeyboardType

    init {
        orientation = VERTICAL
        val titleView = createTitleView()
        addView(titleView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        lineView = View(context)
        lineView.setBackgroundColor(Color.rgb(72, 72, 72))
        addView(lineView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.dp2px(1.5f)))
        val keyboardView = createKeyboardContainer()
        val lp = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        lp.topMargin = context.dp2px(5f)
        addView(keyboardView, lp)
        letterKeyboardView.visibility = VISIBLE
        currentType = KeyboardType.Letter
        // Must come after both create calls, because setThemeColor writes to the done view, the
        // switch labels and all three keyboards.
        setThemeColor(defaultThemeColor)
        changeUI(currentType)
        // The done button sends a key with code -7, which is not in keyConfirm's filter list, so
        // it reaches the listener like a normal key.
        doneTextView.setOnClickListener { keyConfirm(Key(0f, 0f, 0f, 0f, -7, "完成")) }
        swTextView1.setOnClickListener { switchKeyboard(swTextView1.text?.toString()) }
        swTextView2.setOnClickListener { switchKeyboard(swTextView2.text?.toString()) }
    }

    /**
     * Finds the target keyboard by comparing the tapped label with the three texts, checked in the
     * order symbol, letter, number, so if two texts are equal the earlier branch wins. Example: on
     * the letter keyboard swTextView2 shows numberText "123", so tapping it selects Number. A
     * label that matches none returns without changing state.
     */
    private fun switchKeyboard(label: String?) {
        if (label.isNullOrEmpty()) return
        val type = when (label) {
            symbolText -> KeyboardType.Symbol
            letterText -> KeyboardType.Letter
            numberText -> KeyboardType.Number
            else -> return
        }
        currentType = type
        changeUI(type)
    }

    /**
     * Each branch shows one keyboard, hides the other two, and puts the texts for the two hidden
     * keyboards on the switch labels, so the visible type is never offered as a target.
     */
    private fun changeUI(type: KeyboardType) {
        when (type) {
            KeyboardType.Letter -> {
                numberKeyboardView.visibility = GONE
                symbolKeyboardView.visibility = GONE
                letterKeyboardView.visibility = VISIBLE
                swTextView1.text = symbolText
                swTextView2.text = numberText
            }

            KeyboardType.Symbol -> {
                numberKeyboardView.visibility = GONE
                symbolKeyboardView.visibility = VISIBLE
                letterKeyboardView.visibility = GONE
                swTextView1.text = numberText
                swTextView2.text = letterText
            }

            KeyboardType.Number -> {
                numberKeyboardView.visibility = VISIBLE
                symbolKeyboardView.visibility = GONE
                letterKeyboardView.visibility = GONE
                swTextView1.text = symbolText
                swTextView2.text = letterText
            }
        }
    }

    /**
     * Builds a FrameLayout with the title centred, the done button at the end and a horizontal
     * pair of switch labels at the start, assigning the public TextView fields as it goes.
     */
    private fun createTitleView(): ViewGroup {
        val titleLayout = FrameLayout(context)
        val textView = TextView(context)
        textView.text = "安全键盘"
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        textView.setPadding(0, context.dp2px(6f), 0, context.dp2px(6f))
        textView.setTextColor(Color.WHITE)
        titleTextView = textView
        val tlp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tlp.gravity = Gravity.CENTER
        titleLayout.addView(titleTextView, tlp)
        // Reused as horizontal padding; swTextView2 gets only end padding because swTextView1's
        // end padding already separates the two labels.
        val leftPadding = context.dp2px(20f)
        run {
            val doneView = TextView(context)
            doneView.text = "完成"
            doneView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            doneView.setPadding(leftPadding, 0, leftPadding, 0)
            doneTextView = doneView
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            titleLayout.addView(doneTextView, lp)
        }
        val switchLayout = LinearLayout(context)
        switchLayout.orientation = HORIZONTAL
        run {
            val switchView = TextView(context)
            switchView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            switchView.setPadding(leftPadding, 0, leftPadding, 0)
            swTextView1 = switchView
            switchLayout.addView(swTextView1, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        run {
            val switchView = TextView(context)
            switchView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            // No start padding here, so the gap between the two labels is just swTextView1's end
            // padding.
            switchView.setPadding(0, 0, leftPadding, 0)
            swTextView2 = switchView
            switchLayout.addView(swTextView2, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        val swlp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        swlp.gravity = Gravity.CENTER_VERTICAL or Gravity.START
        titleLayout.addView(switchLayout, swlp)
        return titleLayout
    }

    /**
     * Stacks the three keyboards in one FrameLayout at full size, sharing a single LayoutParams
     * instance, and starts each one GONE so changeUI alone decides which is shown.
     */
    private fun createKeyboardContainer(): ViewGroup {
        val context = context
        val containerFrameLayout = FrameLayout(context)
        numberKeyboardView = NumberKeyboardView(context)
        symbolKeyboardView = SymbolKeyboardView(context)
        letterKeyboardView = LetterKeyboardView(context)
        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        arrayOf(
            numberKeyboardView,
            symbolKeyboardView,
            letterKeyboardView,
        ).forEach {
            it.setOnKeyListener(onKeyListenerProxy)
            containerFrameLayout.addView(it, lp)
            it.visibility = GONE
        }
        return containerFrameLayout
    }

    /**
     * Any code outside the list below reaches the listener unchanged; if no listener has been set,
     * the key is dropped silently.
     */
    private fun keyConfirm(key: Key) {
        // key codes that are not passed on to the listener
        val isFilter = when (key.code) {
            -1 -> true
            -2 -> true
            -4 -> true
            -5 -> true
            -6 -> true
            else -> false
        }
        if (isFilter) return
        onKeyListener?.onKey(key)
    }

    /**
     * Only one listener is kept, so a second call replaces the first one.
     */
    override fun setOnKeyListener(listener: KeyboardSetter.OnKeyListener) {
        this.onKeyListener = listener
    }

    /**
     * Applied to all three keyboards, whether or not they are visible, so the icon stays the same
     * after switching.
     */
    override fun setKeyIcon(keyCode: Int, drawable: Drawable?) {
        arrayOf(
            numberKeyboardView,
            symbolKeyboardView,
            letterKeyboardView,
        ).forEach {
            it.setKeyIcon(keyCode, drawable)
        }
    }

    /**
     * Colours the done button and switch labels but not the title, which keeps the white set in
     * createTitleView.
     */
    override fun setThemeColor(color: Int) {
        doneTextView.setTextColor(color)
        swTextView1.setTextColor(color)
        swTextView2.setTextColor(color)
        arrayOf(
            numberKeyboardView,
            symbolKeyboardView,
            letterKeyboardView,
        ).forEach {
            it.setThemeColor(color)
        }
    }

    override fun setKeyBackground(drawable: Drawable?) {
        arrayOf(
            numberKeyboardView,
            symbolKeyboardView,
            letterKeyboardView,
        ).forEach {
            it.setKeyBackground(drawable)
        }
    }

    override fun setHorizontalGap(gap: Float) {
        arrayOf(
            numberKeyboardView,
            symbolKeyboardView,
            letterKeyboardView,
        ).forEach {
            it.setHorizontalGap(gap)
        }
    }

    override fun setVerticalGap(gap: Float) {
        arrayOf(
            numberKeyboardView,
            symbolKeyboardView,
            letterKeyboardView,
        ).forEach {
            it.setVerticalGap(gap)
        }
    }

    override fun setKeyTextSize(size: Float) {
        arrayOf(
            numberKeyboardView,
            symbolKeyboardView,
            letterKeyboardView,
        ).forEach {
            it.setKeyTextSize(size)
        }
    }

    override fun setKeyTextColor(color: Int) {
        arrayOf(
            numberKeyboardView,
            symbolKeyboardView,
            letterKeyboardView,
        ).forEach {
            it.setKeyTextColor(color)
        }
    }

    /**
     * Delegates to each keyboard only; it does not change currentType or which keyboard is
     * visible.
     */
    override fun resetUI() {
        arrayOf(
            numberKeyboardView,
            symbolKeyboardView,
            letterKeyboardView,
        ).forEach {
            it.resetUI()
        }
    }

    private enum class KeyboardType { Letter, Number, Symbol }

}
