/*
 * Vertical strip that draws index letters centred in its height and reports which letter a finger
 * is over. A down starts tracking, and each down or move turns the y position into a letter for
 * the listener. An up or cancel ends tracking and calls onCancel. Row height and top offset from
 * the first draw are shared by drawing and hit testing.
 */
package com.dalvavik.ezhou.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.dalvavik.ezhou.utils.ViewUtil;

/**
 * 右侧字母索引
 */
public class LetterIndexView extends View {

    private float itemHeight;

    private OnTouchingLetterChangedListener touchingLetterChangedListener;

    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",};

    private Paint paint = new Paint();

    private float marginTop;

    private boolean hit;

    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#333333"));
        paint.setFakeBoldText(true);
        // Every constructor chains to this one, so the final width default is always set before
        // measuring.
        DEFAULT_WIDTH = ConvertUtils.dp2px(24);
    }


    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private final int DEFAULT_WIDTH;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = getWidthSize(widthMeasureSpec);
        int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

    }

    /**
     * With DEFAULT_WIDTH at 72px, an AT_MOST limit of 100 gives 72 and a limit of 50 gives 50;
     * UNSPECIFIED gives 72.
     */
    private int getWidthSize(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int result;
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                if (size >= DEFAULT_WIDTH) {
                    result = DEFAULT_WIDTH;
                } else {
                    result = size;
                }
                break;
            default:
                result = DEFAULT_WIDTH;
                break;
        }
        return result;
    }

    /**
     * Every event is consumed so the strip keeps the whole gesture; moves report letters only
     * after a down set hit.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                hit = true;
                onHit(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hit = false;
                if (touchingLetterChangedListener != null) {
                    touchingLetterChangedListener.onCancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                onHit(event.getY());
                invalidate();
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int textSize = ConvertUtils.dp2px(10);
        paint.setTextSize(textSize);
        int letterHeight = ConvertUtils.dp2px(3);
        // Measured once, while itemHeight is 0. marginTop centres the letters: height 1200, row
        // 30, gap 9 and 26 letters give (1200 + 9 - 39 * 26) / 2 = 97.5.
        if (itemHeight == 0) {
            itemHeight = ViewUtil.getTextHeight(paint);
            int marginBottom = letterHeight;
            marginTop = (getHeight() + marginBottom - (itemHeight + marginBottom) * letters.length) / 2;
        }
        float width = getWidth();
        for (int i = 0; i < letters.length; i++) {
            float x = width / 2;
            // y is the text baseline, so each letter sits one row plus one gap below the previous
            // one.
            float y = marginTop + (itemHeight + letterHeight) * i;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    private void onHit(float y) {
        if (!hit) {
            return;
        }
        if (touchingLetterChangedListener == null) {
            return;
        }
        int letterHeight = ConvertUtils.dp2px(3);
        // This reverses the drawing layout: y 200 with the numbers above gives (200 - 97.5 + 9) /
        // 39 = 2.86, which truncates to index 2, letter C. Touches beyond either end clamp to the
        // end letters.
        int bottom = (int) ((y - marginTop + letterHeight) / (itemHeight + letterHeight));
        bottom = Math.max(bottom, 0);
        int index = Math.min(bottom, letters.length - 1);
        touchingLetterChangedListener.onHit(letters[index]);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener touchingLetterChangedListener) {
        this.touchingLetterChangedListener = touchingLetterChangedListener;
    }

    public void setLetters(String[] strings){
        this.letters = strings;
    }

    public interface OnTouchingLetterChangedListener {
        void onHit(String letter);

        void onCancel();
    }
}
