/*
 * A replacement span that reserves the text's width plus padding on both sides, then paints a
 * rounded box across the full line height with the text inside it.
 */
package com.pelnelix.ventures.tm_qing_news.widget.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/** A label drawn as white text on a rounded box (e.g. the start time of a live). */
public class TopSpan extends ReplacementSpan {
    private final int textColor;
    private final int backColor;
    private final float radius;
    private final float padding;

    public TopSpan(Context context, int textColor, int backColor) {
        this.textColor = textColor;
        this.backColor = backColor;
        float density = context.getResources().getDisplayMetrics().density;
        radius = 2 * density;
        padding = 4 * density;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the measured text plus twice the padding: at density 2 the padding is 8 px,
        // so 40 px of text takes 56 px.
        return (int) (paint.measureText(text, start, end) + padding * 2);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The paint is shared with the rest of the line, so its color is saved here and restored
        // after drawing.
        int color = paint.getColor();
        paint.setColor(backColor);
        // The width comes from getSize again, so the box covers exactly the space the layout
        // reserved; the text then starts one padding in, on the line's baseline y.
        canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom), radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(color);
    }
}
