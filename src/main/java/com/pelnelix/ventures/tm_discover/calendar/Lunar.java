/*
 * Reads today's date from ICU's Chinese calendar once, when constructed, and formats it as the
 * year's stem and branch and the month and day names; an instance kept past midnight still reports
 * the day it was made.
 */
package com.pelnelix.ventures.tm_discover.calendar;

import android.icu.util.ChineseCalendar;

/**
 * Today's date in the Chinese lunar calendar: the year's stem and branch, the month and the day in
 * Chinese.
 */
public class Lunar {
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGIT = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private final int cycleYear;
    private final int month;
    private final int day;
    private final boolean leapMonth;

    public Lunar() {
        ChineseCalendar calendar = new ChineseCalendar();
        cycleYear = calendar.get(ChineseCalendar.YEAR);
        // ICU months start at 0; a leap month keeps its number and gets the prefix in
        // getMonthInChinese.
        month = calendar.get(ChineseCalendar.MONTH) + 1;
        day = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        leapMonth = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    public String getGan() {
        // YEAR runs 1 to 60 within the cycle: year 41 gives stem index 0 (40 % 10) and branch
        // index 4 (40 % 12).
        return GAN[(cycleYear - 1) % 10];
    }

    public String getZhi() {
        return ZHI[(cycleYear - 1) % 12];
    }

    public String getMonthInChinese() {
        return (leapMonth ? "闰" : "") + MONTH[month - 1];
    }

    public String getDayInChinese() {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        // Tens prefix plus units digit: day 21 gives DAY_TENS[2] and DIGIT[1]; days 10, 20 and 30
        // return early above.
        return DAY_TENS[day / 10] + DIGIT[day % 10];
    }
}
