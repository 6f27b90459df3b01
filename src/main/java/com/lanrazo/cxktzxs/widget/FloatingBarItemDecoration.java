/*
 * Draws month header bars in a RecyclerView from the two maps it is given by reference, so changes
 * to them show on the next layout and draw. getItemOffsets opens a gap above each month's first
 * item, and onDraw paints the bar in that gap. onDrawOver pins a bar at the top for the month of
 * the first visible item and moves it up as the next month's bar arrives.
 */
package com.lanrazo.cxktzxs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按月份分组的列表头：每个月第一条上方画 "月份 ... 收入合计"，顶部悬浮当前月份的头，下一个月的头顶上来时把它推上去。
 * positionToMonth: 每月第一条的位置 -> 月份；monthToSum: 月份 -> 当月合计。两个表由界面更新，画的时候再读。
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {

    private final LinkedHashMap<Integer, String> mPositionToMonth;
    private final LinkedHashMap<String, String> mMonthToSum;
    private final int mHeight;
    private final int mPadding;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingBarItemDecoration(Context context, LinkedHashMap<Integer, String> positionToMonth,
                                     LinkedHashMap<String, String> monthToSum) {
        mPositionToMonth = positionToMonth;
        mMonthToSum = monthToSum;
        float density = context.getResources().getDisplayMetrics().density;
        mHeight = (int) (32 * density);
        mPadding = (int) (15 * density);
        mBgPaint.setColor(0xFFF2F2F2);
        mTextPaint.setColor(0xFF666666);
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Keyed by adapter position rather than child index, so the gap stays with its item while
        // scrolling.
        outRect.set(0, mPositionToMonth.containsKey(position) ? mHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String month = mPositionToMonth.get(parent.getChildAdapterPosition(child));
            if (month != null) {
                // The bar fills the gap reserved above the child and ends at the child's top.
                drawBar(c, parent, child.getTop() - mHeight, month);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        // The first visible child may sit in the middle of a month, so its month comes from the
        // nearest group start at or before it.
        String month = monthOf(position);
        if (month == null) {
            return;
        }
        int top = 0;
        // 下一个月的头顶到悬浮头时，把悬浮头往上推
        if (parent.getChildCount() > 1 && mPositionToMonth.containsKey(position + 1)) {
            int nextBarTop = parent.getChildAt(1).getTop() - mHeight;
            // With a 96px bar and the next bar's top at 60, top becomes -36 and the pinned bar is
            // pushed 36px up. A next bar starting at 96 or lower leaves it at 0.
            top = Math.min(0, nextBarTop - mHeight);
        }
        drawBar(c, parent, top, month);
    }

    private String monthOf(int position) {
        String month = null;
        for (Map.Entry<Integer, String> entry : mPositionToMonth.entrySet()) {
            // Keeps the last entry, in iteration order, whose key is not past position. That is
            // the nearest preceding group start only when keys were inserted in ascending order.
            if (entry.getKey() <= position) {
                month = entry.getValue();
            }
        }
        return month;
    }

    private void drawBar(Canvas c, RecyclerView parent, int top, String month) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The font's top is negative, so this formula centers the text vertically in the bar.
        float baseline = top + (mHeight - fm.bottom - fm.top) / 2;
        c.drawText(month, parent.getPaddingLeft() + mPadding, baseline, mTextPaint);
        String sum = mMonthToSum.get(month);
        if (sum != null) {
            String text = "收入：￥" + sum;
            // Right-aligns the sum by subtracting its measured width from the inner right edge.
            c.drawText(text, parent.getWidth() - parent.getPaddingRight() - mPadding - mTextPaint.measureText(text),
                    baseline, mTextPaint);
        }
    }
}
