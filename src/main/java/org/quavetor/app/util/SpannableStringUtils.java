/*
 * Joins the label strings with single spaces into one text. Each label, but not the spaces between
 * labels, is wrapped in a TextImageSpan built from the same drawable resource. The styled text is
 * then set on the given TextView.
 */
package org.quavetor.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import org.quavetor.app.widget.TextImageSpan;

public class SpannableStringUtils {

    //图文混排，每段文本的起止位置
    private static int startX;
    private static int endX;

    public static void getLabelStyleText(Context context, String[] strings, TextView tv, int rid) {
        String entryName = "";
        for (int i = 0; i < strings.length; i++) {
            entryName = entryName + strings[i];
            if (i != strings.length - 1) {
                entryName += " ";
            }
        }
        SpannableStringBuilder style = new SpannableStringBuilder(entryName);
        startX = 0;
        //设置文本的样式
        for (int i = 0; i < strings.length; i++) {
            // Example: {"ab","cde"} gives "ab cde", with spans over 0–2 and 3–6; endX + 1 steps
            // past the separating space.
            endX = startX + strings[i].length();

            Drawable drawable = context.getResources().getDrawable(rid);

            TextImageSpan span = new TextImageSpan(drawable, tv);
            style.setSpan(span, startX, endX, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startX = endX + 1;
        }
        tv.setText(style);
    }

}
