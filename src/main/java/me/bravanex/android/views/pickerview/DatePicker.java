/*
 * Wraps a platform DatePickerDialog built from a Builder that holds dates as {year, month, day}
 * arrays with months 1-12. The constructor converts them to the dialog's 0-based month and to
 * millisecond bounds. The selection callback adds 1 back to the month.
 */
package me.bravanex.android.views.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/** Picks a day between a start and an end day (months 1-12), telling the listener. */
public class DatePicker {
    private final DatePickerDialog dialog;

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day);
    }

    private DatePicker(Builder builder) {
        dialog = new DatePickerDialog(builder.context, (view, year, month, day) -> {
            if (builder.listener != null) {
                // The dialog reports months 0-11, so March arrives as 2 and is passed on as 3.
                builder.listener.onDateSelected(year, month + 1, day);
            }
        }, builder.current[0], builder.current[1] - 1, builder.current[2]);
        dialog.setTitle(builder.title);
        dialog.getDatePicker().setMinDate(millis(builder.start));
        dialog.getDatePicker().setMaxDate(millis(builder.end));
    }

    private static long millis(int[] date) {
        Calendar calendar = Calendar.getInstance();
        // Hour, minute and second 0 of the given day in the default time zone; month 1 becomes
        // Calendar's month 0.
        calendar.set(date[0], date[1] - 1, date[2], 0, 0, 0);
        return calendar.getTimeInMillis();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private int[] current;
        private int[] start;
        private int[] end;
        private String title;
        private OnDateSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
            Calendar now = Calendar.getInstance();
            // Today, with the month shifted to 1-12 to match the setters.
            current = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
            start = new int[]{1970, 1, 1};
            // end shares today's array, and setCurrentTime assigns a new array. So the end stays
            // today, and later days cannot be picked unless setEndTime is called.
            end = current;
        }

        public Builder setCurrentTime(int year, int month, int day) {
            current = new int[]{year, month, day};
            return this;
        }

        public Builder setStartTime(int year, int month, int day) {
            start = new int[]{year, month, day};
            return this;
        }

        public Builder setEndTime(int year, int month, int day) {
            end = new int[]{year, month, day};
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePicker create() {
            return new DatePicker(this);
        }
    }
}
