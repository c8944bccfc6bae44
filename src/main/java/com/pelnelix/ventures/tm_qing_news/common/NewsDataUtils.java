/*
 * Builds date texts for a header bar: today's Gregorian date in Chinese format, the Chinese
 * weekday name, and the month and day of the Chinese calendar.
 */
package com.pelnelix.ventures.tm_qing_news.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Today's date texts for the date head bar. */
public class NewsDataUtils {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getYLDate() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }

    public static String getWeek() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index into
        // WEEK. For example, Wednesday is 4, which gives WEEK[3].
        return WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The Chinese calendar date, e.g. "农历十月廿五". */
    public static String lunar() {
        android.icu.util.ChineseCalendar calendar = new android.icu.util.ChineseCalendar();
        String[] months = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
        String[] tens = {"初", "十", "廿", "三"};
        String[] ones = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        int month = calendar.get(android.icu.util.ChineseCalendar.MONTH);
        int day = calendar.get(android.icu.util.ChineseCalendar.DAY_OF_MONTH);
        // Days 10, 20 and 30 have fixed names. Other days join a tens word and a ones word: day 25
        // gives tens[2] + ones[5] = 廿五, day 3 gives 初三, and day 11 gives 十一.
        String dayText = day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十" : tens[day / 10] + ones[day % 10];
        return "农历" + months[month] + "月" + dayText;
    }
}
