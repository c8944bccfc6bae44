package com.pelnelix.ventures.tm_qing_news.common;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pelnelix.ventures.tm_qing_news.config.ServerConfig;
import com.pelnelix.ventures.tm_qing_news.pojo.Information;

public class LabelHelper {
    /** Puts a "置顶" (top) mark in the theme colour before the title of a pinned item. */
    public static void showTopTitle(TextView title, Information item, int style) {
        if (item.top != 1) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("置顶 ");
        builder.setSpan(new ForegroundColorSpan(ServerConfig.getThemeColor(title.getContext())), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(title.getText());
        title.setText(builder);
    }
}
