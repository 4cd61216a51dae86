// Stands in for AndroidPicker's DatePicker (cn.qqtheme.framework.picker): a year-month-day choice shown as Android's DatePickerDialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {
    private final Activity activity;
    private int startYear = 1900;
    private int endYear = 2100;
    private int year;
    private int month;
    private int day;
    private OnYearMonthDayPickListener listener;

    public interface OnYearMonthDayPickListener {
        /** Zero-padded: "2010", "01", "01". */
        void onDatePicked(String year, String month, String day);
    }

    /** mode: only year-month-day is supported. */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** month is 1-based. */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        long min = millis(startYear, 0, 1, false);
        long max = millis(endYear, 11, 31, true);
        long selected = Math.max(min, Math.min(max, millis(year, month - 1, day, false)));
        Calendar sel = Calendar.getInstance();
        sel.setTimeInMillis(selected);
        // Android's own date dialog opens here, unlike AndroidPicker, whose DatePicker shows a
        // scrolling-wheel popup. Only the year range, the preselected date and the pick listener
        // are passed on to the dialog.
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                if (listener != null) {
                    listener.onDatePicked(String.format(Locale.US, "%04d", y),
                            String.format(Locale.US, "%02d", m + 1), String.format(Locale.US, "%02d", d));
                }
            }
        }, sel.get(Calendar.YEAR), sel.get(Calendar.MONTH), sel.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(min);
        dialog.getDatePicker().setMaxDate(max);
        dialog.show();
    }

    private static long millis(int year, int month, int day, boolean endOfDay) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        if (endOfDay) {
            c.set(Calendar.HOUR_OF_DAY, 23);
            c.set(Calendar.MINUTE, 59);
            c.set(Calendar.SECOND, 59);
        }
        return c.getTimeInMillis();
    }
}
