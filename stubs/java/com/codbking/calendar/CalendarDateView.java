// Stand-in for the codbking calendar view (not served by any registry): the calendar widget of the layouts, showing the current month (Sunday first, 6 weeks).
package com.codbking.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarDateView extends FrameLayout {
    private final CalendarView calendarView;

    public CalendarDateView(Context context) {
        this(context, null);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new CalendarView(context);
        Calendar now = Calendar.getInstance();
        calendarView.setData(monthBeans(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1));
        addView(calendarView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(CaledarAdapter adapter) {
        calendarView.setAdapter(adapter);
    }

    public void setOnItemClickListener(CalendarView.OnItemClickListener listener) {
        calendarView.setOnItemClickListener(listener);
    }

    /** 42 days: the tail of the previous month, the month itself, the head of the next month. */
    private static List<CalendarBean> monthBeans(int year, int moth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, moth - 1, 1);
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        c.add(Calendar.DAY_OF_MONTH, -lead);
        List<CalendarBean> beans = new ArrayList<>();
        for (int i = 0; i < 42; i++) {
            CalendarBean bean = new CalendarBean(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            bean.mothFlag = i < lead ? -1 : i < lead + days ? 0 : 1;
            beans.add(bean);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return beans;
    }
}
