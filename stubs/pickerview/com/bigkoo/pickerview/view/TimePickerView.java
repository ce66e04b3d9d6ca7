/*
 * Stand-in for Android-PickerView's TimePickerView: year, month and day wheels kept inside the
 * builder's range, starting at its date; confirm hands that day (at midnight) to the listener.
 */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * The library's wheels show a year, month or day label beside their values by default; these show
 * bare numbers.
 */
public class TimePickerView extends BasePickerView {
    private final Calendar start;
    private final Calendar end;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? options.startDate : day(1900, 0, 1);
        end = options.endDate != null ? options.endDate : day(2100, 11, 31);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        if (date.before(start)) {
            date = start;
        } else if (date.after(end)) {
            date = end;
        }
        year = addWheel();
        month = addWheel();
        day = addWheel();
        year.setMinValue(start.get(Calendar.YEAR));
        year.setMaxValue(end.get(Calendar.YEAR));
        year.setValue(date.get(Calendar.YEAR));
        updateMonths();
        month.setValue(date.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
        year.setOnValueChangedListener((picker, oldValue, newValue) -> updateMonths());
        month.setOnValueChangedListener((picker, oldValue, newValue) -> updateDays());
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, dayOfMonth);
        return calendar;
    }

    /** Months of the chosen year that lie in the range (1 to 12 on the wheel). */
    private void updateMonths() {
        int value = year.getValue();
        setRange(month, value == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1,
                value == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
        updateDays();
    }

    private void updateDays() {
        int y = year.getValue();
        int m = month.getValue() - 1;
        boolean startMonth = y == start.get(Calendar.YEAR) && m == start.get(Calendar.MONTH);
        boolean endMonth = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH);
        setRange(day, startMonth ? start.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? end.get(Calendar.DAY_OF_MONTH) : day(y, m, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private static void setRange(NumberPicker wheel, int min, int max) {
        int value = wheel.getValue();
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }

    @Override
    protected void onSubmit(View submitButton) {
        if (options.timeSelectListener != null) {
            Calendar picked = day(year.getValue(), month.getValue() - 1, day.getValue());
            options.timeSelectListener.onTimeSelect(picked.getTime(), submitButton);
        }
    }
}
