/*
 * Builds a row that pins one TextView to the start edge and one to the end edge of a FrameLayout,
 * both centred vertically. Every constructor goes through initView, which reads each side's
 * colour, pixel size, drawable, drawable padding, text, hint, hint colour and style from the
 * ItemView XML attributes. When no attributes are given, it falls back to fixed defaults, then
 * creates and adds the two views. Callers reach the children through the two getters to change
 * them afterwards.
 */
package me.bravanex.android.views.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.bravanex.android.views.R;

public class ItemView extends FrameLayout {
    /**
     * Style codes as read from the text_style attributes: 1 or 2 changes the typeface, while 0 and
     * any other number keep the current one.
     */
    private static final int NORMAL = 0;
    private static final int BOLD = 1;
    private static final int ITALIC = 2;

    /**
     * Created once in initView and never replaced, so the getters return the same instances for
     * the whole life of the view.
     */
    private TextView leftTextView;
    private TextView rightTextView;

    /**
     * Code-created instance: with no attributes, both sides use the defaults set at the top of
     * initView.
     */
    public ItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Defaults apply both when attrs is null and when a single attribute is missing from the XML,
     * because each TypedArray getter is given the same fallback value.
     */
    private void initView(Context context, AttributeSet attrs) {
        Drawable leftDrawable = null;
        Drawable rightDrawable = null;
        int leftColor = Color.BLACK;
        int rightColor = Color.BLACK;
        // These are raw pixels, not sp. They are later passed with COMPLEX_UNIT_PX, so the default
        // of 30 renders as 30 pixels whatever the screen density.
        int leftSize = 30;
        int rightSize = 30;
        int leftDrawablePadding = 0;
        int rightDrawablePadding = 0;
        String leftTxt = null;
        String rightTxt = null;
        String leftHint = null;
        String rightHint = null;
        int leftHintColor = Color.BLACK;
        int rightHintColor = Color.BLACK;
        int leftTextStyle = NORMAL;
        int rightTextStyle = NORMAL;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
            leftDrawable = typedArray.getDrawable(R.styleable.ItemView_item_view_left_drawable);
            leftColor = typedArray.getColor(R.styleable.ItemView_item_view_left_color, Color.BLACK);
            // getDimensionPixelSize turns dp or sp values from XML into whole pixels, which
            // matches the pixel unit later used with setTextSize.
            leftSize = typedArray.getDimensionPixelSize(R.styleable.ItemView_item_view_left_size, 30);
            leftDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ItemView_item_view_left_drawable_padding, 0);
            leftTxt = typedArray.getString(R.styleable.ItemView_item_view_left_txt);
            leftHint = typedArray.getString(R.styleable.ItemView_item_view_left_hint);
            leftHintColor = typedArray.getColor(R.styleable.ItemView_item_view_left_hint_color, Color.BLACK);
            leftTextStyle = typedArray.getInt(R.styleable.ItemView_item_view_left_text_style, NORMAL);

            rightDrawable = typedArray.getDrawable(R.styleable.ItemView_item_view_right_drawable);
            rightColor = typedArray.getColor(R.styleable.ItemView_item_view_right_color, Color.BLACK);
            rightSize = typedArray.getDimensionPixelSize(R.styleable.ItemView_item_view_right_size, 30);
            rightDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.ItemView_item_view_right_drawable_padding, 0);
            rightTxt = typedArray.getString(R.styleable.ItemView_item_view_right_txt);
            rightHint = typedArray.getString(R.styleable.ItemView_item_view_right_hint);
            rightHintColor = typedArray.getColor(R.styleable.ItemView_item_view_right_hint_color, Color.BLACK);
            rightTextStyle = typedArray.getInt(R.styleable.ItemView_item_view_right_text_style, NORMAL);

            // Returns the TypedArray to the framework's pool. Every value has already been copied
            // into locals, so nothing reads it after this.
            typedArray.recycle();
        }

        // FrameLayout places children by their LayoutParams gravity. START with CENTER_VERTICAL
        // pins the left text to the leading edge, which is mirrored in right-to-left locales.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;

        leftTextView = new TextView(context);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftSize);
        leftTextView.setTextColor(leftColor);
        leftTextView.setLayoutParams(layoutParams);
        // The drawable goes in the left slot, drawn before the text at its intrinsic size. A null
        // drawable leaves the slot empty.
        leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        leftTextView.setCompoundDrawablePadding(leftDrawablePadding);
        leftTextView.setText(leftTxt);
        leftTextView.setGravity(Gravity.START);
        leftTextView.setHint(leftHint);
        leftTextView.setHintTextColor(leftHintColor);
        setTextStyle(leftTextView, leftTextStyle);

        addView(leftTextView);

        // A fresh LayoutParams is needed because the left view still holds the first object.
        // Changing that object's gravity to END would move the left text as well.
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
        rightTextView.setTextColor(rightColor);
        rightTextView.setLayoutParams(layoutParams);
        // The drawable goes in the right slot, so the icon follows the right-hand text.
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
        rightTextView.setCompoundDrawablePadding(rightDrawablePadding);
        rightTextView.setText(rightTxt);
        rightTextView.setGravity(Gravity.END);
        rightTextView.setHint(rightHint);
        rightTextView.setHintTextColor(rightHintColor);
        setTextStyle(rightTextView, rightTextStyle);

        addView(rightTextView);
    }

    /**
     * Maps the style code to a default-family typeface. For NORMAL or an unknown code, the
     * TextView keeps whatever typeface it already has.
     */
    private void setTextStyle(TextView textView, int textStyle) {
        switch (textStyle) {
            case BOLD:
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case ITALIC:
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
                break;
            default:
                break;
        }
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }
}
