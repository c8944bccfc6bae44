package com.ixnevex.tvlive2.data;

/** One day of the schedule picker: "MM-dd", the weekday name and whether it is chosen. */
public class WeekDayBean {
    private String day;
    private String week;
    private boolean checked;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
