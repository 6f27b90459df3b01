package com.lanrazo.cxktzxs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.lanrazo.cxktzxs.activity.CalendarActivity;
import com.lanrazo.cxktzxs.activity.CalendarActivity1;
import com.lanrazo.cxktzxs.activity.CalendarActivity3;
import com.lanrazo.cxktzxs.activity.SetTimeActivity;
import com.lanrazo.cxktzxs.fragment.CurrentMouthAdd1Fragment;
import com.lanrazo.cxktzxs.fragment.CurrentMouthFragment;
import com.lanrazo.cxktzxs.model.RiLiBean;
import com.lanrazo.cxktzxs.model.TestData;
import com.lanrazo.cxktzxs.model.UserInfoBean;
import com.lanrazo.cxktzxs.widget.WheelViewTwoPop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Work time (SetTimeActivity) and availability (CalendarActivity3 and the two older calendars) against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class TimeJobsTest {

    @Before
    public void setUp() {
        TestApp.freshBackend();
        TestApp.loggedIn();
    }

    private static boolean shows(Activity activity, String start, String end) {
        // Both work-time fields must show the expected values at the same moment.
        return TestApp.await(() -> TestApp.text(activity, R.id.tv_setsb).equals(start) && TestApp.text(activity, R.id.tv_setxb).equals(end));
    }

    /** Opens the picker of a field, turns the hour and minute wheels and confirms. */
    private static void pickTime(Activity activity, int field, int hour, int minute) {
        activity.findViewById(field).performClick();
        TestApp.idle(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.min)).setCurrentItem(minute);
        picker.findViewById(R.id.btnSubmit).performClick();
        TestApp.idle(100);
    }

    /** The day cells of a month grid: "day" + "time" for each day that has a time, comma separated. */
    private static String marked(RecyclerView grid) {
        // A RecyclerView creates no child cells until measured and laid out; 6000 px is tall
        // enough for every row of the grid.
        grid.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 700, 6000);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView time = grid.getChildAt(i).findViewById(R.id.tv_time);
            // Days without a time, or with a hidden time, are left out.
            if (time.getVisibility() == View.VISIBLE && time.length() > 0) {
                days.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_riqi)).getText() + time.getText().toString());
            }
        }
        return String.join(",", days);
    }

    private static View cell(RecyclerView grid, int day) {
        marked(grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(R.id.tv_riqi)).getText().toString().equals("" + day)) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** The days of a month grid drawn in red (the chosen day), comma separated; its recycled cells come back to their own days. */
    private static String red(RecyclerView grid) {
        // Up to 42 recycled views of the type at position 10 are kept, a full 6 × 7 grid, so a new
        // layout can reuse cells instead of creating new ones.
        grid.getRecycledViewPool().setMaxRecycledViews(grid.getAdapter().getItemViewType(10), 42);
        marked(grid);
        List<String> days = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView day = grid.getChildAt(i).findViewById(R.id.tv_riqi);
            // Cells with empty day text are blank padding and are skipped.
            if (day.length() > 0 && day.getCurrentTextColor() == grid.getResources().getColor(R.color.red)) days.add(day.getText().toString());
        }
        return String.join(",", days);
    }

    private static RecyclerView page(CalendarActivity3 calendar, Class<? extends Fragment> cls) {
        for (Fragment f : calendar.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView().findViewById(R.id.recycleview);
        }
        throw new AssertionError("no page " + cls);
    }

    @Test
    public void workTimesAreShownAndSavedFromThePickers() {
        SetTimeActivity set = TestApp.open(SetTimeActivity.class, new Intent());
        // Seed work times from the backend.
        assertTrue(shows(set, "09:00", "18:00"));
        pickTime(set, R.id.tv_setsb, 8, 30);
        // The start time is saved on confirm, and the toast confirms it before the end time is
        // picked.
        assertTrue(TestApp.awaitToast("设置成功"));
        pickTime(set, R.id.tv_setxb, 17, 45);
        // A new screen reloads from the backend, so both picks were stored.
        assertTrue(shows(TestApp.open(SetTimeActivity.class, new Intent()), "08:30", "17:45"));
    }

    @Test
    public void startNotBeforeEndIsRefusedAndOnlyConsultantsGetTheCalendar() {
        SetTimeActivity set = TestApp.open(SetTimeActivity.class, new Intent());
        assertTrue(shows(set, "09:00", "18:00"));
        // A 19:00 start is later than the 18:00 end and is refused.
        pickTime(set, R.id.tv_setsb, 19, 0);
        assertEquals("上班时间不能超过下班时间", ShadowToast.getTextOfLatestToast());
        // Cleared so the next assertion cannot pass on the previous toast.
        ShadowToast.reset();
        // The start is still 09:00, so an 08:00 end is refused as well.
        pickTime(set, R.id.tv_setxb, 8, 0);
        assertEquals("上班时间不能超过下班时间", ShadowToast.getTextOfLatestToast());
        // Neither refused pick reached the server.
        assertTrue(shows(TestApp.open(SetTimeActivity.class, new Intent()), "09:00", "18:00"));

        // The seed user has userType 2 and gets the calendar; with type 1 the same button starts
        // nothing.
        set.findViewById(R.id.am_right_tv).performClick();
        assertEquals(CalendarActivity3.class.getName(), TestApp.awaitStarted(set).getComponent().getClassName());
        UserInfoBean.getInstance().setUserType(1);
        SetTimeActivity other = TestApp.open(SetTimeActivity.class, new Intent());
        other.findViewById(R.id.am_right_tv).performClick();
        TestApp.idle(100);
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void availabilityOfThisAndNextMonthIsDrawnAndSavedForTheChosenDay() {
        SetTimeActivity set = TestApp.open(SetTimeActivity.class, new Intent());
        set.findViewById(R.id.am_right_tv).performClick();
        CalendarActivity3 calendar = TestApp.open(CalendarActivity3.class, TestApp.awaitStarted(set));
        RecyclerView thisMonth = page(calendar, CurrentMouthFragment.class);
        // Seed availability for this month as day plus label.
        assertTrue(TestApp.await(() -> marked(thisMonth).equals("3全天,6上午,9下午,12不接单,15全天,18上午,22下午,26全天")));

        // The tapped day receives the status of the button pressed next.
        cell(thisMonth, 20).performClick();
        calendar.findViewById(R.id.iv_morning).performClick();
        assertTrue(TestApp.await(() -> marked(thisMonth).equals("3全天,6上午,9下午,12不接单,15全天,18上午,20上午,22下午,26全天")));

        ((ViewPager) calendar.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Switching pages moves currentDate to next month. Calendar keeps a month step inside the
        // month, so 31 Jan plus one month is the end of February, still "yyyy-MM" of the next
        // month.
        TestApp.idle(300);
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        assertTrue(CalendarActivity3.currentDate.startsWith(new SimpleDateFormat("yyyy-MM").format(next.getTime())));
        RecyclerView nextMonth = page(calendar, CurrentMouthAdd1Fragment.class);
        assertTrue(TestApp.await(() -> marked(nextMonth).equals("2全天,5上午,9不接单,16下午,23全天")));
        cell(nextMonth, 7).performClick();
        TestApp.idle(100);
        calendar.findViewById(R.id.iv_alldayno).performClick();
        assertTrue(TestApp.await(() -> marked(nextMonth).equals("2全天,5上午,7不接单,9不接单,16下午,23全天")));
        // Saving a day of next month leaves this month's marks unchanged.
        assertEquals("3全天,6上午,9下午,12不接单,15全天,18上午,20上午,22下午,26全天", marked(thisMonth));
        // only the day chosen last stays red
        assertEquals("7", red(nextMonth));
        cell(nextMonth, 8).performClick();
        assertEquals("8", red(nextMonth));
        // Each month's grid keeps its own chosen day in red.
        assertEquals("20", red(thisMonth));
        cell(thisMonth, 21).performClick();
        assertEquals("21", red(thisMonth));
    }

    /** The day cell of the shown month in the codbking calendar. */
    private static TextView day(CalendarActivity1 calendar, int day) {
        // The first child of the calendar view is the grid of the month shown.
        ViewGroup grid = (ViewGroup) ((ViewGroup) calendar.findViewById(R.id.calendarDateView)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.tv_riqi);
            if (text.getText().toString().equals("" + day)) return text;
        }
        throw new AssertionError("no day " + day);
    }

    @Test
    public void olderCalendarsSaveTodayOrTheTappedDayAndShowTheMonth() {
        int date = Calendar.getInstance().get(Calendar.DATE);
        String today = "" + date;
        // Day 20, or 21 when today is the 20th; both exist in every month and never equal today.
        int other = date == 20 ? 21 : 20;
        CalendarActivity1 codbking = TestApp.open(CalendarActivity1.class, new Intent());
        assertEquals(codbking.getResources().getColor(R.color.red), day(codbking, date).getCurrentTextColor());
        // With nothing tapped, the status is saved for today.
        codbking.findViewById(R.id.iv_alldayno).performClick();
        assertTrue(TestApp.awaitToast("设置成功"));
        // Reset so the next awaitToast waits for a new toast.
        ShadowToast.reset();
        ((View) day(codbking, other).getParent()).performClick();
        codbking.findViewById(R.id.iv_morning).performClick();
        assertTrue(TestApp.awaitToast("设置成功"));

        CalendarActivity grid = TestApp.open(CalendarActivity.class, new Intent());
        // Commas on both sides keep "2不接单" from matching inside "12不接单".
        assertTrue(TestApp.await(() -> ("," + marked(grid.findViewById(R.id.rv_one)) + ",").contains("," + today + "不接单,")));
        assertTrue(("," + marked(grid.findViewById(R.id.rv_one)) + ",").contains("," + other + "上午,"));
        ShadowToast.reset();
        // Again nothing is tapped, so this replaces today's status with the afternoon one.
        grid.findViewById(R.id.iv_afternoon).performClick();
        assertTrue(TestApp.awaitToast("设置成功"));
        CalendarActivity again = TestApp.open(CalendarActivity.class, new Intent());
        assertTrue(TestApp.await(() -> ("," + marked(again.findViewById(R.id.rv_one)) + ",").contains("," + today + "下午,")));
    }

    private static RiLiBean status(String date, int status) {
        RiLiBean b = new RiLiBean();
        b.date = date;
        b.status = status;
        return b;
    }

    @Test
    public void monthGridStartsOnTheWeekdayOfTheFirstAndLabelsEachStatus() {
        Calendar feb2024 = Calendar.getInstance();
        feb2024.set(2024, Calendar.FEBRUARY, 17);
        // Statuses 0 to 3 label as 全天, 上午, 下午, 不接单; the null entry is skipped and status 7 gives
        // no label.
        List<RiLiBean> grid = TestData.getRL(feb2024, Arrays.asList(status("2024-02-01 00:00:00", 0), null,
                status("2024-02-02 00:00:00", 1), status("2024-02-03 00:00:00", 2), status("2024-02-29 00:00:00", 3),
                status("2024-02-10 00:00:00", 7)));
        // Six weeks of seven cells.
        assertEquals(42, grid.size());
        // 1 Feb 2024 is a Thursday: four empty cells, then 29 days, then empty cells without background
        StringBuilder days = new StringBuilder();
        for (RiLiBean cell : grid) {
            days.append(cell.day).append(cell.isNoHasBg ? "x" : "").append(cell.time == null ? "" : cell.time).append(' ');
        }
        // 4 leading blanks, 29 days and 9 trailing blanks make 42 cells; only the trailing blanks
        // are marked with no background.
        assertEquals("0 0 0 0 1全天 2上午 3下午 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28 29不接单 "
                + "0x 0x 0x 0x 0x 0x 0x 0x 0x ", days.toString());
        // The week field counts from Sunday as 0, so Thursday is 4.
        assertEquals(4, grid.get(4).week);

        Calendar sundayStart = Calendar.getInstance();
        // 1 Oct 2023 is a Sunday, so day 1 sits in cell 0, day 31 in cell 30, and cell 31 is
        // padding.
        sundayStart.set(2023, Calendar.OCTOBER, 31);
        grid = TestData.getRL(sundayStart, new ArrayList<>());
        assertEquals(1, grid.get(0).day);
        assertEquals(31, grid.get(30).day);
        assertTrue(grid.get(31).isNoHasBg && grid.get(31).day == 0);

        Calendar saturdayStart = Calendar.getInstance();
        // 1 Oct 2022 is a Saturday: six blanks, day 1 in cell 6 and day 31 in cell 36.
        saturdayStart.set(2022, Calendar.OCTOBER, 5);
        grid = TestData.getRL(saturdayStart, new ArrayList<>());
        assertEquals(1, grid.get(6).day);
        assertEquals(31, grid.get(36).day);
    }

    /** Drags the wheel far up, as a finger would: it stops at its last item. */
    private static void dragToLast(WheelView wheel) {
        // A 2000 px upward drag in 20 ms goes past the end; the wheel stops at its last item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, -1500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, -1500, 0));
    }

    @Test
    public void twoWheelPopReportsTheSecondItemShownAfterTheFirstWheelReloadsIt() {
        WheelViewTwoPop pop = new WheelViewTwoPop(TestApp.open(SetTimeActivity.class, new Intent()));
        int[] result = new int[2];
        pop.setListener(new WheelViewTwoPop.SelectListener() {
            @Override
            public void select(int position) {
                // Moving the first wheel reloads the second with one item, as the screen's
                // listener does.
                pop.setDatatwo(new ArrayList<>(Arrays.asList("b1")));
            }

            @Override
            public void getResult(int pos, int poss) {
                result[0] = pos;
                result[1] = poss;
            }
        });
        // The second wheel is set to "a3" (index 2) first; moving the first wheel to "b" then
        // reloads it, so the result is "1 0", not "1 2".
        pop.setDataone(new ArrayList<>(Arrays.asList("a", "b")));
        pop.setDatatwo(new ArrayList<>(Arrays.asList("a1", "a2", "a3")));
        dragToLast(pop.getContentView().findViewById(R.id.options2));
        dragToLast(pop.getContentView().findViewById(R.id.options1));
        pop.getContentView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("1 0", result[0] + " " + result[1]);
    }
}
