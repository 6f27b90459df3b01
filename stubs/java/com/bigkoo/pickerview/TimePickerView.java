// Small replacement for Android-PickerView 3.x (not served by any registry): picker dialog for a date and/or an hour:minute.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.lanrazo.cxktzxs.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Wheels R.id.year, month, day, hour, min (type[] says which are shown, in that order); they start at the current time.
 * 确定 (R.id.btnSubmit, or returnData()) reports the chosen Date (seconds 0) to the listener.
 */
public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final WheelView wvYear;
    private final WheelView wvMonth;
    private final WheelView wvDay;
    private final WheelView wvHour;
    private final WheelView wvMin;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener) {
        super(context, R.layout.pickerview_time);
        this.listener = listener;
        wvYear = findViewById(R.id.year);
        wvMonth = findViewById(R.id.month);
        wvDay = findViewById(R.id.day);
        wvHour = findViewById(R.id.hour);
        wvMin = findViewById(R.id.min);
        WheelView[] wheels = {wvYear, wvMonth, wvDay, wvHour, wvMin};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
        }
        Calendar now = Calendar.getInstance();
        wvYear.setAdapter(new NumberAdapter(START_YEAR, END_YEAR, "%d年"));
        wvYear.setCurrentItem(now.get(Calendar.YEAR) - START_YEAR);
        wvMonth.setAdapter(new NumberAdapter(1, 12, "%d月"));
        wvMonth.setCurrentItem(now.get(Calendar.MONTH));
        updateDays();
        wvDay.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        wvHour.setAdapter(new NumberAdapter(0, 23, "%02d时"));
        wvHour.setCurrentItem(now.get(Calendar.HOUR_OF_DAY));
        wvMin.setAdapter(new NumberAdapter(0, 59, "%02d分"));
        wvMin.setCurrentItem(now.get(Calendar.MINUTE));
        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wvYear.setOnItemSelectedListener(monthChanged);
        wvMonth.setOnItemSelectedListener(monthChanged);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int day = wvDay.getCurrentItem();
        wvDay.setAdapter(new NumberAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "%d日"));
        wvDay.setCurrentItem(day);
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHour.setCyclic(cyclic);
        wvMin.setCyclic(cyclic);
    }

    public void setContentSize(int sp) {
        wvYear.setTextSize(sp);
        wvMonth.setTextSize(sp);
        wvDay.setTextSize(sp);
        wvHour.setTextSize(sp);
        wvMin.setTextSize(sp);
    }

    @Override
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1,
                wvHour.getCurrentItem(), wvMin.getCurrentItem(), 0);
        if (listener != null) {
            listener.onTimeSelect(c.getTime(), findViewById(R.id.btnSubmit));
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static class NumberAdapter implements WheelAdapter<String> {
        private final int min;
        private final int max;
        private final String format;

        NumberAdapter(int min, int max, String format) {
            this.min = min;
            this.max = max;
            this.format = format;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public String getItem(int index) {
            return String.format(format, min + index);
        }

        @Override
        public int indexOf(String o) {
            for (int i = 0; i < getItemsCount(); i++) {
                if (getItem(i).equals(o)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
